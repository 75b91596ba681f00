/*
 * Robolectric tests of scene construction and editing from the scene tab. They create an
 * automation through the "+" guide. They check that a guide left mid-way restarts at its first
 * page. They delete condition and action rows by a synthesized swipe and tap. They edit and delete
 * a saved automation, and store an effective period under an Arabic locale. The shows and tap
 * helpers lay the window out at a fixed phone size before each text lookup so that rows are really
 * placed. tap is public and is also used by SceneTabHostTest. openAutomation waits for the tab's
 * single automation card and opens its edit screen, and deleteFirstRow drives the swipe menu with
 * raw MotionEvents and then checks what the list shows.
 */
package com.tuya.smart.scene.construct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.scene.SceneTests;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.lib.service.SceneLibCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Creating a scene from the scene tab's "+", then editing and deleting one on its edit screen. */
@RunWith(RobolectricTestRunner.class)
public class SceneConstructTest {

    /** whether the screen, laid out as a phone's, shows the text */
    private static boolean shows(View root, String text) {
        // EXACTLY 1080 by 2400 gives the window a real phone size, so lists place their rows
        // before the text is searched; it runs again on every call, so later changes are laid out
        // too.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return com.fenlanor.Screens.text(root, text) != null;
    }

    /** Taps the row or button showing the text, once the screen shows it. */
    public static void tap(View root, String text) {
        AppTestSupport.until(() -> shows(root, text));
        View view = com.fenlanor.Screens.text(root, text);
        // The matched view is often a label inside a clickable row, so the walk climbs to the
        // first ancestor with a click listener; if there is none, the topmost View ancestor gets
        // the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }

    public static void tap(Activity screen, int text) {
        // The resource is resolved through the activity, so the text matches what that screen
        // shows in its current locale.
        tap(screen.getWindow().getDecorView(), screen.getString(text));
    }

    @Test
    public void createsAnAutomationFromTheTab() {
        SceneTests t = SceneTests.home();
        FragmentActivity host = SceneTests.tab(0);
        host.findViewById(com.tuya.smart.scene.home.R.id.iv_menu_add_smart).performClick();
        Activity guide = AppTestSupport.next();
        // if: at a time of day
        tap(guide, R.string.scene_condition_timer);
        Activity timer = AppTestSupport.next();
        // The timer screen's next keeps its default time and returns to the guide, which stays
        // open underneath.
        tap(timer, R.string.next);
        // then: a pause, on the scene's edit screen a notice after it
        tap(guide, R.string.scene_action_delay);
        // The timer screen is closed only after the guide has taken the next step, so the guide is
        // the screen receiving the delay tap.
        AppTestSupport.close(timer);
        Activity delay = AppTestSupport.next();
        tap(delay, R.string.next);
        Activity detail = AppTestSupport.nextStarted();
        AppTestSupport.close(delay);
        // The flow must land on SceneDetailActivity and not on some other screen started after the
        // delay step.
        assertEquals(com.tuya.smart.scene.construct.detail.SceneDetailActivity.class, detail.getClass());
        RecyclerView actions = detail.findViewById(R.id.rv_scene_detail_action);
        // At first the edit screen lists only the delay, so the count must reach exactly 1 before
        // a second action is added.
        AppTestSupport.until(() -> actions.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.iv_action_add).performClick();
        AppTestSupport.idle();
        // The add-action picker is a DialogFragment and is the first child fragment of the
        // fragment in the fcv_detail_action container, so it is reached through that container's
        // child manager.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fcv_detail_action)
                .getChildFragmentManager().getFragments().get(0);
        tap(dialog.requireView(), detail.getString(R.string.scene_action_notify));
        Activity push = AppTestSupport.next();
        tap(push.getWindow().getDecorView(), "Message center");
        tap(push, R.string.save);
        // The notice is appended after the delay, giving two actions; the saved order is asserted
        // below.
        AppTestSupport.until(() -> actions.getAdapter().getItemCount() == 2);
        AppTestSupport.close(push);
        detail.findViewById(R.id.btn_save).performClick();
        AppTestSupport.idle();
        // a new automation: switched on at once
        AppTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.until(detail::isFinishing);

        List<NormalScene> saved = SceneLibCloud.INSTANCE.homeScenes(t.homeId);
        // Exactly one scene may exist in the home; its first condition has type 6, and its actions
        // are the delay followed by the push notice, in that order.
        assertEquals(1, saved.size());
        NormalScene scene = saved.get(0);
        assertEquals(6, scene.getConditions().get(0).getEntityType());
        assertEquals("delay", scene.getActions().get(0).getActionExecutor());
        assertEquals("appPushTrigger", scene.getActions().get(1).getActionExecutor());
        // A new automation is enabled after saving; the stored copy is polled until that holds.
        AppTestSupport.until(() -> t.stored(scene.getId()).isEnabled());
        // the tab lists it
        AppTestSupport.until(() -> {
            // Each poll advances the clock 100 ms so a delayed refresh of the tab's list can run.
            AppTestSupport.advance(100);
            RecyclerView list = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void aGuideLeftAfterItsFirstStepStartsAgainAtTheFirst() {
        SceneTests.home();
        FragmentActivity host = SceneTests.tab(0);
        host.findViewById(com.tuya.smart.scene.home.R.id.iv_menu_add_smart).performClick();
        // a first guide, left at its second step (a tap-to-run scene)
        Activity left = AppTestSupport.next();
        // Choosing tap-to-run moves the guide's pager to its second page, index 1, and the guide
        // is closed there.
        tap(left, R.string.scene_click_execute);
        AppTestSupport.until(() -> ((ViewPager2) left.findViewById(R.id.vp_construct_guide)).getCurrentItem() == 1);
        AppTestSupport.close(left);

        host.findViewById(com.tuya.smart.scene.home.R.id.iv_menu_add_smart).performClick();
        Activity guide = AppTestSupport.next();
        // The second guide is waited on until its first-page timer entry is visible.
        AppTestSupport.until(() -> shows(guide.getWindow().getDecorView(), guide.getString(R.string.scene_condition_timer)));
        // The 500 ms advance gives any delayed page restore or finish a chance to run before the
        // pager is checked.
        AppTestSupport.advance(500);
        // The reopened guide must be on page 0 and still open, not resumed at page 1 or closed.
        assertEquals(0, ((ViewPager2) guide.findViewById(R.id.vp_construct_guide)).getCurrentItem());
        assertEquals(false, guide.isFinishing());
    }

    /** the edit screen of the tab's one automation, opened by a tap on its card */
    private static Activity openAutomation(FragmentActivity host) {
        // With no count given, the automation is expected to have a single condition.
        return openAutomation(host, 1);
    }

    /** the edit screen of the tab's one automation (of this many conditions), opened by a tap on its card */
    private static Activity openAutomation(FragmentActivity host, int conditionCount) {
        // Each poll advances the clock 100 ms, and the wait ends once the tab lists exactly one
        // automation.
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            RecyclerView list = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView automations = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
        // Laid out so the first card exists as a view before it is clicked.
        automations.measure(0, 0);
        automations.layout(0, 0, 1000, 1000);
        automations.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_automation).performClick();
        Activity detail = AppTestSupport.nextStarted();
        RecyclerView conditions = detail.findViewById(R.id.rv_scene_detail_condition);
        // The edit screen loads its conditions after it starts, so it is returned only once the
        // condition list shows the expected count, e.g. 2 for the swipe test.
        AppTestSupport.until(() -> conditions.getAdapter().getItemCount() == conditionCount);
        return detail;
    }

    private static int rowsShowing(RecyclerView list, String text) {
        // Laid-out child views are counted, not adapter items, so a stale row still showing the
        // text in a deleted row's place counts as a second match.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += com.fenlanor.Screens.text(list.getChildAt(i), text) != null ? 1 : 0;
        }
        return rows;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; recycle returns the event to
        // the pool once dispatched.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Slides the list's first row (showing gone) open and taps its delete item: the other row stays. */
    private static void deleteFirstRow(View root, RecyclerView list, String gone, String other) {
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 20 px inside the row's right edge at its vertical middle, e.g. a row
        // ending at 1000 starts at 980.
        float x = row.getRight() - 20;
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            // Five moves of 100 px each, then the lift 500 px left of the start, so a row starting
            // at 980 is dragged through 880, 780 and down to 480.
            touch(list, android.view.MotionEvent.ACTION_MOVE, x - step * 100, y);
        }
        touch(list, android.view.MotionEvent.ACTION_UP, x - 500, y);
        AppTestSupport.advance(500);
        // in the middle of the menu that the slid row uncovers
        float menu = row.getRight() + row.getTranslationX() / 2;
        touch(list, android.view.MotionEvent.ACTION_DOWN, menu, y);
        touch(list, android.view.MotionEvent.ACTION_UP, menu, y);
        // laid out at once: the other row shows once, not also in the deleted row's place
        shows(root, other);
        assertEquals(1, rowsShowing(list, other));
        AppTestSupport.idle();
        // After idling, the deleted row's text must disappear, leaving one adapter item still
        // shown by a single row.
        AppTestSupport.until(() -> !shows(root, gone));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, rowsShowing(list, other));
    }

    @Test
    public void aConditionOrActionDeletedFromItsSwipeMenuLeavesTheOtherRow() {
        SceneTests t = SceneTests.home();
        String id = t.lampOnAutomation("Morning");
        // a second time of day: 21:00, and a second action: a fan's
        NormalScene stored = t.stored(id);
        com.tuya.smart.scene.model.condition.SceneCondition evening =
                SceneLibCloud.INSTANCE.copy(stored.getConditions().get(0), com.tuya.smart.scene.model.condition.SceneCondition.class);
        ((java.util.Map<String, Object>) evening.getExpr().get(0)).put("time", "21:00");
        stored.getConditions().add(evening);
        SceneAction fan = SceneLibCloud.INSTANCE.copy(stored.getActions().get(0), SceneAction.class);
        fan.setEntityId(com.tuya.smart.home.sdk.TuyaCloud.getInstance().pairDevice(t.homeId, "Fan").getDevId());
        stored.getActions().add(fan);
        // The tab opens only after the scene's lists have been extended, so the edit screen
        // reached through it should show two conditions.
        FragmentActivity host = SceneTests.tab(0);
        Activity detail = openAutomation(host, 2);
        View root = detail.getWindow().getDecorView();
        // The 07:00 row is waited for because deleteFirstRow takes the first laid-out row as the
        // one to delete.
        AppTestSupport.until(() -> shows(root, "Time:07:00"));

        deleteFirstRow(root, detail.findViewById(R.id.rv_scene_detail_condition), "Time:07:00", "Time:21:00");
        deleteFirstRow(root, detail.findViewById(R.id.rv_scene_detail_action), "Lamp", "Fan");
    }

    @Test
    public void editsAndDeletesAnAutomation() {
        SceneTests t = SceneTests.home();
        String id = t.lampOnAutomation("Morning");
        FragmentActivity host = SceneTests.tab(0);

        // its time moves to 08:30
        Activity detail = openAutomation(host);
        // Tapping the condition row opens the time picker screen for that condition.
        tap(detail.getWindow().getDecorView(), "Time:07:00");
        Activity timer = AppTestSupport.next();
        android.widget.TimePicker picker = timer.findViewById(com.tuya.smart.scene.condition.R.id.picker_time);
        picker.setHour(8);
        picker.setMinute(30);
        tap(timer, R.string.next);
        View edited = detail.getWindow().getDecorView();
        AppTestSupport.until(() -> shows(edited, "Time:08:30"));
        // The timer screen is closed after the edit screen shows 08:30, so the edit screen is in
        // front for its save.
        AppTestSupport.close(timer);
        tap(detail, R.string.save);
        AppTestSupport.until(detail::isFinishing);
        // The change must reach storage: the first condition's first expression map holds "08:30".
        assertEquals("08:30", ((java.util.Map<?, ?>) t.stored(id).getConditions().get(0).getExpr().get(0)).get("time"));
        // The finished edit screen is closed so the next openAutomation call waits on a freshly
        // started one.
        AppTestSupport.close(detail);

        // deleted from its settings
        detail = openAutomation(host);
        detail.findViewById(R.id.iv_more_setting).performClick();
        Activity settings = AppTestSupport.next();
        tap(settings, R.string.ty_delete);
        // Deleting asks for confirmation; the positive button carries it out and finishes the
        // settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.until(settings::isFinishing);
        // Robolectric does not pass a finished activity's result back to the activity that started
        // it, so the settings' result code and intent are handed to the edit screen by hand.
        shadowOf(detail).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        AppTestSupport.until(detail::isFinishing);
        // The scene must be gone from the cloud store and, with the clock advancing, from the
        // tab's list as well.
        assertNull(SceneLibCloud.INSTANCE.find(id));
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return ((RecyclerView) host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation)).getAdapter().getItemCount() == 0;
        });
    }

    @Test
    public void theEffectivePeriodStoresACustomTimeWithPlainDigitsOnAnArabicPhone() {
        SceneTests.home();
        java.util.Locale before = java.util.Locale.getDefault();
        // The default locale is switched to Arabic (Egypt), where formatting can use non-ASCII
        // digits, and the finally block restores it so other tests are unaffected.
        java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
        try {
            Activity period = AppTestSupport.launch(com.tuya.smart.scene.construct.extension.EffectivePeriodActivity.class);
            tap(period, R.string.scene_effective_custom);
            // from 08:30 to 18:00
            for (int[] time : new int[][]{{8, 30}, {18, 0}}) {
                // Each confirm is followed by the next time dialog, so the latest dialog is the
                // start picker on the first pass and the end picker on the second.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                android.widget.TimePicker picker = dialog.findViewById(R.id.timePicker);
                picker.setHour(time[0]);
                picker.setMinute(time[1]);
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                AppTestSupport.idle();
            }
            tap(period, R.string.save);
            // The period is returned as JSON in the result intent's "result_precondition" extra,
            // and its expr start and end must be plain "08:30" and "18:00".
            String saved = shadowOf(period).getResultIntent().getStringExtra("result_precondition");
            assertEquals("08:30", com.alibaba.fastjson.JSON.parseObject(saved).getJSONObject("expr").getString("start"));
            assertEquals("18:00", com.alibaba.fastjson.JSON.parseObject(saved).getJSONObject("expr").getString("end"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
