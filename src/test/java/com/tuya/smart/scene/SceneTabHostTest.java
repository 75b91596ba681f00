/*
 * Robolectric tests of the scene tab hosted in the app's tab bar. The tab can be torn down while
 * the family service still holds toolbar observers. Scenes can be run and switched from their
 * cards. A geofence automation can be built through the guide, the map search and a notice action,
 * then saved. The static helpers find the run's result dialog by searching fragment managers
 * recursively and lay out the automation list so its first card exists as a view. They also look
 * up a saved scene by its first condition's entity type. Each step that depends on the app
 * catching up waits with AppTestSupport.until before it asserts.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.construct.R;
import com.tuya.smart.scene.construct.SceneConstructTest;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment;
import com.tuya.smart.scene.lib.service.SceneLibCloud;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.tab.SceneMapActivity;
import com.tuya.smart.tab.TabBarActivity;
import com.tuya.smart.uibizcomponents.sceneAutoCard.TYSceneAutoCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the scene module's start (the host's tab bar): the home's scenes, run one, switch one, make a geofence automation on the map. */
@RunWith(RobolectricTestRunner.class)
public class SceneTabHostTest {

    /** the run's result dialog, wherever in the tab's fragments it shows */
    private static ExecuteResultFragment shown(androidx.fragment.app.FragmentManager fm) {
        // Depth-first: each fragment is checked itself, and if it is not the dialog, its child
        // fragments are searched before moving to the next sibling, so the first match in fragment
        // order wins.
        for (Fragment f : fm.getFragments()) {
            ExecuteResultFragment found = f instanceof ExecuteResultFragment ? (ExecuteResultFragment) f : shown(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        // Null when neither this manager nor any nested one holds the dialog; the until loops
        // treat null as "not shown yet".
        return null;
    }

    private static TYSceneAutoCardView automationCard(FragmentActivity host) {
        RecyclerView automations = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
        // A RecyclerView only creates its row views during layout, so without measure and layout
        // here getChildAt(0) would return null.
        automations.measure(0, 0);
        automations.layout(0, 0, 1000, 1000);
        // Only the first row's card is taken; callers first wait until the list holds exactly one
        // automation.
        return automations.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_automation);
    }

    private static NormalScene stored(SceneTests t, int conditionType) {
        for (NormalScene scene : SceneLibCloud.INSTANCE.homeScenes(t.homeId)) {
            // Scenes with a null or empty condition list are skipped; otherwise the first scene
            // whose first condition has the given type is returned, e.g. 10 finds the automation
            // the geofence flow below saves.
            if (scene.getConditions() != null && !scene.getConditions().isEmpty() && scene.getConditions().get(0).getEntityType() == conditionType) {
                return scene;
            }
        }
        // A miss returns null, and the callers' getId or getConditions calls would then fail the
        // test with a NullPointerException.
        return null;
    }

    @Test
    public void aClosedTabsToolbarIsNoLongerUpdatedByTheFamilyService() {
        SceneTests.home();
        FragmentActivity host = SceneTests.tab(0);
        android.view.View homeName = host.findViewById(com.tuya.smart.scene.home.R.id.nav_home_name);
        // The visibility is read before the tab goes away, so the final assertion compares against
        // what the live tab showed.
        int shown = homeName.getVisibility();
        Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // commitNow removes the tab synchronously, so the toolbar update below arrives strictly
        // after the tab is gone.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // the family service tells its toolbar observers the opposite of what the closed tab showed
        com.tuya.smart.scene.business.util.RelationUtil.INSTANCE.getToolBarFamilyService().updateToolbar(shown != android.view.View.VISIBLE);
        // The detached view still holds its last visibility, which shows the removed tab no longer
        // reacted to the update.
        assertEquals(shown, homeName.getVisibility());
    }

    @Test
    public void hostsTabRunsSwitchesAndMakesAGeofenceAutomation() {
        SceneTests t = SceneTests.cloud();
        TabBarActivity host = SceneTabStart.launch(t);
        ViewGroup bar = host.findViewById(android.R.id.tabs);
        // The bar's first child must be the scene tab, identified by its content description.
        assertEquals(host.getString(R.string.auto_test_tab_smart), bar.getChildAt(0).getContentDescription());

        // the manual scene runs
        RecyclerView manual = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_manual);
        // Laid out so the manual list's first row exists and its card can be clicked.
        manual.measure(0, 0);
        manual.layout(0, 0, 1000, 1000);
        manual.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_manual).performClick();
        AppTestSupport.until(() -> shown(host.getSupportFragmentManager()) != null);
        // Running the manual scene must have set the lamp's datapoint "1" to true in the SDK's
        // device cache.
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(t.lamp.getDevId()).getDps().get("1"));
        // the dialog lists the scene's one action with its result
        RecyclerView results = shown(host.getSupportFragmentManager()).requireView().findViewById(com.tuya.smart.scene.home.R.id.rv_execute_result);
        // The result list's adapter is filled after the dialog appears, so the wait covers both a
        // missing adapter and a count other than one.
        AppTestSupport.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        // dismissNow closes the dialog synchronously, so it no longer covers the tab for the
        // switch step.
        shown(host.getSupportFragmentManager()).dismissNow();

        // the automation is switched off
        String morning = stored(t, 6).getId();
        AppTestSupport.until(() -> {
            // Advancing the clock 100 ms on each poll lets delayed list refreshes run; the wait
            // ends once the automation list shows exactly one item.
            AppTestSupport.advance(100);
            RecyclerView list = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        automationCard(host).mTvSwitchIcon.performClick();
        // The card's switch icon must change the stored scene, not just the card, so the stored
        // copy is polled until it is disabled.
        AppTestSupport.until(() -> !t.stored(morning).isEnabled());

        // "+": on arriving at a place chosen on the host's map, a notice
        host.findViewById(com.tuya.smart.scene.home.R.id.iv_menu_add_smart).performClick();
        Activity guide = AppTestSupport.next();
        SceneConstructTest.tap(guide, R.string.scene_condition_geofence);
        Activity mode = AppTestSupport.next();
        SceneConstructTest.tap(mode, R.string.ty_geofence_arrive);
        SceneMapActivity map = Screens.next(SceneMapActivity.class);
        // Typing into the map's search box triggers the place search; the wait below needs exactly
        // one result.
        map.searchBox.setText("station");
        AppTestSupport.until(() -> map.placeList.getAdapter() != null && map.placeList.getAdapter().getCount() == 1);
        ListView places = map.placeList;
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        // performItemClick needs the row's view, which exists only after the layout above;
        // position 0 and id 0 pick the single result.
        places.performItemClick(places.getChildAt(0), 0, 0);
        // Picking a place closes the arrive/leave screen and returns to the guide for the action
        // step.
        AppTestSupport.until(mode::isFinishing);
        SceneConstructTest.tap(guide, R.string.scene_action_notify);
        Activity push = AppTestSupport.next();
        SceneConstructTest.tap(push.getWindow().getDecorView(), "Message center");
        SceneConstructTest.tap(push, R.string.save);
        // nextStarted yields the scene's edit screen that the notice's save opened.
        Activity detail = AppTestSupport.nextStarted();
        // saved once it has its name, made from its condition
        TextView name = detail.findViewById(R.id.tv_scene_name);
        // The name is filled in from the geofence condition after the screen opens, and saving
        // before that would store it unnamed.
        AppTestSupport.until(() -> name.getText().length() > 0);
        detail.findViewById(R.id.btn_save).performClick();
        AppTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Saving asks for confirmation in an alert dialog; its positive button completes the save
        // and finishes the edit screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.until(detail::isFinishing);

        NormalScene made = stored(t, 10);
        // The place chosen on the map must be stored as the condition's center, latitude 30.29
        // within 0.0001, with its name as the entity name.
        assertEquals(30.29, ((Number) made.getConditions().get(0).getExtraInfo().getCenter().get("latitude")).doubleValue(), 0.0001);
        assertEquals("1 Station Road", made.getConditions().get(0).getEntityName());
    }
}
