/*
 * The view shows and hides a loading state and receives the bind page's result intent.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import android.content.Intent;

/**
 * The list of devices a lightning search found, to choose which to pair.
 */
public interface IScanFindConfigView {
    void showLoading();

    void hideLoading();

    /** the bind page's answer: the devices it added and those it did not */
    void onResultByBindDeviceSuccessPage(Intent data);
}
