// Part of the stand-in for the smart-home SDK (not served): base of the MVP models. A model does
// the work and reports to its presenter through the handler: Message.what names the answer,
// Message.obj is a Result.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel implements IModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }
}
