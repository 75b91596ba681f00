/*
 * Base for models that optionally keeps a Lifecycle, routes every Async it builds through it, and
 * publishes values on TuyaLiveBus. attach and detach set and clear that Lifecycle, while the
 * resume, pause and destroy hooks do nothing here.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.asynclib.Async;
import com.tuya.smart.asynclib.rx.Attaches.Promise;
import com.tuya.smart.asynclib.rx.functions.Action;
import com.tuya.smart.asynclib.rx.functions.Call;

public abstract class BaseModel implements IBaseModel {

    private Lifecycle lifecycle;

    @Override
    public void attach(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void detach() {
        this.lifecycle = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * With no Lifecycle attached the Async is returned unbound, so tasks built before attach or
     * after detach are not tied to any lifecycle.
     */
    private <T> Async<T> lifecycle(@NonNull Async<T> async) {
        if (lifecycle != null) {
            return async.lifecycle(lifecycle);
        } else {
            return async;
        }
    }

    protected <T> Async<T> action(@NonNull Call<T> task) {
        return lifecycle(Async.action(task));
    }

    protected <T> Async<T> action(@NonNull Action<T> task) {
        return lifecycle(Async.action(task));
    }

    protected <T> Async<T> action(@NonNull Promise<T> attach) {
        return lifecycle(Async.action(attach));
    }

    protected <T> void sendLiveData(String key, @NonNull T value) {
        // The bus channel is chosen by the value's runtime class rather than T, and a null value
        // would throw on getClass.
        TuyaLiveBus.with(key, value.getClass()).send(value);
    }

}
