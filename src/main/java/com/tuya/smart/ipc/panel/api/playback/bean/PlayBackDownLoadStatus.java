/*
 * Immutable event in a download's life, tagged with a Status phase, a success flag and an untyped
 * payload.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * A step of a recording download: started (or refused: object is the error code), its progress
 * (object: percent), finished (or failed: object is the error code), stopped.
 */
public class PlayBackDownLoadStatus {

    public enum Status {
        START, PROGRESS, FINISH, STOP
    }

    private final Status status;
    private final boolean success;
    /**
     * Untyped: a percent for PROGRESS and an error code for a failed START or FINISH, so readers
     * must cast it according to status.
     */
    private final Object object;

    public PlayBackDownLoadStatus(Status status, boolean success, Object object) {
        this.status = status;
        this.success = success;
        this.object = object;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "PlayBackDownLoadStatus{" + status + ", " + success + ", " + object + "}";
    }
}
