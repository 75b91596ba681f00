// Part of the stand-in for the smart-home SDK (not served): a Handler that stops delivering once
// destroyed, or once the object it was made for is gone.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private final WeakReference<Object> owner;
    private final boolean hasOwner;
    private volatile boolean destroyed;

    public SafeHandler() {
        this(Looper.getMainLooper(), null);
    }

    public SafeHandler(Looper looper) {
        this(looper, null);
    }

    public SafeHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        owner = null;
        hasOwner = false;
    }

    public SafeHandler(Object owner, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
        this.owner = new WeakReference<>(owner);
        hasOwner = true;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (destroyed || (hasOwner && owner.get() == null)) {
            return;
        }
        super.dispatchMessage(msg);
    }

    public void destroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
    }
}
