/*
 * Runs login flows through the real screens. The helper logIn starts the backend and signs in
 * through AppTestSupport, and tests then read the ZghlMClient singleton and the backend store.
 * Other tests drive the login screen without signing in, or log out from settings. The last one
 * signs in again from a separate HTTP client and posts the event that makes the app show its
 * notice.
 */
package com.fenlanor.mclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGLoginActivity;
import com.fenlanor.community.mine.ZGSettingActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.beans.EventBusBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.backend.StandInBackend;
import standin.backend.Store;

/**
 * Logging in on the login screen with a phone number and the SMS code the stand-in backend sent,
 * landing on the home screen with the main data loaded; logging out from the settings back to the
 * login screen; and the notice when the same user logs in on another phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClientLoginTest {

    private ZGHomeActivity logIn() {
        AppTestSupport.startStandIns();
        return AppTestSupport.logIn();
    }

    @Test
    public void loginWithSmsCodeReachesHomeWithMainData() {
        logIn();

        assertEquals(Store.SEED_PHONE, ZghlMClient.getInstance().getUserPhone());
        // The token the client holds must map to the seed phone in the store, so the client kept
        // the token the server issued.
        assertEquals(Store.SEED_PHONE, StandInBackend.store().tokens.get(ZghlMClient.getInstance().getAPPToken()));
        assertEquals("阳光花园1栋0101室", ZghlMClient.getInstance().getDefRoomDetailName());
        // The key list is also the assertion message, so a failure shows what the client loaded.
        assertTrue(ZghlMClient.getInstance().getKeys(), ZghlMClient.getInstance().getKeys().contains("北门"));
    }

    @Test
    public void emptyPhoneShowsTheErrorAndSendsNothing() {
        AppTestSupport.startStandIns();
        ZGLoginActivity login = AppTestSupport.launch(ZGLoginActivity.class);
        // The phone field is empty when get-code is tapped.
        login.findViewById(R.id.text_login_get_code).performClick();
        AppTestSupport.idle();

        assertEquals(View.VISIBLE, login.findViewById(R.id.text_login_phone_error).getVisibility());
        assertTrue(login.findViewById(R.id.text_login_get_code).isEnabled());
        // The request list must be empty, so the phone check happens before any network call.
        assertTrue(StandInBackend.requests().toString(), StandInBackend.requests().isEmpty());
    }

    @Test
    public void aSpaceTypedFirstInThePhoneNumberIsDropped() {
        AppTestSupport.startStandIns();
        ZGLoginActivity login = AppTestSupport.launch(ZGLoginActivity.class);
        EditText phone = login.findViewById(R.id.ed_login_phone);
        // The space goes in alone before the number. The field's formatting must drop it and group
        // the digits 3-4-4.
        phone.getText().append(" ");
        phone.getText().append(Store.SEED_PHONE);
        AppTestSupport.idle();

        assertEquals("138 0013 8000", phone.getText().toString());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        ZGHomeActivity home = logIn();

        ZGSettingActivity settings = AppTestSupport.launch(ZGSettingActivity.class);
        // On this screen the right bar text is the logout control.
        settings.findViewById(R.id.text_bar_right).performClick();

        assertTrue(AppTestSupport.next() instanceof ZGLoginActivity);
        assertTrue(home.isFinishing());
        // Logout must clear both the token and the default room in the client singleton.
        assertEquals("", ZghlMClient.getInstance().getAPPToken());
        assertTrue(!ZghlMClient.getInstance().hasDefRoom());
    }

    @Test
    public void aLoginOnAnotherPhoneEndsThisOneWithANotice() throws Exception {
        ZGHomeActivity home = logIn();
        // A fresh OkHttpClient shares nothing with the app, so it plays a second phone. Its
        // responses are closed unread because only the server-side effect matters.
        OkHttpClient phone2 = new OkHttpClient();
        String api = StandInBackend.baseUrl() + StandInBackend.API_PATH;
        phone2.newCall(new Request.Builder().url(api + "/user/code")
                .post(new FormBody.Builder().add("mobile", Store.SEED_PHONE).build()).build()).execute().close();
        // The second login uses the SMS code the backend recorded for the /user/code request just
        // made.
        phone2.newCall(new Request.Builder().url(api + "/user/login").post(new FormBody.Builder().add("mobile", Store.SEED_PHONE)
                .add("code", StandInBackend.lastSmsCode(Store.SEED_PHONE)).build()).build()).execute().close();

        // The test posts this event on the default EventBus itself instead of waiting for the app
        // to be told by the server.
        EventBus.getDefault().post(new EventBusBean<>(0, 10002, ""));
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_msg) != null);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        String text = ((TextView) notice.findViewById(R.id.text_msg)).getText().toString();
        // The notice must name the logged-in phone number.
        assertTrue(text, text.contains(Store.SEED_PHONE));
        // Confirming the notice must open login and finish the home screen underneath.
        notice.findViewById(R.id.text_btn).performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.next() instanceof ZGLoginActivity);
        assertTrue(home.isFinishing());
    }
}
