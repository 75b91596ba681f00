/*
 * Reports a recording of the playback starting or ending. It carries a success flag and the play
 * state at that moment. It also carries either a message string or an error code.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * A recording of the playback started or ended: whether it worked, the play state then, and the
 * saved file (msg) or an error code.
 */
public class PlayBackRecordStatus {
    private final boolean record;
    private final boolean success;
    private final VideoPlayStatus.PlayStatus status;
    /**
     * Not final, because the int constructor sets it through chaining; only one of msg and errCode
     * is filled, and the other stays null or 0.
     */
    private String msg;
    private int errCode;

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
        this.record = record;
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
        // The cast makes the String overload explicit; msg stays null and errCode is assigned
        // afterward.
        this(record, success, status, (String) null);
        this.errCode = errCode;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSuccess() {
        return success;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrCode() {
        return errCode;
    }
}
