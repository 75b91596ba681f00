/*
 * Immutable result of a per-day recording query: a success flag, one payload of type T, and
 * whether the payload was answered from data already held.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * The answer to a day's recordings: whether the query worked, the recording to play (none: the day
 * is empty), and whether it came from the day already loaded.
 */
public class PlayBackDataQueryResult<T> {
    private final boolean success;
    private final T data;
    private final boolean fromCurrentData;

    public PlayBackDataQueryResult(boolean success, T data, boolean fromCurrentData) {
        this.success = success;
        this.data = data;
        this.fromCurrentData = fromCurrentData;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Empty is judged only by data being null, so a failed query also reads empty; check isSuccess
     * first.
     */
    public boolean isEmpty() {
        return data == null;
    }

    public T getData() {
        return data;
    }

    public boolean isFromCurrentData() {
        return fromCurrentData;
    }

    @Override
    public String toString() {
        return "PlayBackDataQueryResult{" + success + ", " + data + ", current=" + fromCurrentData + "}";
    }
}
