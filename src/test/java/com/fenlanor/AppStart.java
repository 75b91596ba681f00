/*
 * Starts the backend, launches the splash screen, then keeps launching whatever activity the last
 * one started, giving each two seconds of main-looper time, and prints the texts on the final
 * screen. The chain ends when a screen, after its two seconds, has started nothing further.
 */
package com.fenlanor;

import android.app.Activity;

import com.fenlanor.community.home.ZGSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start: launches the app as Android does (ZgApplication, then the launcher ZGSplashActivity),
 * on the stand-ins, follows the screens it opens by itself and prints what the last one shows.
 * Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {
    @Test
    public void start() {
        // startStandIns has to come before launch, since it writes the settings the app reads when
        // it starts.
        System.out.println("stand-in backend: " + AppTestSupport.startStandIns());
        Activity screen = AppTestSupport.launch(ZGSplashActivity.class);
        // Runs tasks posted with delays of up to 2000 ms, so a screen that moves on after a pause
        // gets to do so.
        AppTestSupport.advance(2000);
        // next() launches the intent the app started and returns null once none is pending, which
        // ends the loop.
        for (Activity next = AppTestSupport.next(); next != null; next = AppTestSupport.next()) {
            screen = next;
            AppTestSupport.advance(2000);
        }
        System.out.println(AppTestSupport.screen(screen));
    }
}
