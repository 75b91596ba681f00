/*
 * Contract for the model behind SD-card playback. The presenter drives it and hears camera events
 * back through the IModelListener given to setListener. Long operations return Async handles that
 * the caller waits on, while quick state checks are plain getters. The types link the steps: day
 * queries produce TimePieceBean pieces, startPlayback consumes one, and speed, mute, capture and
 * download act on the running playback. As an IBaseModel, it also follows the page lifecycle.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.tuya.smart.asynclib.Async;
import com.tuya.smart.asynclib.rx.data.Result;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * A camera's SD-card playback: the session, the days and recordings on the card, playing,
 * speed, sound, pictures, recording, downloading, deleting a day, the card's state and format.
 */
public interface IPlayBackModel extends IBaseModel {

    /**
     * The only channel for the IModelListener events this model raises.
     */
    void setListener(IModelListener listener);

    String getDevId();

    DeviceBean getDeviceBean();

    ITuyaSmartCameraP2P<Object> getP2pCamera();

    boolean isInitCamera();

    boolean inOnline();

    boolean isShare();

    boolean isDPSupportByCode(String code);

    int getSdkProvider();

    /**
     * The monitor arrives untyped as Object, so the implementation decides what render view it
     * accepts.
     */
    void generateMonitor(Object monitor);

    // session
    boolean isConnect();

    /**
     * Both session calls are asynchronous and resolve to a Result of Boolean and Integer;
     * isConnect gives the current state without waiting.
     */
    Async<Result<Boolean, Integer>> connectDevice();

    Async<Result<Boolean, Integer>> disConnectDevice();

    boolean isDeviceSleep();

    void wakeUpDevice(boolean sleep);

    // SD card
    int stateSDCard();

    void formatSDCard();

    void requestSDFormatPercent();

    // days and recordings
    void setCurrentPlayDay(String day, int time);

    String getCurrentPlayDay();

    /**
     * Takes the year and month as ints; the resulting map is keyed by month, as
     * PlayBackMonthDataBean describes.
     */
    Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month);

    /**
     * Resolves to a query result holding a single TimePieceBean, null when the day has no
     * recordings (see isEmpty).
     */
    Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean byChoose);

    /**
     * Synchronous counterpart that returns a day's pieces already held, without querying.
     */
    List<TimePieceBean> getPlaybackDataByDayFromCache(String day);

    TimePieceBean getCurrentTimePieceBean();

    void deleteCurrentTimePieceBean();

    /** the recording after the time: success true and the piece (none: no more) as failure */
    Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int endTime);

    /**
     * Offer this only when isSupportDeleteByDay is true; it resolves to whether the delete worked.
     */
    Async<Boolean> deleteByDay(String day);

    boolean isSupportDeleteByDay();

    // playing
    VideoPlayStatus.PlayStatus getPlayStatus();

    /** PLAY once it plays, then OVER when the recordings end */
    Async<VideoPlayStatus> startPlayback(TimePieceBean timePiece);

    Async<VideoPlayStatus> playBackPauseOrResume(boolean pause);

    Async<Result<Boolean, Integer>> stopPlayback();

    boolean isSupportPlaySpeed();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    /**
     * Takes no target, so the model chooses the next speed; the result carries that speed and
     * whether it was applied.
     */
    Async<PlayVideoSpeed> switchPlayBackSpeed();

    Async<PlayVideoSpeed> resetPlayBackSpeed(boolean onlyUI);

    boolean isSupportScaleButton();

    float getMaxScaleFactor();

    // sound
    boolean isMuting();

    Async<Result<Boolean, Boolean>> setMute(boolean mute);

    void setMutePause(boolean pause);

    // pictures and recordings
    Async<Result<Boolean, String>> snapShoot(Context context, String path);

    boolean isRecording();

    Async<Result<Boolean, String>> startVideoRecord(Context context, String path, String name);

    Async<Result<Boolean, String>> stopVideoRecord();

    // download
    boolean isSupportDownload();

    boolean isDownloading();

    /** START, PROGRESS..., FINISH */
    Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime);

    /**
     * Resolves to a PlayBackDownLoadStatus, which carries the STOP phase among its states.
     */
    Async<PlayBackDownLoadStatus> stopPlayBackDownload();
}
