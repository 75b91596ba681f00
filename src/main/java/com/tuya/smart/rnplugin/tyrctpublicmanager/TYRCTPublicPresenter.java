/*
 * Keeps the host activity's screen on when asked and caches the latest battery state for a panel.
 * The constructor registers the presenter on the SDK event bus, and onEvent replaces the cached
 * battery model that getInfo returns. A battery-changed broadcast receiver can be registered under
 * a key, at most one at a time. onDestroy undoes the receiver, the screen flag and the bus
 * registration, so it must run to balance the constructor.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;
import com.syteno.stencil.event.BatteryChangedEvent;
import com.syteno.stencil.event.type.BatteryEventModel;

public class TYRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {

    /**
     * Only this key is acted on by registerReceiver and unregisterReceiver; any other key is
     * ignored.
     */
    public static final String RECEIVER_BATTERY = "receiver_battery";


    protected final Activity mActivity;
    private BatteryEventModel mBatteryInfo;
    private BatteryReceiver mBatteryReceiver;

    public TYRCTPublicPresenter(Activity activity) {
        mActivity = activity;
        // Starts with an empty model, so getInfo returns a non-null model before the first battery
        // event arrives.
        mBatteryInfo = new BatteryEventModel();
        TuyaSmartSdk.getEventBus().register(this);
    }

    private synchronized void acquireWakeLock() {

        if (null != mActivity) {
            // Window flags must be changed on the UI thread, so the change is posted there and
            // takes effect after this method returns.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    private synchronized void releaseWakeLock() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * true adds FLAG_KEEP_SCREEN_ON to the activity window and false clears it; repeating the same
     * value changes nothing, because the flag is simply set or cleared.
     */
    public void cpuAlwaysOn(boolean enable) {
        if (enable) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    public BatteryEventModel getInfo() {
        return mBatteryInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel eventModel) {
        mBatteryInfo = eventModel;
    }


    public void registerReceiver(String key) {

        // The null check makes a second registration a no-op, so at most one receiver is
        // registered at a time.
        if (TextUtils.equals(key, RECEIVER_BATTERY) && mBatteryReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mBatteryReceiver = new BatteryReceiver();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
            // battery state right after registering.
            mActivity.registerReceiver(mBatteryReceiver, intentFilter);
        }
    }

    public synchronized void unregisterReceiver(String key) {
        if (TextUtils.equals(key, RECEIVER_BATTERY) && mBatteryReceiver != null) {
            mActivity.unregisterReceiver(mBatteryReceiver);
            // Clearing the field allows a later re-registration and makes a second unregister,
            // such as the one in onDestroy, a no-op.
            mBatteryReceiver = null;
        }
    }

}
