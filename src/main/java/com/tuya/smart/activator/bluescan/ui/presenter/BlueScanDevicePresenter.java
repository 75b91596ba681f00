/*
 * Drives a Bluetooth-scan pairing screen. It starts a device scan, wraps each scan result in a
 * display bean for the view, and then activates the listed devices one batch at a time through an
 * activation manager. It receives both scan results and activation events itself.
 * goNextDeviceActivate picks the next activatable row, hasWifiInfoNew may first send the user to
 * the Wi-Fi input screen, and realStartActivate records the batch in mCurrentActivatingDataList
 * and starts a new manager. The success, error, limit and finish callbacks update view rows by
 * their positionInList and usually move on to the next device. The view's row list, the current
 * batch and the Wi-Fi prompt flags form the shared state that links these steps.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.tuya.smart.activator.core.api.TyActivatorBtConfig;
import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.result.api.TyActivatorResultManager;
import com.tuya.smart.activator.scan.constant.ConfigInfoKt;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.constant.ConstKt;
import com.tuya.smart.activator.ui.kit.data.manager.ScanDataManager;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.common.dialog.TYCommonDialog;
import com.syteno.stencil.utils.BaseActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Implements both the scan callback and the mesh activation listener, so the same instance is
 * passed as `this` to the scan manager and to every activation builder.
 */
public class BlueScanDevicePresenter implements ITyMeshDeviceActiveListener, TyActivatorScanCallback {
    private static final String TAG = "BlueScanDevicePresenter";
    /**
     * Default failure text for timeouts and most activation errors; loaded once in the
     * constructor.
     */
    private String connectError;
    private String wifiError;
    /**
     * Only assigned by setGatewayId. The ZIGBEE_SUB branch of onActiveError reads it, so
     * setGatewayId has to run first for that message to exist.
     */
    private String moreZigbeeGwError;
    /**
     * Must be an Activity, because realJumpFailure, finishGoNext and realFinishActivity all cast
     * it to Activity.
     */
    private Context mContext;
    private IBlueScanDeviceView mView;
    /**
     * Handle returned by startBlueToothDeviceSearch; stopBlueScan hands it back to stopScan.
     */
    private TyActivatorScanKey scanKey;
    /**
     * Set when a SIGMESH_SUB batch starts and cleared in onFinish when the batch head is
     * SIGMESH_SUB; while it is set, deviceFound drops newly found SIGMESH_SUB devices.
     */
    private boolean isSigmeshSubDevicesActivatingNow = false;
    /**
     * Stops startBlueScan from opening a second scan. It is cleared by stopBlueScan and
     * scanFinish. While it is true, deviceFound ignores ZIGBEE_SUB results.
     */
    private boolean isSearch;
    /**
     * Analytics parameters shared by every event upload: LinkMode and an optional category are
     * fixed in the constructor, and fillingPointMap overwrites bt_type before each upload.
     */
    private Map<String, Object> fillingPointsMap = new HashMap<>();
    /**
     * While this is empty, ZIGBEE_SUB rows are skipped when choosing or checking activatable
     * devices. When set, it is passed to the builder as the gateway id for ZIGBEE_SUB activations.
     */
    private String mGatewayId;

    /**
     * 正在配网中的设备列表
     */
    private List<TyDisplayActiveBean> mCurrentActivatingDataList;

    /**
     * 记录目前正在激活的设备类型
     */
    private TyDeviceActiveModeEnum currentActivateMode;

    //激活总超时

    private static final int ACTIVATE_DEVICE_TIME_OUT = 2 * 60 * 1000;

    /**
     * A fresh manager is created on every realStartActivate and replaces this reference, so
     * stopActivate can only stop the most recently started run.
     */
    private ITyActiveManager mITyActiveManager;


    /**
     * Marks that the Wi-Fi input prompt has already been shown. Afterwards, Wi-Fi-needing devices
     * found in add-all mode wait in add state instead of prompting again. resetInputWifi clears
     * it.
     */
    private boolean isShowedWifiInput = false;

    /**
     * Request code passed to every InputWifiActivity.actionStart call so the hosting screen can
     * recognise the returned Wi-Fi input.
     */
    public static final int REQUESTCODE_WIFI_PWD = 388;

    /**
     * Becomes true the first time startActivateContinue is called with isSkip true, and nothing
     * shown resets it. It then lets MULT_MODE devices activate without an SSID or password.
     */
    private boolean isAlreadySkip = false;

    /**
     * Set by startAllDeviceActivate and cleared by findFirstActivatableDevice once no row is left.
     * While true, newly found devices that need no prompt enter the process state straight away.
     */
    private boolean isAllActivate ;
    /**
     * The device waiting on the Wi-Fi input screen, which startActivateContinue resumes. When it
     * is null, the input was opened from the add-all path.
     */
    private TyDisplayActiveBean needWifiDevice ;

    /**
     * Prepares the analytics map and messages, then calls onDestroy on the shared
     * BindDeviceManager. That is the same call realFinishActivity makes on exit, so bind results
     * of an earlier session are cleared before this one begins.
     */
    public BlueScanDevicePresenter(Context context, IBlueScanDeviceView view) {
        mContext = context;
        mView = view;
        mCurrentActivatingDataList = new ArrayList<>();
        fillingPointsMap.put("LinkMode", 7);
        // Category is only recorded when a target category is set; otherwise events carry LinkMode
        // alone until bt_type is added.
        if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null) {
            fillingPointsMap.put("category", ActivatorContext.INSTANCE.getTargetActivatorCategory().getCategory());
        }
        wifiError = context.getString(R.string.ty_activator_add_device_failure_code_3);
        connectError = context.getString(R.string.ty_activator_add_device_timeout);
        BindDeviceManager.getInstance().onDestroy();
    }

    /**
     * The scan runs for ACTIVATE_DEVICE_TIME_OUT, 2 * 60 * 1000 = 120000 ms (two minutes), over
     * the default Bluetooth type list, and reports to this presenter. A call while isSearch is
     * already true does nothing.
     */
    public void startBlueScan() {
        if (!isSearch) {
            isSearch = true;
            scanKey = TyActivatorScanDeviceManager.INSTANCE.startBlueToothDeviceSearch(ACTIVATE_DEVICE_TIME_OUT, ConstKt.getBlueScanDefaultTypeList(), this);
        }
    }

    /**
     * Clears isSearch before stopping, so startBlueScan can open a new scan afterwards.
     */
    public void stopBlueScan() {
        isSearch = false;
        TyActivatorScanDeviceManager.INSTANCE.stopScan(scanKey);
    }

    /**
     * Storing the node id makes ZIGBEE_SUB rows eligible for activation. productName is formatted
     * into the message used when a Zigbee sub-device error carries code 207026.
     */
    public void setGatewayId(String nodeId, String productName) {
        this.mGatewayId = nodeId;
        moreZigbeeGwError = StringUtils.format(mContext, R.string.ty_activator_zigbeesub_limit_tip, productName);
    }


    /**
     * 激活设备完成后要做的事
     *
     * @param data 设备信息
     */
    private void doActivatorSuccess(DeviceBean data) {
        // Uploads the success event, finds the row for the device, marks it successful, may save
        // the Wi-Fi password, and then decides whether to move on.
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ble_manual_pairing_success", fillingPointMap());
        int position = -1;
        // A Bluetooth-mesh-Wi-Fi device reported while the batch head supports MESH_GW is credited
        // to the head's row. Every other device is looked up through getCurrentPosition.
        if (data.isBlueMeshWifi() && !mCurrentActivatingDataList.isEmpty() && mCurrentActivatingDataList.get(0).isSupport(TyDeviceActiveModeEnum.MESH_GW)) {
            position = mCurrentActivatingDataList.get(0).getPositionInList();
        } else {
            position = getCurrentPosition(data);
        }
        // An unmatched device changes nothing: no bind record, no row update and no move to the
        // next device.
        if (position == -1) {
            return;
        }
        BindDeviceManager.getInstance().configDevSuccess(data);
        mView.activateSuccess(position);
        savePwd(position, data);
        // Mesh-type rows (sig mesh sub, mesh sub or mesh gateway) do not advance here, so their
        // batch runs on until onFinish or an error. For example, position 3 in a five-row list
        // holding a SIGMESH_SUB row stays put. Any other row, or a position beyond the list,
        // starts the next device.
        if (position < mView.getAllData().size()) {
            if (!mView.getAllData().get(position).isSigMeshSubOrMeshSubOrMeshGW()) {
                goNextDeviceActivate();
            }
        } else {
            goNextDeviceActivate();
        }

    }

    /**
     * Returns the first row in process state whose progress is non-zero. LIGHTNING and WN rows are
     * skipped, and so are ZIGBEE_SUB rows when no gateway is set. startActivate uses a non-null
     * result to queue the new batch instead of starting it.
     */
    private TyDisplayActiveBean isHasActiviatingDevice() {
        for (TyDisplayActiveBean data : mView.getAllData()) {
            //不是在配网状态的Z子设备不在判断范围内。
            if (TextUtils.isEmpty(this.mGatewayId) && data.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                continue;
            }
            //LIGHTNING、WN设备不在判断范围内
            if (data.isSupport(TyDeviceActiveModeEnum.LIGHTNING)|| data.isSupport(TyDeviceActiveModeEnum.WN)) {
                continue;
            }
            if (TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(data.getDeviceState()) && data.getProcess() != 0) {
                return data;
            }
        }
        return null;
    }


    /**
     * 获取正在激活的设备的位置
     *
     * @param data 设备信息
     * @return 位置
     */
    private int getCurrentPosition(DeviceBean data) {
        // Matches the device to a row by a key chosen from its type. Mesh and sig mesh devices
        // without Wi-Fi match their MAC against the scan bean's unique id. Zigbee sub-devices
        // match their node id. All others match their uuid. The result is the row's
        // positionInList, not the loop index, and -1 means no match.
        if (data == null) {
            return -1;
        }
        // Because && binds tighter than ||, this reads as (blue mesh and not blue-mesh-Wi-Fi) or
        // (sig mesh and not sig-mesh-Wi-Fi).
        if (data.isBlueMesh() && !data.isBlueMeshWifi() || (data.isSigMesh() && !data.isSigMeshWifi())) {
            String uniqueId = data.getMac();
            for (int i = 0; i < mView.getAllData().size(); i++) {
                TyDisplayActiveBean deviceData = mView.getAllData().get(i);
                if (TextUtils.equals(deviceData.getScanDeviceBean().getUniqueId(), uniqueId)) {//当前激活的子设备
                    return deviceData.getPositionInList();
                }
            }
        } else if (data.isZigBeeSubDev()) {
            for (int i = 0; i < mView.getAllData().size(); i++) {
                TyDisplayActiveBean deviceData = mView.getAllData().get(i);
                if (TextUtils.equals(data.getNodeId(), deviceData.getUniqueId())) {
                    return deviceData.getPositionInList();
                }
            }
        } else {
            for (int i = 0; i < mView.getAllData().size(); i++) {
                TyDisplayActiveBean deviceData = mView.getAllData().get(i);
                if (TextUtils.equals(data.getUuid(), deviceData.getUniqueId())) {
                    return deviceData.getPositionInList();
                }
            }
        }
        return -1;
    }

    /**
     * A Bluetooth-type row only gets a troubleshooting dialog and the screen stays open. Other
     * rows go to the failure page, which closes this screen, so the user is asked to confirm first
     * if another row still shows progress.
     */
    public void failureJump(final TyDisplayActiveBean data) {
        L.d(TAG, "failureJump");
        if (data.isBlueToothTypeDevice()) {
            showBluetoothErrorDialog(data);
        } else {
            if (hasAllActivateDeviceAll()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                        mContext.getString(R.string.ty_activator_feedback_alert_title),
                        mContext.getString(R.string.ty_activator_feedback_alert_message),
                        mContext.getString(R.string.ty_activator_feedback_alert_sure),
                        mContext.getString(R.string.ty_activator_feedback_alert_cancel),
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                realJumpFailure(data);
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                return true;
                            }
                        });
            } else {
                realJumpFailure(data);
            }
        }
    }

    /**
     * Opens the failure page in ZIGSUB mode for ZIGBEE_SUB rows and in BLE_WIFI mode for all
     * others, passing the product id, then closes this screen.
     */
    private void realJumpFailure(TyDisplayActiveBean data) {
        int mode = ConfigModeEnum.BLE_WIFI.getType();
        if (data.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
            mode = ConfigModeEnum.ZIGSUB.getType();
        }
        TyActivatorUiBodyManager.INSTANCE.openFailurePage((Activity) mContext, mode, data.getScanDeviceBean().getProductId());
        realFinishActivity();

    }

    /**
     * Lets the next Wi-Fi-needing device found in add-all mode open the prompt again.
     */
    public void resetInputWifi() {
        isShowedWifiInput = false;
    }


    /**
     * Precondition: currentActivateMode has been set by realStartActivate. The shared map is
     * modified in place, so each upload carries the latest mode.
     */
    private Map<String, Object> fillingPointMap() {
        fillingPointsMap.put("bt_type", currentActivateMode.getType());
        return fillingPointsMap;
    }

    /**
     * Updates to already-found devices are ignored.
     */
    @Override
    public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {

    }

    /**
     * Drops or places each scan result. A nameless device gets a default name. SIGMESH_SUB devices
     * are dropped while a sig mesh batch runs, and ZIGBEE_SUB devices are dropped while scanning.
     * Each kept bean takes the current row count as positionInList; with three rows, the new one
     * gets position 3.
     */
    @Override
    public void deviceFound(@NonNull TyActivatorScanDeviceBean staticDevice) {
        if (TextUtils.isEmpty(staticDevice.getName())){
            staticDevice.setName(mContext.getString(R.string.config_new_device));
        }
        TyDisplayActiveBean deviceActiveBean = new TyDisplayActiveBean(staticDevice);
        L.d(TAG, "deviceFound");
        if (isSigmeshSubDevicesActivatingNow && deviceActiveBean.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
            return;
        }
        if(isSearch && deviceActiveBean.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)){
            return;
        }
        // In add-all mode, the first Wi-Fi-needing device found without credentials opens the
        // confirm dialog, and later ones wait in add state. Devices that need no prompt enter the
        // process state at once. Outside add-all, every device waits in add state.
        if(isAllActivate){
            if ((deviceActiveBean.isNeedWifiDevice() || deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE))
                    && isSsidAndPasswordEmptry()
            ) {
                if (isShowedWifiInput) {
                    deviceActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                    deviceActiveBean.setPositionInList(mView.getAllData().size());
                    mView.isFindDevice(deviceActiveBean);
                } else {
                    isShowedWifiInput = true;
                    showAllAddDialog(deviceActiveBean);
                }
            } else {
                deviceActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
                deviceActiveBean.setPositionInList(mView.getAllData().size());
                mView.isFindDevice(deviceActiveBean);

            }
        }else{
            deviceActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
            deviceActiveBean.setPositionInList(mView.getAllData().size());
            mView.isFindDevice(deviceActiveBean);
        }
    }

    /**
     * Tells the Wi-Fi input screen whether any multi-mode device is in the given list.
     */
    private boolean hasMultModeInCurrentData(List<TyDisplayActiveBean> datas){
        for(TyDisplayActiveBean bean : datas){
            if(bean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)){
                return true;
            }
        }
        return false;
    }

    /**
     * Both buttons add the row in add state. Confirm also records it as needWifiDevice and opens
     * Wi-Fi input, so startActivateContinue resumes with this device. The position is taken from
     * the row count at click time.
     */
    private void showAllAddDialog(final TyDisplayActiveBean deviceActiveBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                deviceActiveBean.getDeviceName() + mContext.getString(R.string.ty_activator_comfirm_wifi), "",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        deviceActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                        deviceActiveBean.setPositionInList(mView.getAllData().size());
                        mView.isFindDevice(deviceActiveBean);
                        needWifiDevice = deviceActiveBean;
                        InputWifiActivity.actionStart(mContext, hasMultModeInCurrentData(mView.getAllData()), REQUESTCODE_WIFI_PWD);
                    }

                    @Override
                    public void onCancelClick() {
                        deviceActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                        deviceActiveBean.setPositionInList(mView.getAllData().size());
                        mView.isFindDevice(deviceActiveBean);
                    }
                });
    }

    /**
     * Clearing the flag allows startBlueScan to scan again and stops deviceFound from dropping
     * ZIGBEE_SUB results.
     */
    @Override
    public void scanFinish() {
        isSearch = false;
    }

    @Override
    public void scanFailure(@NonNull TyActivatorScanFailureBean failureBean) {

    }

    /**
     * Only logged; this presenter does not act on find or bind notices.
     */
    @Override
    public void onFind(@NotNull String id) {
        L.d(TAG, "onFind: " + id);

    }

    @Override
    public void onBind(@NotNull String id) {
        L.d(TAG, "onBind: " + id);
    }

    /**
     * After a Wi-Fi-needing device succeeds, stores the view's password under "TY_WIFI_PASSWD"
     * plus the SSID. Nothing is stored for MULT_MODE devices that report a Wi-Fi enable state of
     * 1, or for LIGHTNING devices. resetPwd later reads this key.
     */
    private void savePwd(int position, DeviceBean deviceBean) {
        TyDisplayActiveBean deviceActiveBean = mView.getAllData().get(position);
        if (deviceActiveBean == null || deviceBean == null) {
            return;
        }
        if (deviceActiveBean.isNeedWifiDevice() || deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
            L.d(TAG, "savePwd" + deviceActiveBean.getDeviceName() + " wifi isEnable : " + deviceBean.getWifiEnableState());
            if(deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE) && deviceBean.getWifiEnableState() == 1){
                return;
            }
            if(deviceActiveBean.isSupport(TyDeviceActiveModeEnum.LIGHTNING)){
                return;
            }
            PreferencesGlobalUtil.set("TY_WIFI_PASSWD" + mView.getWifiName(), mView.getWifiPwd());
        }

    }

    /**
     * Maps three known error codes to specific messages and every other code to the timeout text;
     * code must not be null because equals is called on it.
     */
    private String getMultBleErrorMsg(String code) {
        if (code.equals(TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.getErrorCode())) {
            return mContext.getString(R.string.ty_activator_wifi_password_error);
        } else if (code.equals(TyDeviceActiveErrorCode.NOT_FOUND_ROUTER.getErrorCode())) {
            return mContext.getString(R.string.ty_activator_not_find_wifi);
        } else if (code.equals(TyDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.getErrorCode())) {
            return mContext.getString(R.string.config_ble_wifi_connot_connect_router);
        }
        return connectError;
    }


    /**
     * On cancelling a Wi-Fi-needing device: if nothing is stored for this SSID yet but a password
     * is typed, the view's SSID and password are cleared so the next attempt prompts again. An
     * already stored password is kept.
     */
    private void resetPwd(TyDisplayActiveBean deviceActiveBean) {
        if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
                || deviceActiveBean.isNeedWifiDevice()) {
            if (TextUtils.isEmpty(PreferencesGlobalUtil.getString("TY_WIFI_PASSWD" + mView.getWifiName())) && !TextUtils.isEmpty(mView.getWifiPwd())) {
                ConfigInfoKt.logd("resetPwd by " + deviceActiveBean.getDeviceName(), TAG);
                mView.resetWifiNamePwd();
            } else {
                ConfigInfoKt.logd("之前密码已经被存储过了，ssid为：" + mView.getWifiName(), TAG);
            }
        }
    }

    /**
     * Picks troubleshooting bullets by comparing the row's stored error text with the same strings
     * getMultBleErrorMsg returns. For example, a row that failed with the not-found-router message
     * gets the Wi-Fi name and signal-strength bullets. Unmatched SINGLE_BLE rows get the power and
     * distance checks, and all others get the general network checks.
     */
    private void showBluetoothErrorDialog(TyDisplayActiveBean deviceActiveBean) {
        String failureMsg = deviceActiveBean.getErrorMsg();
        StringBuilder errorDetails = new StringBuilder();
        if (mContext.getString(R.string.ty_activator_wifi_password_error).equals(failureMsg)) {
            errorDetails.append(mContext.getString(R.string.ty_activator_add_after_reset_device));
        } else if (mContext.getString(R.string.ty_activator_not_find_wifi).equals(failureMsg)) {
            errorDetails.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting)).append(":\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_wifi_name_correct)).append("\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_wifi_signal_strength));
        } else if (mContext.getString(R.string.config_ble_wifi_connot_connect_router).equals(failureMsg)) {
            errorDetails.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting)).append(":\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_connect_external_network)).append("\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_wifi_unobstructed));
        } else if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.SINGLE_BLE)) {
            errorDetails.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting)).append(":\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_device_powered_on)).append("\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_device_nearby));
        } else {
            errorDetails.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting)).append(":\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_network_used_normally)).append("\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_confirm_wifi_low_grequency)).append("\n")
                    .append("·").append(mContext.getString(R.string.ty_activator_check_wifi_name_password_correct));
        }
        new TYCommonDialog.Builder(mContext)
                .setTitle(failureMsg)
                .setMessageGravity(Gravity.START)
                .setMessage(errorDetails.toString())
                .setPositiveButton(mContext.getString(R.string.ty_alert_confirm))
                .setDismissOnTouchOutside(true)
                .show();
    }


    /**
     * Prefers the head of the current batch while it is still activatable. Otherwise it takes the
     * first activatable list row, skipping LIGHTNING, WN and gateway-less ZIGBEE_SUB rows. A null
     * result also ends add-all mode. Synchronized on the presenter.
     */
    private synchronized TyDisplayActiveBean findFirstActivatableDevice(){
        TyDisplayActiveBean nextBean = null;
        L.d(TAG, "findFirstActivatableDevice");
        if(mCurrentActivatingDataList != null && !mCurrentActivatingDataList.isEmpty()
                && mCurrentActivatingDataList.get(0).isActivatable()){
            return mCurrentActivatingDataList.get(0);
        }
        List<TyDisplayActiveBean> allDatas = mView.getAllData();
        for (TyDisplayActiveBean data : allDatas  ) {
            if ((!data.isSupport(TyDeviceActiveModeEnum.LIGHTNING) ) && !data.isSupport(TyDeviceActiveModeEnum.WN)
                    && !(TextUtils.isEmpty(mGatewayId) && data.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB))
                    && data.isActivatable()
            ) {
                nextBean = data ;
                break;
            }
        }
        if(nextBean == null){
            isAllActivate = false;
        }
        return nextBean;
    }

    /**
     * 配置下个设备
     */
    public void goNextDeviceActivate() {
        // startActivate returns at once on null, so when no device is left this call does nothing.
        startActivate(findFirstActivatableDevice());
    }

    /**
     * Clears needWifiDevice so a later startActivateContinue takes the add-all path again. It
     * collects addible rows, and if there are none, a finished toast shows only when Bluetooth
     * rows exist. hasWifiInfoNew may open Wi-Fi input and stop here. Otherwise any row in add or
     * retry state starts the chain. Rows only in process state give an already-clicked toast, and
     * anything else gives the finished toast.
     */
    public void startAllDeviceActivate() {
        needWifiDevice = null ;
        isAllActivate = true;
        //激活当前没有激活的并且没有正在配网的设备
        List<TyDisplayActiveBean> allDevice = new ArrayList<>();
        for (TyDisplayActiveBean deviceActiveBean : mView.getAllData()) {
            if (deviceActiveBean.isAddible()) {
                allDevice.add(deviceActiveBean);
            }
        }
        if (allDevice.isEmpty()) {
            if (hasBlueToothTypeDevice()) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.ty_activator_add_all_finish));
            }
            return;
        }
        if(!hasWifiInfoNew(allDevice))  {
            return ;
        }
        boolean hasAddStateOrRetryState = false;
        if (hasDeviceInStatus(TyDeviceStateEnum.DEVICE_ADD_STATE)) {
            hasAddStateOrRetryState = true;
        }
        if (hasDeviceInStatus(TyDeviceStateEnum.DEVICE_RETRY_STATE)) {
            hasAddStateOrRetryState = true;
        }
        if (hasAddStateOrRetryState) {
            mView.startAllDeviceActivate();
            goNextDeviceActivate();
        } else if (hasDeviceInStatus(TyDeviceStateEnum.DEVICE_PROCESS_STATE)) {
            ToastUtil.showToast(mContext, R.string.ty_activator_has_clicked_add_all);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.ty_activator_add_all_finish));
        }
    }

    /**
     * Builds the batch. For SIGMESH_SUB, every addible or activatable sig mesh sub row joins. For
     * MESH_SUB, every such mesh sub row joins, and the clicked row is appended if it was left out.
     * Any other device forms a batch of one.
     */
    public void startActivate(TyDisplayActiveBean deviceActiveBean) {
        if(deviceActiveBean == null){
            return ;
        }
        //兼容sigmesh子设备配网流程，点击一个sigmesh子设备配网时，所有未配网的sigmesh子设备应当同时参与子设备配网流程
        List<TyDisplayActiveBean> deviceToActivate = new ArrayList<>();
        if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB) || deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MESH_SUB)) {
            if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
                for (TyDisplayActiveBean dataTemp : mView.getAllData()) {
                    if (dataTemp.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB) && (dataTemp.isAddible() || dataTemp.isActivatable())) {
                        deviceToActivate.add(dataTemp);
                    }
                }
            }
            if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.MESH_SUB)) {
                for (TyDisplayActiveBean dataTemp : mView.getAllData()) {
                    if (dataTemp.isSupport(TyDeviceActiveModeEnum.MESH_SUB) && (dataTemp.isAddible() || dataTemp.isActivatable())) {
                        deviceToActivate.add(dataTemp);
                    }
                }
                if (!deviceToActivate.contains(deviceActiveBean)) {
                    deviceToActivate.add(deviceActiveBean);
                }
            }
        }else{
            deviceToActivate.add(deviceActiveBean);
        }
        // Only the clicked device is checked for Wi-Fi details. If another row already shows
        // progress, the batch is only marked in the view to wait. Otherwise needWifiDevice is
        // cleared and activation starts.
        if(hasWifiInfoNew(Arrays.asList(new TyDisplayActiveBean[]{deviceActiveBean})))  {
            TyDisplayActiveBean hasActiviatingDevice = isHasActiviatingDevice();
            if (hasActiviatingDevice != null) {
                mView.processDeviceStatus(deviceToActivate);
                L.d(TAG, "isHasActiviatingDevice");
            } else {
                needWifiDevice = null ;
                realStartActivate(deviceToActivate);

            }
        }

    }

    /**
     * Called after the Wi-Fi input step, and a skip is remembered for the rest of the session.
     * With no pending device, the add-all flow runs again. A pending device with credentials
     * starts. Without credentials, a skipped MULT_MODE device still starts, which
     * realStartActivate runs as MULT_BLE, and any other device is cancelled.
     */
    public void startActivateContinue(boolean isSkip){
        if(isSkip && !isAlreadySkip){
            isAlreadySkip = true;
        }
        if(needWifiDevice == null){
            //点击的全部添加
            startAllDeviceActivate();
        }else{
            if(isSsidAndPasswordEmptry()){
                if(isAlreadySkip && needWifiDevice.isSupport(TyDeviceActiveModeEnum.MULT_MODE)){
                    startActivate(needWifiDevice);
                }else{
                    cancelCurrentDeviceActivate(needWifiDevice);
                }
            }else{
                //有密点添加按钮的
                startActivate(needWifiDevice);
            }
        }
    }


    /**
     * True only when both SSID and password are empty; a name with an empty password counts as
     * Wi-Fi details being present.
     */
    private boolean isSsidAndPasswordEmptry(){
        return TextUtils.isEmpty(mView.getWifiName()) && TextUtils.isEmpty(mView.getWifiPwd());
    }

    /**
     * Returns true when activation may proceed, or false after opening the Wi-Fi input. The list
     * must be non-empty because get(0) is read first. needWifiDevice is dropped unless it is this
     * head, so a device goes through once after its prompt. Example: a MULT_MODE device, no
     * credentials, no skip and no earlier prompt is recorded and prompted, returning false. After
     * a skip, the retry clears it and returns true.
     */
    private boolean hasWifiInfoNew(List<TyDisplayActiveBean> deviceToActivate){
        TyDisplayActiveBean currentDeviceActiveBean = deviceToActivate.get(0);

        if (needWifiDevice != currentDeviceActiveBean) {
            //通过输入wifi，只对其配网一次
            needWifiDevice = null;
        }

        //单个设备配网
        if (deviceToActivate.size() == 1) {
            //wifi大弹窗未弹过
            if (needWifiDevice == null && !isShowedWifiInput) {
                if (currentDeviceActiveBean.isNeedWifiDevice() || (currentDeviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE) && !isAlreadySkip)) {
                    if (!isSsidAndPasswordEmptry()) {
                        return true;
                    } else {
                        needWifiDevice = currentDeviceActiveBean;
                        InputWifiActivity.actionStart(mContext, hasMultModeInCurrentData(deviceToActivate), REQUESTCODE_WIFI_PWD);
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                needWifiDevice = null;
                //需要输入wifi密码的设备
                if (currentDeviceActiveBean.isNeedWifiDevice()|| currentDeviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                    if (isSsidAndPasswordEmptry()) {
                        if (isAlreadySkip && currentDeviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                            return true;
                        } else {
                            needWifiDevice = currentDeviceActiveBean;
                            InputWifiActivity.actionStart(mContext, hasMultModeInCurrentData(deviceToActivate), REQUESTCODE_WIFI_PWD);
                        }
                        return false;
                    } else {
                        //已经输入wifi
                        return true;
                    }
                } else {
                    //不需要弹手机输入wifi，不需要弹出当前配网设备直接进行配网
                    return true;
                }
            }
        } else {
            //多个设备在配网中获取没有进入大wifi弹窗
            if (!isShowedWifiInput) {
                //点击添加按钮进行勾子检查,只弹出一次，里面的设备会进行批量配网
                for (TyDisplayActiveBean data : deviceToActivate) {
                    //LIGHTNING、WN设备跳过
                    if (data.isSupport(TyDeviceActiveModeEnum.LIGHTNING) || data.isSupport(TyDeviceActiveModeEnum.WN)) {
                        continue;
                    }
                    if ((data.isNeedWifiDevice() || data.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) && isSsidAndPasswordEmptry() && data.isAddible()) {
                        isShowedWifiInput = true;
                        InputWifiActivity.actionStart(mContext, hasMultModeInCurrentData(deviceToActivate), REQUESTCODE_WIFI_PWD);
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }

    }

    /**
     * Stores the batch as the current one and shows it as activating. The mode is the head's first
     * supported type, switched from MULT_MODE to MULT_BLE when no credentials are set. Storing
     * currentActivateMode here is what the analytics map later reads.
     */
    private void realStartActivate(List<TyDisplayActiveBean> deviceToActivate){
        L.d(TAG, "realStartActivate");
        if (deviceToActivate == null || deviceToActivate.isEmpty()) {
            return;
        }
        mCurrentActivatingDataList = deviceToActivate;
        mView.startDeviceActivate(deviceToActivate);
        TyDisplayActiveBean deviceActiveBean = deviceToActivate.get(0);
        TyDeviceActiveModeEnum currentMode = deviceActiveBean.getScanDeviceBean().getSupprotActivatorTypeList().get(0);
        if(isSsidAndPasswordEmptry()){
            if(currentMode == TyDeviceActiveModeEnum.MULT_MODE ){
                currentMode = TyDeviceActiveModeEnum.MULT_BLE ;
            }
        }

        currentActivateMode = currentMode;
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
                .setContext(mContext)
                .setSsid(mView.getWifiName())
                .setPassword(mView.getWifiPwd())
                .setActivatorScanDeviceBean(deviceToActivate.get(0).getScanDeviceBean())
                .setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
                .setActiveModel(currentMode);

        ConfigInfoKt.loge("realStartActivate : " + currentMode, "ui_");

        // The mesh search beans come from every list row supporting the mode, not just the batch
        // rows; sig mesh also sets the flag that holds back new sig mesh results until onFinish.
        if (currentMode == TyDeviceActiveModeEnum.SIGMESH_SUB) {
            List<TyActivatorScanDeviceBean> sigMeshSubScanBeans = new ArrayList<>();
            for (TyDisplayActiveBean data : mView.getAllData()) {
                if (data.isSupport(currentMode)) {
                    sigMeshSubScanBeans.add(data.getScanDeviceBean());
                }
            }
            isSigmeshSubDevicesActivatingNow = true;
            builder.setMeshSearchBeans(sigMeshSubScanBeans);
        } else if (currentMode == TyDeviceActiveModeEnum.MESH_SUB) {
            List<TyActivatorScanDeviceBean> meshSubScanBeans = new ArrayList<>();
            for (TyDisplayActiveBean data : mView.getAllData()) {
                if (data.isSupport(currentMode)) {
                    meshSubScanBeans.add(data.getScanDeviceBean());
                }
            }
            builder.setMeshSearchBeans(meshSubScanBeans);
        }
        if (deviceActiveBean.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
            builder.setGwId(this.mGatewayId);
        }
        builder.setListener(this);

        // A new manager per run; the previous reference is overwritten without being stopped here.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(builder);
    }

    /**
     * Invalid positions are ignored. A row outside the current batch is only cancelled in the
     * view, and the running manager is untouched.
     */
    public void cancelCurrentDeviceActivate(TyDisplayActiveBean cancelDeviceActiveBean) {
        L.d(TAG, "cancelCurrentDeviceActivate");
        if (cancelDeviceActiveBean == null) {
            return;
        }
        int position = cancelDeviceActiveBean.getPositionInList();
        if (position >= mView.getAllData().size() || position < 0) {
            return;
        }

        boolean isFind = false;
        for (TyDisplayActiveBean deviceActiveBean : mCurrentActivatingDataList) {
            if (deviceActiveBean.getPositionInList() == cancelDeviceActiveBean.getPositionInList()) {
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            mView.activateCancel(position);
            return;
        }

        // Counts batch rows still in process state. With several, a group dialog names another
        // device and the count of the others. For example, three sig mesh rows in progress give a
        // dialog listing 2 others. A lone active row is cancelled at once, and the next device
        // starts.
        int countNum = 0;
        for (TyDisplayActiveBean display : mCurrentActivatingDataList) {
            if (display.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                countNum++;
            }
        }
        if (countNum > 1) {
            // The other device named is the batch head, or the second row when the head has the
            // same name as the cancelled device.
            showMeshGrounpCancelDialog(cancelDeviceActiveBean.getDeviceName(),
                    mCurrentActivatingDataList.get(0).getDeviceName().equals(cancelDeviceActiveBean.getDeviceName()) ?
                            mCurrentActivatingDataList.get(1).getDeviceName() : mCurrentActivatingDataList.get(0).getDeviceName(), countNum - 1);
        } else {
            resetPwd(cancelDeviceActiveBean);
            if(cancelDeviceActiveBean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)){
                needWifiDevice = null ;
            }
            // 只有一个设备是激活状态,取消该设备配网
            stopActivate();
            mView.activateCancel(position);
            // 配网下个设备
            goNextDeviceActivate();
        }
    }

    /**
     * countNum is the number of other active devices: two or more use the multi-device template
     * with name and count, one uses the single-device template. Confirming stops the whole run,
     * cancels every batch row that is neither complete nor failed, and moves on. Cancel leaves
     * everything running.
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void showMeshGrounpCancelDialog(String cancelDevice, String allDevice, int countNum) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_title), cancelDevice),
                (countNum >= 2) ? String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_muti_device), allDevice, countNum) :
                        String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_one_device), allDevice),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        stopActivate();
                        for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE || data.getDeviceState() == TyDeviceStateEnum.DEVICE_FAIL_STATE) {
                                continue;
                            }
                            int position = data.getPositionInList();
                            mView.activateCancel(position);
                        }
                        goNextDeviceActivate();

                    }

                    @Override
                    public void onCancelClick() {

                    }

                });

    }

    /**
     * 停止激活
     */
    public void stopActivate() {
        // Does nothing before the first activation, since no manager exists yet.
        if (mITyActiveManager == null) {
            return;
        }
        mITyActiveManager.stopActive();
    }



    /**
     * 完成配网之后的下一步
     */
    public void finishActivityLogicNextStep() {
        // Asks for confirmation while any row shows progress, then hands off to the result page
        // through finishGoNext.
        if (hasAllActivateDeviceAll()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.ty_activator_pairing_comfirm_adding), "",
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            finishGoNext();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            finishGoNext();
        }
    }

    /**
     * Handles leaving the screen in three cases. A row in process state with non-zero progress
     * asks to confirm leaving during pairing. Otherwise any row in add or retry state asks to
     * confirm leaving devices unadded. With neither, the screen closes directly. Process rows at
     * zero progress count as neither.
     */
    public void finishActivityLogic() {
        boolean isProcess = false;
        boolean isAdd = false;
        for (TyDisplayActiveBean data : mView.getAllData()) {
            if (TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(data.getDeviceState())) {
                if (data.getProcess() != 0) {
                    isProcess = true;
                    break;
                }
            }
        }
        if (isProcess) {
            showFinishTipDialog(mContext.getString(R.string.ty_activator_pairing_comfirm_adding));
        } else {
            for (TyDisplayActiveBean data : mView.getAllData()) {
                if (data.getDeviceState().equals(TyDeviceStateEnum.DEVICE_ADD_STATE) || data.getDeviceState().equals(TyDeviceStateEnum.DEVICE_RETRY_STATE)) {
                    isAdd = true;
                    break;
                }
            }
            if (isAdd) {
                showFinishTipDialog(mContext.getString(R.string.ty_activator_pairing_comfirm_not_add));
            } else {
                realFinishActivity();
            }
        }

    }

    @Override
    public void onActiveError(@NotNull TyDeviceActiveErrorBean errorBean) {
        L.d(TAG, "onActiveError: " + errorBean.getErrCode());

        // Errors carrying code 207006 return here without touching any row, uploading analytics or
        // moving on.
        if (TextUtils.equals(errorBean.getErrCode(), "207006")) {
            Log.e(TAG, "errCode = 207006");
            return;
        }

        // For mesh batches, a retriable error marks only the matching row for retry. A business
        // network error fails every batch row. Any other error fails only the matching row.
        if (errorBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB) || errorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB)) {
            String id = errorBean.getId();
            if (errorBean.isCanRetry()) {
                for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                    if (data.getUniqueId().equals(id)) {

                        mView.activateCanRetry(data.getPositionInList(), connectError);

                        break;
                    }
                }
            }else {
                if(TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.getErrorCode().equals(errorBean.getErrCode())){
                    for(TyDisplayActiveBean data : mCurrentActivatingDataList){
                        mView.activateFailure(data.getPositionInList(), connectError);
                    }
                }else{
                    for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                        if (data.getUniqueId().equals(id)) {
                            mView.activateFailure(data.getPositionInList(), connectError);
                            break;
                        }
                    }
                }

            }
        } else if (errorBean.getMode() == TyDeviceActiveModeEnum.BLE_WIFI || errorBean.getMode() == TyDeviceActiveModeEnum.MULT_MODE
                || errorBean.getMode() == TyDeviceActiveModeEnum.MULT_BLE) {
            String id = errorBean.getId();
            if (errorBean.isCanRetry()) {
                // Outside add-all, only the matching batch row becomes retriable. In add-all,
                // every in-process Wi-Fi-needing row does, since they all use the view's same SSID
                // and password.
                if (!isAllActivate) {
                    for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                        if (TextUtils.equals(data.getUniqueId(), id)) {
                            mView.activateCanRetry(data.getPositionInList(), getMultBleErrorMsg(errorBean.getErrCode()));
                            break;
                        }
                    }
                } else {
                    for (TyDisplayActiveBean activatingDevice : mView.getAllData()) {
                        if (activatingDevice.getDeviceState() != TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                            continue;
                        }
                        if (activatingDevice.isNeedWifiDevice() || activatingDevice.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                            mView.activateCanRetry(activatingDevice.getPositionInList(), getMultBleErrorMsg(errorBean.getErrCode()));
                        }
                    }
                }
                // After a retriable Wi-Fi error, the stored password for this SSID and the view's
                // credentials are cleared, so the next attempt asks again.
                PreferencesGlobalUtil.remove("TY_WIFI_PASSWD" + mView.getWifiName());
                mView.resetWifiNamePwd();
            } else {
                // A non-retriable Wi-Fi error fails the matching row, searched in the whole list
                // rather than the batch.
                for (TyDisplayActiveBean data : mView.getAllData()) {
                    if (TextUtils.equals(data.getUniqueId(), id)) {
                        mView.activateFailure(data.getPositionInList(), getMultBleErrorMsg(errorBean.getErrCode()));
                        break;
                    }
                }
            }
        } else if (errorBean.getMode() == TyDeviceActiveModeEnum.ZIGBEE_SUB) {
            // Every Zigbee batch row fails, with the gateway sub-device limit message for code
            // 207026 and the timeout text otherwise.
            String errorMsg = connectError;
            if (TextUtils.equals(errorBean.getErrCode(), "207026")) {
                errorMsg = moreZigbeeGwError;
            }
            for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                mView.activateFailure(data.getPositionInList(), errorMsg);
            }
        } else {
            for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
                mView.activateFailure(data.getPositionInList(), connectError);
            }
        }
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ble_manual_pairing_failed", fillingPointMap());
        // Mesh sub, sig mesh sub and mesh gateway failures, and errors with code 114, do not start
        // the next device; all other errors do.
        if (errorBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB)
                || errorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB)
                || errorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_GW)) {
            //mesh子设备、mesh网关失败时不自动配网下个设备
        } else if (TextUtils.equals(errorBean.getErrCode(), "114")) {
            ConfigInfoKt.logd("is manual cancel,dont auto goNextDeviceActivate" + errorBean.getId(), TAG);
        } else {
            goNextDeviceActivate();
        }
    }

    @Override
    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean failureBean) {
        L.d(TAG, "onActiveLimited: " + failureBean.getErrorCode());
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ble_manual_pairing_failed", fillingPointMap());
        BindDeviceManager.getInstance().configDevFailure(failureBean);
        String uuid = failureBean.getUuid();
        for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
            if (data.getUniqueId().equals(uuid)) {
                mView.activateFailure(data.getPositionInList(), connectError);
                mView.showNextBtn();
                break;
            }
        }
        goNextDeviceActivate();
    }

    @Override
    public void onActiveSuccess(@NotNull final DeviceBean deviceBean) {
        L.d(TAG, "onActiveSuccess: " + deviceBean.getName());
        TyActivatorBtConfig.getInstance().doBTConnect(deviceBean, new IbtConnectListener() {
            @Override
            public void error(String code, String error) {
                doActivatorSuccess(deviceBean);
            }

            @Override
            public void success() {
                doActivatorSuccess(deviceBean);
            }
        });
    }

    @Override
    public void onFinish() {
        L.d(TAG, "onFinish: ");
        // A finished run marks every entry of the batch failed that has not completed.
        for (TyDisplayActiveBean data : mCurrentActivatingDataList) {
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                continue;
            }
            mView.activateFailure(data.getPositionInList(), connectError);
        }
        if (mCurrentActivatingDataList.get(0).isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
            isSigmeshSubDevicesActivatingNow = false;
        }
        goNextDeviceActivate();

    }

    /**
     * Decides whether the add-all "finished" toast is shown when no addible rows remain.
     */
    private boolean hasBlueToothTypeDevice() {
        for (TyDisplayActiveBean data : mView.getAllData()) {
            if (data.isBlueToothTypeDevice()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any row is in exactly the given state.
     */
    private boolean hasDeviceInStatus(TyDeviceStateEnum status) {
        for (TyDisplayActiveBean data : mView.getAllData()) {
            if ( data.getDeviceState() == status) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any row is in process state with non-zero progress, the same test
     * isHasActiviatingDevice uses without its exclusions.
     */
    private boolean hasAllActivateDeviceAll() {
        for (TyDisplayActiveBean data : mView.getAllData()) {
            if (TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(data.getDeviceState())) {
                if (0 != data.getProcess()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirm closes the screen through realFinishActivity; cancel keeps it open.
     */
    private void showFinishTipDialog(String title) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, title, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                realFinishActivity();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Counts failed and retry rows together; rows [complete, fail, retry, add] give 2.
     */
    private int getFailureDeviceNum() {
        int num = 0;
        List<TyDisplayActiveBean> list = mView.getAllData();
        for (TyDisplayActiveBean data : list) {
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_FAIL_STATE || data.getDeviceState() == TyDeviceStateEnum.DEVICE_RETRY_STATE) {
                num++;
            }
        }
        return num;
    }

    /**
     * The total is BindDeviceManager's success list plus its failure list, uploaded with the
     * failed-row count only when above zero; 3 successes and 1 failure upload a total of 4.
     */
    private void eventPointsUpload() {
        if (BindDeviceManager.getInstance().getDevList().size() + BindDeviceManager.getInstance().getFailureList().size() > 0) {
            TyActivatorEventPointsUploadKit.getInstance().eventFinishBusinessFlow(BindDeviceManager.getInstance().getDevList().size() + BindDeviceManager.getInstance().getFailureList().size(), getFailureDeviceNum());
        }
    }

    /**
     * Hands bound devices to the success page before opening the result page, then stops the scan
     * and closes the other pages. Unlike realFinishActivity it does not clear BindDeviceManager.
     */
    private void finishGoNext() {
        mView.stopAllActivate();
        BindDeviceManager.getInstance().setDataToBindDeviceSuccessPage();
        eventPointsUpload();
        TyActivatorResultManager.INSTANCE.actionStartPage((Activity) mContext, 3, true);
        //关闭扫描
        ScanDataManager.getInstance().stopBleWifiScan();
        List<String> activityNames = new ArrayList<>();
        activityNames.add("activity_device_config");
        TuyaConfigEventSender.sentCloseOtherPageEvent(activityNames);
        TyActivatorUiBodyManager.INSTANCE.close();
    }

    /**
     * Analytics are uploaded before BindDeviceManager.onDestroy, because eventPointsUpload reads
     * its success and failure lists; only then does the screen go back.
     */
    private void realFinishActivity() {
        //关闭扫描
        ScanDataManager.getInstance().stopBleWifiScan();
        List<String> activityNames = new ArrayList<>();
        activityNames.add("activity_device_config");
        TuyaConfigEventSender.sentCloseOtherPageEvent(activityNames);
        TyActivatorUiBodyManager.INSTANCE.close();
        mView.stopAllActivate();
        eventPointsUpload();
        BindDeviceManager.getInstance().onDestroy();
        BaseActivityUtils.back(((Activity) mContext), 1);

    }

    /**
     * Reports whether Wi-Fi input has been skipped this session.
     */
    public boolean isAlreadySkip() {
        return isAlreadySkip;
    }
}
