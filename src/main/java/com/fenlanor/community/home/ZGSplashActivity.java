/*
 * Routes the splash screen to the home, login or welcome screen through the base class's
 * navigation hooks. On destroy, it deletes old phone files when the inherited upgrade flag is set.
 */
package com.fenlanor.community.home;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.ui.main.SplashActivity;

import org.linphone.zgphone.ZGPhoneManager;

/**
 * SplashActivity
 */
public class ZGSplashActivity extends SplashActivity {
    @Override
    public void goHome() {
        LogUtil.e("zg", "ZGSplashActivity toHome");
        startAct(ZGHomeActivity.class);
        // Finishing the splash means Back from home does not return to it.
        finish();
    }

    @Override
    public void goLogin() {
        LogUtil.e("zg", "ZGSplashActivity toLogin");
        startAct(ZGLoginActivity.class);
    }

    @Override
    public void goLoginFromSplash() {
        LogUtil.e("zg", "ZGSplashActivity toWelcome");
        startAct(WelcomeActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUpgrade) {
            ZGPhoneManager.deleteOldFile(getApplicationContext());
        }
    }
}
