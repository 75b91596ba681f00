/*
 * Callbacks a playback model raises toward its presenter once registered through
 * IPlayBackModel.setListener. They cover card format results and progress, sleep and session
 * changes, online changes, and per-frame timing.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

/**
 * What a playback model hears from the camera and tells its presenter.
 */
public interface IModelListener {

    void onSdcardFormat(boolean success, String errorCode);

    /**
     * Percent arrives as an Object; IPlayBackView.onSdcardFormatPercent takes an int, so the
     * receiver must convert it.
     */
    void onSdcardFormatPercent(boolean success, Object percent);

    void onDevSleep(boolean devConnect, String devId, String subDevId);

    void devSessionChange(boolean devSessionChange);

    void deviceOnlineUpdate(boolean online);

    /** a frame of the playback, at this time (seconds) */
    void videoFrameInfo(long timeStamp);

    /** the frames changed form (size) */
    void videoFrameInfoChange(boolean isChange);
}
