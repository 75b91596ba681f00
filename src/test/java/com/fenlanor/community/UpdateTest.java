/*
 * Checks the update flow against the backend's apk routes. The first test publishes a newer apk
 * and logs in so the app's own check finds it. It then accepts the offer, waits for the download
 * dialog's bar to reach 100, and looks for the install intent. The second test asks from settings
 * with nothing published and expects no offer.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.mine.ZGSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import standin.backend.CommunityRoutes;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
    }

    @Test
    public void anOfferedUpdateIsDownloadedCheckedAndHandedToTheInstaller() {
        // The apk is published before logIn, so the check that the login triggers already sees
        // version name 9.9.9 and code 999999.
        CommunityRoutes.publishApk(StandInBackend.store(), "9.9.9", 999999, "apk bytes".getBytes(StandardCharsets.UTF_8));
        AppTestSupport.logIn();
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_update_now) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("9.9.9", ((TextView) offer.findViewById(R.id.text_version)).getText().toString());

        // Storage permissions are granted up front so the update click goes on to the download
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        offer.findViewById(R.id.text_update_now).performClick();
        AppTestSupport.idle();
        // The continue step may or may not be shown, so it is clicked only when the latest dialog
        // has that view.
        View goOn = ShadowDialog.getLatestDialog().findViewById(R.id.text_continue);
        if (goOn != null) {
            goOn.performClick();
        }
        Dialog download = ShadowDialog.getLatestDialog();
        // The download runs asynchronously, so the test polls the progress bar until it reads
        // exactly 100.
        AppTestSupport.until(() -> ((ProgressBar) download.findViewById(R.id.progress)).getProgress() == 100);
        // Started intents are taken in the order they were started. Any that are not ACTION_VIEW,
        // such as the screens opened by logging in, are skipped until the install intent or null
        // is reached.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(install != null);
        // The installer is found by the apk MIME type on the intent.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void checkingFromSettingsWhenUpToDateOffersNothing() {
        AppTestSupport.logIn();
        ZGSettingActivity settings = AppTestSupport.launch(ZGSettingActivity.class);
        settings.findViewById(R.id.text_check_version).performClick();
        // A count of 2 covers the check the login causes plus the one from the settings click. It
        // uses a prefix match so query strings on the path still count.
        AppTestSupport.until(() -> StandInBackend.requests().stream().filter(r -> r.startsWith("GET /apks/checkUpdate")).count() == 2);
        // The extra 500 ms gives any offer dialog built from the reply time to appear before the
        // dialogs are inspected.
        AppTestSupport.advance(500);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown may stay in the list, so each one passes if it is dismissed
            // or is not an update offer.
            assertTrue(!shown.isShowing() || shown.findViewById(R.id.text_update_now) == null);
        }
    }
}
