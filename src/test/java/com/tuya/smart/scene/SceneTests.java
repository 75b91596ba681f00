/*
 * Sets up a fresh cloud and drives the scene module for the scene tests. cloud resets TuyaCloud,
 * makes a home for USER, pairs a lamp with one boolean datapoint "1" and lets go of the shared
 * SceneHomeService. home builds on cloud and also makes that home current for the family service
 * and SceneScope. lampOnScene and lampOnAutomation create scenes through two different APIs; each
 * captures its callback result in a one-slot array and idles the main looper before reading it.
 * tab and untilManualListed host the scene tab and poll until its manual list reaches a given
 * count.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.device.bean.SchemaBean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.scene.business.bean.SceneScope;
import com.tuya.smart.scene.business.service.SceneHomeService;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.api.IResultCallback;
import com.tuya.smart.scene.business.util.DeviceUtil;
import com.tuya.smart.scene.lib.service.SceneLibCloud;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the scene tests: a signed-in user with a home, a switch and a scene of it. */
public final class SceneTests {
    /**
     * Account the cloud home is made for; the tab bar start signs in with it and the password
     * "pw".
     */
    public static final String USER = "13900000001";
    /**
     * Set by cloud from the new home; every helper here creates scenes in this home.
     */
    public long homeId;
    /**
     * Paired by cloud; its device id is the entity of every action built here.
     */
    public DeviceBean lamp;

    private SceneTests() {
    }

    /**
     * Runs the tasks already queued on the main looper; the helpers below rely on it to deliver
     * their callbacks before they read the result.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh cloud: a user with a home holding a lamp (switch datapoint "1"), the app's current home. */
    public static SceneTests home() {
        SceneTests t = cloud();
        // the app's current home (the smart-home tab shifts to it), which the scene module works on
        MicroContext.<AbsBizBundleFamilyService>findServiceByInterface(AbsBizBundleFamilyService.class.getName())
                .shiftCurrentFamily(t.homeId, "Home");
        MicroContext.<ITuyaSceneBusinessService>findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        // Scene code reads its home from SceneScope, so this must name the same home the family
        // service was just shifted to.
        SceneScope.setHomeId(t.homeId);
        return t;
    }

    /** A fresh cloud: the user USER (password "pw") with a home holding a lamp (switch datapoint "1"). */
    public static SceneTests cloud() {
        // The module's screens use Fresco image views, which need Fresco set up before they are
        // inflated.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The cloud is reset before the home is made, so every call to cloud starts from the same
        // state.
        TuyaCloud.getInstance().reset();
        SceneTests t = new SceneTests();
        t.homeId = AppTestSupport.cloudHome(USER, new ArrayList<>()).getHomeId();
        // The lamp's only datapoint: id "1", a bool; the scenes below switch it on by that id with
        // the value true.
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setCode("switch_led");
        power.setName("Power");
        power.setType("bool");
        power.setSchemaType("bool");
        t.lamp = TuyaCloud.getInstance().pairDevice(t.homeId, "Lamp", power);
        // the registry keeps one instance per service for the whole test run: let the scene tab
        // of an earlier test go, as the framework does (a new process makes it anew)
        MicroContext.<SceneHomeService>findServiceByInterface(SceneHomeService.class.getName()).onDestroy();
        return t;
    }

    /** A tap-to-run scene that turns the lamp on, made through the home SDK as the app makes them. */
    public String lampOnScene(String name) {
        SceneTask task = new SceneTask();
        task.setEntityId(lamp.getDevId());
        task.setActionExecutor("dpIssue");
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        task.setExecutorProperty(dps);
        // The one-slot array lets the anonymous callback hand back the new id; if onSuccess never
        // runs it stays null, and assertNotNull fails the test.
        String[] id = new String[1];
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, false, "", "", new ArrayList<>(), new ArrayList<>(),
                Collections.singletonList(task), new ArrayList<>(), 1, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                        id[0] = result.getId();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Throwing here fails the test at the point the cloud rejects the scene.
                        throw new AssertionError(error);
                    }
                });
        idle();
        assertNotNull(id[0]);
        return id[0];
    }

    /** An automation (lamp on at 07:00 every day), made through the scene library as the module makes them. */
    public String lampOnAutomation(String name) {
        SceneCondition timer = new SceneCondition();
        // Type 6 with entity id "timer" is the condition shape SceneConstructTest also expects
        // from a time-of-day condition made on screen.
        timer.setEntityType(6);
        timer.setEntityId("timer");
        Map<String, Object> when = new HashMap<>();
        when.put("time", "07:00");
        when.put("loops", "1111111");
        // expr is a list of maps; the edit test reads the "time" key of element 0, so the shape
        // must stay the same.
        timer.setExpr(Collections.singletonList(when));
        SceneAction action = new SceneAction();
        action.setEntityId(lamp.getDevId());
        action.setActionExecutor("dpIssue");
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        action.setExecutorProperty(dps);
        NormalScene scene = new NormalScene();
        scene.setName(name);
        // Wrapped in ArrayList so the lists can change later; a Collections.singletonList alone
        // cannot be changed.
        scene.setConditions(new ArrayList<>(Collections.singletonList(timer)));
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        scene.setEnabled(true);
        String[] id = new String[1];
        // Saved through the scene library's service, so the scene is in the store that stored and
        // SceneLibCloud read.
        DeviceUtil.INSTANCE.getSceneService().baseService().saveScene(homeId, scene, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
                id[0] = result.getId();
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        assertNotNull(id[0]);
        return id[0];
    }

    /** the scene as the scene library's cloud keeps it */
    public NormalScene stored(String sceneId) {
        // find returns a pair whose second item is the scene; after a delete the edit test expects
        // find to return null, and this call would then throw NullPointerException.
        return SceneLibCloud.INSTANCE.find(sceneId).getSecond();
    }

    /** the scene tab as SceneHomeService hands it out, in a screen of the module, once it lists the manual scenes */
    public static FragmentActivity tab(int manualScenes) {
        SceneHomeService homeService = MicroContext.findServiceByInterface(SceneHomeService.class.getName());
        Fragment tab = homeService.providerSceneHomeFragment();
        FragmentActivity host = Robolectric.buildActivity(DeviceScenesActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        untilManualListed(host, manualScenes);
        return host;
    }

    /** waits until the scene tab in the screen lists this many manual scenes */
    static void untilManualListed(FragmentActivity host, int manualScenes) {
        // the lists follow the local store (synced from the cloud) with a 500 ms debounce on the main clock
        AppTestSupport.until(() -> {
            // Each poll moves the main clock 100 ms, so the 500 ms debounce elapses after about
            // five polls.
            AppTestSupport.advance(100);
            RecyclerView list = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_manual);
            // The list and its adapter may not exist before the tab inflates, so a null counts as
            // not ready; the count must match exactly, so extra rows also keep it waiting.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == manualScenes;
        });
    }
}
