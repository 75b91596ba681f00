/*
 * Checks the scene screens other than the main tab: the sort screen that saves a dragged order,
 * the invalid-scene list that deletes scenes of a removed device, a device's own scenes, a
 * recommended scene being added, and the home-screen widget running a scene. Each test builds a
 * home through SceneTests, opens a screen, polls with AppTestSupport.until until the screen has
 * loaded, and then checks the result in SceneLibCloud or in the lamp's data points. laidOut()
 * forces a RecyclerView to create its rows before they are tapped; touch() sends single touch
 * events for the drag.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.business.service.SceneHomeService;
import com.tuya.smart.scene.home.R;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.tuya.smart.scene.home.sort.SceneSortActivity;
import com.tuya.smart.scene.lib.service.SceneLibCloud;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.RecommendScene;
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity;
import com.tuya.smart.scene.widget.SceneAppWidget;
import com.tuya.smart.scene.widget.SceneWidgetRemoteService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uibizcomponents.scenesTab.TYSceneScenesTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The scene lists besides the tab: sorting, invalid scenes, a device's scenes, recommendations, the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class SceneListsTest {

    /**
     * A 1000 by 2000 exact measure and layout makes the list create its visible rows; it is called
     * again during the drag so row positions follow each move.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * The ids of the home's scenes in the order the cloud keeps them, which is what the sort test
     * compares.
     */
    private static List<String> cloudOrder(long homeId) {
        List<String> ids = new ArrayList<>();
        for (NormalScene scene : SceneLibCloud.INSTANCE.homeScenes(homeId)) {
            ids.add(scene.getId());
        }
        return ids;
    }

    /**
     * Every event is sent at x 100 with only y changing, and is recycled after dispatch since
     * MotionEvent.obtain takes one from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sortMenuSavesTheDraggedOrderToTheCloud() {
        SceneTests t = SceneTests.home();
        String evening = t.lampOnScene("Evening");
        String night = t.lampOnScene("Night");
        FragmentActivity host = SceneTests.tab(2);
        ((TYSceneScenesTab) host.findViewById(R.id.tab_scene)).mMoreIcon.performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's second entry is the sort action, as the inline note says; child 0 is
        // skipped.
        menu.getChildAt(1).performClick(); // sort the tap-to-run scenes

        Activity sort = AppTestSupport.next();
        assertEquals(SceneSortActivity.class, sort.getClass());
        RecyclerView list = sort.findViewById(R.id.rv_sort_list);
        // Waits until both scenes are loaded before laying out, so both rows exist for the drag.
        AppTestSupport.until(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        // a long press on the first row, then dragged below the second
        View first = list.getChildAt(0);
        // The drag starts at the middle of the first row; for a row height h it begins at h/2.
        float y = first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, y);
        // Holding down for 1000 ms of clock time turns the press into a long press, which starts
        // the drag.
        AppTestSupport.advance(1000);
        // Ten moves of h/5 each carry the finger from h/2 to 2.5h, past the second row, which
        // spans h to 2h; re-laying out and idling after each move lets the list swap rows as it
        // goes.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, y + step * first.getHeight() / 5f);
            laidOut(list);
            AppTestSupport.idle();
        }
        // Releasing at y + 2h leaves the first row below the second, so saving must store Night
        // before Evening.
        touch(list, MotionEvent.ACTION_UP, y + 2 * first.getHeight());
        AppTestSupport.idle();
        ViewGroup toolbar = sort.findViewById(R.id.toolbar);
        ((ViewGroup) toolbar.getChildAt(2)).getChildAt(0).performClick(); // done

        AppTestSupport.until(sort::isFinishing);
        // The order is checked only once the sort screen is finishing, after the save has gone to
        // the cloud.
        assertEquals(List.of(night, evening), cloudOrder(t.homeId));
    }

    @Test
    public void aSceneWhoseDeviceIsGoneShowsInTheInvalidListAndIsDeleted() {
        SceneTests t = SceneTests.home();
        t.lampOnScene("Evening");
        // Removing the lamp leaves the Evening scene pointing at a device that is gone, which is
        // what makes it invalid.
        TuyaHomeSdk.newDeviceInstance(t.lamp.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        AppTestSupport.idle();
        FragmentActivity host = SceneTests.tab(0);
        View manualPage = host.findViewById(R.id.rv_normal_manual);
        // Climbs from the manual list through its parents until an ancestor holds the
        // invalid-scene entry, as the entry is not inside the list itself.
        while (manualPage.findViewById(R.id.view_invalid) == null) {
            manualPage = (View) manualPage.getParent();
        }
        View invalidEntry = manualPage.findViewById(R.id.view_invalid);
        // The clock moves 100 ms per poll, so delayed work that reveals the entry gets to run.
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return invalidEntry.getVisibility() == View.VISIBLE;
        });
        invalidEntry.performClick();

        Activity invalid = AppTestSupport.next();
        assertEquals(SceneInvalidDialogActivity.class, invalid.getClass());
        RecyclerView list = invalid.findViewById(R.id.rv_scene_invalid);
        AppTestSupport.until(() -> list.getAdapter().getItemCount() == 1);
        invalid.findViewById(R.id.tv_delete_all).performClick();
        // Deleting all asks for confirmation first; only the positive button deletes, after which
        // the home must have no scenes left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.until(invalid::isFinishing);
        assertTrue(SceneLibCloud.INSTANCE.homeScenes(t.homeId).isEmpty());
    }

    @Test
    public void aDevicesScenesListItsSceneAndAutomationAndRunTheScene() {
        SceneTests t = SceneTests.home();
        t.lampOnScene("Evening");
        t.lampOnAutomation("Morning");
        SceneHomeService service = MicroContext.findServiceByInterface(SceneHomeService.class.getName());
        // The device scenes screen is started from a bare activity with the lamp's id and null as
        // its last argument.
        service.launchDeviceScenesActivity(Robolectric.setupActivity(Activity.class), t.lamp.getDevId(), null);

        Activity scenes = AppTestSupport.next();
        assertEquals(DeviceScenesActivity.class, scenes.getClass());
        RecyclerView manual = scenes.findViewById(R.id.rv_manual);
        RecyclerView automation = scenes.findViewById(R.id.rv_automation);
        // Both lists must hold exactly one item each, the Evening scene and the Morning
        // automation, before the manual card is tapped.
        AppTestSupport.until(() -> manual.getAdapter().getItemCount() == 1 && automation.getAdapter().getItemCount() == 1);
        laidOut(manual).getChildAt(0).findViewById(R.id.card_manual).performClick();
        // Tapping the manual card runs the scene, which turns the lamp's data point "1" true.
        AppTestSupport.until(() -> Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean(t.lamp.getDevId()).getDps().get("1")));
    }

    @Test
    public void aRecommendationOfTheTabOpensItsDetailAndIsAddedToTheHome() {
        SceneTests t = SceneTests.home();
        // The recommendation borrows the stored Evening scene's actions; the home's scenes are
        // then cleared, so the scene added at the end is the only one and is found at index 0.
        NormalScene template = t.stored(t.lampOnScene("Evening"));
        SceneLibCloud.INSTANCE.homeScenes(t.homeId).clear();
        RecommendScene recommend = new RecommendScene();
        recommend.setId(7);
        recommend.setRecommendId("r7");
        recommend.setName("Lamp on");
        recommend.setActions(template.getActions());
        // Recommendations are kept per home id, so the list is put under this home's id.
        SceneLibCloud.INSTANCE.getRecommends().put(t.homeId, new ArrayList<>(List.of(recommend)));

        FragmentActivity host = SceneTests.tab(0);
        RecyclerView recommends = host.findViewById(com.tuya.smart.scene.recommend.R.id.rv_recommend_list);
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return recommends.getAdapter().getItemCount() == 2; // a title, then the card
        });
        // Child 1 is the card, since child 0 is the title row.
        laidOut(recommends).getChildAt(1).performClick();

        Activity detail = AppTestSupport.next();
        assertEquals(RecommendDetailActivity.class, detail.getClass());
        ViewGroup items = detail.findViewById(com.tuya.smart.scene.recommend.R.id.ll_recommend_items);
        // The detail lists the recommendation's one action before Add is tapped.
        AppTestSupport.until(() -> items.getChildCount() == 1);
        detail.findViewById(com.tuya.smart.scene.recommend.R.id.btn_recommend_add).performClick();
        AppTestSupport.until(detail::isFinishing);
        assertEquals("Lamp on", SceneLibCloud.INSTANCE.homeScenes(t.homeId).get(0).getName());
    }

    @Test
    public void theWidgetListsTheScenesAndItsClickRunsOne() {
        SceneTests t = SceneTests.home();
        String evening = t.lampOnScene("Evening");
        SceneTests.tab(1); // the app has the home's scenes (the scene tab keeps them on the phone)
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the launcher places the widget and asks it to update
        ComponentName provider = new ComponentName(app, SceneAppWidget.class);
        // The widget id bound here, 1, is the same id that the update broadcast below names.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        AppTestSupport.idle();
        // the widget's grid, as the launcher fills it from the widget's RemoteViewsService
        RemoteViewsService.RemoteViewsFactory items = Robolectric.setupService(SceneWidgetRemoteService.class)
                .onGetViewFactory(new Intent(app, SceneWidgetRemoteService.class));
        // The factory is created once, then its data is refreshed on every poll, with the clock
        // moving 100 ms each time, until it holds the one scene.
        items.onCreate();
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            items.onDataSetChanged();
            return items.getCount() == 1;
        });
        FrameLayout cell = new FrameLayout(app);
        // Applying the item's RemoteViews into a FrameLayout parent inflates a real view, whose
        // text can then be read.
        View item = items.getViewAt(0).apply(app, cell);
        assertEquals("Evening", ((TextView) item.findViewById(com.tuya.smart.scene.widget.R.id.tv_widget_item)).getText().toString());
        // a tap on it: the grid's template broadcast, filled in with the item's scene
        app.sendBroadcast(new Intent(SceneAppWidget.EXECUTE_MANUAL).setComponent(provider)
                .putExtra(SceneAppWidget.EXTRA_MANUAL_ID, evening));
        AppTestSupport.until(() -> Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean(t.lamp.getDevId()).getDps().get("1")));
    }
}
