/*
 * Tests use the Intercom helper to log in and open a service from home. MqttRoutes keeps the last
 * message the backend received for each command, and tests poll it, then check its topic and its m
 * payload. tearDown stops Intercom after every test so one test's session does not reach the next.
 */
package com.fenlanor.mqttservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ui.main.CallActivity;
import com.fenlanor.openui.ui.main.SosActivity;
import com.fenlanor.openui.ui.services.CctvActivity;
import com.fenlanor.openui.ui.services.LiftActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.backend.MqttRoutes;
import standin.backend.Store;

/** The services that talk to the doors over MQTT: CCTV call, SOS broadcast and call, lift call. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoorServicesTest {
    @After
    public void tearDown() {
        // JUnit runs @After even when the test failed, so the stop always happens.
        Intercom.stop();
    }

    /**
     * Waits for the text to appear, then climbs from the matching view to its nearest clickable
     * ancestor, because a label inside a clickable row does not handle the click itself. If no
     * ancestor is clickable, the climb reaches a parent that is not a View and the cast throws.
     */
    private static void tap(Activity screen, String text) {
        AppTestSupport.until(() -> Screens.text(screen.getWindow().getDecorView(), text) != null);
        View view = Screens.text(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void cctvCallsTheChosenDoorOnTheLineItAnswersWith() {
        ZGHomeActivity home = Intercom.login();
        Activity cctv = Intercom.openService(home, R.string.ver_cctv);
        assertTrue(String.valueOf(cctv), cctv instanceof CctvActivity);
        tap(cctv, "南门");
        Activity call = AppTestSupport.next();
        assertTrue(String.valueOf(call), call instanceof CallActivity);

        AppTestSupport.until(() -> MqttRoutes.lastReceived("cctv") != null);
        JSONObject asked = MqttRoutes.lastReceived("cctv");
        // The request goes to the chosen door's own topic, and m.p carries the user's phone.
        assertEquals("zghl_door/gate0002", asked.getString("topic"));
        assertEquals(Store.SEED_PHONE, asked.getJSONObject("m").getString("p"));
        // the door's answer_lin names its line; the call to it connects and is reported answered
        AppTestSupport.until(() -> MqttRoutes.lastReceived("answer_lin") != null);
        // The state text becomes visible once the call is reported answered.
        assertEquals(View.VISIBLE, call.findViewById(R.id.text_state).getVisibility());

        // The left button ends the call. The 600 ms advance lets the delayed finish run before
        // isFinishing is checked.
        call.findViewById(R.id.text_left).performClick();
        AppTestSupport.advance(600);
        assertTrue(call.isFinishing());
    }

    @Test
    public void sosBroadcastsToTheCommunityAndCalls() {
        ZGHomeActivity home = Intercom.login();
        Activity sos = Intercom.openService(home, R.string.ver_sos);
        assertTrue(String.valueOf(sos), sos instanceof SosActivity);

        AppTestSupport.until(() -> MqttRoutes.lastReceived("broadcast") != null);
        JSONObject broadcast = MqttRoutes.lastReceived("broadcast");
        // The broadcast topic is built from the default room's project id. The notice must end
        // with that room's name.
        assertEquals("zghl_door/" + ZghlMClient.getInstance().getDefRoomProjectID(), broadcast.getString("topic"));
        String notice = broadcast.getJSONObject("m").getString("notice");
        assertTrue(notice, notice.endsWith(ZghlMClient.getInstance().getDefRoomDetailName()));
        // String.valueOf turns a missing toast into "null", so polling doesn't throw before the
        // success toast appears.
        AppTestSupport.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(sos.getString(R.string.errcode_success)));

        // The right button places the SOS call, which the backend answers on a line of its own.
        sos.findViewById(R.id.text_right).performClick();
        AppTestSupport.until(() -> MqttRoutes.lastReceived("answer_lin") != null);
        // 200 ms lets the screen switch the left button to the hang-up label.
        AppTestSupport.advance(200);
        assertEquals(sos.getString(R.string.hang_up), ((TextView) sos.findViewById(R.id.text_left)).getText().toString());
    }

    @Test
    public void aLiftCalledUpIsConfirmedByTheDoor() {
        ZGHomeActivity home = Intercom.login();
        Activity lift = Intercom.openService(home, R.string.ver_ladder);
        assertTrue(String.valueOf(lift), lift instanceof LiftActivity);
        // The lift button is polled for because it may not be in the layout as soon as the
        // activity starts.
        AppTestSupport.until(() -> lift.findViewById(R.id.img_lift_up) != null);
        lift.findViewById(R.id.img_lift_up).performClick();

        AppTestSupport.until(() -> MqttRoutes.lastReceived("ladder_up") != null);
        String room = ZghlMClient.getInstance().getDefRoomDetailName();
        // The t field is the last four characters of the default room name. For a name ending in
        // 0101 that is 0101.
        assertEquals(room.substring(room.length() - 4), MqttRoutes.lastReceived("ladder_up").getJSONObject("m").getString("t"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A vibration of exactly 200 ms is the sign that the door's confirmation reached the app.
        AppTestSupport.until(() -> shadowOf(vibrator).getMilliseconds() == 200);
    }
}
