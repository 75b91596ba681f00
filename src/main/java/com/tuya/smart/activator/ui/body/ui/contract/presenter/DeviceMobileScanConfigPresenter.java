/*
 * Presenter that pairs a device identified by a scanned uuid through the activator core in one of
 * three modes: Bluetooth QR code, GPRS or NB. It can also open the scan screen through the URL
 * router. Each bind method shows loading, builds an active manager with the context, a shared
 * timeout, the uuid, the mode and a listener, and starts it. On success every mode records the
 * device with BindDeviceManager and shows the success view. On error the loading is hidden and a
 * non-empty message is shown, as a failure view for Bluetooth and NB but as a toast for GPRS.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceMobileScanConfigPresenter extends BasePresenter {

    /**
     * Value 120 is given to setTimeOut for all three modes.
     */
    private static final long TIME_OUT = 2 * 60;

    private Context mContext;
    private IDeviceScanView mView;

    /**
     * The bind methods call the view without null checks, so it must be non-null before any bind
     * call.
     */
    public DeviceMobileScanConfigPresenter(Context context, IDeviceScanView view) {
        mContext = context;
        mView = view;
    }

    private void showBindFailureView(String msg) {
        mView.showFailureView(msg);
    }

    private void showSuccessPage() {
        mView.showSuccessView();
    }

    /**
     * 蓝牙配网
     *
     * @param uuid
     */
    public void bindBTQRCodeDevice(String uuid) {
        // Loading is shown before the activation starts, and both the success and the error
        // callbacks hide it again.
        mView.showLoading();
        TyDeviceActivator.INSTANCE.newTyActiveManager().startActive(new TyDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setUuid(uuid)
                .setActiveModel(TyDeviceActiveModeEnum.BT_QRCODE)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean bean) {
                        mView.hideLoading();
                        // BindDeviceManager receives the device before the success view is shown.
                        BindDeviceManager.getInstance().configDevSuccess(bean);
                        showSuccessPage();
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean errorBean) {
                        mView.hideLoading();
                        // A null or empty error message hides the loading but shows nothing, so
                        // the user gets no failure feedback.
                        if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                            showBindFailureView(errorBean.getErrMsg());
                        }
                    }

                    // Limit, bind and find events are ignored in this mode, so only success and
                    // error change the UI.
                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean limitBean) {

                    }

                    @Override
                    public void onBind(@NotNull String errorMsg) {

                    }

                    @Override
                    public void onFind(@NotNull String errorMsg) {

                    }
                }));
    }

    /**
     * gprs配网
     *
     * @param uuid
     */
    public void bindGprsDevice(String uuid) {
        mView.showLoading();
        TyDeviceActivator.INSTANCE.newTyActiveManager().startActive(new TyDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setUuid(uuid)
                .setActiveModel(TyDeviceActiveModeEnum.GPRS)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean bean) {
                        mView.hideLoading();
                        // Same success path as the Bluetooth mode: record the device, then show
                        // the success page.
                        BindDeviceManager.getInstance().configDevSuccess(bean);
                        showSuccessPage();
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean errorBean) {
                        mView.hideLoading();
                        if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                            // Unlike the Bluetooth and NB paths, a GPRS error is only toasted, so
                            // the failure view never appears for this mode.
                            ToastUtil.showToast(mContext, errorBean.getErrMsg());
                        }
                    }

                    // Limit, bind and find events are ignored, as in the Bluetooth mode.
                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean limitBean) {

                    }

                    @Override
                    public void onBind(@NotNull String errorMsg) {

                    }

                    @Override
                    public void onFind(@NotNull String errorMsg) {

                    }
                }));
    }

    /**
     * nb配网
     *
     * @param uuid
     */
    public void bindNboitDevice(String uuid) {
        mView.showLoading();
        TyDeviceActivator.INSTANCE.newTyActiveManager().startActive(new TyDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setUuid(uuid)
                .setActiveModel(TyDeviceActiveModeEnum.NB)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean bean) {
                        mView.hideLoading();
                        BindDeviceManager.getInstance().configDevSuccess(bean);
                        showSuccessPage();
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean errorBean) {
                        mView.hideLoading();
                        if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                            // NB errors use the failure view, like Bluetooth. An empty message
                            // again shows nothing.
                            showBindFailureView(errorBean.getErrMsg());
                        }
                    }

                    // Limit, bind and find events are ignored here as well.
                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean limitBean) {

                    }

                    @Override
                    public void onBind(@NotNull String errorMsg) {

                    }

                    @Override
                    public void onFind(@NotNull String errorMsg) {

                    }
                }));
    }

    /**
     * Opens the router's "scan" page, passing the caller's source in the bundle under the
     * extra_source_from key.
     */
    public void startScan(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_source_from", source);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan").putExtras(bundle));
    }
}
