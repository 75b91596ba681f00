/*
 * Drives the screens that follow an automatic device scan: it decides whether scanned devices need
 * a gateway, shows gateway-related dialogs, and finally routes to the "blueScan" configuration
 * page with Wi-Fi credentials. The usual entry is jumpToConfigPage, which classifies the list
 * through DataFetchManager.getZigebeeState and either opens the configuration page directly or
 * goes through diapatchGateWayView. That method picks a gateway from the model's current gateway
 * id or from DataFetchManager's gateway list. Gateway state is shared through AutoScanViewModel's
 * getCurGateWayId LiveData, which the dialogs update with postValue. Other methods open system
 * settings, web help pages and location prompts.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.data.dataFetch.DataFetchManager;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.tuya.smart.activator.ui.kit.inter.IUrlResponse;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoScanUIUtil {
    private final String TAG = "AutoScanUIUtil";
    public static boolean hasRequestLocation = false;
    public static volatile AutoScanUIUtil mInstance;

    /**
     * Lazily creates the shared instance with double-checked locking; the field is volatile so
     * another thread never sees a half-built object.
     */
    public static AutoScanUIUtil getInstance() {
        if (mInstance == null) {
            synchronized (AutoScanUIUtil.class) {
                if (mInstance == null)
                    mInstance = new AutoScanUIUtil();
            }
        }
        return mInstance;
    }

    /**
     * Handles a list with Zigbee sub-devices, which need a gateway. isError is true when every
     * device is a sub-device: with no gateway it then offers to add one, while a mixed list is
     * offered a skip instead; isError is also passed to the picker dialog.
     */
    private void diapatchGateWayView(Activity act, AutoScanViewModel model, boolean isError, boolean goActivatorPage, final List<TyActivatorScanDeviceBean> list) {
        // A gateway already chosen in the model wins; the empty gwId makes openConfigPage read
        // that id back from the model.
        if (!TextUtils.isEmpty(model.getCurGateWayId().getValue())) {
            openConfigPage(act, model, list, "");
            return;
        }

        // With no gateway, an all-sub-device list cannot proceed, so the add-gateway flow is
        // shown, and a mixed list gets a dialog to continue without its sub-devices. A single
        // online gateway is used without asking; otherwise (several gateways, or one offline) the
        // user picks one.
        if (DataFetchManager.getCurrentGatewayList().size() <= 0) {
            if (isError)
                showAddGateWayView(act);
            else
                showSkipGateWayDialog(act, model, list);
        } else if (DataFetchManager.getCurrentGatewayList().size() == 1
                && DataFetchManager.getCurrentGatewayList().get(0).isOnline()) {
            openConfigPage(act, model, list, DataFetchManager.getCurrentGatewayList().get(0).getDevId());
        } else {
            showChooseGateWayDialog(act, model, DataFetchManager.getCurrentGatewayList(), isError, goActivatorPage, list, false);
        }
    }

    /**
     * 上传扫描到的设备数量
     */
    private void uploadDeviceNum(int num) {
        // Reports how many devices the scan found as an analytics event, with the count in the
        // searchedDevice field.
        Map<String, Object> values = new HashMap<>();
        values.put("searchedDevice", num);
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ty_pl4g5z8uohwubvw2vuo57hcskc8h6ffq", values);
    }

    /**
     * Packs Wi-Fi credentials, gateway id and device list into a Bundle and routes to the
     * "blueScan" page. An empty ssid, password or gwId is left out of the bundle rather than
     * stored as an empty string; keep_scan_continue is always written.
     */
    public void OpenBlueConfigPage(Activity act, String ssid, String password, String gwId, List<TyActivatorScanDeviceBean> devices, boolean isGoOn) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(password))
            bundle.putString("password", password);

        if (!TextUtils.isEmpty(ssid))
            bundle.putString("ssid", ssid);

        if (!TextUtils.isEmpty(gwId))
            bundle.putString("flagGatewayId", gwId);

        bundle.putBoolean("keep_scan_continue", isGoOn);
        try {
            // The cast needs the list to be Serializable; a failure here or in routing is caught
            // and logged, and the page then does not open.
            bundle.putSerializable("flagDeviceList",
                    (Serializable) devices);
            UrlRouter.execute(UrlRouter.makeBuilder(act,
                    "blueScan", bundle));
        } catch (Exception e) {
            L.w(TAG, "UrlRouter exception" + e.toString());
        }
    }

    /**
     * Offered when both gateway categories are cached; position 0 launches the wired gateway's
     * activation flow and position 1 the Wi-Fi one, matching the order of the option labels.
     */
    public void ShowAddGateWayChooseDialog(final Activity act, final CategoryLevelThirdBean wiredGatewayBean, final CategoryLevelThirdBean wifiGatewayBean) {
        FamilyDialogUtils.showChooseDialog(act,
                act.getString(R.string.no_activated_gateway),
                act.getString(R.string.no_activated_gateway_content),
                new String[]{act.getString(R.string.ty_activator_config_cable_gateway), act.getString(R.string.ty_activator_config_wifi_gateway)}, false,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        if (position == 0) {
                            TyActivatorUiBodyManager.INSTANCE.launch(act, wiredGatewayBean, null, false, -1);
                        } else if (position == 1) {
                            TyActivatorUiBodyManager.INSTANCE.launch(act, wifiGatewayBean, null, false, -1);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Single-option variant: confirming launches the flow for the given category, which
     * showAddGateWayView passes as whichever cached gateway exists, or null after a fetch error.
     */
    public void ShowAddGateWayDialog(final Activity act, final CategoryLevelThirdBean wiredGatewayBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(act,
                act.getString(R.string.no_activated_gateway),
                act.getString(R.string.no_activated_gateway_content),
                act.getString(R.string.ty_config),
                act.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Null comes from the error path of showAddGateWayView; confirming then
                        // launches nothing.
                        if (wiredGatewayBean == null)
                            return;
                        TyActivatorUiBodyManager.INSTANCE.launch(act, wiredGatewayBean, null, false, -1);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Entry point after a scan; a null or empty list does nothing. Otherwise it reports the count
     * and branches on the state: 2 (all sub-devices) routes with isError true, 1 (mixed) with
     * isError false, and any other value opens the configuration page with no gateway id.
     */
    public void jumpToConfigPage(Activity act, AutoScanViewModel model, final List<TyActivatorScanDeviceBean> list) {
        if (list != null && list.size() > 0) {
            uploadDeviceNum(list.size());
            int state = DataFetchManager.getZigebeeState(list);
            if (state == 2) {//全部为zigbee子设备
                diapatchGateWayView(act, model, true, true, list);
            } else if (state == 1) {//包含zigbee子设备与其他设备
                diapatchGateWayView(act, model, false, true, list);
            } else {//直接进入配网页
                openConfigPage(act, model, list, "");
            }
        }
    }

    /**
     * Final step before navigation; a null or empty list is only logged.
     */
    public void openConfigPage(Activity act, AutoScanViewModel model, List<TyActivatorScanDeviceBean> list, String gwId) {
        if (list != null && list.size() > 0) {
            try {
                String ssid = Wifi.INSTANCE.getCurrentSsid();
                // Looks up the password saved for the current SSID under the auto-scan key first,
                // then the general Wi-Fi key; e.g. for SSID "Home" it reads
                // "TY_AUTOSCAN_WIFI_PASSWD" + "Home", then "TY_WIFI_PASSWD" + "Home".
                String password = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid);
                if (TextUtils.isEmpty(password))
                    password = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + ssid);
                // An empty gwId falls back to the model's current gateway, which
                // diapatchGateWayView relies on.
                if (TextUtils.isEmpty(gwId))
                    gwId = model.getCurGateWayId().getValue();
                // Tells the scanning screen to stop before leaving; postValue lets this run off
                // the main thread.
                model.getIsNeedStopScan().postValue(true);
                OpenBlueConfigPage(act, ssid, password, gwId, list, false);
                // Records that configuration was entered from the automatic scan.
                TyActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("auto");
            } catch (Exception e) {
                L.w(TAG, "openConfigPage exception" + e.toString());
            }

        } else {
            L.w(TAG, "openConfigPage exception beans null!!!!");
        }
    }

    public void openSetting(Activity act) {
        try {
            // Opens this app's details page in system settings, where permissions can be changed;
            // a missing settings activity is caught and logged.
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", act.getApplicationContext().getPackageName(), null));
            act.startActivity(localIntent);

        } catch (Exception ex) {
            L.e(TAG, "open setting exception" + ex.toString());
        }
    }

    /**
     * Fetches the explanation page URL asynchronously; on errCode "0" it opens the URL in the web
     * container with a title, a bottom-to-top transition and the left area disabled, and any other
     * code shows errMsg as a toast.
     */
    public void openWebExplainPage(final Context mContext) {
        DataFetchManager.getWebExplainUrl(new IUrlResponse() {
            @Override
            public void onResponse(String errCode, String errMsg, String body) {
                if (errCode.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", body);
                    bundle.putString("transition_type", "bottom_to_top");
                    bundle.putString("Title", mContext.getString(R.string.feedback_faq));
                    bundle.putInt("bottom_to_top", R.string.complete_submit);
                    bundle.putBoolean("enableLeftArea", false);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                } else {
                    ToastUtil.showToast(mContext, errMsg);
                }
            }
        });
    }

    /**
     * Same pattern as openWebExplainPage, but a successful URL goes to UrlUtil.gotoHelpUrl with an
     * empty extra argument.
     */
    public void openWebHelpPage(final Context mContext) {
        DataFetchManager.getWebHelpUrl(new IUrlResponse() {
            @Override
            public void onResponse(String errCode, String errMsg, String body) {
                if (errCode.equals("0")) {
                    UrlUtil.gotoHelpUrl(mContext, body, "");
                } else {
                    ToastUtil.showToast(mContext, errMsg);
                }
            }
        });
    }

    public void openWifiSetting(Activity act) {
        try {
            Intent localIntent = new Intent("android.settings.WIFI_SETTINGS");
            act.startActivity(localIntent);
        } catch (Exception ex) {
            L.e(TAG, "open wifi setting exception" + ex.toString());
        }
    }

    /**
     * Fetches gateway configuration data and casts the result to TyGuideDeviceService. Its cached
     * wired and Wi-Fi gateway categories decide the dialog: both present give a two-way choice,
     * one present gives a single confirm, and none shows nothing. A fetch error shows the single
     * dialog with no category.
     */
    public void showAddGateWayView(final Activity act) {
        DataFetchManager.getGateWayConfigData(new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                TyGuideDeviceService deviceService = (TyGuideDeviceService) result;
                CategoryLevelThirdBean wiredGatewayBean = deviceService.getCacheCableGatewayData();
                CategoryLevelThirdBean wifiGatewayBean = deviceService.getCacheWifiGatewayData();

                if (wiredGatewayBean != null && wifiGatewayBean != null)
                    ShowAddGateWayChooseDialog(act, wiredGatewayBean, wifiGatewayBean);
                else if (wiredGatewayBean != null || wifiGatewayBean != null)
                    ShowAddGateWayDialog(act, wiredGatewayBean == null ? wifiGatewayBean : wiredGatewayBean);
            }

            @Override
            public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
                ShowAddGateWayDialog(act, null);
            }
        });
    }

    /**
     * Shows the bottom gateway picker. With goActivatorPage true, choosing a gateway opens the
     * configuration page at once and skipping configures only the devices that are not
     * sub-devices. With it false the choice is only posted to the model, and list is never read,
     * which is why showGwSubOverLimit can pass null. isOverLimit makes cancel clear the model's
     * gateway.
     */
    public void showChooseGateWayDialog(final Context context, final AutoScanViewModel model, List<DeviceGatewayBean> gateWayList, boolean isError, final boolean goActivatorPage, final List<TyActivatorScanDeviceBean> list, final boolean isOverLimit) {
        final BottomChooseGatewayDialog chooseGatewayDialog = new BottomChooseGatewayDialog(context, gateWayList, isError);
        chooseGatewayDialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
            @Override
            public void onGatewayChoose(String gatewayId, String gatewayName) {
                if (goActivatorPage) {
                    // The cast requires context to be an Activity whenever goActivatorPage is
                    // true.
                    openConfigPage((Activity) context, model, list, gatewayId);
                } else {
                    // Posted only when Zigbee scanning is supported and a model exists; observers
                    // of getCurGateWayId receive the chosen id.
                    if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan() && model != null)
                        model.getCurGateWayId().postValue(gatewayId);
                }
                chooseGatewayDialog.dismiss();
            }

            @Override
            public void onCancel() {
                // After an over-limit warning, cancelling resets the current gateway id to empty.
                if (isOverLimit && model != null) {
                    if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan())
                        model.getCurGateWayId().postValue("");
                }
                chooseGatewayDialog.dismiss();
            }

            @Override
            public void onSkip() {
                // Skipping drops sub-devices via getNoZigbeeBeans and configures the rest without
                // a gateway; in choose-only mode it just closes the dialog.
                if (goActivatorPage)
                    openConfigPage((Activity) context, model, DataFetchManager.getNoZigbeeBeans(list), "");
                else
                    chooseGatewayDialog.dismiss();
            }
        });
        chooseGatewayDialog.show();
    }

    /**
     * Warns that the gateway's sub-device limit is reached. Confirming reopens the picker in
     * choose-only mode with isOverLimit set, and cancelling clears the current gateway id when
     * Zigbee scanning is supported.
     */
    public void showGwSubOverLimit(final Context context, final AutoScanViewModel model, final List<DeviceGatewayBean> gateWayList) {
        if (context == null)
            return;
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.ty_activator_zigbee_over_limit_title),
                context.getString(R.string.ty_activator_zigbee_over_limit_message), context.getString(R.string.ty_activator_zigbee_over_limit_confirm),
                context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        showChooseGateWayDialog(context, model, gateWayList, true, false, null, true);
                    }

                    @Override
                    public void onCancelClick() {
                        if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan())
                            model.getCurGateWayId().postValue("");
                    }
                });
    }

    /**
     * Acknowledgement-only variant: both buttons clear the current gateway id when Zigbee scanning
     * is supported, with no way to pick another gateway.
     */
    public void showGwSubOverLimitNoChoice(Context context, final AutoScanViewModel model) {
        if (context == null)
            return;
        FamilyDialogUtils.showConfirmDialog(context, "",
                context.getString(R.string.current_sub_devices_over_the_limit),
                context.getString(R.string.got_it),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan())
                            model.getCurGateWayId().postValue("");
                    }

                    @Override
                    public void onConfirmClick() {
                        if (ActivatorStateFromConstant.INSTANCE.isSupportZigbeeScan())
                            model.getCurGateWayId().postValue("");
                    }
                });
    }

    /**
     * isOpen picks the case. When true, it shows the turn-on-location tip and confirm opens
     * location source settings. When false, it shows the permission tip and confirm opens the
     * app's details page. Cancelling finishes the activity.
     */
    public void showOpenLocation(final Activity act, final boolean isOpen) {
        if (act == null)
            return;

        String tip = act.getString(R.string.open_gps_tip);
        if (!isOpen)
            tip = act.getString(R.string.permission_gps_tip);
        FamilyDialogUtils.showConfirmAndCancelDialog(act,
                act.getString(R.string.ty_simple_confirm_title), tip,
                act.getString(R.string.setup),
                act.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        try {
                            if (isOpen) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                act.startActivity(myIntent);
                            } else {
                                openSetting(act);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (act != null)
                            act.finish();
                    }
                });
    }

    /**
     * Shown when a mixed list has no gateway: confirming configures only the devices that are not
     * sub-devices, and cancelling does nothing.
     */
    public void showSkipGateWayDialog(final Activity act, final AutoScanViewModel model, final List<TyActivatorScanDeviceBean> list) {
        FamilyDialogUtils.showConfirmAndCancelDialog(act,
                act.getString(R.string.ty_activator_not_only_zigbeesub_dialog_tip), null,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        openConfigPage(act, model, DataFetchManager.getNoZigbeeBeans(list), "");
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }
}
