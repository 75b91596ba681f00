/*
 * Shows the app's version on an about screen and adds a title-bar link that opens the user
 * agreement. setRootView builds the layout and title, initView finds the version label, and
 * initData fills it, so the label must be found before initData runs.
 */
package com.fenlanor.openui.ui.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseTitleActivity {

    private TextView  versionText;
    private String version;

    /**
     * 获取当前版本号
     */
    public static String getVersionName(Context c) {
        // Starts empty so that a failed package lookup is logged and then falls through to return
        // an empty string.
        String name = "";
        try {
            PackageInfo vi = c.getPackageManager().getPackageInfo(
                    c.getPackageName(), 0);
            name = vi.versionName;
            if (name == null || name.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogUtil.e("VersionInfo", "Exception" + e);
        }
        return name;
    }


    @Override
    public void initData() {
        // A versionName of 2.1 shows as "V 2.1", and a missing name shows only "V ".
        versionText.setText("V " + getVersionName(mContext));
    }

    @Override
    public void initView() {
        versionText = (TextView) findViewById(R.id.app_version);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_about_us);
        setTitle(getString(R.string.about_us));
        setRightText(getString(R.string.user_agreement), R.color.blue618, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAct(UserAgreementActivity.class);
            }
        });
    }
}
