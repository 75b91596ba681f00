/*
 * Base presenter that builds its model through getModel, binds it to the owner's lifecycle and
 * subscribes to TuyaLiveBus keys. attachMV must run first: it fills model, view and owner, then
 * calls onObserver and onStart in that order. detachMV clears all three, after which onDestroy,
 * onPause and onResume skip the model.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.ipc.panel.api.basemvp.livedata.LiveDataObserver;
import com.tuya.smart.ipc.panel.api.basemvp.livedata.ObserverListener;

@SuppressLint("EventBusUsageDetector")
public abstract class BasePresenter<M extends IBaseModel, V> implements IBasePresenter<M, V>, ObserverListener {

    protected M mIModel;
    protected V mIView;
    private LifecycleOwner lifecycleOwner;

    @Override
    public void attachMV(@NonNull V view, @NonNull LifecycleOwner lifecycleOwner) {
        mIModel = getModel();
        mIModel.attach(lifecycleOwner.getLifecycle());
        this.mIView = view;
        // The owner is stored before onObserver so subscriptions made there bind to its lifecycle
        // instead of falling back to observeForever.
        this.lifecycleOwner = lifecycleOwner;
        onObserver();
        onStart();
    }

    @Override
    public void detachMV() {
        //释放
        mIModel.detach();
        mIView=null;
        mIModel=null;
        lifecycleOwner=null;

    }

    protected <T> void observer(String key, Class<T> clazz) {
        // The LiveDataObserver is given the key and this presenter as its ObserverListener.
        observer(key, clazz, new LiveDataObserver(key, this));
    }

    public abstract void onStart();

    /**
     * 使用 TuyaLiveBus 订阅；有 LifecycleOwner 时随其生命周期自动注销，否则使用 observeForever
     */
    protected <T> void observer(String key, Class<T> clazz, Observer<? super T> observer) {
        if (lifecycleOwner != null) {
            TuyaLiveBus.with(key, clazz).observe(lifecycleOwner, observer);
        } else {
            TuyaLiveBus.with(key, clazz).observeForever(observer);
        }
    }

    protected void onObserver() {

    }

    @Override
    public void onDestroy() {
        if (mIModel != null)
            mIModel.onDestroy();
    }

    @Override
    public void onPause() {
        if (mIModel != null)
            mIModel.onPause();
    }

    @Override
    public void onResume() {
        if (mIModel != null)
            mIModel.onResume();
    }
}
