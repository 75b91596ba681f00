/*
 * Base activity that sets up the window before the subclass builds its views: it chooses the
 * status bar colour and mode, keeps the screen on, locks the orientation to portrait, can hide the
 * system bars, and can register with EventBus. Subclasses steer this through the overridable
 * boolean and colour hooks. onCreate then calls setRootView, initView and initData in that order,
 * unless initViewsInOnCreate returns false. It also hides the soft keyboard on taps outside the
 * focused EditText, and provides toast and navigation helpers that rely on the handler created in
 * onCreate.
 */
package com.fenlanor.openui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.openui.R;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogToast;
import com.fenlanor.openui.utils.StatusBarUtil;
import com.fenlanor.openui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity during onCreate. The delayed toast dismissal reads it to check whether
     * the activity is finishing.
     */
    protected Activity mContext;
    /**
     * True between onResume and onPause, so callers can check whether the activity is in the
     * foreground.
     */
    public boolean isResumed;

    /**
     * Created in onCreate, so showToast(msg, what) and onDestroy both depend on onCreate having
     * run.
     */
    public Handler handler;

    /**
     * The hooks below return fixed defaults. A subclass overrides one to change what onCreate
     * does.
     */
    public boolean hasEventBus() {
        return false;
    }

    public boolean hideStatusBar() {
        return false;
    }

    public boolean immerse() {
        return false;
    }

    public boolean lightMode() {
        return false;
    }

    public int statusBarColor() {
        return R.color.white;
    }

    public boolean initViewsInOnCreate() {
        return true;
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setRootView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The colour is set before super.onCreate. Immersive mode makes the status bar translucent
        // and uses a transparent colour in place of statusBarColor().
        if (immerse()) {
            StatusBarUtil.setTranslucentStatus(this);
            setStatusBarColor(R.color.transparent);
        } else {
            setStatusBarColor(statusBarColor());
        }
        super.onCreate(savedInstanceState);
        // lightMode true goes through setStatusBarLightMode, which disables the dark status bar.
        if (lightMode()) {
            setStatusBarLightMode();
        } else {
            setStatusBarDarkMode();
        }
        // 防止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (hideStatusBar()) {
            // Fullscreen combined with hidden navigation and sticky immersive mode, so the bars
            // return only briefly after a swipe.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        handler = new Handler();

        // onDestroy unregisters using the same hook, so hasEventBus must return the same value for
        // the whole lifetime of the activity.
        if (hasEventBus()) {
            EventBus.getDefault().register(this);
        }

        mContext = this;
        // With initViewsInOnCreate true the base class runs setRootView, initView and initData
        // here. Subclasses that install their own frame return false and call these themselves
        // once their layout exists.
        if (initViewsInOnCreate()) {
            setRootView();
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        DialogToast.dismissToast();
        DialogProgress.dismissInstance();
        handler.removeMessages(0);
    }

    //键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN. The event is always passed on to super, so the tap still
        // reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses window coordinates with strict bounds. For an EditText at left 100, top 200, 300 wide
     * and 50 high, a tap at (150, 220) keeps the keyboard, while taps at (50, 220) or exactly at
     * (100, 220) hide it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * 获取字符串
     *
     * @param resourcesID
     * @return
     */
    public String getStringByID(int resourcesID) {
        return getResources().getString(resourcesID);
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so values such as the user's font
        // scale are replaced by the defaults before any resource lookup in this activity.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(msg);
    }

    /**
     * Shows the dialog toast and hides it 1000 ms later, unless the activity is finishing by then.
     */
    public void showToast(String msg, final int what) {
        DialogToast.showToastIfActive(this, msg, what, this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mContext.isFinishing()) {
                    DialogToast.dismissToast();
                }
            }
        }, 1000);
    }

    public void home() {
        finish();
    }


    public void startAct(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void startAct(Class cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActForResult(Class cls, String key, String value, int code) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, code);
    }

    public void startAct(Class cls, String key, long value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void setStatusBarLightMode() {
        StatusBarUtil.disableDarkStatusBar(this);
    }

    public void setStatusBarDarkMode() {
        StatusBarUtil.enableDarkStatusBar(this);
    }

    public void setStatusBarColor(@ColorRes int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 on KitKat and below, and also when the system does not define a
        // status_bar_height dimension.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}
