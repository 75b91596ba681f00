/*
 * Checks the smart-home tab end to end on the in-memory cloud. Each test opens the tab through
 * SmartHomeFlow and seeds devices, scenes or homes directly through TuyaCloud and the SDK. It then
 * drives the UI and asserts both on the cloud's data and on the rendered text. Seeded data shows
 * only after SmartHomeFlow.refreshed, and screens opened from the tab are taken in start order
 * with AppTestSupport.next. SDK answers come through callbacks, so the scenes helper and the
 * inline callbacks store results in one-element arrays and wait with AppTestSupport.until.
 */
package com.fenlanor.tuyaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.mine.ZGSettingActivity;
import com.fenlanor.tuyaui.ui.TuyaAddSceneActivity;
import com.fenlanor.tuyaui.ui.TuyaAllSceneActivity;
import com.fenlanor.tuyaui.ui.TuyaDeviceSettingActivity;
import com.fenlanor.tuyaui.ui.TuyaFagment;
import com.fenlanor.tuyaui.ui.TuyaFamilyActivity;
import com.fenlanor.tuyaui.ui.TuyaFamilyDevicesActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/**
 * The smart-home tab and the screens it opens, on the in-memory smart-home cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmartHomeTest {

    /**
     * Returns the bound row at an adapter position. findViewHolderForAdapterPosition returns null
     * for a position that is not laid out, so this throws NullPointerException there.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A fresh login binds room rm10101 to a smart home whose id the client reports. While that
     * home is empty the tab shows the add-device prompt. The prompt must go once a device and a
     * scene exist and the tab has refreshed.
     */
    @Test
    public void tabLogsInBindsTheRoomToAHomeAndShowsItsScenesAndDevices() {
        TuyaFagment tab = SmartHomeFlow.tab();
        long homeId = SmartHomeFlow.homeId();
        JSONObject room = StandInBackend.store().find(StandInBackend.store().userRooms, "room_uid", "rm10101");
        // The store keeps the bound home id on the room record, and it must equal the id the
        // client holds.
        assertEquals(homeId, room.getLongValue("tuya_home_id"));
        assertTrue(AppTestSupport.screen(tab.getActivity()).contains("+ 添加设备"));

        DeviceBean lamp = SmartHomeFlow.lamp("台灯");
        SmartHomeFlow.scene("回家", lamp, true);
        SmartHomeFlow.refreshed(tab);
        String screen = AppTestSupport.screen(tab.getActivity());
        assertTrue(screen, screen.contains("台灯") && screen.contains("回家") && !screen.contains("+ 添加设备"));
    }

    @Test
    public void sceneCardRunsTheSceneAndItsDevicesReportBack() {
        TuyaFagment tab = SmartHomeFlow.tab();
        DeviceBean lamp = SmartHomeFlow.lamp("台灯");
        SmartHomeFlow.scene("回家", lamp, true);
        SmartHomeFlow.refreshed(tab);

        // Tapping the first scene card runs the scene and shows a progress dialog listing its
        // actions.
        Dialog progress = SmartHomeFlow.dialogFrom(row(tab.getView().findViewById(R.id.ry_scene), 0));
        // Half a second of simulated time lets the scene reach the lamp, whose dp 1 must then read
        // true.
        AppTestSupport.advance(500);
        assertEquals(Boolean.TRUE, lamp.getDps().get("1"));
        // Once the device has reported back, the first action row shows its done mark and hides
        // its spinner.
        View done = row(progress.findViewById(R.id.recycler_view_action), 0);
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_device_right).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void scenesAreAddedFromThePopupAndDeletedFromAllScenes() {
        TuyaFagment tab = SmartHomeFlow.tab();
        DeviceBean lamp = SmartHomeFlow.lamp("台灯");
        SmartHomeFlow.refreshed(tab);
        // The add button opens a popup, and its pop_tv2 entry starts the add-scene screen.
        tab.getView().findViewById(R.id.img_add).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_tv2).performClick();
        TuyaAddSceneActivity add = (TuyaAddSceneActivity) AppTestSupport.next();
        ((android.widget.RadioButton) add.findViewById(R.id.rb_scene_name1)).setChecked(true);
        AppTestSupport.idle();
        // Picks the only device, then confirms the task offered for it. The saved action must set
        // dp 1 to true.
        row(add.findViewById(R.id.ry_devices), 0).performClick();
        AppTestSupport.idle();
        row(add.findViewById(R.id.ry_devices_task), 0).findViewById(R.id.bt_add_task_sure).performClick();
        // The bar's right control saves the scene and finishes the screen.
        add.findViewById(com.fenlanor.openui.R.id.text_bar_right).performClick();
        AppTestSupport.idle();
        assertTrue(add.isFinishing());
        // Reads the scenes straight from the SDK, not from the UI.
        java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean> scenes = scenes();
        assertEquals(1, scenes.size());
        assertEquals("回家模式", scenes.get(0).getName());
        assertEquals(Boolean.TRUE, scenes.get(0).getActions().get(0).getExecutorProperty().get("1"));
        AppTestSupport.idle();
        assertTrue(AppTestSupport.screen(tab.getActivity()).contains("回家模式"));

        // The more link opens the all-scenes screen. After its bar's right control is tapped, a
        // row's img_right opens a confirm dialog. Confirming must delete the only scene and finish
        // the screen.
        tab.getView().findViewById(R.id.tv_tuya_scene_more).performClick();
        TuyaAllSceneActivity all = (TuyaAllSceneActivity) AppTestSupport.next();
        all.findViewById(com.fenlanor.openui.R.id.text_bar_right).performClick();
        AppTestSupport.idle();
        SmartHomeFlow.dialogFrom(row(all.findViewById(R.id.ry_scene), 0).findViewById(R.id.img_right)).findViewById(com.fenlanor.openui.R.id.bt_dialog_confirm).performClick();
        AppTestSupport.idle();
        assertTrue(scenes().isEmpty());
        assertTrue(all.isFinishing());
    }

    /**
     * Fetches the current home's scenes and waits until the callback arrives. The list is empty
     * when the home has none, and an error callback fails the test.
     */
    private static java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean> scenes() {
        final java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean> list = new java.util.ArrayList<>();
        final boolean[] done = {false};
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SmartHomeFlow.homeId(),
                new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean>>() {
                    public void onSuccess(java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean> r) { list.addAll(r); done[0] = true; }
                    public void onError(String c, String m) { throw new AssertionError(m); }
                });
        AppTestSupport.until(() -> done[0]);
        return list;
    }

    @Test
    public void deviceTapOpensItsSettingsWhereItIsRenamedAndRemoved() {
        TuyaFagment tab = SmartHomeFlow.tab();
        DeviceBean lamp = SmartHomeFlow.lamp("台灯");
        SmartHomeFlow.refreshed(tab);
        // Tapping the first device row opens that device's settings screen.
        row(tab.getView().findViewById(R.id.ry_devices), 0).performClick();
        TuyaDeviceSettingActivity settings = (TuyaDeviceSettingActivity) AppTestSupport.next();

        // The new name from the rename dialog must reach both the SDK's device cache and the tab's
        // text.
        Dialog rename = SmartHomeFlow.dialogFrom(settings.findViewById(R.id.layout_edit_name));
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("卧室灯");
        rename.findViewById(R.id.bt_dialog_sure).performClick();
        AppTestSupport.idle();
        assertEquals("卧室灯", TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()).getName());
        assertTrue(AppTestSupport.screen(tab.getActivity()).contains("卧室灯"));

        // The info screen must show the device id.
        settings.findViewById(R.id.layout_info).performClick();
        Activity info = AppTestSupport.next();
        assertTrue(AppTestSupport.screen(info), AppTestSupport.screen(info).contains(lamp.getDevId()));

        // Confirming removal deletes the device from the SDK, finishes the settings screen and
        // starts ZGHomeActivity. The home is then empty, so the tab shows the add-device prompt
        // again.
        SmartHomeFlow.dialogFrom(settings.findViewById(R.id.layout_remove)).findViewById(com.fenlanor.openui.R.id.bt_dialog_confirm).performClick();
        AppTestSupport.idle();
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()));
        assertTrue(settings.isFinishing());
        android.content.Intent jump = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZGHomeActivity.class.getName(), jump.getComponent().getClassName());
        assertTrue(AppTestSupport.screen(tab.getActivity()).contains("+ 添加设备"));
    }

    @Test
    public void familiesListTheUsersHomesAndRemoveDevicesOfAnother() {
        TuyaFagment tab = SmartHomeFlow.tab();
        long own = SmartHomeFlow.homeId();
        // Creates a second home, 老家, and pairs a plug into it, so the families screen lists two
        // homes and the second one holds one device.
        final com.tuya.smart.home.sdk.bean.HomeBean[] other = new com.tuya.smart.home.sdk.bean.HomeBean[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome("老家", 0, 0, "", new java.util.ArrayList<>(),
                new com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback() {
                    public void onSuccess(com.tuya.smart.home.sdk.bean.HomeBean bean) { other[0] = bean; }
                    public void onError(String c, String m) { throw new AssertionError(m); }
                });
        AppTestSupport.until(() -> other[0] != null);
        DeviceBean plug = TuyaCloud.getInstance().pairDevice(other[0].getHomeId(), "插座", SmartHomeFlow.dp("1", "开关", "bool", "{}"));

        // The families screen is reached from the app's settings page, not from the tab.
        ZGSettingActivity settings = AppTestSupport.launch(ZGSettingActivity.class);
        settings.findViewById(com.fenlanor.community.R.id.tv_tuya_home).performClick();
        TuyaFamilyActivity families = (TuyaFamilyActivity) AppTestSupport.next();
        String screen = AppTestSupport.screen(families);
        // The default home is listed with its id and the default mark, next to the second home.
        assertTrue(screen, screen.contains("家庭ID: " + own) && screen.contains("（默认）") && screen.contains("老家"));

        RecyclerView homes = families.findViewById(R.id.ry_homes);
        // Row 1 is the second home. Its device screen reuses the ry_homes id for its device list.
        row(homes, 1).performClick();
        AppTestSupport.idle();
        TuyaFamilyDevicesActivity devices = (TuyaFamilyDevicesActivity) AppTestSupport.next();
        // Confirming removal deletes the plug. The families screen, still open behind, must then
        // show a device count of 0.
        SmartHomeFlow.dialogFrom(row(devices.findViewById(R.id.ry_homes), 0)).findViewById(com.fenlanor.openui.R.id.bt_dialog_confirm).performClick();
        AppTestSupport.idle();
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(plug.getDevId()));
        assertTrue(AppTestSupport.screen(families).contains("设备数: 0"));
    }

    @Test
    public void aRouteNobodyHandlesGoesToTheTabsFailureListener() {
        // The feedback row's route has no handler. The failure listener must toast "暂时不支持，敬请期待"
        // and start no screen.
        TuyaFagment tab = SmartHomeFlow.tab();
        SmartHomeFlow.lamp("台灯");
        SmartHomeFlow.refreshed(tab);
        row(tab.getView().findViewById(R.id.ry_devices), 0).performClick();
        TuyaDeviceSettingActivity settings = (TuyaDeviceSettingActivity) AppTestSupport.next();

        settings.findViewById(R.id.layout_feedback).performClick();
        AppTestSupport.idle();
        assertEquals("暂时不支持，敬请期待", ShadowToast.getTextOfLatestToast());
        // next returns null when no activity was started.
        assertNull(AppTestSupport.next());
    }
}
