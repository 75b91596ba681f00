// Stand-in for the Bluetooth lock SDK (com.ttlock.*, not served): the outcome code of a lock command.
package com.ttlock.bl.sdk.entity;

/**
 * Outcome of a command sent to a lock. The app compares against {@link #SUCCESS} and shows
 * {@link #getErrorMsg()} for the rest.
 */
public enum Error {
    SUCCESS("success"),
    NOT_CONNECTED("the lock is not connected"),
    NOT_IN_SETTING_MODE("the lock is not in setting mode"),
    WRONG_KEY("the lock refused the key"),
    NOT_FOUND("no such entry on the lock"),
    ALREADY_EXISTS("the entry already exists on the lock"),
    INVALID_PASSWORD("the passcode must be 4 to 9 digits"),
    INVALID_PERIOD("the start time is after the end time");

    private final String errorMsg;

    Error(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
