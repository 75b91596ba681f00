/*
 * Base presenter for the settings pages. It holds the page's model as a plain Object and gives
 * empty lifecycle hooks for subclasses to override.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Base of the camera settings presenters: holds the page's model and is told of the page's
 * lifecycle.
 */
public class BasePanelMorePresenter extends BasePresenter {

    /**
     * Untyped, so subclasses must cast to their own model type.
     */
    protected Object mModel;

    public BasePanelMorePresenter(Context context) {
        super(context);
    }

    public void setmModel(Object model) {
        mModel = model;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
