/*
 * Fixed message strings handed to listeners; DataCallBack sends UN_ERROR with code -1 when a
 * response body cannot be parsed.
 */
package com.fenlanor.mclient.others;

public class ErrorMsg {
    public static final String DATA_ERROR = "DATA_ERROR";

    public static final String OK ="OK";
    public static final String UN_ERROR ="UN_ERROR";
    public static final String PLEASE_INIT_FIRST ="please init first";
}
