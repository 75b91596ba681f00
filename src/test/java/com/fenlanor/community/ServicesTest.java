/*
 * Drives the service screens of a logged-in app under Robolectric against StandInBackend. setUp
 * starts the backend and logs in before every test, and keeps the home activity so tests can
 * switch its tabs and tap entries by their text. Each test then follows the chain of started
 * activities through AppTestSupport.next. At each step it checks intent extras, view text or the
 * requests the backend recorded.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.community.mine.ZGSettingActivity;
import com.fenlanor.community.service.EyeLockPasswordActivity;
import com.fenlanor.community.service.EyeLockPasswordShowActivity;
import com.fenlanor.community.service.FacePhotoPayActivity;
import com.fenlanor.community.service.shoppermall.PayOrderActivity;
import com.fenlanor.openui.ui.mine.AboutUsActivity;
import com.fenlanor.openui.ui.mine.UserAgreementActivity;
import com.fenlanor.openui.ui.mine.UserPrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServicesTest {
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        // The backend is started before logIn, the same order every test class here uses, so the
        // login has routes to reach.
        AppTestSupport.startStandIns();
        home = AppTestSupport.logIn();
    }

    @Test
    public void theEyeLockSwitchAddsTheServiceWhoseCodeNeedsSixCharacters() {
        ZGSettingActivity settings = AppTestSupport.launch(ZGSettingActivity.class);
        ((CompoundButton) settings.findViewById(R.id.switch_notifi)).setChecked(true);
        settings.finish();
        AppTestSupport.idle();
        AppTestSupport.tab(home, R.string.service_name);
        // The entry is found by its text, so the fragment's view is scrolled to its end first to
        // bring that row into the layout.
        Screens.scrollToEnd(ZGServiceFragment.getInstance4().getView());
        Screens.tap(home.getWindow().getDecorView(), home.getString(R.string.ver_door_eye));
        Activity ask = AppTestSupport.next();
        assertTrue(ask instanceof EyeLockPasswordActivity);
        EditText pwd = ask.findViewById(R.id.eyelock_password_et);
        // Five characters must leave the commit button unclickable, and the sixth must make the
        // click below go through to the next screen.
        pwd.setText("12345");
        assertFalse(ask.findViewById(R.id.eyelock_password_commit).isClickable());
        pwd.setText("123456");
        ask.findViewById(R.id.eyelock_password_commit).performClick();
        Activity show = AppTestSupport.next();
        assertTrue(show instanceof EyeLockPasswordShowActivity);
        // The code arrives as the "password" extra and must be exactly eight digits, such as
        // 12345678. The two halves shown in pwd1 and pwd2, joined in that order, must give it back
        // unchanged.
        String code = show.getIntent().getStringExtra("password");
        assertTrue(code, code.matches("[0-9]{8}"));
        assertEquals(code, ((TextView) show.findViewById(R.id.eyelock_passwordshow_pwd1)).getText().toString()
                + ((TextView) show.findViewById(R.id.eyelock_passwordshow_pwd2)).getText());
    }

    @Test
    public void settingsOpenTheirPages() {
        ZGSettingActivity settings = AppTestSupport.launch(ZGSettingActivity.class);
        // All three rows are clicked on the one settings screen. next() takes the newest started
        // activity each time, so each check sees only the page its own click opened.
        settings.findViewById(R.id.text_privacy).performClick();
        assertTrue(AppTestSupport.next() instanceof UserPrivacyActivity);
        settings.findViewById(R.id.text_agreement).performClick();
        assertTrue(AppTestSupport.next() instanceof UserAgreementActivity);
        settings.findViewById(R.id.text_about_us).performClick();
        assertTrue(AppTestSupport.next() instanceof AboutUsActivity);
    }

    @Test
    public void theFaceDoorServiceOrdersAPlanForThePayPage() {
        AppTestSupport.tab(home, R.string.service_name);
        Screens.tap(home.getWindow().getDecorView(), home.getString(R.string.ver_face_open));
        Activity face = AppTestSupport.next();
        assertTrue(String.valueOf(face), face instanceof FacePhotoPayActivity);
        // The price line on the face page must read exactly this text before anything is ordered.
        assertEquals("50元/户/年", ((TextView) face.findViewById(R.id.tv_face_price_desc2)).getText().toString());
        face.findViewById(R.id.layout_pay2).performClick();
        // The confirm dialog appears after asynchronous work, so the test polls until it is both
        // created and showing.
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.fenlanor.openui.R.id.bt_dialog_confirm).performClick();
        // The pay page starts only after the order reply, so the test waits for a started intent
        // before next() reads it.
        AppTestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = AppTestSupport.next();
        assertTrue(String.valueOf(pay), pay instanceof PayOrderActivity);
        assertEquals("¥50.00", ((TextView) pay.findViewById(R.id.payorder_price)).getText().toString());
        // The backend must have seen the order as a POST to /face/buy, which is how the pay page's
        // price is tied to a real request.
        assertTrue(StandInBackend.requests().contains("POST /face/buy"));
    }
}
