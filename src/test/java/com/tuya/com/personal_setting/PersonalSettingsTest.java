/*
 * Exercises the personal-settings bundle's use case, night-mode model, cache-clearing service and
 * About presenter directly, without opening their screens. signIn runs before each test: it starts
 * the backends and logs a user in by uid, so calls that need a session, such as sign-out, have
 * one. Steps that answer through callbacks are followed by idle, which flushes work posted to the
 * main looper. The cache test differs: it polls the folder in real time for up to five seconds
 * instead of idling the looper.
 */
package com.tuya.com.personal_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.StorageUtil;
import com.tuya.com.personal_setting.data.TuyaSettingManage;
import com.tuya.com.personal_setting.model.DarkColorModeModel;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.TuyaRestCloudApis;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.clearcache.api.ClearCacheService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.perosnal_about.present.AboutPresenter;
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase;

import com.fenlanor.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The personal area's settings page, night mode, cache, sign-out and About page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalSettingsTest {

    /**
     * Runs everything queued on the main looper, so posted callbacks have fired before the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() {
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
        // Logs in by country code and uid. An error fails the setup; a success needs no handling.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "13800000002", "pw", true, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    /**
     * Drops spacer rows tagged empty and keeps the menu order, so tests can compare positions and
     * list contents.
     */
    private static List<String> tags(List<MenuBean> rows) {
        List<String> tags = new ArrayList<>();
        for (MenuBean row : rows) {
            if (!"empty".equals(row.getTag())) {
                tags.add(row.getTag());
            }
        }
        return tags;
    }

    @Test
    public void settingsListTheRowsAndSignOutEndsTheSession() {
        ITuyaSettingUseCase settings = TuyaSettingManage.INSTANCE.getTuyaSettingUseCase(RuntimeEnvironment.getApplication());
        List<String> tags = tags(settings.getSettingMenuLit());
        // containsAll allows extra rows, but logout must still come last.
        assertTrue(tags.toString(), tags.containsAll(List.of("account", "sound", "push", "about", "network", "cache", "logout")));
        assertEquals("logout", tags.get(tags.size() - 1));

        boolean[] out = {false};
        // idle lets a posted success callback fire before out is checked. After that the SDK must
        // report no logged-in user.
        settings.exitLogin(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                out[0] = true;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        assertTrue(out[0]);
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void nightModeFollowsTheChoice() {
        // enableDarkMode must make getAppUiMode report MODE_NIGHT_YES. After enableNormalMode,
        // disableFollowSystem must return MODE_NIGHT_NO.
        DarkColorModeModel model = new DarkColorModeModel(RuntimeEnvironment.getApplication(), new SafeHandler());
        model.enableDarkMode();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, model.getAppUiMode());
        model.enableNormalMode();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, model.disableFollowSystem());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolders() throws Exception {
        // Writes 2 * 1024 * 1024 = 2097152 zero bytes under the h5 folder of the cache directory.
        // The service reports that as 2.00M, so sizes are in units of 1024 * 1024 with two
        // decimals.
        File h5 = new File(StorageUtil.getTuyaCacheDirectory(), "h5");
        h5.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(h5, "page.html"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        ClearCacheService service = MicroContext.findServiceByInterface(ClearCacheService.class.getName());
        assertEquals("2.00M", service.getCacheSize(RuntimeEnvironment.getApplication()));
        service.clearCache(RuntimeEnvironment.getApplication());
        // Waits up to five seconds of wall time, checking every 20 ms, for the folder to go. Both
        // the folder and the reported size must be gone afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (h5.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(h5.exists());
        assertEquals("0.00M", service.getCacheSize(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aboutOffersANewerVersionAndThanksForRating() {
        // A bare activity that has been set up gives the presenter a context; the view callback
        // collects the menu rows.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<MenuBean> rows = new ArrayList<>();
        AboutPresenter presenter = new AboutPresenter(activity, new IAboutView() {
            @Override
            public void updateViewWithAdapter(List<MenuBean> menuBeans) {
                rows.addAll(menuBeans);
            }

            @Override
            public void updateMenuList() {
            }
        });
        presenter.getAboutMenuList();
        // Rows come in a fixed order, so index 2 is rate and index 1 is checkVersion.
        assertEquals(List.of("version", "checkVersion", "rate", "upload_log"), tags(rows));

        // Rate only shows the thanks toast.
        presenter.onMenuItemClick(rows.get(2));
        assertEquals(activity.getString(com.syteno.stencil.R.string.ty_thanks), ShadowToast.getTextOfLatestToast());

        // Publishes a higher version on the cloud APIs. The version check then finds it and, once
        // the looper idles, shows an offer dialog.
        TuyaRestCloudApis.publishAppVersion("99.0.0", "A better app", "https://example.invalid/app.apk");
        presenter.onMenuItemClick(rows.get(1));
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
    }
}
