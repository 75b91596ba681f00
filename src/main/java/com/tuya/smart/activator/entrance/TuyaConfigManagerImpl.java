/*
 * Routes each way of adding or re-activating a device to the matching activator flow: scanned QR
 * actions, server-parsed scan results, GPRS, NB and virtual device binding, gateway sub-device
 * setup and re-activation of a known device. A lazily created singleton holds the guide service,
 * looked up once at construction; the flows that use it skip their work when it is null. Binding
 * paths bind the device, query it by id, then either refresh home and open its panel or show the
 * activator result page. The sourceFrom string decides whether a scanned id is only broadcast as
 * an event or actually bound or opened. Several paths cast the given Context to Activity and
 * finish it, so those callers must pass an Activity.
 */
package com.tuya.smart.activator.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.entrance.bean.ScanActionDataBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.result.api.TyActivatorResultManager;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.activator.ui.kit.utils.ViewUtilKt;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.bean.scan.ScanBean;
import com.syteno.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TuyaConfigManagerImpl {

    /**
     * Bundle keys shared by the QR bind paths: the same keys are written when a bundle is built
     * and read back when it is checked and forwarded to the QR activator page.
     */
    public static final String QRCODE_BUNDLE_CONFIG_MODE = "config_mode";
    public static final String QRCODE_BUNDLE_CONFIG_UUID = "extra_device_qrcode_uuid";
    /**
     * Values of sourceFrom. For example, startNBConfig returns at once for "gprs" or "qrcode",
     * sends an event for "nb_iot", and binds the device for null or any other value.
     */
    public static final String SOURCE_FROM_DEVICE_GPRS = "gprs";
    public static final String SOURCE_FROM_DEVICE_NB = "nb_iot";

    public static final String SOURCE_FROM_DEVICE_QRCODE = "qrcode";

    /**
     * Compared as text with the configInfo bundle value, so only the exact string "true" marks a
     * virtual device as a universal panel.
     */
    private static final String IS_UNIVERSAL_PANEL = "true";

    /**
     * Single shared instance, created on the first getInstance call and never replaced.
     */
    private static TuyaConfigManagerImpl mTuyaConfigManagerImpl;
    private final String TAG = "TuyaEntrance";

    /**
     * Guide service found through MicroServiceManager; it can be null, and both methods that use
     * it check for that before any call.
     */
    private TyGuideDeviceService tyGuideDeviceServiceImpl;

    private TuyaConfigManagerImpl() {
        tyGuideDeviceServiceImpl = (TyGuideDeviceService) (MicroServiceManager.getInstance()
                .findServiceByInterface(TyGuideDeviceService.class.getName()));
    }


    /**
     * Fetches guide detail for the product id and opens the tip screen with gwId as the gateway
     * (null for a device with no gateway). On error it falls back to the generic entrance screen;
     * on a null result, or when the service is missing, nothing is opened.
     */
    private void checkPidActiveGuideInfo(final Context context, String pid, final String gwId) {

        if (tyGuideDeviceServiceImpl != null) {
            tyGuideDeviceServiceImpl.getDeviceLevelThirdDetailData(1, pid, new IResultResponse<CategoryLevelThirdBean>() {
                @Override
                public void onError(@NotNull String s, @NotNull String s1) {
                    L.e(TAG, "checkPidActiveGuideInfo null" + s);
                    Intent intent = new Intent(context, ActivatorEntranceActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onSuccess(CategoryLevelThirdBean categoryLevelThirdBean) {
                    if (categoryLevelThirdBean != null) {
                        DeviceTypePresenter.gotoTipActivity(context, categoryLevelThirdBean, null, null, gwId, true);
                    }
                }
            });
        }

    }

    /**
     * Lazy creation with no locking; the constructor's service lookup happens on the first call
     * only.
     */
    public static TuyaConfigManagerImpl getInstance() {
        if (mTuyaConfigManagerImpl == null) {
            mTuyaConfigManagerImpl = new TuyaConfigManagerImpl();

        }
        return mTuyaConfigManagerImpl;
    }

    @SuppressLint("JavaChineseString")
    public void addDevice(final Context context, String uuid, String devId) {
        String productId = TextUtils.isEmpty(devId) ? uuid : devId;
        TyActivatorRelationKit.INSTANCE.getRelation().bindGprsDevice(uuid, productId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                // Toasts here and below use the application context because the Activity may
                // already be finished when the callback arrives.
                ToastUtil.shortToast(TuyaSdk.getApplication(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final String s, String s1) {
                TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().queryDev(s, new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        notifyRefreshHome(deviceBean.getDevId(), null);

                    }

                    @Override
                    public void onError(String s, String s1) {
                        ToastUtil.shortToast(TuyaSdk.getApplication(), s1);
                    }
                });
            }
        });


        // Runs right after the request is sent, not after it completes, so the screen closes while
        // binding is still in flight.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    @SuppressLint("JavaChineseString")
    public void addVirtualDev(final Context context, final Bundle bundle) {

        final String productId = bundle.getString("productId");
        String token = bundle.getString("token");
        final String configInfo = bundle.getString("configInfo");


        TyActivatorRelationKit.INSTANCE.getRelation().bindVirtualDevice(productId, token, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                ToastUtil.shortToast(TuyaSdk.getApplication(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String devId, String s1) {
                // Stores the universal-panel flag under a key suffixed with the new device id;
                // when configInfo is absent, as from parseScannedData, the flag is stored as
                // false.
                PreferencesUtil.set("tyrct_universal_panel" + devId, TextUtils.equals(configInfo, IS_UNIVERSAL_PANEL));
                TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        notifyRefreshHome(deviceBean.getDevId(), bundle);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        ToastUtil.shortToast(TuyaSdk.getApplication(), s1);
                    }
                });
            }
        });
        // As in addDevice, the Activity is finished without waiting for the bind result.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    /**
     * Closes all activator pages, reports the one device as activated, then picks the panel route.
     * With extras, it posts a DevControlPanelEventModel carrying them on the SDK event bus;
     * without extras, it asks the activator to open the panel itself.
     */
    private void notifyRefreshHome(String devId, Bundle extraBundle) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(devId);
        TuyaConfigEventSender.sentCloseAllPageEvent("close_all");
        TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(deviceIds);


        if (extraBundle != null) {
            DevControlPanelEventModel devControlPanelEventModel = new DevControlPanelEventModel(devId);
            devControlPanelEventModel.setExtraInfo(extraBundle);
            TuyaSmartSdk.getEventBus().post(devControlPanelEventModel);
        } else {
            TuyaDeviceActivatorImpl.getInstance().openDevicePanel(devId);
        }

    }


    /**
     * Looks up categories for a gateway sub-device product id and launches the config UI for the
     * first one with gwId. An empty pid returns before any loading indicator is shown. Loading is
     * hidden on both outcomes, and an empty list or a null first entry leaves nothing launched.
     */
    public void gotoGatewaySubConfigActivity(final Context context, String pId, final String gwId) {
        if (TextUtils.isEmpty(pId)) {
            return;
        }
        ProgressUtil.showLoading(context, R.string.loading);
        new ConfigBusiness().requestCategoryLevel1ByPid(pId, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> s, String s1) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ToastUtil.shortToast(context, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> categoryLevelThirdBeans, String s1) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                if (categoryLevelThirdBeans != null && (!categoryLevelThirdBeans.isEmpty())
                        && categoryLevelThirdBeans.get(0) != null) {
                    // Only the first category is used; any further entries are ignored.
                    TyActivatorUiBodyManager.INSTANCE.launch(context, categoryLevelThirdBeans.get(0), gwId, false, -1);
                }
            }
        });
    }

    /**
     * Empty ids are dropped; any other uuid is broadcast as a QR scan config event.
     */
    public void notifyGprsConfigUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            TuyaConfigEventSender.sendQRCodeScanConfigEvent(uuid);
        }
    }

    /**
     * Parses actionData with fastjson into ScanActionDataBean and dispatches on the action name; a
     * null parse or an unknown action name does nothing. The multi-version, NB and Bluetooth
     * branches cast context to Activity and finish it after starting their flow, so the caller
     * must pass an Activity for them.
     */
    public void parseScannedData(final Context context, String actionName, String actionData, String sourceFrom) {

        final ScanActionDataBean scanActionDataBean = JSON.parseObject(actionData, ScanActionDataBean.class);
        if (scanActionDataBean == null) {
            return;
        }
        if (TextUtils.equals(actionName, "device_net_conn")) {
            parseDeviceCategoryData(context, scanActionDataBean);
        } else if (TextUtils.equals(actionName, "device_net_conn_multi_ver")) {
            // The multi-version branch reads the uuid field, while the NB branch below reads the
            // id field.
            String uuid = scanActionDataBean.getUuid();
            Activity activity = (Activity) context;
            startQRCodeDeviceBind(activity, uuid, sourceFrom);
            activity.finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_nb")) {
            String uuid = scanActionDataBean.getId();
            Activity activity = (Activity) context;
            startNBConfig(activity, uuid, sourceFrom);
            activity.finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_virtual")) {
            // The bundle built here has no configInfo, so addVirtualDev records the universal flag
            // as false.
            String token = scanActionDataBean.getToken();
            String pId = scanActionDataBean.getProductId();
            Bundle bundle = new Bundle();
            bundle.putString("productId", pId);
            bundle.putString("token", token);
            addVirtualDev(context, bundle);

        } else if (TextUtils.equals(actionName, "device_net_conn_bind_blue")) {
            // Bluetooth QR binding puts BT_QRCODE from the guide module's ConfigModeEnum, not the
            // device list one imported at the top, into the bundle. It calls the bundle overload
            // directly, so the mode reaches the QR activator page.
            String uuid = scanActionDataBean.getUuid();
            Bundle bundle = new Bundle();
            bundle.putString(QRCODE_BUNDLE_CONFIG_UUID, uuid);
            bundle.putSerializable(QRCODE_BUNDLE_CONFIG_MODE, com.tuya.smart.activator.guide.api.constant.ConfigModeEnum.BT_QRCODE);
            Activity activity = (Activity) context;
            startQRCodeDeviceBind(activity, sourceFrom, bundle);
            activity.finish();
        }

    }

    /**
     * Sends a raw scan string to the server for parsing and handles only the NB bind action from
     * the reply. The action data is turned back into JSON text and parsed as ScanActionDataBean to
     * get the NB device id. sourceFrom is passed as null, so startNBConfig binds the device
     * instead of only broadcasting it.
     */
    public void parseScanResult(final Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        new ConfigBusiness().parseScanResult(result, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ScanBean s, String s1) {
                ToastUtil.shortToast(context, businessResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ScanBean s, String s1) {

                if (s != null && !TextUtils.isEmpty(s.getActionName()) && s.getActionName().equals("device_net_conn_bind_nb")) {
                    try {

                        String string = JSON.toJSONString(s.getActionData());
                        ScanActionDataBean scanActionDataBean = JSON.parseObject(string, ScanActionDataBean.class);
                        if (scanActionDataBean != null && context instanceof Activity) {
                            String nbDeviceId = scanActionDataBean.getId();
                            startNBConfig((Activity) context, nbDeviceId, null);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * For "gprs" or "qrcode" it does nothing, and for "nb_iot" it only broadcasts a non-empty id.
     * Any other source, null included, binds the NB device and then shows the activator result
     * page through dealActivatorResult.
     */
    private void startNBConfig(final Activity activity, String nbDevId, String sourceFrom) {
        if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_GPRS) || TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_QRCODE)) {
            return;
        } else if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_NB)) {
            if (!TextUtils.isEmpty(nbDevId)) {
                TuyaConfigEventSender.sendQRCodeScanConfigEvent(nbDevId);
            }
        } else {
            TyActivatorRelationKit.INSTANCE.getRelation().bindNBDevice(nbDevId, new Business.ResultListener<DeviceBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, DeviceBean deviceBean, String s2) {
                    ToastUtil.shortToast(activity, businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, DeviceBean deviceBean, String s2) {
                    dealActivatorResult(activity, deviceBean.getDevId());
                }
            });
        }

    }

    /**
     * An empty uuid leaves the bundle null, which makes the bundle overload return without doing
     * anything.
     */
    private void startQRCodeDeviceBind(Activity activity, String uuid, String sourceFrom) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(uuid)) {
            bundle = new Bundle();
            bundle.putString(QRCODE_BUNDLE_CONFIG_UUID, uuid);
        }

        startQRCodeDeviceBind(activity, sourceFrom, bundle);
    }

    /**
     * Requires a non-empty uuid under QRCODE_BUNDLE_CONFIG_UUID. For "gprs" or "nb_iot" it
     * returns; for "qrcode" it only broadcasts the uuid; any other source opens the QR activator
     * page with the whole bundle, config mode included.
     */
    private void startQRCodeDeviceBind(Activity activity, String sourceFrom, Bundle extra) {

        if (extra == null || TextUtils.isEmpty(extra.getString(TuyaConfigManagerImpl.QRCODE_BUNDLE_CONFIG_UUID))) {
            return;
        }
        if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_GPRS) || TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_NB)) {
            return;
        } else if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_QRCODE)) {
            TuyaConfigEventSender.sendQRCodeScanConfigEvent(extra.getString(TuyaConfigManagerImpl.QRCODE_BUNDLE_CONFIG_UUID));
        } else {
            TyActivatorUiBodyManager.INSTANCE.openQRCodeActivatorPage(activity, extra);
        }
    }

    /**
     * Queries the bound device and hands a one-device list to the result manager, with an empty
     * second list, before starting its page with 0 and false.
     */
    private void dealActivatorResult(final Activity activity, String deviceId) {

        TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().queryDev(deviceId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(final DeviceBean deviceBean) {

                List<DeviceBean> deviceBeans = new ArrayList<>();
                deviceBeans.add(deviceBean);
                TyActivatorResultManager.INSTANCE.setDeviceList(deviceBeans, new ArrayList<>());
                TyActivatorResultManager.INSTANCE.actionStartPage(activity, 0, false);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtil.shortToast(TuyaSdk.getApplication(), s1);
            }
        });
    }


    /**
     * Re-activation needs the device in local data; if it is missing, it only logs. Zigbee and 433
     * sub-devices use the mesh id as their gateway id; a device with no parent id goes to the
     * guide with no gateway; any other device uses its parent id.
     */
    public void startDeviceReActiveGuide(Context context, String devId) {

        DeviceBean deviceBean = TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(devId);
        if (deviceBean == null) {
            L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean null====");
            return;
        }
        String pId = deviceBean.getProductId();
        DeviceBean gatewayDeviceBean;
        if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
            gatewayDeviceBean = TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getMeshId());
        } else if (TextUtils.isEmpty(deviceBean.getParentId())) {
            L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean 2222====");

            checkPidActiveGuideInfo(context, pId, null);
            return;
        } else {
            gatewayDeviceBean = TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getParentId());
        }
        // A missing or offline gateway cannot host re-activation, so the generic entrance screen
        // is opened instead of the guide.
        if (gatewayDeviceBean == null || !gatewayDeviceBean.getIsOnline()) {
            L.e(TAG, "gwBean null ===");
            Intent intent = new Intent(context, ActivatorEntranceActivity.class);
            context.startActivity(intent);
            return;
        }

        L.e(TAG, "checkPidActiveGuideInfo====");

        checkPidActiveGuideInfo(context, pId, gatewayDeviceBean.getDevId());

    }

    /**
     * Splits the scanned gateway list by the first link mode of each entry: WN goes to the cable
     * gateway and every other mode to the WiFi gateway. A later entry of the same kind overwrites
     * an earlier one. Both results, possibly null, are cached in the guide service, and then the
     * confirm popup is shown.
     */
    private void parseDeviceCategoryData(Context context, ScanActionDataBean scanActionDataBean) {

        if (scanActionDataBean == null) {
            return;
        }
        CategoryLevelThirdBean deviceBean = scanActionDataBean.getProductSchemeData();

        if (deviceBean == null) {
            return;
        }
        List<CategoryLevelThirdBean> configGatewayList = scanActionDataBean.getWgList();
        // Example: a list of A (WN), B (other), C (other) leaves cableGateway = A and wifiGateway
        // = C.
        CategoryLevelThirdBean cableGateway = null, wifiGateway = null;
        if (configGatewayList != null) {
            for (CategoryLevelThirdBean categoryLevelThirdBean : scanActionDataBean.getWgList()) {
                // Reads index 0 of each entry's link modes, so every gateway in the list needs at
                // least one link mode.
                if (categoryLevelThirdBean.getLinkModes().get(0).getLinkMode() == ConfigModeEnum.WN.getType()) {
                    cableGateway = categoryLevelThirdBean;
                } else {
                    wifiGateway = categoryLevelThirdBean;
                }

            }
            if (tyGuideDeviceServiceImpl != null) {
                tyGuideDeviceServiceImpl.setCacheCableGatewayData(cableGateway);
                tyGuideDeviceServiceImpl.setCacheWifiGatewayData(wifiGateway);
            }
        }

        showConfirmPopWindow(context, deviceBean, cableGateway, wifiGateway);

    }


    /**
     * Shows a centered confirm popup for the scanned device over a dimmed Activity window. Closing
     * it finishes the Activity. Confirming opens the tip screen with the cached gateways and no
     * gateway id, and leaves the Activity open.
     */
    private void showConfirmPopWindow(final Context context, final CategoryLevelThirdBean deviceBean,
                                      final CategoryLevelThirdBean cableGatewayBean,
                                      final CategoryLevelThirdBean wifiGatewayBean) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int left = 30;

        View confirmNextView = LayoutInflater.from(context).inflate(R.layout.config_prepare_confirm_layout, null);
        final PopupWindow popWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setContentView(confirmNextView);
        // Leaves a 30 px margin on each side: on a 1080 px display the popup is 1020 px wide.
        popWindow.setWidth(width - 2 * left);
        popWindow.setTouchable(true);
        // A fully transparent background so only the inflated layout is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popWindow.setAnimationStyle(R.style.style_pop_animation);
        final Window window = ((Activity) context).getWindow();
        // Without a window the popup has no anchor, so the Activity is finished instead.
        if (window == null) {
            ((Activity) context).finish();
            return;
        }
        popWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        // The dim is applied after showing and removed in the dismiss listener, so every way of
        // closing the popup clears it.
        ViewUtilKt.applyDim((ViewGroup) window.getDecorView(), 0.5f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtilKt.clearDim((ViewGroup) window.getDecorView());
            }
        });
        confirmNextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true while the popup is showing, so touches on its content are consumed
                // and go no further.
                return popWindow.isShowing();
            }
        });
        TextView deviceNameTv = confirmNextView.findViewById(R.id.tv_device_name_view);
        deviceNameTv.setText(deviceBean.getName());
        SimpleDraweeView deviceIconView = confirmNextView.findViewById(R.id.device_icon_view);
        GenericDraweeHierarchy gh = deviceIconView.getHierarchy();
        gh.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(deviceBean.getIcon())) {
            Uri uri = Uri.parse(deviceBean.getIcon());
            deviceIconView.setImageURI(uri);
        }

        confirmNextView.findViewById(R.id.iv_prepare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears the dim before the Activity is finished.
                popWindow.dismiss();
                ((Activity) context).finish();
            }
        });


        confirmNextView.findViewById(R.id.confirm_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Passes null as the gateway id; the gateway choices travel as the cable and WiFi
                // beans found in the scan.
                DeviceTypePresenter.gotoTipActivity(context, deviceBean, cableGatewayBean, wifiGatewayBean, null, true);

            }
        });
    }


}
