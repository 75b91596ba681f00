/*
 * Drives the timer screens end to end under Robolectric. Each test opens a page through the router
 * with a device or group id, clicks through the add, edit, option and save pages, and then reads
 * the timers back with getAllTimerList to check what the cloud stored. Every test starts from a
 * reset cloud and a fresh home, and lamp pairs devices into that home, so home must run before
 * lamp. The Bluetooth tests also check the raw command bytes recorded by the transparent channel,
 * and the mesh test checks the offline hint.
 */
package com.tuya.smart.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.ble.BleTransparentChannel;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.timer.ui.R;
import com.tuya.smart.timer.ui.activity.BleAlarmActivity;
import com.tuya.smart.timer.ui.activity.MeshAlarmActivity;
import com.tuya.smart.timer.ui.activity.NewDpTimerActivity;
import com.tuya.smart.timer.ui.activity.TimerSettingActivity;
import com.tuya.smart.timer.usecase.util.BleProtocolUtil;
import com.tuya.smart.timing.api.bean.BleTimerUTCBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The timer screens as the framework's routes open them (TimerModuleApp), on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * Set by home before each test; lamp pairs every device into this home.
     */
    private long homeId;

    @Before
    public void home() {
        // Reset first so timers, devices and groups from an earlier test can't leak into counts
        // such as the single-timer check.
        TuyaCloud.getInstance().reset();
        homeId = AppTestSupport.cloudHome("13900000002", new ArrayList<>()).getHomeId();
    }

    private DeviceBean lamp(String name) {
        // The lamp gets one boolean, read-write dp "1", which is why saved timer values read
        // {"1":true} or {"1":false}.
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setName("Power");
        power.setSchemaType("bool");
        power.setMode("rw");
        DeviceBean lamp = TuyaCloud.getInstance().pairDevice(homeId, name, power);
        lamp.setProductId("lamp-product");
        return lamp;
    }

    private static List<Timer> cloudTimers(String id, TimerDeviceTypeEnum type) {
        List<Timer> out = new ArrayList<>();
        // Flattens every TimerTask's timers into one list; onError fails the test with the cloud's
        // message instead of returning an empty list.
        TuyaHomeSdk.getTimerInstance().getAllTimerList(id, type, new ITuyaDataCallback<List<TimerTask>>() {
            @Override
            public void onSuccess(List<TimerTask> result) {
                for (TimerTask task : result) {
                    out.addAll(task.getTimerList());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // The callback may only run once the looper is idled, so without this the returned list
        // could still be empty.
        AppTestSupport.idle();
        return out;
    }

    private static Activity route(String target, Bundle extras) {
        // The router starts the activity mapped to target with the extras; next returns the
        // activity that was just started.
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), target, extras));
        return AppTestSupport.next();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.timer_list);
        // Rows exist only after a measure and layout pass, so without this getChildAt(0) would be
        // null; 1000 by 2000 leaves room for the rows these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** saves the edit page at the given time and hands its result back to the list */
    private static void saveAt(Activity listPage, Activity setting, int hour, int minute) {
        TimePicker picker = setting.findViewById(R.id.timer_time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        setting.findViewById(R.id.timer_save).performClick();
        AppTestSupport.idle();
        // Saving must finish the edit page. Its result reaches the list page only when
        // receiveResult passes it on by hand, with no data intent.
        assertTrue(setting.isFinishing());
        shadowOf(listPage).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
        AppTestSupport.idle();
    }

    @Test
    public void deviceTimersAreAddedEditedSwitchedAndDeleted() {
        DeviceBean lamp = lamp("Lamp");
        Bundle extras = new Bundle();
        extras.putString("extra_dev_id", lamp.getDevId());
        Activity page = route("newAlarm", extras);
        assertTrue(page instanceof NewDpTimerActivity);
        // A newly paired lamp has no timers, so the empty view shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.timer_empty).getVisibility());

        page.findViewById(R.id.timer_add).performClick();
        Activity add = AppTestSupport.next();
        assertTrue(add instanceof TimerSettingActivity);
        saveAt(page, add, 7, 30);
        List<Timer> timers = cloudTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE);
        assertEquals(1, timers.size());
        // The picker's 7 and 30 are stored zero-padded as "07:30", and a new timer's value
        // defaults to power on.
        assertEquals("07:30", timers.get(0).getTime());
        assertEquals("{\"1\":true}", timers.get(0).getValue());
        assertTrue(AppTestSupport.screen(page).contains("07:30"));

        // edit: the power value is chosen on the option page
        list(page).getChildAt(0).performClick();
        Activity edit = AppTestSupport.next();
        // The editor shows one row per dp; clicking row 0 opens the option page for dp "1".
        android.view.ViewGroup rows = edit.findViewById(R.id.timer_dp_rows);
        rows.getChildAt(0).performClick();
        Activity option = AppTestSupport.next();
        ListView options = option.findViewById(R.id.timer_option_list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Picks position 1 of the options, which the check after saving shows to be power off.
        options.performItemClick(options.getChildAt(1), 1, 1);
        // Unlike saveAt, this passes the option page's result intent, which carries the chosen
        // value back to the editor.
        shadowOf(edit).receiveResult(option.getIntent(), shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
        saveAt(page, edit, 22, 5);
        timers = cloudTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE);
        assertEquals("22:05", timers.get(0).getTime());
        assertEquals("{\"1\":false}", timers.get(0).getValue());

        // switch off in the list, then delete with a long press
        View row = list(page).getChildAt(0);
        row.findViewById(R.id.timer_item_switch).performClick();
        AppTestSupport.idle();
        // The row's switch turned the timer off, which the cloud records as status 0.
        assertEquals(0, cloudTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE).get(0).getStatus());
        list(page).getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppTestSupport.advance(600);
        confirm.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm).performClick();
        AppTestSupport.idle();
        // Confirming the dialog removes the only timer, so the cloud list is empty and the empty
        // view returns.
        assertTrue(cloudTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.timer_empty).getVisibility());
    }

    @Test
    public void groupTimerBelongsToTheGroup() {
        DeviceBean a = lamp("Lamp A");
        DeviceBean b = lamp("Lamp B");
        // The group's timer is stored under the group id as a string with the GROUP type; the
        // member check below shows it is not copied onto Lamp A.
        long groupId = TuyaGroupCloud.getInstance().createGroup("Lights", a.getDevId(), b.getDevId()).getId();
        Bundle extras = new Bundle();
        extras.putLong("extra_group_id", groupId);
        Activity page = route("groupAlarm", extras);
        page.findViewById(R.id.timer_add).performClick();
        saveAt(page, AppTestSupport.next(), 6, 0);
        assertEquals("06:00", cloudTimers(String.valueOf(groupId), TimerDeviceTypeEnum.GROUP).get(0).getTime());
        assertTrue(cloudTimers(a.getDevId(), TimerDeviceTypeEnum.DEVICE).isEmpty());
    }

    @Test
    public void bluetoothOnlyDeviceGetsItsTimersOverBluetooth() {
        DeviceBean lamp = lamp("Bulb");
        // Cloud offline makes this a Bluetooth-only device for the bleAlarm page.
        lamp.setCloudOnline(false);
        Bundle extras = new Bundle();
        extras.putString("extra_dev_id", lamp.getDevId());
        Activity page = route("bleAlarm", extras);
        assertTrue(page instanceof BleAlarmActivity);
        // entering syncs the (empty) list to the device
        assertEquals(1, BleTransparentChannel.getInstance().sent().size());
        assertEquals(0x03, BleTransparentChannel.getInstance().sent().get(0)[0]);

        page.findViewById(R.id.timer_add).performClick();
        Activity add = AppTestSupport.next();
        saveAt(page, add, 8, 15);
        // Adding sends a second packet with opcode 0x01, and the timer is still stored in the
        // cloud.
        byte[] set = BleTransparentChannel.getInstance().sent().get(1);
        assertEquals(0x01, set[0]);
        assertEquals("08:15", cloudTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE).get(0).getTime());

        // out of reach: the page offers to reconnect instead of opening the editor
        lamp.setIsOnline(false);
        Activity again = route("bleAlarm", extras);
        assertNotNull(ShadowDialog.getLatestDialog());
        again.findViewById(R.id.timer_add).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSyncCountsOnlyTheTimersItSends() {
        BleTimerUTCBean.UTCTimer good = new BleTimerUTCBean.UTCTimer();
        good.setTimerId("7");
        good.setTime("08:15");
        BleTimerUTCBean.UTCTimer badTime = new BleTimerUTCBean.UTCTimer();
        badTime.setTimerId("8");
        // "8:15" has a one-digit hour, so this timer is left out of the sync.
        badTime.setTime("8:15");
        byte[] sync = BleProtocolUtil.getSyncCommandBytes(Arrays.asList(good, badTime));
        assertEquals(0x03, sync[0]);
        // one timer: its count, then id 7, status, days, hour, minute and the two bytes of "{}"
        assertEquals(1, sync[1]);
        assertEquals(2 + 4 + 4 + 1 + 2, sync.length);
    }

    @Test
    public void meshTimersAreBlockedWhileTheDeviceIsOffline() {
        DeviceBean lamp = lamp("Mesh lamp");
        Bundle extras = new Bundle();
        extras.putString("extra_dev_id", lamp.getDevId());
        Activity online = route("meshAlarm", extras);
        assertTrue(online instanceof MeshAlarmActivity);
        // While the lamp is online the page has no help view; once offline it shows tv_help with
        // the offline message.
        assertEquals(null, online.findViewById(R.id.tv_help));

        lamp.setIsOnline(false);
        Activity offline = route("meshAlarm", extras);
        assertNotNull(offline.findViewById(R.id.tv_help));
        assertTrue(AppTestSupport.screen(offline).contains("Timers need the device"));
    }
}
