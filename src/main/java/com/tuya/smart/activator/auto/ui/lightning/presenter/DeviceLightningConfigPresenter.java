/*
 * Runs a lightning device scan for one gateway and turns each found device into a randomly placed
 * tile on the scan screen. startScan asks the model to scan and arms a 115-second check. The model
 * reports each find as a WHAT_ADD_DEVICE_SUCCESS message on the shared handler, and handleMessage
 * stores it, lays it out through buildAvailableRect and sorts it by device type. When the user
 * moves on, openFindDevicePage picks the next screen from how many devices were found and whether
 * any was of type 9. stopScan cancels the pending check before the model stops, so the check
 * cannot restart the scan.
 */
package com.tuya.smart.activator.auto.ui.lightning.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;

import com.tuya.smart.activator.auto.ui.lightning.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.lightning.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.lightning.model.DeviceLightningConfigModel;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.activator.ui.kit.utils.CacheUtil;
import com.tuya.smart.activator.ui.kit.utils.UrlUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceLightningConfigPresenter extends BasePresenter implements ILightningConfig.Presenter {

    /**
     * Tile size and vertical band are in dp and converted with CacheUtil.dp2px, so every tile ends
     * above the 300 dp line.
     */
    private static final int DEVICE_DISPLAY_WIDTH = 60;
    private static final int DEVICE_DISPLAY_HEIGHT = 86;
    private static final int DEVICE_DISPLAY_RANGE = 300;
    /**
     * Once this many tiles exist, buildRect gives null, and so does buildAvailableRect.
     */
    private static final int MAX_SHOW_DEVICE = 8;

    private Context mContext;
    private DeviceLightningConfigModel mModel;
    private ILightningConfig.View mView;

    /**
     * Rectangles already given to the view, in find order; its size is the tile position passed to
     * showScanResult.
     */
    private List<Rect> mDeviceRects;
    private List<DeviceScanConfigBean> mScanConfigBeans;

    /**
     * Results of type-8 finds, which showSuccessResult hands to BindDeviceManager.
     */
    private List<DeviceBean> successBeans;
    private List<TyDeviceActiveLimitBean> limitBeans;
    /**
     * Set by any type-9 find and never cleared; it picks the route in openFindDevicePage.
     */
    private boolean hasLightningWifi;
    /**
     * The newest pending timeout check, replaced on each startScan so that stopScan removes the
     * current one.
     */
    private Runnable mScanCheckRunnable;

    public DeviceLightningConfigPresenter(Context context, ILightningConfig.View view) {
        mContext = context;
        mView = view;
        mModel = new DeviceLightningConfigModel(context, mHandler);
        mDeviceRects = new ArrayList<>();
        mScanConfigBeans = new ArrayList<>();

        successBeans = new ArrayList<>();
        limitBeans = new ArrayList<>();
    }

    /**
     * Draws random rectangles until one overlaps no existing tile. There is no retry cap, so the
     * loop ends only on a free spot or on a null from buildRect, and that null is returned as is.
     */
    private Rect buildAvailableRect() {
        Rect rec = buildRect();
        while (rec != null) {
            if (!intersect(rec)) {
                break;
            }
            rec = buildRect();
        }
        return rec;
    }

    /**
     * Returns null when the context is not an Activity or MAX_SHOW_DEVICE tiles already exist. If
     * 60 dp is 180 px on a 1080 px wide screen, nextInt(900) puts left at 0..899, so right is at
     * most 1079. top stays under 214 dp, so bottom (top plus 86 dp) stays under 300 dp.
     */
    private Rect buildRect() {
        Rect rec = null;
        if (mContext instanceof Activity) {
            if (mDeviceRects.size() >= MAX_SHOW_DEVICE) {
                return rec;
            }

            int randomLeft = new Random().nextInt(WidgetUtils.getScreenWidth(((Activity) mContext)) - CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH));
            int randomTop = new Random().nextInt(CacheUtil.dp2px(mContext, DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT));

            int randomRight = randomLeft + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH);
            int randomBottom = randomTop + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT);

            rec = new Rect(randomLeft, randomTop, randomRight, randomBottom);
        }
        return rec;
    }


    /**
     * 判断生成的rec是否在已经存在的rec里面
     * 存在则为true,不存在则false
     */
    private boolean intersect(Rect rec) {
        // When Rect.intersect returns true it also shrinks rec to the overlap, but the caller then
        // throws rec away and draws a new one.
        for (Rect rect : mDeviceRects) {
            if (rec.intersect(rect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rectangle is added before the view call, so the count passed is this tile's 1-based
     * position.
     */
    private void showScanResult(DeviceScanConfigBean deviceScanConfigBean) {
        Rect rect = buildAvailableRect();
        mDeviceRects.add(rect);
        mView.showScanResult(deviceScanConfigBean, rect, mDeviceRects.size());
    }

    /**
     * Stores the type-8 success and limit lists in the BindDeviceManager singleton, then asks the
     * view for its success screen.
     */
    private void showSuccessResult() {
        BindDeviceManager.getInstance().setDeviceList(successBeans);
        BindDeviceManager.getInstance().setFailureList(limitBeans);
        mView.showSuccessView();
    }

    @Override
    public void cancelScanned() {
        mModel.cancelScannedDevices();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only add-device messages are handled here, and every message, this one included, still
        // goes on to the base class.
        if (msg.what == DeviceLightningConfigModel.WHAT_ADD_DEVICE_SUCCESS) {
            // msg.obj is taken as a Result that wraps a DeviceScanConfigBean; a null payload is
            // ignored.
            DeviceScanConfigBean deviceScanConfigBean = (DeviceScanConfigBean) ((Result) msg.obj).getObj();
            if (deviceScanConfigBean != null) {
                mScanConfigBeans.add(deviceScanConfigBean);
                showScanResult(deviceScanConfigBean);

                // Type 9 only raises the flag. Type 8 puts its bound device in successBeans or, if
                // there is none, its error bean in limitBeans. A type-8 bean with neither, or a
                // bean of any other type, gets a tile but is kept in neither list.
                if(deviceScanConfigBean.getDeviceType() == 9){
                    hasLightningWifi = true;
                }else if(deviceScanConfigBean.getDeviceType() == 8){
                    if(deviceScanConfigBean.getDeviceBean() != null){
                        successBeans.add(deviceScanConfigBean.getDeviceBean());
                    }else if(deviceScanConfigBean.getErrorRespBean() != null){
                        limitBeans.add(deviceScanConfigBean.getErrorRespBean());
                    }
                }

            }

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    /**
     * More than one find with a type-9 device opens the find-device list and closes this screen.
     * Exactly one find with a type-9 device opens the bind screen and leaves this one open.
     * Without a type-9 device, the type-8 results go straight to the success view. With no finds
     * nothing happens.
     */
    public void openFindDevicePage() {
        if (mScanConfigBeans.size() > 1) {
            if (hasLightningWifi) {
                ScanConfigFindDeviceActivity.openScanFindAction(mContext, mScanConfigBeans);
                mView.finishActivity();
            } else {
                showSuccessResult();
            }

        } else if (mScanConfigBeans.size() == 1) {
            if (hasLightningWifi) {
                LightningDeviceBindActivity.openLightningBindAction(mContext, mScanConfigBeans);
            } else {
                showSuccessResult();
            }
        }
    }

    /**
     * Fetches the common service config and opens its method URL as the help page. An error shows
     * the returned message as a toast, and a null result does nothing.
     */
    public void openWebHelpPage() {

        TyActivatorDeviceCoreKit tyActivatorDeviceCoreKit = TyActivatorDeviceCoreKit.INSTANCE;
        tyActivatorDeviceCoreKit.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess(CommonConfigBean result) {
                if (result != null) {
                    UrlUtil.gotoHelpUrl(mContext, result.getMethod_url(), "");
                }
            }
        });

    }

    /**
     * Each call starts a model scan and arms a 115 s check that keeps gwId. If nothing has been
     * found by then, the view shows the failure. Otherwise the check calls startScan again, which
     * restarts the scan and arms the next check, so the cycle repeats until stopScan.
     */
    @Override
    public void startScan(String gwId) {
        mModel.startScanConfig(gwId);
        mScanCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (mScanConfigBeans != null && mScanConfigBeans.isEmpty()) {
                    L.d("DeviceLightningConfigModel", "run: show TimeOutDialog");
                    mView.showScanFailure();
                } else {
                    startScan(gwId);
                }
            }
        };
        mHandler.postDelayed(mScanCheckRunnable, 115 * 1000);

    }

    @Override
    public void stopScan() {
        // The check is removed first, so it cannot restart scanning after the model has stopped.
        if (mScanCheckRunnable != null) {
            mHandler.removeCallbacks(mScanCheckRunnable);
        }
        mModel.stopScanConfig();
    }
}
