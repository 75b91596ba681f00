/*
 * Puts a smart-home test into a known state. tab() starts the backends, logs in, opens the
 * smart-home tab and waits for its first refresh. The other helpers seed the in-memory cloud with
 * devices and scenes in the home bound to the default room. Results arrive through callbacks and
 * posted work, so every helper waits with AppTestSupport.until. The seeding helpers do not refresh
 * the tab, so callers must call refreshed afterwards before the tab shows the new data.
 */
package com.fenlanor.tuyaui;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.tuyaui.ui.TuyaFagment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

/** The steps the smart-home tests share: the seed user logged in and the smart-home tab open. */
final class SmartHomeFlow {
    private SmartHomeFlow() {
    }

    static TuyaFagment tab() {
        AppTestSupport.startStandIns();
        ZGHomeActivity home = AppTestSupport.logIn();
        AppTestSupport.tab(home, com.fenlanor.community.R.string.smsrt_device);
        // Ends up with the last TuyaFagment in the fragment manager. If the tab added none, this
        // stays null and refreshed throws on getView().
        TuyaFagment tab = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuyaFagment) {
                tab = (TuyaFagment) f;
            }
        }
        refreshed(tab);
        return tab;
    }

    /** Pulls the tab down and waits until its refresh has ended (the backend and the cloud have answered). */
    static void refreshed(TuyaFagment tab) {
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refresh);
        refresh.autoRefresh();
        // Advances 2000 ms before polling so the refresh has started and sent its requests.
        // Polling at once could see the idle None state before anything has happened. Each poll
        // then advances another 100 ms until the layout is back at None.
        AppTestSupport.advance(2000);
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return refresh.getState() == RefreshState.None;
        });
    }

    static long homeId() {
        // Home id the client holds for the default room; lamp and scene put their data into this
        // home.
        return ZghlMClient.getInstance().getDefRoomTuyaHomeID();
    }

    /** A switch lamp (dp 1 on/off, dp 2 mode) joins the room's smart home, as pairing ends. */
    static DeviceBean lamp(String name) {
        return TuyaCloud.getInstance().pairDevice(homeId(), name,
                dp("1", "开关", "bool", "{}"), dp("2", "模式", "enum", "{\"range\":[\"white\",\"colour\"]}"));
    }

    /** Clicks the view and returns the dialog it opens, once it shows (the app's dialogs open asynchronously). */
    static android.app.Dialog dialogFrom(android.view.View view) {
        // Remembers the latest dialog before the click, so an older dialog that is still showing
        // is not taken for the new one.
        final android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        view.performClick();
        AppTestSupport.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** A scene on the home's first page that switches the device's dp 1. */
    static com.tuya.smart.home.sdk.bean.scene.SceneBean scene(String name, DeviceBean device, boolean on) {
        // Sets dp 1 to the requested on or off value; createDpTask turns it into the scene's only
        // action.
        java.util.Map<String, Object> dps = new java.util.HashMap<>();
        dps.put("1", on);
        java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> tasks = new java.util.ArrayList<>();
        tasks.add(com.tuya.smart.home.sdk.bean.scene.SceneTask.createDpTask(device.getDevId(), dps));
        // One-element array so the anonymous callback can hand its result out; onError fails the
        // test straight away.
        final com.tuya.smart.home.sdk.bean.scene.SceneBean[] made = new com.tuya.smart.home.sdk.bean.scene.SceneBean[1];
        com.tuya.smart.home.sdk.TuyaHomeSdk.getSceneManagerInstance().createScene(homeId(), name, true, null, null, null, null,
                tasks, null, 1, new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean result) { made[0] = result; }
                    public void onError(String code, String msg) { throw new AssertionError(msg); }
                });
        AppTestSupport.until(() -> made[0] != null);
        return made[0];
    }

    /**
     * Builds a schema entry for pairDevice. property holds the dp's JSON, for example the range
     * list of an enum dp.
     */
    static SchemaBean dp(String id, String name, String type, String property) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setName(name);
        s.setSchemaType(type);
        s.setProperty(property);
        return s;
    }
}
