/*
 * Declares the three actions as abstract methods; gotoHelpActivity takes the context to start
 * from, and a subclass does all the work.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * A presenter of the camera QR code screen: make the code, open the help, start pairing once the
 * camera has scanned it.
 */
public abstract class BaseQRCodePresenter extends BasePresenter {

    public abstract void createQRCode();

    public abstract void gotoHelpActivity(Context context);

    public abstract void startActivator();
}
