// Part of the stand-in for the smart-home SDK's task library (not served): a task that gives a
// value (a Call returns it; an Action or a Promise hands it on later, and may hand on more, one
// after another, each reaching the observer), run on a scheduler
// (actionOn, default: at once on the caller's thread), whose value reaches the observer on another
// (nextOn, default: the main thread); bound to a lifecycle, the value is dropped once it is
// destroyed.
package com.tuya.smart.asynclib;

import androidx.lifecycle.Lifecycle;

import com.tuya.smart.asynclib.rx.Attaches;
import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.functions.Action;
import com.tuya.smart.asynclib.rx.functions.Call;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

public class Async<T> {

    private interface Source<T> {
        void start(Attaches.Promise<T> promise);
    }

    private final Source<T> source;
    private ThreadEnv.Scheduler actionOn;
    private ThreadEnv.Scheduler nextOn = ThreadEnv.ui();
    private Lifecycle lifecycle;

    private Async(Source<T> source) {
        this.source = source;
    }

    public static <T> Async<T> action(Call<T> call) {
        return new Async<>(promise -> promise.resolve(call.call()));
    }

    public static <T> Async<T> action(Action<T> action) {
        return new Async<>(action::act);
    }

    /** the value the promise is (or will be) resolved with */
    public static <T> Async<T> action(Attaches.Promise<T> attach) {
        return new Async<>(promise -> attach.then(promise::resolve));
    }

    public Async<T> actionOn(ThreadEnv.Scheduler scheduler) {
        actionOn = scheduler;
        return this;
    }

    public Async<T> nextOn(ThreadEnv.Scheduler scheduler) {
        nextOn = scheduler;
        return this;
    }

    public Async<T> lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /** runs the task; the observer gets its value */
    public void finish(Observer<? super T> observer) {
        Attaches.Promise<T> promise = new Attaches.Promise<>();
        promise.then(value -> nextOn.execute(() -> {
            if (lifecycle == null || lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                if (observer != null) {
                    observer.push(value);
                }
            }
        }));
        Runnable run = () -> source.start(promise);
        if (actionOn == null) {
            run.run();
        } else {
            actionOn.execute(run);
        }
    }

    /** a started thread */
    public static Thread newThread(String name, Runnable runnable, int priority, boolean daemon) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        thread.setDaemon(daemon);
        thread.start();
        return thread;
    }
}
