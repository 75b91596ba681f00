/*
 * Drives the app through the steps the lock tests share. loggedIn resets the simulated lock, the
 * static BleLockManager fields and the device state, then logs in. addLock and lockPage then walk
 * the app's own screens from the addition menu to a lock's page. find, click, confirmDialog and
 * toast act on the text shown on screen rather than on view ids. loggedIn must come first in a
 * test, because addLock scans for the lock it prepares and lockPage lists the locks of the user it
 * logged in.
 */
package com.fenlanor.bluetoothlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.bluetoothlock.locks.AddIntellDoorSucssActivity;
import com.fenlanor.bluetoothlock.locks.AddIntelligenceDoorActivity;
import com.fenlanor.bluetoothlock.locks.DoorManagerActivity;
import com.fenlanor.bluetoothlock.locks.DoorRoomActivity;
import com.fenlanor.community.mine.ApplicationAdditionActivity;
import com.ttlock.bl.sdk.api.SimulatedLock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The steps the lock tests share: the seed user logged in, and a lock added the app's way. */
final class LockFlow {
    private LockFlow() {
    }

    /**
     * A fresh start on the stand-ins: a factory-new lock in range, Bluetooth on, location
     * granted, and the seed user logged in through the login screen. Returns the home screen.
     */
    static Activity loggedIn() {
        AppTestSupport.startStandIns();
        // Resetting before the scan makes the lock factory-new again, so the add flow can make
        // this phone its administrator even if an earlier test already bound it.
        SimulatedLock.reset();
        // Static fields outlive a single test, so both are cleared to keep this test from reusing
        // manager objects left by an earlier one.
        BleLockManager.instance = null;
        BleLockManager.lockApi = null;
        // Android BLE scanning needs the adapter enabled and location permission granted; without
        // both the scan in addLock would not reach the lock.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return AppTestSupport.logIn();
    }

    /**
     * Adds the lock in range, as "apply to add" → "smart lock" does: scan, make this phone its
     * administrator, register it, and name it on the success screen. Returns the success screen.
     */
    static AddIntellDoorSucssActivity addLock(SimulatedLock lock, String alias) {
        Activity addition = AppTestSupport.launch(ApplicationAdditionActivity.class);
        addition.findViewById(com.fenlanor.community.R.id.relat_door).performClick();
        AddIntelligenceDoorActivity scan = (AddIntelligenceDoorActivity) AppTestSupport.next();
        click(scan, lock.getName());
        // Waiting for the scan screen to finish ensures the success screen has been started before
        // next() is read.
        AppTestSupport.until(scan::isFinishing);
        AddIntellDoorSucssActivity done = (AddIntellDoorSucssActivity) AppTestSupport.next();
        ((EditText) done.findViewById(R.id.addintelsuc_edittext)).setText(alias);
        done.findViewById(R.id.addintelsuc_save).performClick();
        // Waiting for the save to finish keeps callers from looking the lock up by alias before it
        // is registered.
        AppTestSupport.until(done::isFinishing);
        return done;
    }

    /** The lock list as the door-manager entry opens it, then the lock with this name. */
    static DoorRoomActivity lockPage(String name) {
        DoorManagerActivity list = AppTestSupport.launch(DoorManagerActivity.class);
        // The list fills in after the server replies, so waiting here keeps click from failing its
        // not-found assertion on an empty list.
        AppTestSupport.until(() -> find(list.getWindow().getDecorView(), name) != null);
        click(list, name);
        return (DoorRoomActivity) AppTestSupport.next();
    }

    /** Taps what shows this text (its row, tile or button). */
    static void click(Activity activity, String text) {
        AppTestSupport.idle();
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on " + AppTestSupport.screen(activity), view != null);
        // The matched text is often a plain label inside a clickable row or tile, so the loop
        // climbs to the nearest ancestor with a click listener. If none has one, the top View
        // ancestor is clicked, and that does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }

    /**
     * Searches depth-first in child order and returns the first visible TextView whose text
     * contains the string, so a longer label that includes an alias also matches. INVISIBLE and
     * GONE subtrees are skipped whole, and null means no match.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the app's confirm (or update) dialog once it shows; the app shows it from another thread. */
    static void confirmDialog() {
        AppTestSupport.until(() -> confirmButton() != null);
        confirmButton().performClick();
        AppTestSupport.idle();
    }

    /** The confirm button of the dialog on screen, if one is. */
    static View confirmButton() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View view = dialog.getWindow().getDecorView();
        // Only the most recent dialog is inspected: the allkey_det confirm id is tried first and
        // the plain confirm id second, which covers both dialog layouts.
        View confirm = view.findViewById(com.fenlanor.openui.R.id.bt_dialog_allkey_det_confirm);
        return confirm != null ? confirm : view.findViewById(com.fenlanor.openui.R.id.bt_dialog_confirm);
    }

    /**
     * Idles first so a toast posted by the last step has been shown. The result is the latest
     * toast of the whole test, which may be an older one, or null if none was shown.
     */
    static String toast() {
        AppTestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen has no view with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
