/*
 * Finishes device pairing flows and passes their outcome back to the calling screen.
 * onWifiLightningConfigResult reads results stored in BindDeviceManager, and startGatewaySubDevs
 * reads the selected scan beans. Either one fills the success and limit lists and calls
 * gotoConfigCompleteActivity. That method gives both lists to TyActivatorResultManager, opens its
 * result page and registers a listener that, when the page is done, packs device ids and flags
 * into an Intent for the view. A failed lightning run shows a dialog instead, and its help action
 * looks up and opens a FAQ page. mContext must be an Activity for the result page and the dialog.
 */
package com.tuya.smart.activator.auto.ui.lightning.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.lightning.view.IScanFindConfigView;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.result.api.TyActivatorResultManager;
import com.tuya.smart.activator.result.api.interfaces.IResultListener;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScanConfigDevicePresenter extends BasePresenter {

    private IScanFindConfigView mView;
    protected Context mContext ;

    public static final int BACK_FROM_DEVICE_BIND_WIFI_LIGHTNING = 2050;

    /**
     * Rebuilt by each finishing flow. The result listener reads these fields when it fires, not
     * when it is registered.
     */
    private List<DeviceBean> mSuccessBeans = new ArrayList<>();
    protected List<TyDeviceActiveLimitBean> mConfigErrorDevs = new ArrayList<>();

    /**
     * Owned list filled by setScanedDevBeans.
     */
    protected List<DeviceScanConfigBean> mScanedDevBeans = new ArrayList<>();

    public ScanConfigDevicePresenter(Context context, IScanFindConfigView view) {
        super(context);
        mContext = context;
        mView = view;
    }


    /**
     * 取消扫描设备配网
     */
    public void cancelWifiLightningDeviceStatus(List<TyActivatorScanDeviceBean> deviceList) {
        TyDeviceActivator.INSTANCE.canelLightningDeviceStatus(deviceList);
    }


    /**
     * 配网落地页信息
     */
    public void onWifiLightningConfigResult(String token, boolean success) {
        // Both lists are cleared first so nothing from an earlier run is left behind. A null list
        // from BindDeviceManager adds nothing.
        mSuccessBeans.clear();
        mConfigErrorDevs.clear();

        if(success) {
            List<DeviceBean> successList = BindDeviceManager.getInstance().getDevList();
            if(successList!=null){
                mSuccessBeans.addAll(successList);
            }
            List<TyDeviceActiveLimitBean> limitBeans =  BindDeviceManager.getInstance().getFailureList();
            if(limitBeans!=null){
                mConfigErrorDevs.addAll(limitBeans);
            }
            // On success the token becomes the configId extra, and 9 becomes devType.
            gotoConfigCompleteActivity(9, token);
        }else{
            showFailureTip(9);
        }

    }


    /**
     * A null or empty list does nothing. Each id that still has a cached device is removed, and
     * ids the data instance does not know are skipped. Removal errors and successes are not
     * reported back.
     */
    public void removeDevList(List<String> failureList){
        if(failureList==null || failureList.size()==0){
            return;
        }
        for (String id : failureList) {
            if(TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(id) == null){
                continue;
            }
            ITuyaDevice mTuyaDevice = TyActivatorDeviceCoreKit.INSTANCE.newDeviceInstance(id);
            if (mTuyaDevice != null) {
                mTuyaDevice.removeDevice(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    /**
     * 重置设备
     */
    public void resetDevice(List<String> mac,List<String> type){
        TyDeviceActivator.INSTANCE.resetDevice(mac,type);
    }


    /**
     * 完成配网页面
     */
    private void gotoConfigCompleteActivity(final int type, final String configId) {

        // The analytics event gets the total of bound and limited devices, so 2 bound and 1
        // limited sends 3. The listener is registered after the page is started.
        TyActivatorResultManager manager = TyActivatorResultManager.INSTANCE;
        manager.setDeviceList(mSuccessBeans,mConfigErrorDevs);
        TyActivatorEventPointsUploadKit.getInstance().eventFinishBusinessFlow(mSuccessBeans.size() + mConfigErrorDevs.size(), 0);
        manager.actionStartPage((Activity) mContext, 0, false);
        manager.registerResultListener(new IResultListener() {
            @Override
            public void finishAndBackActivity(boolean flag, @NotNull List<String> failureDevs) {

                // Runs only when at least one device bound, so a run with only limited devices
                // sends no Intent. BindDeviceManager is reset before the finishing check, so it is
                // cleared even when the Activity is closing.
                if (mSuccessBeans != null && !mSuccessBeans.isEmpty()) {
                    BindDeviceManager.getInstance().onDestroy();
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }

                    Intent intent = new Intent();

                    //通知面板是否开启
                    intent.putExtra("isPanelOpen", flag);
                    intent.putExtra("devType", type);
                    intent.putExtra("configId", configId);
                    // meshId comes only from the first bound device, and only when that device is
                    // a ZigBee sub-device.
                    DeviceBean deviceBean = mSuccessBeans.get(0);
                    if (null != deviceBean && deviceBean.isZigBeeSubDev()) {
                        intent.putExtra("meshId", deviceBean.getMeshId());
                    }
                    // Devices with an empty devId are left out of the success ids.
                    ArrayList<String> strings = new ArrayList<>();
                    for (DeviceBean dev : mSuccessBeans) {
                        if (!TextUtils.isEmpty(dev.getDevId())) {
                            strings.add(dev.getDevId());
                        }
                    }
                    // Ids of limited devices are added to the failure id list, and empty
                    // ids are skipped.
                    ArrayList<String> failureIds = new ArrayList<>();
                    if (failureDevs != null) {
                        failureIds.addAll(failureDevs);
                    }
                    for (TyDeviceActiveLimitBean limitBean : mConfigErrorDevs) {
                        if (!TextUtils.isEmpty(limitBean.getId())) {
                            failureIds.add(limitBean.getId());
                        }
                    }
                    // The failure extra is left out when there are no ids, but the success extra
                    // is always set, even when it is empty.
                    if(!failureIds.isEmpty()){
                        // putStringArrayListExtra needs an ArrayList, so the ids are copied into one.
                        intent.putStringArrayListExtra("config_failure_id_list", failureIds);
                    }
                    intent.putStringArrayListExtra("config_success_id_list", strings);
                    mView.onResultByBindDeviceSuccessPage(intent);
                }
            }
        });
    }


    /**
     * A null or empty list returns early and leaves the previous lists as they were. Only non-null
     * beans that the user selected are kept. An error bean wins over a device bean, so a bean with
     * both counts as limited. Results go out with devType 8 and no configId.
     */
    public void startGatewaySubDevs(List<DeviceScanConfigBean> list) {

        if(list==null || list.size()==0){
            return;
        }
        mConfigErrorDevs.clear();
        mSuccessBeans.clear();

        for (DeviceScanConfigBean deviceScanConfigBean1 : list) {
            if (deviceScanConfigBean1 != null && deviceScanConfigBean1.isSelected()) {
                if (deviceScanConfigBean1.getErrorRespBean() != null) {
                    mConfigErrorDevs.add(deviceScanConfigBean1.getErrorRespBean());
                } else if (deviceScanConfigBean1.getDeviceBean() != null) {
                    mSuccessBeans.add(deviceScanConfigBean1.getDeviceBean());
                }
            }
        }
        gotoConfigCompleteActivity(8, null);
    }


    /**
     * Resolves the help URL for the given area and business keys and routes it to the tuyaweb page
     * under the Uri key. An empty URL or an error does nothing.
     */
    private void goHelpUrl(String areaParam, String bizParam) {
        TyActivatorDeviceCoreKit.INSTANCE.queryDomainByBizCodeAndKey(areaParam, bizParam, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Opens the bind screen with the list passed in. The parameter hides the field of the same
     * name, so the field is not used here.
     */
    public void startWifiLightningDeviceConfig(List<DeviceScanConfigBean> mScanedDevBeans) {
        LightningDeviceBindActivity.openLightningBindAction(mContext, mScanedDevBeans);
    }

    /**
     * Copies into the owned list, so later changes to the caller's list do not reach it.
     */
    public void setScanedDevBeans(List<DeviceScanConfigBean> mScanedDevBeans) {
        this.mScanedDevBeans.clear();
        this.mScanedDevBeans.addAll(mScanedDevBeans);
    }

    /**
     * The dialog's cancel handler opens the FAQ page for the network topic, and the confirm
     * handler does nothing more.
     */
    public void showFailureTip(final int type) {
        FamilyDialogUtils.showCustomConfirmAndCancleDialog((Activity) mContext, "", "",
                LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null),
                mContext.getString(R.string.ty_ez_help),
                mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        goHelpUrl("faq", "network");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }
                });
    }
}
