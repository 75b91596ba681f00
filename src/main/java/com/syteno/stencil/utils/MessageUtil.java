/*
 * Builds Handler messages from the shared pool. Each overload starts from getMessage(what) and
 * then fills arg1 and/or obj, so any field left unset keeps its default.
 */
package com.syteno.stencil.utils;

import android.os.Message;

/**
 * Handler messages: what, then arg1 and/or obj.
 */
public class MessageUtil {

    public static Message getMessage(int what) {
        // Message.obtain reuses pooled instances, so the result should be sent or recycled, not
        // kept for later.
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message getMessage(int what, int arg1) {
        Message msg = getMessage(what);
        msg.arg1 = arg1;
        return msg;
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = getMessage(what);
        msg.obj = obj;
        return msg;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message msg = getMessage(what, arg1);
        msg.obj = obj;
        return msg;
    }

    /**
     * A failed call: obj is the error message, or the error code when there is none.
     */
    public static Message getCallFailMessage(int what, String errorCode, String errorMsg) {
        // e.g. code "500" with message "timeout" puts "timeout" in obj; with a null message, obj
        // is "500".
        return getMessage(what, errorMsg != null ? errorMsg : errorCode);
    }
}
