/*
 * Decides where the app goes after the splash screen, using the saved version code and login flag.
 * initData calls checkVersionAndRoute, which compares the running version code with the stored
 * one. An unchanged version goes straight to home or login, an upgrade from an earlier install
 * routes after one second, and a fresh install opens login after 1.5 seconds. The new version code
 * is written back only in onDestroy and only for an upgrade, so the next launch counts as
 * unchanged.
 */
package com.fenlanor.openui.ui.main;

import android.view.View;

import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private boolean hasShownGuide = false;//新版是否展示过引导页
    private boolean isLoggedIn;//已保存的用户登录状态
    private int versionCode;//当前app的版本号
    private boolean clearUserData = false;//是否清除用户数据（SP），用于需要重置用户登录状态的迭代版本
    protected boolean isUpgrade = false;//是否是程序升级

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public boolean hideStatusBar() {
        return true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        // Skipping routes at once by the saved login flag, without forcing login.
        if (v.getId() == R.id.sp_jump_btn) {
            navigateAfter(false, 0);
        }
    }

    /**
     * 判断版本并执行路由逻辑
     */
    private void checkVersionAndRoute() {
        versionCode = AppUtils.getVersionCode();  //获取当前app的版本号
        int oldVersionCode = (Integer) ZGSpUtil.get("sp_version_code", 0); //获取已保存的版本号
        isLoggedIn = (Boolean) ZGSpUtil.get("sp_islogin", false);//获取已保存的用户登录状态

        // A fresh install reads 0, so it always counts as an upgrade. For example, stored 0 and
        // current 12 takes the login branch below, and onDestroy then saves 12.
        if (oldVersionCode < versionCode) {  //版本号升级
            isUpgrade = true;
            // Only the privacy consent and the city survive the wipe, and the login flag is forced
            // to false both in storage and in memory.
            if (clearUserData) {
                //记录隐私协议用户授权状态
                boolean userPrivacyState = (Boolean) ZGSpUtil.get("user_privacy_state", false);
                //记录定位城市
                String defCity = (String) ZGSpUtil.get("def_city", "");

                ZGSpUtil.clear();//清空SP中的数据
                ZGSpUtil.put("user_privacy_state", userPrivacyState);//存储隐私协议用户授权状态
                ZGSpUtil.put("sp_islogin", false);//存储用户登录状态
                ZGSpUtil.put("def_city", defCity);//存储上次定位的城市

                isLoggedIn = false;
            }

            if (oldVersionCode != 0 && !hasShownGuide) {
                navigateAfter(clearUserData, 1000);//延迟1秒跳往登录页/首页
            } else {//全新安装跳往登录页
                goLoginDelayed();
            }
        } else { //版本未变化
            navigateAfter(false, 0);//直接跳往登录页/首页
        }
    }

    /**
     * 一段时间后跳往指定页面
     */
    private void navigateAfter(boolean forceLogin, int time) {
        // Login wins whenever it is forced or the user is not logged in. That branch ignores time
        // and leaves at once; only the home branch is delayed.
        boolean notNeedHome = forceLogin || !isLoggedIn;

        if (!notNeedHome) {  //不需要展示登录页，展示首页
            if (time == 0) {
                goHome();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goHome();
                    }
                }, time);
            }
        } else {  //需要登录，直接跳转登录页
            goLogin();
            finish();
        }
    }

    /**
     * 延迟1500毫秒跳转登录页
     */
    private void goLoginDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goLoginFromSplash();
                finish();
            }
        }, 1500);
    }

    /**
     * 跳转首页
     */
    public void goHome() {
        startAct(HomeActivity.class);
        finish();
    }

    /**
     * 跳转登录页
     */
    public void goLogin() {
        // Unlike goHome this does not finish the activity, so callers finish it themselves.
        startAct(LoginActivity.class);
    }


    public void goLoginFromSplash() {
        startAct(LoginActivity.class);
    }

    @Override
    public void initData() {
        checkVersionAndRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUpgrade) {
            ZGSpUtil.put("sp_version_code", versionCode);
        }
    }
}
