package com.tuya.smart.message.utils;

/**
 * Constants of the message centre.
 */
public class MessageContants {
    /** Push channel type of LINE notify. */
    public static final String LINE_PUSH_TYPE = "line";
}
