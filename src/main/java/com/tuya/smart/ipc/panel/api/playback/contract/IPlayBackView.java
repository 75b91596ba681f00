/*
 * Callbacks the presenter uses to push playback state into the page. The beans are passed whole:
 * the calendar map and day list from PlayBackMonthDataBean, plus the speed, status, record and
 * download beans. All of these return void except onDeleteDataResult.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import com.tuya.smart.ipc.panel.api.basemvp.IBaseView;
import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.List;
import java.util.Map;

/**
 * The SD-card playback page, as its presenter tells it what happened.
 */
public interface IPlayBackView extends IBaseView {

    /**
     * Keys are months and values are the day strings with recordings, as in PlayBackMonthDataBean.
     */
    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> daysDataList);

    void onPlayBackDateList(List<PlayBackDateBean> list);

    void onPlayBackSpeed(PlayVideoSpeed bean);

    void onPlayVideoStatus(VideoPlayStatus status);

    /**
     * The timestamp is the frame time the model reports through IModelListener.videoFrameInfo; the
     * flag says whether to show it.
     */
    void onRecVideoFrameInfo(boolean showFrameInfo, long timestamp);

    void onRecordStatus(PlayBackRecordStatus status);

    void onDownLoadResult(PlayBackDownLoadStatus result);

    void onDeviceOnlineStatus(CameraDevOnlineStatus status);

    void onWakeUpDev(boolean isSuccess);

    void onMuteStatus(boolean isSuccess, boolean isMute);

    void onDevSleepStatus(boolean sleep);

    void onSnapShootResult(boolean success, String filePath);

    void onMaxScaleFactor(float factor);

    void onSdcardFormat(boolean success, String message);

    /**
     * The percent is already an int here, while IModelListener delivers it as an Object.
     */
    void onSdcardFormatPercent(boolean success, int percent);

    void onScreenViewConfigurationChanged(boolean portrait);

    /** the day to play next (empty: none) */
    String onDeleteDataResult(boolean success);
}
