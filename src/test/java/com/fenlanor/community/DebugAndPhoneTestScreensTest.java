/*
 * Covers two developer screens. reinitClient on the login screen opens DebugActivity with the
 * release option preselected; its complete button stores the base URL in the debug_sp preferences
 * and in ZGUrlConstants.baseUrl. PhoneTestActivity, started after a login, lets the right button
 * place the call and the left button hang up and close the screen.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.DebugActivity;
import com.fenlanor.community.home.PhoneTestActivity;
import com.fenlanor.community.home.ZGLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebugAndPhoneTestScreensTest {
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
    }

    @Test
    public void reinitialisingTheClientOpensTheEnvironmentSwitchWhichStoresTheBaseUrl() {
        ZGLoginActivity login = AppTestSupport.launch(ZGLoginActivity.class);
        login.reinitClient();
        Activity debug = AppTestSupport.next();
        assertTrue(String.valueOf(debug), debug instanceof DebugActivity);
        assertTrue(((RadioButton) debug.findViewById(R.id.rb_debug_release)).isChecked());
        debug.findViewById(R.id.btn_debug_complete).performClick();
        assertTrue(debug.isFinishing());
        // The stored preference and the static field must hold the same URL, so later requests use
        // the setting that was saved.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("debug_sp", Context.MODE_PRIVATE)
                .getString("base_url", "");
        assertEquals("https://api.community-platform.example", stored);
        assertEquals(stored, ZGUrlConstants.baseUrl);
    }

    @Test
    public void thePhoneTestScreenCallsTheDoorAndHangsUp() {
        AppTestSupport.logIn();
        PhoneTestActivity phone = AppTestSupport.launch(PhoneTestActivity.class);
        // Half-second advances let the screen's delayed work, and each button's reaction, run
        // before the labels are read.
        AppTestSupport.advance(500);
        phone.findViewById(R.id.text_right).performClick();
        AppTestSupport.advance(500);
        assertEquals(phone.getString(R.string.hang_up), ((TextView) phone.findViewById(R.id.text_left)).getText().toString());
        assertEquals(phone.getString(R.string.call_hands_free), ((TextView) phone.findViewById(R.id.text_right)).getText().toString());
        phone.findViewById(R.id.text_left).performClick();
        // Hanging up closes the screen within a second of scheduler time.
        AppTestSupport.advance(1000);
        assertTrue(phone.isFinishing());
    }
}
