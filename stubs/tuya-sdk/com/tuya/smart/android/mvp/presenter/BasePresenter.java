// Part of the stand-in for the smart-home SDK (not served): base of the MVP presenters. It owns
// the handler its models answer through, and handles their messages.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(this, this);
    }

    public BasePresenter(Context context) {
        this();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.destroy();
    }
}
