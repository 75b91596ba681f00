/*
 * Tests the lighting scenes of one room against the light scene SDK on TuyaCloud. Before each test
 * a home with one room, "Living room", is made; a lamp with four datapoints is paired, added to
 * that room, and the home becomes current. scene saves a scene straight through TuyaLightSceneSdk
 * and scenes reads back the home's list; both idle the main looper so their callbacks run. The
 * tests create a scene through the "addLightingScene" route, edit one through
 * SceneLightingService, and reorder two on the sort screen by calling the list's move listener.
 * Each checks what the cloud saved and, where a preview runs, the lamp's datapoints.
 */
package com.tuya.smart.scene.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenlanor.AppTestSupport;
import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.activity.LightingSceneSortActivity;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lighting scenes of a room: made through the "addLightingScene" route, edited through the
 * SceneLightingService, and put in order on the sort screen, on the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LightingSceneTest {
    private long homeId;
    /**
     * The home's only room; the scenes and the sort screen are keyed by it.
     */
    private long roomId;
    /**
     * The lamp in that room; its datapoint "3" is what the preview assertions read.
     */
    private DeviceBean lamp;

    @Before
    public void homeWithALampInTheLivingRoom() {
        // Fresco is set up once per process; a later test skips the second initialize.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        TuyaCloud.getInstance().reset();
        // The home gets exactly one room, so get(0) is the living room.
        HomeBean bean = AppTestSupport.cloudHome("13900000021", Collections.singletonList("Living room"));
        homeId = bean.getHomeId();
        roomId = bean.getRooms().get(0).getRoomId();
        // Ids 1 to 4 name the datapoints; bright_value is "3", with a range of 10 to 1000 given as
        // JSON in the property.
        lamp = TuyaCloud.getInstance().pairDevice(homeId, "Lamp",
                schema("1", "switch_led", "bool", null),
                schema("2", "work_mode", "enum", "{\"range\":[\"white\",\"colour\",\"scene\"]}"),
                schema("3", "bright_value", "value", "{\"min\":10,\"max\":1000}"),
                schema("4", "temp_value", "value", "{\"min\":0,\"max\":1000}"));
        // The route's first step picks the first room that has a light, so the lamp must be in
        // this room.
        TuyaHomeSdk.newHomeInstance(homeId).newRoomInstance(roomId).addDevice(lamp.getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        // Runs the room callback before the home is made current.
        AppTestSupport.idle();
        MicroContext.<AbsBizBundleFamilyService>findServiceByInterface(AbsBizBundleFamilyService.class.getName())
                .shiftCurrentFamily(homeId, "Home");
    }

    /**
     * Only id, code, schema type and property are set; property carries the JSON range or enum,
     * and null for the bool.
     */
    private static SchemaBean schema(String id, String code, String type, String property) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setCode(code);
        s.setSchemaType(type);
        s.setProperty(property);
        return s;
    }

    /**
     * Returns an empty list if the callback has not run, so the idle before returning is needed.
     */
    private List<TuyaLightSceneBean> scenes() {
        List<TuyaLightSceneBean> list = new ArrayList<>();
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getAllLightSceneList(homeId, new Answer<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightSceneBean> result) {
                list.addAll(result);
            }
        });
        AppTestSupport.idle();
        return list;
    }

    /** a scene of the living room setting the lamp to this brightness, as saved in the cloud */
    private void scene(String name, int bright) {
        TuyaLightSceneActionBean action = new TuyaLightSceneActionBean();
        action.setEntityId(lamp.getDevId());
        action.setEntityName(lamp.getName());
        // lightDevice actions name datapoints by code rather than by id, unlike the dpIssue
        // actions in SceneTests.
        action.setActionExecutor("lightDevice");
        Map<String, Object> dps = new HashMap<>();
        dps.put("switch_led", true);
        dps.put("work_mode", "white");
        dps.put("bright_value", bright);
        action.setExecutorProperty(dps);
        Map<String, Object> extra = new HashMap<>();
        extra.put("rgba", "ffe8c0");
        // parentRegionId holds the same room id that createLightScene receives as its region
        // below.
        extra.put("parentRegionId", String.valueOf(roomId));
        action.setExtraProperty(extra);
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().createLightScene(homeId, String.valueOf(roomId), name,
                "asset:///light_scene/scene_icon_reading.png", Collections.singletonList(action), new Answer<>());
        AppTestSupport.idle();
    }

    /**
     * Successes are ignored; any failure throws, so the test stops where the SDK reports it.
     */
    private static class Answer<T> implements ITuyaLightResultCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailure(String code, String message) {
            throw new AssertionError(code + " " + message);
        }
    }

    private static RecyclerView laidOut(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives 1080 by 3000, so the list
        // binds its rows and getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /**
     * Reads the listener through reflection, walking the class chain; the first field of that type
     * wins, and if there is none the test fails.
     */
    private static OnItemMoveListener moveListener(RecyclerView list) throws IllegalAccessException {
        for (Class<?> c = list.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == OnItemMoveListener.class) {
                    field.setAccessible(true);
                    return (OnItemMoveListener) field.get(list);
                }
            }
        }
        throw new AssertionError("no move listener");
    }

    @Test
    public void theRouteMakesASceneOfTheRoomsLampAtTheBrightnessSet() {
        UrlRouter.execute(RuntimeEnvironment.getApplication(), "addLightingScene");
        Activity page = AppTestSupport.next();
        assertTrue(page instanceof LightingSceneCreateActivity);
        // Polls until step 1's next button is enabled before clicking it.
        AppTestSupport.until(() -> page.findViewById(R.id.btn_next_step_1).isEnabled());

        // step 1: the living room (the first with a light) is chosen; step 2: its lamp
        page.findViewById(R.id.btn_next_step_1).performClick();
        RecyclerView devices = laidOut(page, R.id.rcv_devices);
        // The first row is the lamp, the room's only device.
        devices.getChildAt(0).findViewById(R.id.iv_device_add_action).performClick();
        AppTestSupport.advance(1000);
        SeekBar brightness = page.findViewById(R.id.sb_brightness_white);
        // setProgress does not call onStopTrackingTouch, so it is called here; the progress of 50
        // must reach the lamp as 500 in datapoint "3".
        brightness.setProgress(50);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        AppTestSupport.idle();
        page.findViewById(R.id.btn_save).performClick();
        AppTestSupport.idle();
        // the preview set the lamp
        assertEquals(500, lamp.getDps().get("3"));

        // step 3: the default name and icon, then finish
        page.findViewById(R.id.btn_next_step_2).performClick();
        page.findViewById(R.id.btn_finish).performClick();
        AppTestSupport.until(page::isFinishing);

        List<TuyaLightSceneBean> saved = scenes();
        assertEquals(1, saved.size());
        // No name was typed, so the saved name is the default string resource.
        assertEquals(page.getString(R.string.ty_light_scene_default_name), saved.get(0).getName());
        assertEquals(String.valueOf(roomId), saved.get(0).getParentRegionId());
        // 500 is both the previewed value and the stored bright_value.
        assertEquals(500, saved.get(0).getActions().get(0).getExecutorProperty().get("bright_value"));
    }

    @Test
    public void theServiceEditsTheSceneAndPreviewsItOnTheLamp() {
        scene("Reading", 800);
        SceneLightingService service = MicroContext.findServiceByInterface(SceneLightingService.class.getName());
        // Passes the first scene read back from the cloud and the -1 as given.
        service.editSceneLightingActivity(RuntimeEnvironment.getApplication(), scenes().get(0), -1);
        Activity page = AppTestSupport.next();
        assertTrue(page instanceof LightingSceneCreateActivity);
        // Polls until the one lamp row is bound, which means the scene has loaded into the page.
        AppTestSupport.until(() -> laidOut(page, R.id.rcv_devices).getChildCount() == 1);

        // The preview sends the saved 800 unchanged to datapoint "3".
        page.findViewById(R.id.tv_preview_edit).performClick();
        AppTestSupport.idle();
        assertEquals(800, lamp.getDps().get("3"));

        ((EditText) page.findViewById(R.id.et_scene_name)).setText("Evening");
        page.findViewById(R.id.btn_edit_save).performClick();
        AppTestSupport.until(page::isFinishing);
        List<TuyaLightSceneBean> saved = scenes();
        assertEquals(1, saved.size());
        assertEquals("Evening", saved.get(0).getName());
        // Only the name changed; the brightness stays 800.
        assertEquals(800, saved.get(0).getActions().get(0).getExecutorProperty().get("bright_value"));
    }

    @Test
    public void draggingASceneOnTheSortScreenSavesTheRoomsNewOrder() throws Exception {
        scene("Reading", 800);
        scene("Night", 10);
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        // The sort screen is started only after this load's callback has run.
        LightSceneDataModelManager.getInstance().getLightSceneList(home, new LightSceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc() {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightingSceneSortActivity.class);
        // The room id goes in as a long extra named "roomId".
        intent.putExtra("roomId", roomId);
        LightingSceneSortActivity page = AppTestSupport.launch(LightingSceneSortActivity.class, intent);
        RecyclerView rooms = laidOut(page, R.id.recycler_view);
        // The outer list has one row per room; that row's inner list "rcv" holds the room's
        // scenes.
        LightSwipeMenuRecyclerView room = rooms.getChildAt(0).findViewById(R.id.rcv);
        room.measure(0, 0);
        room.layout(0, 0, 1080, 1000);
        // the drag of the first scene onto the second, as the list's touch helper reports it
        moveListener(room).onItemMove(room.findViewHolderForAdapterPosition(0), room.findViewHolderForAdapterPosition(1));
        AppTestSupport.idle();

        List<TuyaLightSceneBean> saved = scenes();
        // The scenes were created as Reading then Night, so after the move the saved order starts
        // with Night.
        assertEquals("Night", saved.get(0).getName());
        assertEquals("Reading", saved.get(1).getName());
    }
}
