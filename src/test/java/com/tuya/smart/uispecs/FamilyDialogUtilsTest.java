/*
 * Checks how FamilyDialogUtils' dialogs treat their listeners when shown on a bare
 * AppCompatActivity. The confirm dialog stays open while onConfirm returns false. The rename
 * dialog lets Save be tapped only when there is text, and hands that text on. The single-choice
 * dialog hands on the tapped row's index. Listeners append to lists, so each assertion covers both
 * the values passed and the number of calls.
 */
package com.tuya.smart.uispecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The ui kit's dialogs as the modules use them (upgrade prompt, rename). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FamilyDialogUtilsTest {

    @Before
    public void start() {
        // Runs ahead of getApplication, which under LazyLoad.ON is what creates the application.
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
    }

    /**
     * A fresh activity for each dialog, already created, started and resumed by setup().
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void confirmClosesOnlyWhenTheListenerAgrees() {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous listener see the value the test changes between
        // taps; a plain local would have to be effectively final.
        boolean[] agree = {false};
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(host(), "Upgrade", "New firmware",
                "Upgrade now", "Cancel", false, true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        calls.add("confirm");
                        return agree[0];
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        calls.add("cancel");
                        return true;
                    }
                });
        TextView confirm = dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm);
        assertEquals("Upgrade now", confirm.getText().toString());
        confirm.performClick();
        AppTestSupport.idle();
        // The first tap calls onConfirm, which returns false, so the dialog stays showing.
        assertTrue(dialog.isShowing());
        agree[0] = true;
        // The clock moves on 600 ms before the second tap on the same button; the final count of
        // two confirm calls shows that tap was handled.
        AppTestSupport.advance(600);
        confirm.performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        // onCancel is never called: only the two confirm calls are recorded.
        assertEquals(List.of("confirm", "confirm"), calls);
    }

    @Test
    public void renameHandsOnTheTypedNameAndNeedsOne() {
        List<String> names = new ArrayList<>();
        Dialog dialog = FamilyDialogUtils.showInputNotEmptyDialog(host(), "Rename", "", "", "Lamp", "Save", "Cancel",
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        names.add(name);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        EditText input = dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.et_content);
        TextView save = dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm);
        input.setText("");
        // Clickability follows the text: empty gives false and any text gives true. The check is
        // isClickable, not isEnabled.
        assertFalse(save.isClickable());
        input.setText("Desk lamp");
        assertTrue(save.isClickable());
        save.performClick();
        AppTestSupport.idle();
        // The listener gets the typed text unchanged, and returning true closes the dialog.
        assertEquals(List.of("Desk lamp"), names);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly. It returns
     * null when none matches, and the click made on its result would then throw.
     */
    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void singleChooseHandsOnTheTappedRow() {
        List<Object> chosen = new ArrayList<>();
        Dialog dialog = FamilyDialogUtils.showSingleChooseDialog(host(), "", "Step", new String[]{"10%", "20%", "30%"},
                0, "Save", "Cancel", true, true, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
                    @Override
                    public void onChoose(Object o) {
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        chosen.add(o);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
        // Taps the label view of the "30%" row; a click on the label is expected to select that
        // row.
        withText(dialog.getWindow().getDecorView(), "30%").performClick();
        dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm).performClick();
        AppTestSupport.idle();
        // The confirmed value is the tapped row's index as an Integer: "30%" is at index 2 of the
        // items.
        assertEquals(List.of(2), chosen);
        assertFalse(dialog.isShowing());
    }
}
