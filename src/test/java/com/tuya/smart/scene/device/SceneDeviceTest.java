/*
 * Robolectric tests of the scene editor's device steps. Each test launches DeviceScenesActivity as
 * the editor and starts one flow from it: add an action, add a condition, or pick a lock's
 * members. It taps through the device chooser, datapoint and value screens. Then it reads the
 * scene the construct service holds for that editor and checks what the flow wrote into it. The
 * local tap re-lays the window out at phone size on every poll before tapping through Screens.
 * dialogView waits for the latest dialog to be showing, and firstEditedCondition waits until the
 * edited scene has a condition.
 */
package com.tuya.smart.scene.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.tuya.smart.scene.SceneTests;
import com.tuya.smart.scene.business.util.MicroServiceUtil;
import com.tuya.smart.scene.business.util.SceneUtil;
import com.tuya.smart.scene.device.choose.DeviceChooseActivity;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The scene editor's device steps: choose the home's lamp, pick its datapoint (or a lock's members), the edited scene gets it. */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceTest {

    /** Lays the screen out as a phone's until it shows the text, then taps it. */
    private static void tap(View root, String text) {
        AppTestSupport.until(() -> {
            // Measuring and laying out inside the poll means rows that appear late are placed
            // before the text is searched again.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            return Screens.text(root, text) != null;
        });
        Screens.tap(root, text);
    }

    private static View dialogView() {
        // Both conditions are needed: the latest dialog may be an earlier one that has already
        // been dismissed.
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** the edited scene's first condition, once it has one */
    private static SceneCondition firstEditedCondition(Activity editor) {
        AppTestSupport.until(() -> {
            NormalScene edited = MicroServiceUtil.INSTANCE.getConstructService().getEditScene(editor);
            return edited != null && edited.getConditions() != null && !edited.getConditions().isEmpty();
        });
        // The edited scene is looked up again after the wait, since the wait only confirmed that a
        // condition exists.
        return MicroServiceUtil.INSTANCE.getConstructService().getEditScene(editor).getConditions().get(0);
    }

    @Test
    public void addsTheLampSwitchAsAnAction() {
        SceneTests t = SceneTests.home();
        Activity editor = AppTestSupport.launch(DeviceScenesActivity.class);
        // the editor's "add action: device" entry
        SceneUtil.INSTANCE.launchCreateAction("dpIssue", editor, null);
        DeviceChooseActivity choose = Screens.next(DeviceChooseActivity.class);
        tap(choose.getWindow().getDecorView(), "Lamp");
        ActionDatapointListActivity datapoints = Screens.next(ActionDatapointListActivity.class);
        tap(datapoints.getWindow().getDecorView(), "Power");
        // the switch's values in a bottom dialog: pick "false" (off), confirm
        View dialog = dialogView();
        tap(dialog, "false");
        // The confirm label is resolved by name at run time through getIdentifier and then read
        // with getString.
        tap(dialog, editor.getString(editor.getResources().getIdentifier("ty_confirm", "string", editor.getPackageName())));
        // next on the datapoint list hands the chosen value back to the editor's scene.
        tap(datapoints.getWindow().getDecorView(), datapoints.getString(R.string.next));

        AppTestSupport.until(() -> {
            NormalScene edited = MicroServiceUtil.INSTANCE.getConstructService().getEditScene(editor);
            return edited != null && edited.getActions() != null && !edited.getActions().isEmpty();
        });
        SceneAction action = MicroServiceUtil.INSTANCE.getConstructService().getEditScene(editor).getActions().get(0);
        assertEquals(t.lamp.getDevId(), action.getEntityId());
        assertEquals("dpIssue", action.getActionExecutor());
        // The saved action must target the lamp, run as "dpIssue", and set datapoint "1" to false.
        assertEquals(false, action.getExecutorProperty().get("1"));
    }

    @Test
    public void addsTheLampSwitchAsACondition() {
        SceneTests t = SceneTests.home();
        Activity editor = AppTestSupport.launch(DeviceScenesActivity.class);
        // the editor's "add condition: device" entry
        SceneUtil.INSTANCE.launchCreateCondition(1, editor);
        DeviceChooseActivity choose = Screens.next(DeviceChooseActivity.class);
        tap(choose.getWindow().getDecorView(), "Lamp");
        ConditionDatapointListActivity datapoints = Screens.next(ConditionDatapointListActivity.class);
        tap(datapoints.getWindow().getDecorView(), "Power");
        DeviceConditionDetailActivity detail = Screens.next(DeviceConditionDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "true");
        // Saving the detail screen writes the condition to the editor's scene; the chooser screen
        // must be finishing by then as well.
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.save));

        SceneCondition condition = firstEditedCondition(editor);
        assertEquals(t.lamp.getDevId(), condition.getEntityId());
        assertEquals("1", condition.getEntitySubIds());
        // The expression is one triple comparing datapoint 1 with true, and the entity sub-ids
        // name that datapoint as "1".
        assertEquals(Collections.singletonList(Arrays.asList("$dp1", "==", true)), condition.getExpr());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aNewDoorLockConditionKeepsTheMembersChosenForIt() {
        SceneTests t = SceneTests.home();
        Activity editor = AppTestSupport.launch(DeviceScenesActivity.class);
        // the device chooser's step for a lock: its members
        MicroServiceUtil.INSTANCE.getConditionService().launchLockMemberActivity(editor, t.lamp.getDevId(), null, null);
        Activity members = Screens.next(Activity.class);
        RecyclerView list = members.findViewById(com.tuya.smart.scene.condition.R.id.rv_family_member);
        // The member list loads after the screen starts, so its single row is awaited before the
        // list is laid out and that member's cell is tapped.
        AppTestSupport.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        list.getChildAt(0).findViewById(com.tuya.smart.scene.condition.R.id.cell_family_member).performClick();
        AppTestSupport.idle();
        tap(members.getWindow().getDecorView(), members.getString(R.string.save));

        SceneCondition condition = firstEditedCondition(editor);
        assertEquals(t.lamp.getDevId(), condition.getEntityId());
        // The saved condition has type 11, and the third element of its first expression is the
        // chosen member's id, which must be all digits.
        assertEquals(11, condition.getEntityType());
        // the one member's id as the value
        assertTrue(((List<?>) condition.getExpr().get(0)).get(2).toString().matches("\\d+"));
    }
}
