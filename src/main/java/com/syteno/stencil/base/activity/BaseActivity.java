/*
 * Base for the app's screens. Each instance is registered in Constant for its lifetime, and the
 * screen is locked to portrait unless a subclass opts out. All content goes through one
 * setContentView, so the tablet adapter and the status-bar hook apply to every screen. The toolbar
 * is not found automatically: a subclass must call initToolbar after setting its content. Until
 * then the title, back, cancel, menu and colour helpers do nothing.
 */
package com.syteno.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.PadUtil;

/**
 * Base of the smart-home screens: the toolbar their layouts carry (id "toolbar"), its title,
 * back/cancel buttons and menu, the tablet layout hook, and the list of open screens (Constant).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until initToolbar finds a Toolbar with the id "toolbar"; every helper below checks for
     * null first.
     */
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subclass code runs, so finishOtherActivity and exitApplication can
        // close this screen from the start.
        Constant.attachActivity(this);
        // Checked only once, here; changing the answer later has no effect on this screen.
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so Constant stops holding this screen once it is
        // destroyed.
        Constant.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent sends layout ids through the View overload below, so they
        // get the same tablet and status-bar handling. With no parent, the root's layout
        // parameters from the XML are not applied.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        PadStyleAdapter adapter = getCustomPadStyleAdapter();
        // The device check comes after the adapter lookup, and on a phone the adapter is never
        // called even when a subclass supplies one.
        if (adapter != null && PadUtil.isPad()) {
            view = adapter.modify(this, view);
        }
        super.setContentView(view);
        // Called on every content change, so an override may run more than once for the same
        // screen.
        initSystemBarColor();
    }

    /**
     * Name of the screen for logs and statistics.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Screens that colour the status bar override this; by default the theme's colour stays.
     */
    public void initSystemBarColor() {
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    protected boolean isAdaptTheme() {
        return true;
    }

    /**
     * Screens that may turn with the device return false.
     */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    /**
     * How this screen is laid out on a tablet; null keeps the phone layout.
     */
    protected PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    /**
     * Finds the toolbar in the content (id "toolbar").
     */
    protected void initToolbar() {
        if (mToolBar == null) {
            // The id is looked up by name at run time. If nothing with that id is a Toolbar,
            // mToolBar stays null and a later call looks again.
            View view = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
            if (view instanceof Toolbar) {
                mToolBar = (Toolbar) view;
                // Copies over the title that was set before the toolbar was found; later titles
                // reach it through setTitle.
                mToolBar.setTitle(getTitle());
            }
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /**
     * Back arrow that closes the screen.
     */
    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(0, null);
    }

    /**
     * Back button with the given icon (0: the platform's arrow); null listener: closes the screen.
     */
    protected void setDisplayHomeAsUpEnabled(int iconResId, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconResId != 0 ? iconResId : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The default listener calls onBackPressed rather than finish, so a subclass's back
        // handling still runs.
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    /**
     * A "取消" (cancel) text at the toolbar's start, returned so the screen can show or hide it.
     */
    protected TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        TextView cancel = new TextView(this);
        cancel.setText(android.R.string.cancel);
        // The padding values are pixels: 24px on each side whatever the screen density.
        cancel.setPadding(24, 0, 24, 0);
        cancel.setOnClickListener(listener);
        // Without a toolbar the view is still built and returned but never attached, so showing it
        // has no visible effect.
        if (mToolBar != null) {
            mToolBar.addView(cancel, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT, android.view.Gravity.START));
        }
        return cancel;
    }

    protected void setMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            // Cleared first because inflateMenu adds to the items already there; otherwise
            // repeated calls would pile menus on top of each other.
            mToolBar.getMenu().clear();
            mToolBar.inflateMenu(menuResId);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    protected void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    /**
     * The plain toolbar draws no line under itself, so there is nothing to hide.
     */
    protected void hideTitleBarLine() {
    }
}
