/*
 * Login screen that hides the tag text on every resume, sends client reinitialisation to
 * DebugActivity, and goes home to ZGHomeActivity.
 */
package com.fenlanor.community.home;

import android.view.View;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.ui.main.LoginActivity;

public class ZGLoginActivity extends LoginActivity {



    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void reinitClient() {

        // Reinitialising the client here only opens DebugActivity.
        startAct(DebugActivity.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("zg","ZGLoginActivity onResume");

        // The tag text is hidden after the base resume, each time the screen resumes.
        tagText.setVisibility(View.GONE);
    }

    @Override
    public void goHome() {

        startAct(ZGHomeActivity.class);

    }
}
