/*
 * Contract the playback page calls on its presenter, which links IPlayBackModel to IPlayBackView
 * through IBasePresenter's type parameters. Unlike the model, the presenter's actions return void.
 * Their outcomes reach the page through the view's on... callbacks, while most getters pass model
 * state straight through.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.ipc.panel.api.basemvp.IBasePresenter;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * What the SD-card playback page asks of its presenter.
 */
public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel, IPlayBackView> {

    void generateMonitor(Object monitorObj);

    boolean isPortrait();

    boolean isInBusy();

    boolean isReconnect();

    boolean interceptReConnect();

    boolean isCameraInit();

    boolean inOnline();

    DeviceBean getDeviceBean();

    ITuyaSmartCameraP2P<Object> getP2PCamera();

    int getSdkProvider();

    String initStartTime(int currentTime, boolean isDestroy);

    /**
     * The calendar flag travels with the year and month; results return through
     * onPlayBackCalendarDataFromMonth and onPlayBackDateList.
     */
    void getPlayBackCalendarDataFromMonth(boolean needDrawCalendarDot, int year, int month);

    /**
     * Takes a day string, whereas the model's startPlayback takes a TimePieceBean, so the
     * presenter resolves the piece for that day.
     */
    void startPlayBack(String date, boolean needShowProcessBar);

    void seekPlayVideo(TimePieceBean timePieceBean);

    VideoPlayStatus.PlayStatus getPlayStatus();

    VideoPlayStatus.PlayStatus checkPlayStatus();

    void playBackPauseOrResume(boolean pause);

    void stopPlayBack();

    void retryPlay();

    boolean isSupportPlaySpeed();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    void switchPlayBackSpeed();

    boolean isSupportScaleButton();

    void switchMute();

    void snapshotClick(Context context);

    boolean isRecording();

    /**
     * Takes only a context, whereas startVideoRecord is given an explicit path and file name.
     */
    void recordClick(Context context);

    void startVideoRecord(Context context, String path, String name);

    void stopRecordVideo(boolean sendMessage);

    boolean isSupportDownload();

    boolean isDownloading();

    void startDownload(long startTime, long endTime);

    void stopDownLoad();

    boolean isSupportDeleteByDay();

    /**
     * The outcome reaches the view's onDeleteDataResult, which returns the day to play next.
     */
    void deleteCurrentDayData();

    void formatSdCard();

    void requestSDFormatPercent();
}
