/*
 * Feeds the app's push receiver broadcasts shaped like those of the push service and checks which
 * screen opens. The payload travels in the cn.jpush.android.EXTRA extra. setUp starts the backends
 * and logs in before each test, but no MQTT connection is made, so a call reaches the app only
 * through the push. The call payload is built by MqttRoutes.message as a callUp and wrapped under
 * the extra's "push" key.
 */
package com.fenlanor.mqttservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ui.main.NoticeActivity;
import com.fenlanor.openui.ui.main.PhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.MqttRoutes;
import standin.backend.StandInBackend;
import standin.backend.Store;

/** Pushes (as the push service hands them to the app's receiver) open the call or the notice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        AppTestSupport.logIn();
    }

    /** Delivers a push as the push service does: a broadcast to the app with the push's extra. */
    private static Activity push(String action, String extra) {
        // setPackage sends the implicit action to the app's own receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(AppTestSupport.PACKAGE).putExtra("cn.jpush.android.EXTRA", extra));
        AppTestSupport.idle();
        // the screen on top: the last one the receiver started
        return AppTestSupport.next();
    }

    @Test
    public void aFreshCallPushOpensTheCallScreen() {
        // Door gate0003 is used so the assertions tell this call apart from others: ZghlMClient
        // keeps its guid, and the screen shows its name.
        String call = MqttRoutes.message(Store.SEED_PHONE, MqttRoutes.SERVER, "callUp", MqttRoutes.call(Store.SEED_PHONE, "gate0003"));
        JSONObject extra = new JSONObject();
        extra.put("push", call);
        Activity phone = push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra.toJSONString());

        assertTrue(String.valueOf(phone), phone instanceof PhoneActivity);
        assertEquals("gate0003", ZghlMClient.getInstance().getCallUpInfo().getGuid());
        assertEquals("1栋单元门", ((TextView) phone.findViewById(R.id.text_door_name)).getText().toString());
    }

    @Test
    public void aNoticePushRefreshesTheUnreadNoticesAndOpensTheNotice() {
        String uid = StandInBackend.store().notices.get(0).getString("uid");
        // A type 1 notice naming the uid of a notice already in the store, so the notice screen
        // opens on a real record.
        String notice = "{\"type\":1,\"uid\":\"" + uid + "\",\"notice_source\":\"物业\"}";
        // The request count before the broadcast, so the wait looks only at requests made after
        // it.
        int asked = StandInBackend.requests().size();
        // The received action alone makes the app fetch unread notices; the opened action then
        // starts NoticeActivity with the uid as notice_uid.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(AppTestSupport.PACKAGE).putExtra("cn.jpush.android.EXTRA", notice));
        AppTestSupport.until(() -> StandInBackend.requests().subList(asked, StandInBackend.requests().size()).contains("GET /notice_noread"));

        Activity shown = push("cn.jpush.android.intent.NOTIFICATION_OPENED", notice);
        assertTrue(String.valueOf(shown), shown instanceof NoticeActivity);
        assertEquals(uid, shown.getIntent().getStringExtra("notice_uid"));
    }
}
