/*
 * Presenter for the gateway search screen. The constructor immediately starts a 90 s handler timer
 * and a local gateway search. Each gateway not already in the relation kit's device list is
 * appended to searchResult. While the view is running, this schedules a move to the gateway list
 * after 1 s, and in any case it schedules a discover event carrying the whole list after 1.5 s.
 * When the timer fires, a running view gets a retry dialog; otherwise the search stops and the
 * screen closes. onDestroy stops the search and removes the three pending runnables.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class HScanGatewayPresenter extends BasePresenter {
    /**
     * The discover event passes this same list object, so when the event runs it holds every
     * gateway accepted so far.
     */
    private List<TyActivatorScanDeviceBean> searchResult;
    private Context mContext;
    private IScanGateway mView;
    private Handler mHandler;
    /**
     * 90,000 ms is the dialog timer delay, and the same value is given to the search call.
     */
    private long timeOut = 90 * 1000l;
    private Runnable goNextActivityRunnable;
    private Runnable eventRunable;
    private Runnable dialogRunnable;
    private TyActivatorScanKey mScanKey;

    public HScanGatewayPresenter(Context context, IScanGateway iScanGateway) {
        super(context);
        searchResult = new ArrayList<>();
        // The handler uses the main looper, so all delayed runnables run on the UI thread
        // regardless of which thread the scan callback uses.
        mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        this.mView = iScanGateway;
        // The timer is posted before the search starts, so the countdown covers the whole first
        // search.
        startTimer();
        startScan();
    }

    private void destroySearcher() {
        // There is nothing to stop until startScan has stored a key.
        if (mScanKey != null)
            TyActivatorScanDeviceManager.INSTANCE.stopScan(mScanKey);
    }

    private void foundDevice(TyActivatorScanDeviceBean scanDeviceBean) {
        if (scanDeviceBean == null) {
            return;
        }
        searchResult.add(scanDeviceBean);
        if (searchResult.size() > 0) {
            if (mView.getRunningState()) {
                // The runnable is created once and reused, so one removeCallbacks in onDestroy
                // cancels every pending post of it.
                if (goNextActivityRunnable == null)
                    goNextActivityRunnable = new Runnable() {
                        @Override
                        public void run() {
                            gotoConfigActivity();
                        }
                    };
                // Each found device posts this again. Two gateways found within a second queue two
                // openings of the gateway list.
                mHandler.postDelayed(goNextActivityRunnable, 1000);
            }

            if (eventRunable == null) {
                eventRunable = new Runnable() {
                    @Override
                    public void run() {
                        GatewayDiscoverEventSender.onDiscoverSearchGW(searchResult);
                    }
                };
            }
            // This is posted for every device, 500 ms after the navigation delay, whether or not
            // the view is running.
            mHandler.postDelayed(eventRunable, 1500);
        }
    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        // With CLEAR_TOP, an existing gateway list screen in the task is brought back and the
        // activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    @SuppressLint("JavaChineseString")
    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) (mContext), mContext.getString(R.string.ty_mesh_ble_discover_noconnect), null, mContext.getString(R.string.ty_add_device_again), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Confirm restarts the 90 s dialog timer and the search.
                destroySearcher();
                startTimer();
                startScan();
            }

            @Override
            public void onCancelClick() {
                mView.finishActivity();
            }
        });
    }

    private void startScan() {
        // The returned key replaces any earlier one, so destroySearcher only stops the latest
        // search.
        mScanKey = TyActivatorScanDeviceManager.INSTANCE.startLocalGatewayDeviceSearch(timeOut,new TyActivatorScanCallback() {
            @Override
            public void deviceFound(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
                // Skip gateways that are already bound to the current home
                List<DeviceBean> deviceBeans = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();
                if (deviceBeans != null && !deviceBeans.isEmpty()){
                    for (DeviceBean deviceBean : deviceBeans) {
                        // The stored device id is compared with the scan bean's unique id, and a
                        // match drops the gateway before it reaches foundDevice.
                        if (TextUtils.equals(deviceBean.getDevId(),tyActivatorScanDeviceBean.getUniqueId())){
                            return;
                        }
                    }
                }
                foundDevice(tyActivatorScanDeviceBean);
            }

            @Override
            public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {

            }

            @Override
            public void scanFailure(@NonNull TyActivatorScanFailureBean tyActivatorScanFailureBean) {

            }

            @Override
            public void scanFinish() {

            }
        });
    }

    private void startTimer() {
        // The runnable is created once, so a restart from the dialog reposts the same object and
        // onDestroy can remove it.
        if (dialogRunnable == null)
            dialogRunnable = new Runnable() {
                @Override
                public void run() {
                    // The running state is checked when the timer fires, not when it was set.
                    if (mView.getRunningState()) {
                        showDialog();
                    } else {
                        destroySearcher();
                        mView.finishActivity();
                    }
                }
            };
        mHandler.postDelayed(dialogRunnable, timeOut);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySearcher();
        mHandler.removeCallbacks(dialogRunnable);
        mHandler.removeCallbacks(goNextActivityRunnable);
        mHandler.removeCallbacks(eventRunable);
    }
}
