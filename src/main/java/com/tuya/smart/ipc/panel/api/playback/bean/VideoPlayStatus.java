/*
 * Immutable snapshot of the playback state. It bundles a PlayStatus, a success flag and whether
 * recording is running. It also holds an untyped payload.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * Where the playback stands, whether that step worked, whether a recording runs, and what goes
 * with it (the recordings, an end time, whether there is video).
 */
public class VideoPlayStatus {

    /**
     * Covers connecting, streaming, playing, pausing and ending, plus card states and
     * recording-list states.
     */
    public enum PlayStatus {
        NONE, CONNECTING, LOADING_STREAM, PREVIEW_PLAY, PLAY, PAUSE, FRAME_OVER, OVER,
        NO_SDCARD, SDCARD_FORMAT, RECORD_LOADING, RECORD_EMPTY
    }

    private final boolean success;
    private final boolean recording;
    private final PlayStatus status;
    /**
     * Payload whose meaning depends on status; readers cast it themselves, and it is null when the
     * short constructor is used.
     */
    private final Object object;

    public VideoPlayStatus(boolean success, boolean recording, PlayStatus status) {
        // Short form for states that carry no payload.
        this(success, recording, status, null);
    }

    public VideoPlayStatus(boolean success, boolean recording, PlayStatus status, Object object) {
        this.success = success;
        this.recording = recording;
        this.status = status;
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isRecording() {
        return recording;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        // The recording flag is not included in this string.
        return "VideoPlayStatus{" + status + ", " + success + ", " + object + "}";
    }
}
