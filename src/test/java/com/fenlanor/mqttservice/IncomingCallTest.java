/*
 * Drives the app's incoming-call screen end to end. Each test logs in through Intercom and has
 * MqttRoutes send a call-up for the seed phone from door gate0001. It then taps PhoneActivity's
 * buttons and polls with AppTestSupport.until for the message the app publishes back. Time moves
 * only through AppTestSupport.advance, so the answered call's time limit is reached without real
 * waiting. tearDown must follow every test, because the services and the connection that login
 * sets up outlive a test in the process.
 */
package com.fenlanor.mqttservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ui.main.PhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.MqttRoutes;
import standin.backend.StandInBackend;
import standin.backend.Store;

/** A door station calls the user over MQTT: the call screen rings; answer, open the door, hang up, refuse, time limit. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IncomingCallTest {
    /**
     * Runs after every test, pass or fail, so the next test's login starts with no services, MQTT
     * connection or broker clients left over.
     */
    @After
    public void tearDown() {
        Intercom.stop();
    }

    /**
     * Returns the call screen only after MqttRoutes has received the app's "answer" message, so
     * every test starts from a ringing call the door already knows about. The video flag is passed
     * straight into the call-up.
     */
    private static PhoneActivity ring(boolean video) {
        Intercom.login();
        MqttRoutes.callUp(Store.SEED_PHONE, "gate0001", video);
        Activity phone = AppTestSupport.nextStarted();
        // The message names whatever screen was actually started when it is not the call screen.
        assertTrue(String.valueOf(phone), phone instanceof PhoneActivity);
        AppTestSupport.until(() -> MqttRoutes.lastReceived("answer") != null);
        return (PhoneActivity) phone;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the empty string when no dialog is showing or the dialog lacks the view, so until()
     * can poll this before the dialog appears without a null dereference.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() || dialog.findViewById(id) == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aCallIsAnsweredTheDoorOpenedAndTheCallHungUp() {
        PhoneActivity phone = ring(false);
        assertEquals("北门", text(phone, R.id.text_door_name));
        assertEquals("阳光花园", text(phone, R.id.text_area_name));

        // text_right answers; once answered, text_left reads hang_up, and the app publishes
        // "answer_lin".
        phone.findViewById(R.id.text_right).performClick();
        AppTestSupport.advance(200);
        assertEquals(phone.getString(R.string.hang_up), text(phone, R.id.text_left));
        AppTestSupport.until(() -> MqttRoutes.lastReceived("answer_lin") != null);

        // The open-door tap ends in the open_succ state dialog, and the store's newest open record
        // names the calling door.
        phone.findViewById(R.id.layout_open_door).performClick();
        AppTestSupport.until(() -> phone.getString(R.string.open_succ).equals(dialogText(R.id.text_state)));
        assertEquals("gate0001", StandInBackend.store().openRecords.get(StandInBackend.store().openRecords.size() - 1).getString("guid"));

        phone.findViewById(R.id.text_left).performClick();
        AppTestSupport.advance(600);
        assertTrue(phone.isFinishing());
        AppTestSupport.until(() -> MqttRoutes.lastReceived("hang_up") != null);
    }

    @Test
    public void refusingAVideoCallTellsTheDoor() {
        PhoneActivity phone = ring(true);
        // A video call hides the open-door control.
        assertEquals(View.GONE, phone.findViewById(R.id.layout_open_door).getVisibility());

        // Before answering, text_left refuses; the "refuse" message carries the door's id in its
        // "t" field.
        phone.findViewById(R.id.text_left).performClick();
        assertTrue(phone.isFinishing());
        AppTestSupport.until(() -> MqttRoutes.lastReceived("refuse") != null);
        assertEquals("gate0001", MqttRoutes.lastReceived("refuse").getString("t"));
    }

    @Test
    public void theDoorHangingUpEndsTheCall() {
        PhoneActivity phone = ring(false);
        // The door hanging up shows a call_suspended dialog, and the screen closes within 3 000 ms
        // of clock.
        MqttRoutes.hangUp(Store.SEED_PHONE, "gate0001");
        AppTestSupport.until(() -> phone.getString(R.string.call_suspended).equals(dialogText(R.id.text_title)));
        AppTestSupport.advance(3000);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void anAnsweredCallHangsUpAtItsTimeLimit() {
        PhoneActivity phone = ring(false);
        phone.findViewById(R.id.text_right).performClick();
        // Traced: at 50 000 ms after answering the screen is still open and its state text ends
        // with the call_auto_hangup warning. At 57 000 ms it has closed and sent "hang_up", so the
        // limit lies between the two.
        AppTestSupport.advance(50_000);
        assertFalse(phone.isFinishing());
        assertTrue(text(phone, R.id.text_state), text(phone, R.id.text_state).endsWith(phone.getString(R.string.call_auto_hangup)));

        AppTestSupport.advance(7_000);
        assertTrue(phone.isFinishing());
        AppTestSupport.until(() -> MqttRoutes.lastReceived("hang_up") != null);
    }
}
