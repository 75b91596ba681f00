/*
 * Runs lightning activation for a list of scanned devices and gathers one result row per device
 * for the bind screen. startActive gives the scanned beans to a new activation manager in
 * LIGHTNING mode and arms a 120 s fallback on the handler. Listener callbacks feed
 * showActiveResult for bound or limited devices and showActiveFailure for errors or the fallback.
 * Both paths append rows to uiBeans and notify the view, which reads the rows and counters through
 * the getters. stopActive and onDestroy end the session, and the manager is stopped at most once.
 */
package com.tuya.smart.activator.auto.ui.lightning.presenter;

import android.content.Context;

import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningBindContract;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningDeviceBindPresenter extends BasePresenter implements ILightningBindContract.Presenter {

    private ILightningBindContract.View mView;
    private ITyActiveManager mITyActiveManager;
    private List<ActiveResultUiBean> uiBeans;
    private MyRunnable myRunnable;
    private boolean hasStop;
    /**
     * Config id of the last non-null scan bean passed to startActive.
     */
    private String configId;
    /**
     * Number of non-null scan beans sent for activation.
     */
    private int fountCount;

    private List<DeviceScanConfigBean> scanList;
    /**
     * Makes showActiveFailure build failure rows on its first call only.
     */
    private boolean hasShowFailure;
    /**
     * Uuids of every device already reported through showActiveResult, bound or limited; the
     * failure sweep skips these.
     */
    private List<String> successUuids;
    /**
     * Counts every showActiveFailure call, including later ones that add no rows.
     */
    private int failureCount;
    private int successCount;
    private int limitCount;

    /**
     * Passed to the builder as the activation timeout and, times 1000, used as the handler delay
     * in milliseconds, so the fallback fires 120 s after start.
     */
    private static final long CONFIG_TIME_OUT = 120;

    public String getConfigId() {
        return configId;
    }

    public int getFountCount() {
        return fountCount;
    }

    public LightningDeviceBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        this.mView = view;
        uiBeans = new ArrayList<>();
        successUuids = new ArrayList<>();

    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /**
     * Returns the live list, not a copy, so rows added later show up in it.
     */
    public List<ActiveResultUiBean> getUiBeans() {
        return uiBeans;
    }

    /**
     * On the first failure, adds one failed row with this error for each scanned device whose
     * unique id has not been reported yet, so one error marks every pending device as failed. With
     * three scanned devices and one already bound, the first error adds two rows. Later calls only
     * raise failureCount. scanList must already be set by startActive.
     */
    private void showActiveFailure(String errorCode, String errorMsg) {
        failureCount++;
        if (!hasShowFailure) {
            hasShowFailure = true;
            for (DeviceScanConfigBean bean : scanList) {
                if (!successUuids.contains(bean.getScanDeviceBean().getUniqueId())) {
                    ActiveResultUiBean active = new ActiveResultUiBean();
                    active.setUuid(bean.getScanDeviceBean().getUniqueId());
                    active.setName(bean.getDeviceConfigName());
                    active.setIcon(bean.getDeviceConfigIcon());
                    active.setSuccess(false);
                    active.setErrorCode(errorCode);
                    active.setErrorMsg(errorMsg);
                    uiBeans.add(active);
                }
            }
            mView.onShowActiveResult();
        }
    }


    /**
     * A bound device raises successCount and a limited one raises limitCount. Either way its uuid
     * is recorded, so a later failure sweep adds no second row for it.
     */
    private void showActiveResult(ActiveResultUiBean active) {
        if(active.isSuccess()){
            successCount ++;
        }else{
            limitCount ++;
        }
        uiBeans.add(active);
        mView.onShowActiveResult();
        successUuids.add(active.getUuid());
    }

    @Override
    public void startActive(List<DeviceScanConfigBean> scanResults) {
        // The caller's list is kept by reference for the failure sweep.
        scanList = scanResults;
        List<TyActivatorScanDeviceBean> scanDeviceBeans = new ArrayList<>();
        // Null entries are skipped, so fountCount can be less than scanResults.size(). configId is
        // overwritten on each entry and ends with the last one.
        for (DeviceScanConfigBean bean : scanResults) {
            if (bean != null) {
                scanDeviceBeans.add(bean.getScanDeviceBean());
                configId = bean.getDeviceConfigId();
            }
        }
        fountCount = scanDeviceBeans.size();
        // With no usable beans, neither activation nor the fallback timer starts, so the view gets
        // no result.
        if (!scanDeviceBeans.isEmpty()) {
            mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
            ITyDeviceActiveListener iTyDeviceActiveListener = new ITyDeviceActiveListener() {
                // onBind and onFind are ignored; only final outcomes produce rows.
                @Override
                public void onBind(@NotNull String devId) {

                }

                @Override
                public void onFind(@NotNull String devId) {

                }

                @Override
                public void onActiveError(@NotNull TyDeviceActiveErrorBean errorBean) {
                    showActiveFailure(errorBean.getErrCode(), errorBean.getErrMsg());
                }

                @Override
                public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                    // The bound device is also registered with BindDeviceManager before its row is
                    // added.
                    BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                    ActiveResultUiBean active = new ActiveResultUiBean();
                    active.setDevId(deviceBean.getDevId());
                    active.setIcon(deviceBean.getIconUrl());
                    active.setName(deviceBean.getName());
                    active.setUuid(deviceBean.getUuid());
                    active.setSuccess(true);
                    showActiveResult(active);
                }

                @Override
                public void onActiveLimited(@NotNull TyDeviceActiveLimitBean failureBean) {
                    // A limited device is registered as a failure with BindDeviceManager and shown
                    // as a failed row that carries the limit bean's error code and message.
                    BindDeviceManager.getInstance().configDevFailure(failureBean);
                    ActiveResultUiBean active = new ActiveResultUiBean();
                    active.setDevId(failureBean.getId());
                    active.setIcon(failureBean.getIconUrl());
                    active.setName(failureBean.getName());
                    active.setUuid(failureBean.getUuid());
                    active.setErrorCode(failureBean.getErrorCode());
                    active.setErrorMsg(failureBean.getErrorMsg());
                    active.setSuccess(false);
                    showActiveResult(active);
                }

            };
            mITyActiveManager.startActive(new TyDeviceActiveBuilder()
                    .setLightningSearchBeans(scanDeviceBeans)
                    .setTimeOut(CONFIG_TIME_OUT)
                    .setActiveModel(TyDeviceActiveModeEnum.LIGHTNING)
                    .setListener(iTyDeviceActiveListener));
            // When it fires, every device not yet reported is marked failed with an empty error
            // code and message.
            myRunnable = new MyRunnable();
            mHandler.postDelayed(myRunnable, CONFIG_TIME_OUT * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fallback is removed before stopping, so it cannot add rows after the screen is gone.
        mHandler.removeCallbacks(myRunnable);
        stopActive();
    }

    @Override
    public void stopActive() {
        // hasStop makes repeat calls, such as stopActive followed by onDestroy, stop the manager
        // only once.
        if (!hasStop) {
            hasStop = true;
            if (mITyActiveManager != null) {
                mITyActiveManager.stopActive();
            }
        }
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            showActiveFailure("", "");
        }
    }
}
