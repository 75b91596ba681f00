/*
 * Presenter contract used by the MVP activity; because it extends ScreenFakeConfigurator, every
 * presenter also supplies those configuration methods.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface IBasePresenter<M extends IBaseModel, V> extends ScreenFakeConfigurator {

    M getModel();

    void onDestroy();

    void onPause();

    void onResume();
    
    void attachMV(@NonNull V view, @NonNull LifecycleOwner lifecycleOwner);

    void detachMV();



}
