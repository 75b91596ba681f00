/*
 * Drives a device-category picker. It asks NDeviceTypeModel for category data; the model is built
 * with the presenter's mHandler, so its results come back as messages to handleMessage.
 * handleMessage turns level-one results into parallel name, code and type lists and level-two
 * results into grid rows for the view. Picking a level-three category runs through
 * gotoConfigTipsView and then gotoTipActivity, which routes by the category's first link mode: a
 * sale notice, a gateway-dependent sub-device flow, or a direct launch of the configuration UI.
 * The static helpers share the target category through ActivatorContext and the gateway
 * configure-info cache in TyGuideDeviceServiceManager, and onDestroy clears both the target and
 * the model's memory cache.
 */
package com.tuya.smart.activator.device.list.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.device.list.constant.TyGuideDeviceServiceManager;
import com.tuya.smart.activator.device.list.contract.model.NDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.tuya.smart.activator.ui.kit.utils.GatewayDataUtils;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter {

    /**
     * Used for loading indicators and gotoTipActivity; the static helpers cast it to Activity when
     * they need to finish the screen.
     */
    private Context mContext;

    /**
     * Index of the level-one entry whose level-two data was last requested. It is reset to 0 by
     * queryDefaultShowData, so a later queryCategoryLevel2Data(0) is skipped; the first entry's
     * level-two data is already filled in from cache on level-one success.
     */
    private int currentLevel1Index;

    private IDeviceTypeView mView;

    private INDeviceTypeModel inDeviceTypeModel;

    /**
     * The three lists run in parallel, with index i for the i-th level-one bean, and
     * queryCategoryLevel2Data reads codes and types at the same index.
     */
    private List<String> level1Names = new ArrayList<>();
    private List<String> level1Codes = new ArrayList<>();
    private List<Integer> level1Types = new ArrayList<>();

    public DeviceTypePresenter(Context context, IDeviceTypeView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The handler links the model to this presenter: every request result arrives as a Message
        // in handleMessage.
        this.inDeviceTypeModel = new NDeviceTypeModel(context, mHandler);
        // Warms the shared gateway configure-info cache so the no-gateway flows can usually skip a
        // network request.
        initGatewayConfigInfoData();
    }

    /**
     * Also closes the loader opened by queryCategoryLevel2Data or queryDefaultShowData; an empty
     * or null input still pushes an empty list to the view.
     */
    private void getCategoryLevel2ShowData(List<CategoryLevelTwoBean> level2Beans) {
        List<GrideData> data = parseLevel2Data(level2Beans);
        mView.showCategoryLevel2(data);

        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
    }

    private void getDefaultShowData(List<CategoryLevelOneBean> levelOneBeans) {
        // Null or empty input leaves the previous lists and the view untouched.
        if (levelOneBeans == null || levelOneBeans.isEmpty()) return;
        level1Names.clear();
        level1Codes.clear();
        level1Types.clear();
        for (CategoryLevelOneBean bean : levelOneBeans) {
            level1Names.add(bean.getName());
            level1Codes.add(bean.getLevel1Code());
            level1Types.add(bean.getType());
        }
        mView.showCategoryLevel1(level1Names, level1Codes, level1Types);
    }


    /**
     * Before navigating, it posts true to the activity-scoped AutoScanViewModel so a running auto
     * scan stops; this happens only when the context is a FragmentActivity.
     */
    private static void goConfigGuideView(Context context, CategoryLevelThirdBean wrapper, String gwId, boolean isF, int mode) {
        if (context == null) return;
        if (context instanceof FragmentActivity) {
            AutoScanViewModel scanViewModel = new ViewModelProvider((FragmentActivity) context).get(AutoScanViewModel.class);
            if (scanViewModel != null && scanViewModel.getIsNeedStopScan() != null) {
                scanViewModel.getIsNeedStopScan().postValue(true);
            }
        }

        // Only the non-sub-device branch of gotoTipActivity passes a real mode; the other callers
        // pass -1. The WA path casts the context to Activity.
        if (mode == ConfigModeEnum.WA.getType()) {
            TyActivatorUiBodyManager.INSTANCE.openWifiAccessoryPage((Activity) context, mode, wrapper.getName());
            return;
        }

        // The gateway id is forwarded as given, null for a direct launch.
        TyActivatorUiBodyManager.INSTANCE.launch(context, wrapper, gwId, false, -1);
    }

    /**
     * Stores the category first because the gateway dialog's choose callback reads it back from
     * ActivatorContext. isFailure=true makes that callback finish the activity. With no Zigbee
     * gateway, nothing is shown.
     */
    public static void goToZigbeeSubFromConfigFailure(Context context, CategoryLevelThirdBean thirdBean) {
        ActivatorContext.INSTANCE.setTargetActivatorCategory(thirdBean);
        if (isHasActivedGateview()) {
            showChooseGatewayDialog(context, true, true);
        }
    }

    /**
     * The context must be an Activity when isF is true, since it is cast in order to finish.
     */
    public static void gotoConnectGatewayActivity(Context context, CategoryLevelThirdBean wrapper, boolean isF) {
        if (wrapper == null) return;
        goConfigGuideView(context, wrapper, null, false, -1);
        if (isF) {
            ((Activity)context).finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private static void gotoGatewayConfigDialog(final Context context, final List<CategoryLevelThirdBean> datas, final boolean isF) {
        // Titles keep the order of datas, so the dialog position chosen maps straight back to
        // datas.get(position).
        String[] datasArray = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            datasArray[i] = String.format(context.getString(R.string.gateway_guide_title_prefix), datas.get(i).getName());
        }
        showGatewayConfigDialog(context, datasArray, datas, isF);
    }

    /**
     * Entry point for a chosen level-three category. cableGatewayTypeBean and wifiGatewayTypeBean
     * are only used when a sub-device has no gateway to pair with.
     */
    public static void gotoTipActivity(Context context, CategoryLevelThirdBean wrapper, CategoryLevelThirdBean cableGatewayTypeBean, CategoryLevelThirdBean wifiGatewayTypeBean, String gwId, boolean isF) {
        // Closes the loader that gotoConfigTipsView opens before a detail request.
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }

        if (wrapper == null) {
            return;
        }
        // 设备销售说明
        if (!TextUtils.isEmpty(wrapper.getSale())) {
            // A sale text blocks configuration completely: the notice closes itself after 1000 ms
            // and no further step runs.
            showUserNoticeDialog(context, wrapper.getSale(), 1000);
            return;
        }
        List<Integer> linkModes = wrapper.getLinkModeTypes();
        // Without link modes it returns silently, before the target category is set.
        if (linkModes == null || linkModes.isEmpty()) return;
        // Set before branching so the gateway dialogs opened below can read the category back when
        // a gateway is picked.
        ActivatorContext.INSTANCE.setTargetActivatorCategory(wrapper);
        // Only the first link mode decides the route; for example, [ZIGSUB, other] takes the
        // Zigbee branch whatever follows.
        int mode = linkModes.get(0);
        if (mode == ConfigModeEnum.ZIGSUB.getType()) {
            // zigbee子设备配网，需要Zigbee的网关
            if (!TextUtils.isEmpty(gwId)) {
                // An explicit gateway id skips gateway selection entirely.
                goConfigGuideView(context, wrapper, gwId, false, -1);
            } else if(isHasActivedGateview()){
                // Lets the user choose among existing Zigbee gateways; isFailure=false keeps the
                // activity open afterwards.
                showChooseGatewayDialog(context, true, false);
            }else {
                // With no Zigbee gateway, the user is offered gateway types to set up, from the
                // shared cache or the server.
                newRemindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isF);
            }
        } else if (mode == ConfigModeEnum.SUB433.getType()) {
            // 433子设备配网，需要433网关
            if (!TextUtils.isEmpty(gwId)) {
                goConfigGuideView(context, wrapper, gwId, false, -1);
            } else if(isHasActived433Gateview()){
                showChooseGatewayDialog(context, false, false);
            }else {
                // Unlike the Zigbee branch, this goes straight to the local prompt with only the
                // Wi-Fi gateway bean.
                remindToConfigGateway(context, wifiGatewayTypeBean, isF);
            }
        } else {
            // 非子设备类配网
            goConfigGuideView(context, wrapper, null, false, mode);
            // The "manual" entry event is uploaded only on this direct-launch branch.
            TyActivatorEventPointsUploadKit.getInstance()
                    .eventEntryTypeUpload("manual");
            if (isF) {
                ((Activity)context).finish();
            }
        }
    }

    private void initGatewayConfigInfoData() {
        TyGuideDeviceServiceManager instance = TyGuideDeviceServiceManager.INSTANCE;
        // Refreshes only when nothing is cached yet; an empty cached list counts as present here.
        if (instance.getCacheGatewayConfigureInfoData() == null) {
            instance.refreshCacheGatewayConfigureInfoData();
        }
    }

    /**
     * Returns true at the first device in the relation's device list that reports
     * hasConfigSubpieces; an empty list gives false.
     */
    public static boolean isHasActived433Gateview() {
        List<DeviceBean> beans =  TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();
        for(DeviceBean deviceBean : beans) {
            if(deviceBean.hasConfigSubpieces()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as the 433 check, but it tests hasConfigZigbee.
     */
    public static boolean isHasActivedGateview() {
        List<DeviceBean> beans =  TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();
        for(DeviceBean deviceBean : beans) {
            if(deviceBean.hasConfigZigbee()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With an empty or missing cache it requests the list asynchronously: a non-empty answer
     * becomes the chooser, while an empty answer or an error falls back to the locally built
     * two-bean prompt. A non-empty cache is shown at once.
     */
    private static void newRemindToConfigGateway(final Context context, final CategoryLevelThirdBean cableGatewayTypeBean, final CategoryLevelThirdBean wifiGatewayTypeBean, final boolean isFinish) {
        TyGuideDeviceServiceManager instance = TyGuideDeviceServiceManager.INSTANCE;
        List<CategoryLevelThirdBean> cacheData = instance.getCacheGatewayConfigureInfoData();
        if (cacheData == null || cacheData.isEmpty()) {
            instance.requestGatewayConfigureInfoData(new IResultResponse<ArrayList<CategoryLevelThirdBean>>() {
                @Override
                public void onSuccess(ArrayList<CategoryLevelThirdBean> categoryLevelThirdBeans) {
                    if (categoryLevelThirdBeans == null || categoryLevelThirdBeans.isEmpty()) {
                        remindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish);
                    } else {
                        gotoGatewayConfigDialog(context, categoryLevelThirdBeans, isFinish);
                    }
                }

                @Override
                public void onError(@NonNull String errorCode, @NonNull String errorMsg) {
                    remindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish);
                }
            });
        } else {
            gotoGatewayConfigDialog(context, cacheData, isFinish);
        }
    }

    /**
     * 解析二级分类数据展示成界面需要的数据
     */
    private List<GrideData> parseLevel2Data(List<CategoryLevelTwoBean> beans) {
        // Flattens groups into grid rows. Example: a group tagged "undefined" with 2 items
        // followed by a group "Lights" with 3 items gives 2 item rows, 1 title row and 3 item
        // rows, 6 entries in total.
        List<GrideData> data = new ArrayList<>();
        if (beans == null || beans.isEmpty()) {
            return data;
        }

        for (CategoryLevelTwoBean bean : beans) {
            // A group with a null item list is dropped, title included; an empty list still gets
            // its title.
            if (bean.getLevel3Items() == null) {
                continue;
            }
            // Groups tagged "undefined" get no header. A header uses view type 0 and span count 3,
            // against 1 for each item row.
            if (!TextUtils.equals(bean.getTagCode(), "undefined")) {
                GrideData title = new GrideData();
                title.setTitle(bean.getName());
                title.setSpanCount(3);
                title.setViewType(0);
                data.add(title);
            }

            List<CategoryLevelThirdBean> level3Beans = bean.getLevel3Items();
            for (CategoryLevelThirdBean subBean : level3Beans) {
                GrideData da = new GrideData();
                da.setSpanCount(1);
                da.setViewType(1);
                da.setCategoryLevelThirdBean(subBean);
                data.add(da);
            }
        }
        return data;
    }

    /**
     * Confirm only navigates when a gateway bean was given. Cancel finishes the activity when isF
     * is true.
     */
    @SuppressLint("JavaChineseString")
    public static void remindToConfigGateway(final Context context, final CategoryLevelThirdBean wrapper, final boolean isF) {
        FamilyDialogUtils.showConfirmAndCancelDialog(((Activity)context), context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content), context.getString(R.string.ty_config),
                context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (wrapper != null) {
                            gotoConnectGatewayActivity(context, wrapper, isF);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (isF) {
                            ((Activity)context).finish();
                        }
                    }
                });
    }

    public static void showChooseGatewayDialog(final Context context, boolean isZigbee, boolean isFailure) {
        // Picks the Zigbee or 433 gateway list according to the flag; the dialog is built over
        // whichever list comes back.
        List<DeviceBean> deviceList = isZigbee? GatewayDataUtils.INSTANCE.getZigbeeGatewayList(): GatewayDataUtils.INSTANCE.get433GatewayList();
        final BottomChooseGatewayDialog chooseGatewayDialog = new BottomChooseGatewayDialog(context, deviceList, true);
        chooseGatewayDialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
            @Override
            public void onGatewayChoose(String gwId, String devName) {
                // The target was set by gotoTipActivity or goToZigbeeSubFromConfigFailure. If it
                // has been cleared, for example by onDestroy, no launch happens.
                CategoryLevelThirdBean categoryLevelThirdBean = ActivatorContext.INSTANCE.getTargetActivatorCategory();
                if (categoryLevelThirdBean != null) {
                    goConfigGuideView(context, categoryLevelThirdBean, gwId, false, -1);
                }
                // On the failure path the activity is finished before the dialog is dismissed.
                if (isFailure) {
                    ((Activity)context).finish();
                }
                chooseGatewayDialog.dismiss();
            }

            // Cancel and skip take no action.
            @Override
            public void onCancel() {

            }

            @Override
            public void onSkip() {

            }
        });
        chooseGatewayDialog.show();
    }

    private static void showGatewayConfigDialog(final Context context, String[] datasArray, final List<CategoryLevelThirdBean> datas, final boolean isF) {
        FamilyDialogUtils.showChooseDialog(context, context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content), datasArray, false,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        // Guards the position against datas, which was built in the same order as
                        // datasArray.
                        if (position < datas.size()) {
                            DeviceTypePresenter.gotoConnectGatewayActivity(context, datas.get(position), isF);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (isF) {
                            ((Activity)context).finish();
                        }
                    }
                });
        // Refreshes the cache after showing, so a later call may list different gateways than this
        // dialog.
        TyGuideDeviceServiceManager.INSTANCE.refreshCacheGatewayConfigureInfoData();
    }

    /**
     * Static, so shared by all presenters; only the most recent runnable is kept, and onDestroy
     * removes only that one.
     */
    private static Handler dialogHandler;
    private static Runnable dialogRunnable;

    private static void showUserNoticeDialog(Context context, String message, long delayedTime) {
        // Cannot be dismissed by touching outside; it closes only through the delayed runnable
        // below.
        final Dialog dialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(R.layout.config_user_notice_layout, null);
        TextView messageTV = view.findViewById(R.id.tv_user_notice_content);
        // With an empty message the layout's default text stays.
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        if (dialogHandler == null) {
            // Bound to the main looper so the dismissal runs on the UI thread whatever thread the
            // caller is on.
            dialogHandler = new Handler(Looper.getMainLooper());
        }
        dialogRunnable = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        dialogHandler.postDelayed(dialogRunnable, delayedTime);
    }

    /**
     * Uses the model's memory caches only when the detail and both gateway beans are all present.
     * Display, enableLead and link modes are copied onto the passed wrapper, which is then routed.
     * Otherwise it shows a loader and requests the detail, whose answer returns as
     * MSG_QUERY_LEVEL_3_DETAIL_SUCC.
     */
    public void gotoConfigTipsView(CategoryLevelThirdBean wrapper, int type, String code) {
        if (wrapper == null) return;
        CategoryLevelThirdBean wrapperCache = inDeviceTypeModel.getMemoryCacheThirdDetailData(type, code);
        CategoryLevelThirdBean cableGatewayCache = inDeviceTypeModel.getMemoryCacheCableGatewayBean();
        CategoryLevelThirdBean wifiGatewayCache = inDeviceTypeModel.getMemoryCacheWifiGatewayBean();
        if (wrapperCache!= null  && cableGatewayCache != null && wifiGatewayCache != null) {
            wrapper.setDisplay(wrapperCache.getDisplay());
            wrapper.setEnableLead(wrapperCache.isEnableLead());
            wrapper.setLinkModes(wrapperCache.getLinkModes());
            gotoTipActivity(mContext, wrapper, cableGatewayCache, wifiGatewayCache, null, false);
        } else {
            ProgressUtil.showLoading(mContext, R.string.loading);
            inDeviceTypeModel.requestCategoryLevel3DataDetail(wrapper, type, code);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // request failed
            case NDeviceTypeModel.MSG_QUERY_CATEGORY_FAIL:
                // Errors go to the view and close any loader left open by a pending request.
                mView.getErrMsg(result.getErrorCode(), result.getError());
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                break;
            // level 1 category list loaded
            case NDeviceTypeModel.MSG_QUERY_LEVEL_1_CATEGORY_SUCC:
                List<CategoryLevelOneBean> level1Bean = (List<CategoryLevelOneBean>) result.obj;
                getDefaultShowData(level1Bean);
                // The first level-one entry's level-two data comes from the model cache without a
                // new request, in line with currentLevel1Index being reset to 0.
                if (level1Bean.size() > 0) {
                    CategoryLevelOneBean levelOneBean = level1Bean.get(0);
                    List<CategoryLevelTwoBean> level2Beans = inDeviceTypeModel.getCacheCategoryLevel2Data(levelOneBean.getLevel1Code(), levelOneBean.getType());
                    getCategoryLevel2ShowData(level2Beans);
                }
                break;
            // level 2 category list loaded
            case NDeviceTypeModel.MSG_QUERY_LEVEL_2_CATEGORY_SUCC:
                List<CategoryLevelTwoBean> level2Beans = (List<CategoryLevelTwoBean>) result.obj;
                getCategoryLevel2ShowData(level2Beans);
                break;
            // level 3 category detail loaded
            case NDeviceTypeModel.MSG_QUERY_LEVEL_3_DETAIL_SUCC:
                CategoryLevelThirdBean wrapperBean = (CategoryLevelThirdBean) result.obj;
                // Takes the gateway beans from getCache* rather than the memory-cache getters used
                // in gotoConfigTipsView.
                gotoTipActivity(mContext, wrapperBean, inDeviceTypeModel.getCacheCableGatewayBean(), inDeviceTypeModel.getCacheWifiGatewayBean(), null,  false);
                break;
            // second config guide loaded
            case NDeviceTypeModel.MSG_JUDEGE_SHOW_GUIDE_SUCC:
                TyGuideInfoBean tipsBean = (TyGuideInfoBean) result.obj;
                mView.showGuideSecond(tipsBean);
                break;
            default:
                // Unknown messages go to the base class; the handled ones return true.
                return super.handleMessage(msg);
        }

        return true;
    }

    public void requestCategoryLevel1Data() {
        inDeviceTypeModel.requestCategoryLevel1Data();
    }

    public void requestCategoryLevel2Data(String level1Code, int type) {
        inDeviceTypeModel.requestCategoryLevel2Data(level1Code, type);
    }

    /**
     * Runs the guide check once per install: the preference flag is set before the request, so
     * later calls return early even if the request never succeeds. The result arrives as
     * MSG_JUDEGE_SHOW_GUIDE_SUCC.
     */
    public void judgeConfigGuideSecond() {
        boolean isGuideSecond = TYSecurityPreferenceGlobalUtil.getBoolean("config_guide_step");
        if (isGuideSecond) {
            return;
        }
        TYSecurityPreferenceGlobalUtil.set("config_guide_step", true);

        inDeviceTypeModel.judgeConfigGuideSecond();
        TYSecurityPreferenceGlobalUtil.set("config_guide_step", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivatorContext.INSTANCE.setTargetActivatorCategory(null);
        // Clears cached detail and gateway beans, so the next selection in a new presenter
        // requests them again.
        inDeviceTypeModel.cleanMemoryCache();
        if (dialogHandler != null) {
            dialogHandler.removeCallbacks(dialogRunnable);
        }
    }

    public void queryCategoryLevel2Data(int index) {
        // Tapping the already selected entry does nothing; index must be within level1Codes.
        if (index == currentLevel1Index) {
            return;
        }
        currentLevel1Index = index;
        ProgressUtil.showLoading(mContext, R.string.loading);
        inDeviceTypeModel.requestCategoryLevel2Data(level1Codes.get(index), level1Types.get(index));
    }

    public void queryDefaultShowData() {
        ProgressUtil.showLoading(mContext, R.string.loading);
        inDeviceTypeModel.requestCategoryLevel1Data();
        // Set after the request, but handleMessage only runs later on the handler's thread, so the
        // reset to 0 is in place before the level-one result arrives.
        currentLevel1Index = 0;
    }

    /**
     * Builds the prompt from the beans that are present, Wi-Fi first and then cable. With both
     * present, tips are [Wi-Fi, cable], so position 0 launches the Wi-Fi gateway flow. With
     * neither present, nothing is shown and the activity is not finished.
     */
    @SuppressLint("JavaChineseString")
    public static void remindToConfigGateway(final Context context, final CategoryLevelThirdBean cableGatewayTypeBean, final CategoryLevelThirdBean wifiGatewayTypeBean, final boolean isFinish) {
        List<CategoryLevelThirdBean> beans = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        if (wifiGatewayTypeBean != null) {
            tips.add(context.getString(R.string.ty_activator_config_wifi_gateway));
            beans.add(wifiGatewayTypeBean);
        }
        if (cableGatewayTypeBean != null) {
            tips.add(context.getString(R.string.ty_activator_config_cable_gateway));
            beans.add(cableGatewayTypeBean);
        }

        if (!beans.isEmpty()) {
            TyGuideDeviceServiceManager instance = TyGuideDeviceServiceManager.INSTANCE;
            List<CategoryLevelThirdBean> currentGatewayList = instance.getCacheGatewayConfigureInfoData();
            // Seeds the shared cache only when it is null, so a list fetched from the server is
            // not replaced by these local beans.
            if (currentGatewayList == null) {
                instance.setCacheGatewayConfigureInfoData(beans);
            }
            showGatewayConfigDialog(context, tips.toArray(new String[0]), beans, isFinish);
        }
    }
}
