package com.tuya.smart.ipc.panel.api.basemvp;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * Every IBasePresenter must implement both methods. BasePresenter leaves them to its subclasses.
 */
public interface ScreenFakeConfigurator {

    /**
     * 是否假装configuration Changed
     * @param before true 如果在生命周期前refrash false如果在生命周期后
     */
    void fakeConfigurationChanged(boolean before);


    /**
     * 如果该重写函数执行了这回调
     * @param newConfig newConfig
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);
}
