/*
 * Wraps one EventBus post: the code says what happened and the data carries its payload. One
 * constructor takes a type number and the other a message text. Only code and data can be read
 * back here.
 */
package com.fenlanor.openui.beans;

/**
 * What is posted on the EventBus: a code that tells the receivers what happened (see
 * ZgUIEventConstants), the data that goes with it, and either a type number or a message text
 * from the sender.
 */
public class EventBusBean<T> {
    private int type;
    private String msg;
    private int code;
    private Object data;

    /**
     * Leaves msg null; receivers tell events apart by code.
     */
    public EventBusBean(int type, int code, Object data) {
        this.type = type;
        this.code = code;
        this.data = data;
    }

    /**
     * Leaves type at 0; receivers tell events apart by code.
     */
    public EventBusBean(String msg, int code, Object data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
