/*
 * Follows a first launch from the splash screen to the guide screen, then uses its skip button to
 * reach login. Skipping must also finish the guide, so it is not left beneath the login screen.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.WelcomeActivity;
import com.fenlanor.community.home.ZGLoginActivity;
import com.fenlanor.community.home.ZGSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Test
    public void firstLaunchShowsTheGuideAndSkippingItReachesLogin() {
        AppTestSupport.startStandIns();
        AppTestSupport.launch(ZGSplashActivity.class);
        // Moving the Robolectric clock 1500 ms lets the splash's timed handoff run without real
        // waiting.
        AppTestSupport.advance(1500);
        Activity welcome = AppTestSupport.next();
        assertTrue(String.valueOf(welcome), welcome instanceof WelcomeActivity);

        // The skip control is checked both ways: it must start login, and it must finish the guide
        // itself.
        welcome.findViewById(R.id.tv_jump).performClick();
        assertTrue(AppTestSupport.next() instanceof ZGLoginActivity);
        assertTrue(welcome.isFinishing());
    }
}
