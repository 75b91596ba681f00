/*
 * Drives the message push service end to end under Robolectric. A bracelet with a string push data
 * point is paired into a cloud home, that home is made current, and the push manager found through
 * MicroContext is started. The bracelet is then brought online. A ringing call must reach the
 * bracelet as one packet, and a command sent back by the bracelet must come out as media key
 * events on the phone's AudioManager. The manager is stopped at the end so it doesn't keep running
 * after the test.
 */
package com.tuya.smart.messagepush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.ble.BleTransferChannel;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.messagepush.utils.FormatUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The bracelet's message push as the app starts it: a call rings on the bracelet, which skips the song. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagePushTest {

    @Test
    public void aRingingCallIsPushedToTheBraceletAndItsCommandsReachThePhone() {
        AppTestSupport.startStandIns();
        Application app = RuntimeEnvironment.getApplication();
        // Both phone permissions are granted before the service starts, because the ringing call
        // below carries an incoming number and that number is part of the expected packet.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        long[] homeId = {0};
        homeId[0] = AppTestSupport.cloudHome("13900000006", new ArrayList<>()).getHomeId();
        SchemaBean push = new SchemaBean();
        push.setId("20");
        push.setCode("notification_push");
        push.setSchemaType("string");
        DeviceBean bracelet = TuyaCloud.getInstance().pairDevice(homeId[0], "Bracelet", push);
        bracelet.setCategory("sb");
        bracelet.getDps().put("20", "100000"); // calls on, the rest off
        // The bracelet starts offline and only goes online after startService, so the push has to
        // reach a device that comes online while the service is already running.
        bracelet.setIsOnline(false);
        // The bracelet's home is made the current family before the manager starts.
        MicroContext.<AbsBizBundleFamilyService>findServiceByInterface(AbsBizBundleFamilyService.class.getName())
                .shiftCurrentFamily(homeId[0], "Home");

        IMessagePushManager manager = MicroContext.findServiceByInterface(IMessagePushManager.class.getName());
        manager.startService(app);
        TuyaCloud.getInstance().setDeviceOnline(bracelet.getDevId(), true);
        // The online change is given time to settle here, so the bracelet is known to be online
        // before the phone rings.
        AppTestSupport.idle();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        AppTestSupport.idle();
        List<String> packets = new ArrayList<>();
        // Each packet the bracelet received is turned into hex with an empty separator, so that
        // whole packets can be compared as strings.
        for (byte[] packet : BleTransferChannel.getInstance().receivedBy(bracelet.getDevId())) {
            packets.add(FormatUtils.INSTANCE.bytesToHexString(packet, ""));
        }
        String number = FormatUtils.INSTANCE.bytesToHexString("13800000000".getBytes(), "");
        // Exactly one packet is expected: a fixed prefix followed by the caller's number, as the
        // hex of its bytes, twice.
        assertEquals(List.of("010b" + number + number), packets);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        BleTransferChannel.getInstance().deviceSends(bracelet.getDevId(), new byte[]{0x04}); // next song
        AppTestSupport.idle();
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent key : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.add(key.getKeyCode());
        }
        // The single command byte sent by the bracelet must dispatch exactly two next-track key
        // events through AudioManager and no other key.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
        manager.stopService(app);
    }
}
