/*
 * Fixes the order in which a pairing screen builds itself. Subclasses supply the layout id and
 * five init steps, and onCreate calls them in a set sequence. It also offers a left toolbar text
 * button and a finishActivity method, so presenters holding the screen through an interface can
 * close it.
 */
package com.tuya.smart.activator.ui.kit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * Base of the pairing screens that build themselves in steps: layout, views, title, list,
 * presenter, then data.
 */
public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initAdapter();

    protected abstract void initPresenter();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so the views that initView looks up already exist.
        setContentView(getLayoutId());
        initView();
        initTitle();
        initAdapter();
        // The presenter is created after the views and adapter, and before initData, which can
        // therefore use it.
        initPresenter();
        initData();
    }

    /**
     * A text button at the left of the toolbar (e.g. "cancel").
     */
    protected TextView setDisplayLeftTitle(View.OnClickListener listener) {
        // Delegates to the base activity's setDisplayHomeAsCancel and returns the text view that
        // it gives back.
        return setDisplayHomeAsCancel(listener);
    }

    public void finishActivity() {
        finish();
    }
}
