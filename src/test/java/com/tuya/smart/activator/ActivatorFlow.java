package com.tuya.smart.activator;

import android.app.Activity;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.tuyaui.ui.TuyaFagment;
import com.tuya.smart.home.sdk.TuyaActivatorCloud;

/** The steps the pairing tests share: the smart-home tab open, then its "add device". */
final class ActivatorFlow {
    private ActivatorFlow() {
    }

    static TuyaFagment tab() {
        AppTestSupport.startStandIns();
        // The activator cloud is a singleton that tests add nearby devices and routers to, so it
        // is reset before each login.
        TuyaActivatorCloud.getInstance().reset();
        ZGHomeActivity home = AppTestSupport.logIn();
        AppTestSupport.tab(home, com.fenlanor.community.R.string.smsrt_device);
        TuyaFagment tab = null;
        // If more than one TuyaFagment is attached, the last one in the manager's list is kept.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuyaFagment) {
                tab = (TuyaFagment) f;
            }
        }
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) tab.getView()
                .findViewById(com.fenlanor.tuyaui.R.id.refresh)).autoRefresh();
        // The pull-to-refresh loads the tab's homes. The clock is advanced, then checked until the
        // client has a default home id, then advanced once more before the tab is returned.
        AppTestSupport.advance(2000);
        AppTestSupport.until(() -> ZghlMClient.getInstance().getDefRoomTuyaHomeID() > 0);
        AppTestSupport.advance(1000);
        return tab;
    }

    static long homeId() {
        return ZghlMClient.getInstance().getDefRoomTuyaHomeID();
    }

    /** The tab's "add device" and the screen it opens (the pairing entrance). */
    static Activity addDevice(TuyaFagment tab) {
        tab.getView().findViewById(com.fenlanor.tuyaui.R.id.tv_devices_add).performClick();
        AppTestSupport.idle();
        return AppTestSupport.next();
    }

    /** Taps the view showing this text (or the row holding it). */
    static void tap(Activity activity, String text) {
        click(activity, text);
        AppTestSupport.idle();
    }

    /**
     * Taps the view showing this text and opens the screen it starts with the intent marshalled as
     * Android does (a copy of its extras, as a screen in another state would read them).
     */
    @SuppressWarnings("unchecked")
    static Activity tapAndFollow(Activity activity, String text) {
        click(activity, text);
        // Takes the intent the click started instead of letting Robolectric create the screen from
        // it.
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the intent to a parcel and reading it back from position 0 gives a copy whose
        // extras went through marshalling, so extras that cannot be parcelled fail here as they
        // would on a device.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.content.Intent copy = android.content.Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();
        AppTestSupport.idle();
        try {
            // The screen is launched by the class name in the copied intent's component, with the
            // copy as its intent.
            return AppTestSupport.launch((Class<Activity>) Class.forName(copy.getComponent().getClassName()), copy);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void click(Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " on\n" + AppTestSupport.screen(activity));
        }
        // Text often sits in a child of the clickable row, so the click climbs to the nearest
        // ancestor with a listener; if none has one, it stops at the root view and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        // Views that are invisible or gone are skipped together with their whole subtree, so
        // hidden text never matches.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // Matches only the whole text, case included; the first match in depth-first child order
        // wins.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's Bluetooth on, and the app allowed to scan (location). */
    static void bluetoothOn() {
        // Enables the default adapter and grants both the location permissions and the newer
        // Bluetooth scan, connect and advertise permissions, so whichever set the app checks is
        // granted.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.BLUETOOTH_ADVERTISE);
    }
}
