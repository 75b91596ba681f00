/*
 * Exercises the administrator's lock page end to end. Each test builds the same start through
 * room(), opens one menu entry by its displayed text, and drives the screens behind it. It then
 * checks three places that must agree: the simulated lock's own state, the backend store read
 * through LockRoutes, and what the app shows. The lock field is set inside room(), so it is only
 * valid after room() has run in that test.
 */
package com.fenlanor.bluetoothlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.bluetoothlock.locks.AuthorizationActivity;
import com.fenlanor.bluetoothlock.locks.AuthorizationDetailActivity;
import com.fenlanor.bluetoothlock.locks.AuthorizetonAddActivity;
import com.fenlanor.bluetoothlock.locks.DoorRoomActivity;
import com.fenlanor.bluetoothlock.locks.DoorRoomUserhelpActivity;
import com.fenlanor.bluetoothlock.locks.FingerAddActivity;
import com.fenlanor.bluetoothlock.locks.FingerAddSetActivity;
import com.fenlanor.bluetoothlock.locks.FingerAddStartActivity;
import com.fenlanor.bluetoothlock.locks.FingerDetailActivity;
import com.fenlanor.bluetoothlock.locks.FingerManagerActivity;
import com.fenlanor.bluetoothlock.locks.ICcardActivity;
import com.fenlanor.bluetoothlock.locks.ICcardAddActivity;
import com.fenlanor.bluetoothlock.locks.ICcardDetailActivity;
import com.fenlanor.bluetoothlock.locks.ICcardSetActivity;
import com.fenlanor.bluetoothlock.locks.LockSettingActivity;
import com.fenlanor.bluetoothlock.locks.LockSettingNameActivity;
import com.fenlanor.bluetoothlock.locks.LockSettingPwdActivity;
import com.fenlanor.bluetoothlock.locks.OpenDoorRecordActivity;
import com.fenlanor.bluetoothlock.locks.PasswordActivity;
import com.fenlanor.bluetoothlock.locks.PasswordRecordActivity;
import com.fenlanor.bluetoothlock.locks.PasswordSuccActivity;
import com.fenlanor.bluetoothlock.views.DateTimeButton;
import com.ttlock.bl.sdk.api.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;
import java.util.List;

import standin.backend.LockRoutes;
import standin.backend.StandInBackend;
import standin.backend.Store;

/** What the administrator does from the lock's page: passwords, fingerprints, cards, phones, records, settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LockManageTest {
    /**
     * The lock added by room(); it stays null until room() runs.
     */
    private SimulatedLock lock;

    /** Logged in, the lock in range added as "前门", and its page open. */
    private DoorRoomActivity room() {
        LockFlow.loggedIn();
        lock = SimulatedLock.nearby().get(0);
        LockFlow.addLock(lock, "前门");
        DoorRoomActivity room = LockFlow.lockPage("前门");
        // The page's menu appears after its data loads, so waiting for the setting entry keeps
        // open() from failing to find a menu entry.
        AppTestSupport.until(() -> LockFlow.find(room.getWindow().getDecorView(), room.getString(R.string.setting)) != null);
        return room;
    }

    /**
     * Clicks the menu entry showing this string resource and returns the screen that the click
     * started.
     */
    private Activity open(Activity from, int menuText) {
        LockFlow.click(from, from.getString(menuText));
        return AppTestSupport.next();
    }

    /**
     * The title bar's right button holds each screen's secondary action in these tests: records,
     * add, delete or save, depending on the screen.
     */
    private static void clickTitleRight(Activity screen) {
        screen.findViewById(com.fenlanor.openui.R.id.text_bar_right).performClick();
        AppTestSupport.idle();
    }

    /**
     * The seed user's first lock in the backend store, or null once the user has none, as after
     * unbinding.
     */
    private static JSONObject serverLock() {
        List<JSONObject> locks = LockRoutes.userLocks(StandInBackend.store(), Store.SEED_PHONE);
        return locks.isEmpty() ? null : locks.get(0);
    }

    @Test
    public void keypadPasswordsAreWrittenToTheLockListedAndDeleted() {
        // With the screen's initial type selection, one press makes the first code. The test
        // checks that the code is both stored on the lock and accepted at its keypad.
        PasswordActivity passwords = (PasswordActivity) open(room(), R.string.password_lock);
        passwords.findViewById(R.id.password_btn).performClick();
        PasswordSuccActivity made = (PasswordSuccActivity) AppTestSupport.nextStarted();
        String timed = LockFlow.text(made, R.id.passwordsucc_pwd);
        assertTrue(lock.getPasscodes().contains(timed));
        assertTrue(lock.enterPasscode(timed));

        // Choosing single-use before pressing again makes a second code, so the lock then holds
        // two.
        passwords.findViewById(R.id.password_single).performClick();
        passwords.findViewById(R.id.password_btn).performClick();
        String single = LockFlow.text((PasswordSuccActivity) AppTestSupport.nextStarted(), R.id.passwordsucc_pwd);
        assertEquals(2, lock.getPasscodes().size());

        clickTitleRight(passwords);
        PasswordRecordActivity records = (PasswordRecordActivity) AppTestSupport.next();
        AppTestSupport.until(() -> LockFlow.find(records.getWindow().getDecorView(), timed) != null);
        ((View) LockFlow.find(records.getWindow().getDecorView(), single).getParent()).performLongClick();
        LockFlow.confirmDialog();
        AppTestSupport.until(() -> LockFlow.find(records.getWindow().getDecorView(), single) == null);
        assertFalse(lock.getPasscodes().contains(single));
        assertNotNull(LockFlow.find(records.getWindow().getDecorView(), timed));
    }

    @Test
    public void fingerprintsAreEnrolledListedAndDeleted() {
        FingerManagerActivity fingers = (FingerManagerActivity) open(room(), R.string.finger_manager);
        clickTitleRight(fingers);
        FingerAddActivity add = (FingerAddActivity) AppTestSupport.next();
        add.findViewById(R.id.fingadd_btn).performClick();
        // Pressing with no name only toasts the inputfingername prompt and enrols nothing.
        assertEquals(add.getString(R.string.inputfingername), LockFlow.toast());

        ((EditText) add.findViewById(R.id.fingadd_edit)).setText("右手食指");
        add.findViewById(R.id.fingadd_btn).performClick();
        FingerAddStartActivity start = (FingerAddStartActivity) AppTestSupport.next();
        start.findViewById(R.id.fingerstart_btn).performClick();
        FingerAddSetActivity enrol = (FingerAddSetActivity) AppTestSupport.next();
        // The counter already reads 4/4, and the lock already holds one fingerprint, by the time
        // this screen is reached.
        assertEquals("4/4", LockFlow.text(enrol, R.id.fingerset_tv));
        assertEquals(1, lock.getFingerprints().size());
        AppTestSupport.until(() -> enrol.getString(R.string.complete2).equals(LockFlow.text(enrol, R.id.fingerset_title)));
        // Once the complete2 title shows, three seconds of scheduler time let the delayed close
        // run. It finishes the enrol, start and add screens together, which returns the user to
        // the list.
        AppTestSupport.advance(3_000);
        assertTrue(enrol.isFinishing() && start.isFinishing() && add.isFinishing());

        AppTestSupport.until(() -> LockFlow.find(fingers.getWindow().getDecorView(), "右手食指") != null);
        LockFlow.click(fingers, "右手食指");
        FingerDetailActivity detail = (FingerDetailActivity) AppTestSupport.next();
        // A newly enrolled fingerprint shows as enabled. Deleting it through the title button and
        // the confirm dialog clears it from both the lock and the list.
        assertTrue(((Switch) detail.findViewById(R.id.fingdetail_status)).isChecked());
        clickTitleRight(detail);
        LockFlow.confirmDialog();
        AppTestSupport.until(detail::isFinishing);
        assertTrue(lock.getFingerprints().isEmpty());
        AppTestSupport.until(() -> LockFlow.find(fingers.getWindow().getDecorView(), "右手食指") == null);
    }

    @Test
    public void icCardsWithAPeriodAreAddedListedAndDeleted() {
        ICcardActivity cards = (ICcardActivity) open(room(), R.string.iccard_manager);
        clickTitleRight(cards);
        ICcardAddActivity add = (ICcardAddActivity) AppTestSupport.next();
        ((EditText) add.findViewById(R.id.fingadd_edit)).setText("保洁卡");
        ((Switch) add.findViewById(R.id.fingadd_status)).setChecked(false);
        add.findViewById(R.id.fingadd_btn).performClick();
        // With the status switch off, the form needs a period, so the first press only toasts
        // choosestartdate because no start date has been picked.
        assertEquals(add.getString(R.string.choosestartdate), LockFlow.toast());

        // The period starts tomorrow and ends seven days after that: if today is the 10th, the
        // start is the 11th and the end the 18th. pick copies the millis into the button's
        // calendar, so adding to from afterwards leaves the start date unchanged.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 1);
        pick(add, R.id.fingadd_effective_date_start, from);
        from.add(Calendar.DATE, 7);
        pick(add, R.id.fingadd_effective_date_end, from);
        add.findViewById(R.id.fingadd_btn).performClick();
        ICcardSetActivity set = (ICcardSetActivity) AppTestSupport.next();
        // The counter reaching 1/1 means the card is on the lock; its number is then read from the
        // lock's card set.
        AppTestSupport.until(() -> "1/1".equals(LockFlow.text(set, R.id.iccardset_tv)));
        long card = lock.getCards().iterator().next();
        AppTestSupport.advance(2_000);
        assertTrue(add.isFinishing());
        // Because the period has not begun, the lock refuses the card, and the list marks it as
        // tobeeffective.
        assertFalse("not valid before its period", lock.presentCard(card));

        AppTestSupport.until(() -> LockFlow.find(cards.getWindow().getDecorView(), "保洁卡") != null);
        assertNotNull(LockFlow.find(cards.getWindow().getDecorView(), cards.getString(R.string.tobeeffective)));
        LockFlow.click(cards, "保洁卡");
        ICcardDetailActivity detail = (ICcardDetailActivity) AppTestSupport.next();
        clickTitleRight(detail);
        LockFlow.confirmDialog();
        AppTestSupport.until(detail::isFinishing);
        assertTrue(lock.getCards().isEmpty());
    }

    /**
     * Sets the button's calendar directly rather than opening a picker, then refreshes its label
     * so the form reads the date as if the user had chosen it.
     */
    private static void pick(Activity screen, int button, Calendar at) {
        DateTimeButton picker = screen.findViewById(button);
        picker.time.setTimeInMillis(at.getTimeInMillis());
        picker.updateLabel();
    }

    @Test
    public void phonesAreAuthorisedOnceUpdatedOnConfirmAndRemoved() {
        AuthorizationActivity auths = (AuthorizationActivity) open(room(), R.string.authorization_manager);
        clickTitleRight(auths);
        AuthorizetonAddActivity add = (AuthorizetonAddActivity) AppTestSupport.next();
        // An empty number is rejected with the phone_number_error toast.
        add.findViewById(R.id.fingadd_btn).performClick();
        assertEquals(add.getString(R.string.phone_number_error), LockFlow.toast());
        ((EditText) add.findViewById(R.id.fingadd_edit)).setText("13900139000");
        add.findViewById(R.id.fingadd_btn).performClick();
        AppTestSupport.until(add::isFinishing);
        // The backend now lists the lock under the authorised number.
        assertEquals(1, LockRoutes.userLocks(StandInBackend.store(), "13900139000").size());

        clickTitleRight(auths);
        AuthorizetonAddActivity again = (AuthorizetonAddActivity) AppTestSupport.next();
        ((EditText) again.findViewById(R.id.fingadd_edit)).setText("13900139000");
        again.findViewById(R.id.fingadd_btn).performClick();
        // Adding the same number again asks whether to update. The wait checks the question text
        // as well as the button, so the confirm pressed belongs to that prompt and not to some
        // other dialog.
        AppTestSupport.until(() -> LockFlow.confirmButton() != null && LockFlow.find(LockFlow.confirmButton()
                .getRootView(), again.getString(R.string.whetherupdateauthorization)) != null);
        LockFlow.confirmDialog();
        AppTestSupport.until(again::isFinishing);

        AppTestSupport.until(() -> LockFlow.find(auths.getWindow().getDecorView(), "13900139000") != null);
        LockFlow.click(auths, "13900139000");
        AuthorizationDetailActivity detail = (AuthorizationDetailActivity) AppTestSupport.next();
        clickTitleRight(detail);
        LockFlow.confirmDialog();
        AppTestSupport.until(detail::isFinishing);
        // Removing the authorisation leaves that number with no locks in the backend.
        assertTrue(LockRoutes.userLocks(StandInBackend.store(), "13900139000").isEmpty());
    }

    @Test
    public void theLocksLogIsReadUploadedAndListedByDay() {
        DoorRoomActivity room = room();
        // Opening the lock at its keypad with the admin password writes an entry to the lock's
        // log, which the records screen then reads.
        assertTrue(lock.enterPasscode(lock.getAdminKeyboardPwd()));

        OpenDoorRecordActivity records = (OpenDoorRecordActivity) open(room, R.string.lockopendoor_record);
        // The entry shows the code used, the openlock_pwd label, and today's date in yyyy-MM-dd
        // form.
        AppTestSupport.until(() -> LockFlow.find(records.getWindow().getDecorView(), lock.getAdminKeyboardPwd()) != null);
        assertNotNull(LockFlow.find(records.getWindow().getDecorView(), records.getString(R.string.openlock_pwd)));
        assertNotNull(LockFlow.find(records.getWindow().getDecorView(),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void settingsRenameChangeTheAdminPasswordAndUnbind() {
        LockSettingActivity settings = (LockSettingActivity) open(room(), R.string.setting);
        settings.findViewById(R.id.lockset_lockname).performClick();
        LockSettingNameActivity name = (LockSettingNameActivity) AppTestSupport.next();
        ((EditText) name.findViewById(R.id.lockset_edit_lockname)).setText("");
        // An empty name is refused with the lockuser_name_put toast; only a non-empty name reaches
        // the confirm dialog.
        clickTitleRight(name);
        assertEquals(name.getString(R.string.lockuser_name_put), LockFlow.toast());
        ((EditText) name.findViewById(R.id.lockset_edit_lockname)).setText("大门");
        clickTitleRight(name);
        // After confirming, the new name must reach both the settings screen and the backend's
        // lock_alias.
        LockFlow.confirmDialog();
        AppTestSupport.until(name::isFinishing);
        assertEquals("大门", LockFlow.text(settings, R.id.lockset_lockname_tv));
        assertEquals("大门", serverLock().getString("lock_alias"));

        settings.findViewById(R.id.lockset_lockpwd).performClick();
        // The first password screen only shows the admin code; its title button opens a second
        // instance of the same class for editing.
        LockSettingPwdActivity shown = (LockSettingPwdActivity) AppTestSupport.next();
        clickTitleRight(shown);
        LockSettingPwdActivity edit = (LockSettingPwdActivity) AppTestSupport.next();
        ((EditText) edit.findViewById(R.id.lockset_pwd)).setText("2468013");
        clickTitleRight(edit);
        AppTestSupport.until(edit::isFinishing);
        // Saving writes the new admin keyboard code in three places: to the lock, to
        // lock_nokey_pwd in the backend, and back into the screen that shows it.
        assertEquals("2468013", lock.getAdminKeyboardPwd());
        assertEquals("2468013", serverLock().getString("lock_nokey_pwd"));
        assertEquals("2468013", LockFlow.text(shown, R.id.lockset_pwd));

        // Unbinding uses the settings title button. Once confirmed, it returns the lock to setting
        // mode and removes it from the seed user's locks.
        settings.findViewById(R.id.text_bar_right).performClick();
        LockFlow.confirmDialog();
        AppTestSupport.until(settings::isFinishing);
        assertTrue(lock.isSettingMode());
        assertNull(serverLock());
    }

    @Test
    public void theHelpPageShowsTheLockFaq() {
        DoorRoomUserhelpActivity help = (DoorRoomUserhelpActivity) open(room(), R.string.lockuser_help);
        WebView page = help.findViewById(R.id.user_webview);
        // The help page loads the FAQ file from the backend's base URL.
        assertEquals(StandInBackend.baseUrl() + "/xw_lock_faq.html", shadowOf(page).getLastLoadedUrl());
    }
}
