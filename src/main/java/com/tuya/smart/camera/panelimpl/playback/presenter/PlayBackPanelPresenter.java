/*
 * Drives playback of camera recordings by turning view requests into asynchronous model calls and
 * mapping each result into VideoPlayStatus or status updates on the view. onResume checks whether
 * the device is online and awake, then handSdCardState either starts playback of the current day
 * or connects. A connect result goes to dealBusy or handleConnect, and handleConnect loops back
 * into handSdCardState. During playback, videoFrameInfo watches frame timestamps and calls
 * playNextPiece when the current time piece ends. The flags isInBusy, isReconnect, destroyCamera,
 * showOsd and isFront carry state between these callbacks, which arrive at different times.
 */
package com.tuya.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.data.Result;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.tuya.smart.camera.panelimpl.playback.model.PlayBackPanelModel;
import com.tuya.smart.camera.utils.DateUtils;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.ipc.panel.api.basemvp.livedata.LiveDataObserver;
import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IModelListener;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Serves both as the view's presenter and as the model's listener. onStart registers it with the
 * model, so callbacks such as onDevSleep or onSdcardFormat depend on onStart having run.
 */
public class PlayBackPanelPresenter extends BaseCameraPresenter<IPlayBackModel, IPlayBackView>
        implements IPlayBackPresenter, IModelListener {

    private static final String TAG = "PlayBackPanelPresenter";

    /**
     * Set by dealBusy when a connect attempt fails with a busy code. Cleared by
     * connectDevice(false) and by handleConnect.
     */
    private boolean isInBusy;
    /**
     * Copied from the isDestroy argument of initStartTime. onPause disconnects the device only
     * while this is true.
     */
    private boolean destroyCamera;
    /**
     * Guards interceptReConnect so only one posted reconnect is pending. Cleared by the connect
     * result, by connectDevice(false) and by handleConnect.
     */
    private boolean isReconnect;
    /**
     * Read in onStart from the "ipc_float_osd" data point and passed to the view with every
     * handled frame timestamp.
     */
    private boolean showOsd;
    /**
     * True between onResume and onPause. While false, videoFrameInfo ignores frames and switchMute
     * does not report its result.
     */
    private boolean isFront = false;


    public PlayBackPanelPresenter(String devId) {
        super(devId);
    }

    @Override
    public IPlayBackModel getModel() {
        // Builds a new model bound to devId each time it is called.
        return new PlayBackPanelModel(devId);
    }

    @Override
    public void onObserver() {
        super.onObserver();
        // Values for both keys come back through onObserverChanged.
        observer("sdcard_status_change", Integer.class);
        observer("connect_try", Boolean.class);
    }

    @Override
    public void onObserverChanged(String key, Object s, LiveDataObserver o) {
        super.onObserverChanged(key, s, o);
        switch (key) {
            case "sdcard_status_change":
                // Only states 4 and 5 are acted on here, and any other SD card state is ignored.
                // The current piece is dropped first. handSdCardState then shows SDCARD_FORMAT for
                // 4, or drops the piece again and shows NO_SDCARD for 5.
                int state = (int) s;
                if (state == 4 || (5 == state)) {
                    mIModel.deleteCurrentTimePieceBean();
                    handSdCardState(state);
                }
                break;
            case "connect_try":
                // Any value on this key triggers a retry.
                retryPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSdcardFormat(boolean success, String errorCode) {
        L.e(TAG, "onSdcardFormat: " + success + " " + errorCode);
        mIView.onSdcardFormat(success, errorCode);
    }

    @Override
    public void onSdcardFormatPercent(boolean success, Object percentObj) {
        L.e(TAG, "onSdcardFormatPercent: " + success + " " + percentObj);
        if (success) {
            // The object is parsed through its string form, so an Integer or a digit string both
            // work. Text such as "12.5" throws NumberFormatException.
            int percent = Integer.parseInt(String.valueOf(percentObj));
            mIView.onSdcardFormatPercent(true, percent);
        } else {
            // A failed progress report is shown as 0 percent.
            mIView.onSdcardFormatPercent(false, 0);
        }
    }

    @Override
    public void generateMonitor(Object monitorObj) {
        mIModel.generateMonitor(monitorObj);
    }

    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public boolean isInBusy() {
        return isInBusy;
    }

    @Override
    public boolean isDownloading() {
        return mIModel.isDownloading();
    }

    @Override
    public boolean isRecording() {
        return mIModel.isRecording();
    }

    @Override
    public boolean interceptReConnect() {
        // Returns false while a reconnect is pending. Otherwise it sets the flag, posts
        // connectDevice(true) and returns true, so callers learn whether a reconnect was scheduled
        // by this call.
        if (isReconnect) {
            L.d(TAG, "no need reconnect");
            return false;
        }
        L.d(TAG, "start reconnect");
        isReconnect = true;
        // Posting to the main looper runs the connect later on the UI thread, even when the caller
        // is on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectDevice(true);
            }
        });
        return true;
    }


    @Override
    public boolean isReconnect() {
        return isReconnect;
    }

    @Override
    public void onStart() {
        mIModel.setListener(this);
        //float osd
        showOsd = mIModel.isDPSupportByCode("ipc_float_osd");
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Offline shows OFFLINE and asleep shows SLEEP. Otherwise the model's SD card state
        // decides whether playback starts or a connection is made.
        if (inOnline()) {
            if (mIModel.isDeviceSleep()) {
                mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.SLEEP);
            } else {
                handSdCardState(mIModel.stateSDCard());
            }
        } else {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
        }
    }

    @Override
    public void onDevSleep(boolean devConnect, String devId, String subDevId) {
        L.e(TAG, "onDevSleep: " + devConnect);
        // Acts only when the SD card state is 1 and devConnect is true. A sleeping device is
        // disconnected; an awake one that is not connected gets a fresh connect with flags reset.
        if (1 == mIModel.stateSDCard() && devConnect) {
            boolean deviceSleep = mIModel.isDeviceSleep();
            mIView.onDevSleepStatus(deviceSleep);
            if (deviceSleep) {
                disConnectDevice();
            } else if(!mIModel.isConnect()) {
                connectDevice(false);
            }
        }
    }

    @Override
    public void devSessionChange(boolean devSessionChange) {
        super.devSessionChange(devSessionChange);
        L.e(TAG, "onSessionChange: devConnect  isFront =" + isFront);
        // A session change stops any active recording, passing false for sendMessage.
        if (mIModel.isRecording()) {
            stopRecordVideo(false);
        }
    }

    @Override
    public void deviceOnlineUpdate(boolean online) {
        super.deviceOnlineUpdate(online);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes the orientation flag as it stands after the base class has handled the new
        // configuration.
        mIView.onScreenViewConfigurationChanged(isPortrait);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // Leaving the foreground stops recording and playback, disconnects only when destroyCamera
        // is set, and stops a running download. stopRecordVideo and stopPlayBack check the model
        // state themselves before doing anything.
        stopRecordVideo(false);
        stopPlayBack();
        if (destroyCamera) {
            disConnectDevice();
        }
        if (mIModel.isDownloading()) {
            stopDownLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DeviceBean getDeviceBean() {
        return mIModel.getDeviceBean();
    }

    @Override
    public ITuyaSmartCameraP2P<Object> getP2PCamera() {
        return mIModel.getP2pCamera();
    }

    @Override
    public VideoPlayStatus.PlayStatus checkPlayStatus() {
        L.i(TAG, "checkPlayStatus: PlayStatus=" + mIModel.getPlayStatus());
        // The status is read before the toggle. The caller therefore gets the previous state: PLAY
        // means a pause was just requested and PAUSE means a resume. Any other status leaves
        // playback untouched.
        VideoPlayStatus.PlayStatus playStatus = mIModel.getPlayStatus();
        if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            playBackPauseOrResume(true);
        } else if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
            playBackPauseOrResume(false);
        }
        return playStatus;
    }


    @Override
    public String initStartTime(int currentTime, boolean isDestroy) {
        L.i(TAG, "initStartTime: " + currentTime + " destroyCamera=" + isDestroy);
        // destroyCamera is updated even when currentTime is 0 or negative.
        destroyCamera = isDestroy;
        if (currentTime > 0) {
            // currentTime is in seconds and is widened with 1000L before multiplying. For example,
            // 1_700_000_000 seconds becomes 1_700_000_000_000 ms, which is far above the int limit
            // of 2_147_483_647.
            long time = currentTime * 1000L;
            String playBackDay = DateUtils.parseDateToString(time, "yyyyMMdd");
            String displayDay = DateUtils.parseDateToString(time, "yyyy-MM-dd");
            // The model gets the compact "yyyyMMdd" day plus the raw seconds, while the caller
            // gets the "yyyy-MM-dd" form for display. Non-positive input returns "" and leaves the
            // model unchanged.
            mIModel.setCurrentPlayDay(playBackDay, currentTime);
            return displayDay;
        }
        return "";
    }

    @Override
    public void getPlayBackCalendarDataFromMonth(boolean needDrawCalendarDot, int year, int month) {
        L.i(TAG, "getPlayBackCalendarDataFromMonth: " + year + " " + month + " showCalendar=" + needDrawCalendarDot);
        mIModel.getPlayBackCalendarDataFromMonth(year, month).finish(new Observer<PlayBackMonthDataBean>() {
            @Override
            public void push(PlayBackMonthDataBean data) {
                L.i(TAG, "getPlayBackCalendarDataFromMonth: " + data);
                // A null month result is ignored. Calendar dots are drawn only when requested, but
                // the day list is pushed to the view whenever data arrives.
                if (data != null) {
                    if (needDrawCalendarDot) {
                        mIView.onPlayBackCalendarDataFromMonth(data.getMonthDayMap());
                    }
                    mIView.onPlayBackDateList(data.getDayList());
                }
            }
        });
    }


    @Override
    public void videoFrameInfo(long timeStamp) {
        super.videoFrameInfo(timeStamp);
        // The base class still sees the frame, but nothing here runs while the panel is in the
        // background.
        if (!isFront) return;
        TimePieceBean timePieceBean = mIModel.getCurrentTimePieceBean();
        // Once a frame timestamp reaches the current piece's end, the next piece is requested
        // unless playback is paused. For example, a piece ending at 1000 that receives frame 1000
        // calls playNextPiece(1000), while frame 999 only stores 999 as the play time.
        if (timePieceBean != null && timeStamp >= timePieceBean.getEndTime()) {
            if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.PAUSE) {
                playNextPiece(timePieceBean.getEndTime());
            }else {
                L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause");
            }

        } else if (timePieceBean != null) {
            // The timestamp is narrowed to int for the piece's play time.
            timePieceBean.setPlayTime((int) timeStamp);
        }
        // The view gets the timestamp even on the frame that ends a piece.
        mIView.onRecVideoFrameInfo(showOsd, timeStamp);
    }

    @Override
    public void videoFrameInfoChange(boolean isChange) {
        super.videoFrameInfoChange(isChange);

        // When frame info changes during a recording, the view first gets a record status with
        // success false and code -1, then the recording is stopped.
        if (isChange && isRecording()) {
            mIView.onRecordStatus(new PlayBackRecordStatus(true, false, mIModel.getPlayStatus(), -1));
            stopRecordVideo(true);
        }

    }

    @Override
    public void playBackPauseOrResume(boolean pause) {
        L.i(TAG, "playBackPause: " + pause);
        mIModel.playBackPauseOrResume(pause).finish(new Observer<VideoPlayStatus>() {
            @Override
            public void push(VideoPlayStatus data) {
                L.i(TAG, "playBackPause: " + data);
                // A PAUSE result goes straight to the view. Everything else goes through
                // handlePlay, which acts only on PLAY, so other statuses are dropped.
                if (data.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    mIView.onPlayVideoStatus(data);
                } else {
                    handlePlay(data);
                }

            }
        });
    }

    @Override
    public void seekPlayVideo(@NonNull final TimePieceBean timePieceBean) {
        L.i(TAG, "seekPlayVideo: timePieceBean=" + timePieceBean + " isConnect=" + mIModel.isConnect());
        // Without a connection only CONNECTING is shown and the piece is not played. The user has
        // to seek again after the connection is made.
        if (!mIModel.isConnect()) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
        }else {
            // The view is told a stream is loading before startPlayVideo's asynchronous result
            // arrives.
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.LOADING_STREAM,true));
            startPlayVideo(timePieceBean);
        }
    }

    @Override
    public void startDownload(long startTime, long endTime) {
        mIModel.startPlayBackDownload(startTime, endTime).finish(new Observer<PlayBackDownLoadStatus>() {
            @Override
            public void push(PlayBackDownLoadStatus result) {
                L.i(TAG, "startDownload: " + result);
                // Each download status from the model is passed to the view unchanged.
                mIView.onDownLoadResult(result);
            }
        });
    }


    @Override
    public void stopDownLoad() {
        L.i(TAG, "stopDownLoad isDownloading=" + mIModel.isDownloading());
        // Does nothing when no download is running, which lets onPause call it without its own
        // check.
        if (mIModel.isDownloading()) {
            mIModel.stopPlayBackDownload().finish(new Observer<PlayBackDownLoadStatus>() {
                @Override
                public void push(PlayBackDownLoadStatus result) {
                    L.i(TAG, "stopDownLoad: " + result);
                    mIView.onDownLoadResult(result);
                }
            });
        }
    }

    @Override
    public void snapshotClick(Context context) {
        // The snapshot goes into a per-device path, and the model gets the application context
        // rather than the caller's context.
        String mRecordPath = IPCCameraUtils.recordSnapshotPath(mIModel.getDevId());
        mIModel.snapShoot(context.getApplicationContext(), mRecordPath).finish(new Observer<Result<Boolean, String>>() {
            @Override
            public void push(Result<Boolean, String> result) {
                // The Result's success and failure fields are forwarded as they are.
                mIView.onSnapShootResult(result.success, result.failure);
            }
        });
    }

    @Override
    public void recordClick(Context context) {
        // Acts as a toggle. A new recording uses the current time in milliseconds as its file name
        // under the per-device record path.
        if (mIModel.isRecording()) {
            stopRecordVideo(true);
        } else {
            String mRecordPath = IPCCameraUtils.recordPath(mIModel.getDevId());
            startVideoRecord(context.getApplicationContext(), mRecordPath, String.valueOf(System.currentTimeMillis()));
        }

    }

    @Override
    public void switchMute() {
        // Requests the opposite of the current mute state. The outcome reaches the view only if
        // the panel is still in front when the result arrives.
        boolean isMute = mIModel.isMuting();
        mIModel.setMute(!isMute).finish(new Observer<Result<Boolean, Boolean>>() {
            @Override
            public void push(Result<Boolean, Boolean> result) {
                L.i(TAG, "switchMute: isFront=" + isFront + " success=" + result.success + " ismute=" + result.failure);
                if (isFront) {
                    mIView.onMuteStatus(result.success, result.failure);
                }

            }
        });
    }

    @Override
    public void switchPlayBackSpeed() {
        mIModel.switchPlayBackSpeed().finish(new Observer<PlayVideoSpeed>() {
            @Override
            public void push(PlayVideoSpeed data) {
                L.i(TAG, "switchPlayBackSpeed: " + data);
                mIView.onPlayBackSpeed(data);
            }
        });
    }

    @Override
    public void retryPlay() {
        // For a sleeping device, a wake-up is sent only when isShare is false, and the view is
        // told whether waking was attempted. An awake device re-runs the onResume flow, including
        // the base class's onResume.
        if (mIModel.isDeviceSleep()) {
            if (!mIModel.isShare()) {
                mIView.onWakeUpDev(true);
                mIModel.wakeUpDevice(false);
            } else {
                mIView.onWakeUpDev(false);
            }
        } else {
            L.i(TAG, "retryPlay");
            onResume();
        }
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        return mIModel.getSupportSpeed();
    }

    @Override
    public void startVideoRecord(Context context, String path, String name) {
        mIModel.startVideoRecord(context, path, name).finish(new Observer<Result<Boolean, String>>() {
            @Override
            public void push(Result<Boolean, String> result) {
                // Reports a started record status together with the model's success flag and
                // failure message.
                mIView.onRecordStatus(new PlayBackRecordStatus(true, result.success, mIModel.getPlayStatus(), result.failure));
            }
        });
    }

    @Override
    public void stopRecordVideo(boolean sendMessage) {
        L.i(TAG, "stopRecordVideo: isRecording=" + mIModel.isRecording());
        // Does nothing when no recording is active, so callers such as onPause and handlePlay can
        // call it unconditionally.
        if (mIModel.isRecording()) {
            mIModel.stopVideoRecord().finish(new Observer<Result<Boolean, String>>() {
                @Override
                public void push(Result<Boolean, String> result) {
                    L.i(TAG, "stopRecordVideo: " + result.success);
                    mIView.onRecordStatus(new PlayBackRecordStatus(false, result.success, mIModel.getPlayStatus(), result.failure));

                }
            });
        }
    }

    @Override
    public void stopPlayBack() {
        L.i(TAG, "stopPlayBack " + mIModel.getPlayStatus().name());
        // The speed is reset on every call, but a stop request is sent only while the status is
        // neither NONE nor OVER. The stop result is only logged.
        resetPlayBackSpeed(false);
        if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE && mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER) {
            mIModel.stopPlayback().finish(new Observer<Result<Boolean, Integer>>() {
                @Override
                public void push(Result<Boolean, Integer> result) {
                    L.i(TAG, "stopPlayBack: finish" + result.success + " " + result.failure);


                }
            });
        }

    }

    @Override
    public void deleteCurrentDayData() {
        // Does nothing when no current day is set.
        if (!TextUtils.isEmpty(mIModel.getCurrentPlayDay())) {
            mIModel.deleteByDay(mIModel.getCurrentPlayDay()).finish(new Observer<Boolean>() {
                @Override
                public void push(Boolean data) {
                    // Playback is stopped only if the delete succeeded. In either case the view is
                    // asked which day to show next, and a non-empty answer starts that day as a
                    // user choice.
                    if (data) {
                        stopPlayBack();
                    }
                    String curDay = mIView.onDeleteDataResult(data);
                    if (!TextUtils.isEmpty(curDay)) {
                        startPlayBack(curDay, true);
                    }
                }
            });
        }


    }

    @Override
    public boolean isSupportScaleButton() {
        return mIModel.isSupportScaleButton();
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return mIModel.isSupportPlaySpeed();
    }

    @Override
    public boolean isSupportDownload() {
        return mIModel.isSupportDownload();
    }

    @Override
    public void requestSDFormatPercent() {
        mIModel.requestSDFormatPercent();
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }


    @Override
    public void formatSdCard() {
        mIModel.formatSDCard();
    }


    @Override
    public boolean inOnline() {
        return mIModel.inOnline();
    }

    @Override
    public boolean isCameraInit() {
        return mIModel.isInitCamera();
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return mIModel.isSupportDeleteByDay();
    }

    @Override
    public void startPlayBack(String date, boolean needShowProcessBar) {
        L.i(TAG, "startPlayBack: " + date + " byChoose=" + needShowProcessBar);
        // For a day chosen by the user, sound is paused unless already muted, and the current
        // playback is stopped before the new day's data is queried. Sound is unpaused once a piece
        // is found.
        if (needShowProcessBar) {
            if (!mIModel.isMuting()) {
                mIModel.setMutePause(true);
            }
            stopPlayBack();
        }
        // LOADING_STREAM is shown right away, before the day query returns.
        mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
        mIModel.getPlaybackDataByDay(date, needShowProcessBar).finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
            @Override
            public void push(PlayBackDataQueryResult<TimePieceBean> data) {
                L.i(TAG, "getPlaybackDataByDay : " + data);
                // A failed query shows RECORD_LOADING with success false, and an empty result
                // shows RECORD_EMPTY. A found piece shows PREVIEW_PLAY with the cached day list
                // and then starts playing it. A null piece in a non-empty result is only logged.
                if (data.isSuccess()) {
                    if (!data.isEmpty()) {
                        TimePieceBean timePieceBean = data.getData();
                        if (timePieceBean != null) {
                            // When the result comes from current data and the model already
                            // reports OVER, the over state, including stopping any recording, is
                            // shown before the preview replaces it.
                            if (data.isFromCurrentData() && (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER)) {
                                handlePlayOver(timePieceBean, false);
                            }
                            // Undoes the mute pause that a user-chosen day set before the query.
                            mIModel.setMutePause(false);
                            List<TimePieceBean> currentDayData = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                            PlayBackBean playBackBean = new PlayBackBean(currentDayData, timePieceBean);
                            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));
                            startPlayVideo(timePieceBean);

                        } else {
                            L.e(TAG, "startPlayback: not found timePieceBean");
                        }
                    } else {
                        L.e(TAG, "getPlaybackDataByDay: result is empty");
                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                    }
                } else {
                    mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.RECORD_LOADING));
                }
            }
        });
    }


    private void handlePlayOver(TimePieceBean timePiece, boolean fromNext) {
        L.i(TAG, "handlePlayOver: " + timePiece + " isFromNext=" + fromNext);
        // At the end of the last piece, OVER is shown without a bean. Otherwise recording is
        // stopped and OVER is shown with the day list and the piece, unless the SD card state is
        // 5.
        if (fromNext) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.OVER, null));
        } else {
            // 5: no sd card
            if (mIModel.stateSDCard() != 5) {
                stopRecordVideo(false);
                List<TimePieceBean> currentDayData = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                PlayBackBean playBackBean = new PlayBackBean(currentDayData, timePiece);
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.OVER, playBackBean));
            }else {
                L.i(TAG, "handleVideoPlaybackOver fail, no sd card");
            }

        }
    }

    private void playNextPiece(int endTime) {
        // Asks for the piece after endTime. The Result's failure field carries that piece: a
        // non-null piece is played, null means the day is finished, and an unsuccessful result
        // does nothing.
        mIModel.getNextTimePiece(endTime).finish(new Observer<com.tuya.smart.asynclib.rx.data.Result<Boolean, TimePieceBean>>() {
            @Override
            public void push(com.tuya.smart.asynclib.rx.data.Result<Boolean, TimePieceBean> data) {
                if (data.success) {
                    L.i(TAG, "getNextTimePrice: " + data.failure);
                    if (data.failure != null) {
                        startPlayVideo(data.failure);
                    } else {
                        //play over
                        handlePlayOver(mIModel.getCurrentTimePieceBean(), true);
                    }
                }
            }
        });
    }


    private void resetPlayBackSpeed(boolean onlyUI) {
        L.i(TAG, "resetPlayBackSpeed: isOnlyUI=" + onlyUI);
        // The model is told to reset, and the speed it ends up with is pushed to the view.
        mIModel.resetPlayBackSpeed(true).finish(new Observer<PlayVideoSpeed>() {
            @Override
            public void push(PlayVideoSpeed playVideoSpeed) {
                L.i(TAG, "resetPlayBackSpeed: " + playVideoSpeed);
                mIView.onPlayBackSpeed(playVideoSpeed);
            }
        });
    }


    /**
     * Public entry that videoFrameInfo, seekPlayVideo, startPlayBack and playNextPiece use to play
     * a piece. PLAY goes to handlePlay and OVER to handlePlayOver, and other statuses are ignored.
     */
    public void startPlayVideo(@NonNull final TimePieceBean timePiece) {
        L.i(TAG, "startPlayVideo: timePieceBean=" + timePiece);
        mIModel.startPlayback(timePiece).finish(new Observer<VideoPlayStatus>() {
            @Override
            public void push(VideoPlayStatus playStatus) {
                switch (playStatus.getStatus()) {
                    case PLAY:
                        handlePlay(playStatus);
                        break;
                    case OVER:
                        handlePlayOver(timePiece, false);
                        break;
                    case FRAME_OVER:
                        if (playStatus.getObject() != null) {
                            // The status object is cast to Integer and unboxed, so it must hold an
                            // Integer. An end time that differs from the current piece's end is
                            // taken as stale and does not advance playback.
                            final int endTime = (int) playStatus.getObject();
                            TimePieceBean currentTimePieceBean = mIModel.getCurrentTimePieceBean();
                            if (currentTimePieceBean != null && endTime == mIModel.getCurrentTimePieceBean().getEndTime()) {
                                //get new piece
                                playNextPiece(endTime);
                            }
                        }
                        break;
                }
            }
        });

    }


    private void handlePlay(VideoPlayStatus playStatus) {
        L.i(TAG, "handlePlay: " + playStatus);
        // Only PLAY statuses are handled. Success shows PLAY with the cached day list and the
        // current piece. Failure stops playback and recording, then reports PLAY with success
        // false.
        if (playStatus.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            if (playStatus.isSuccess()) {
                List<TimePieceBean> currentDayData = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                TimePieceBean currentTimePieceBean = mIModel.getCurrentTimePieceBean();
                PlayBackBean playBackBean = new PlayBackBean(currentDayData, currentTimePieceBean);
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.PLAY, playBackBean));
            } else {
                stopPlayBack();
                stopRecordVideo(false);
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.PLAY));
            }
        }
    }

    public void handSdCardState(int result) {
        L.i(TAG, "handSdCardState: sdcardStatus=" + result);
        // States 1 and 3 play the current day when connected, sending the max scale factor first
        // if supported; when not connected they show CONNECTING and reset the flags while
        // connecting. State 4 shows the format state and 5 shows NO_SDCARD with success true. Any
        // other value, such as 2, shows NO_SDCARD with success false.
        if (1 == result || 3 == result) {
            if (mIModel.isConnect()) {
                if (mIModel.isSupportScaleButton()){
                    mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
                }
                startPlayBack(mIModel.getCurrentPlayDay(), false);
            } else {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
                connectDevice(false);
            }
        } else if (4 == result) {
            //format sdcard
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
        } else if (5 == result) {
            //no sd card detected
            mIModel.deleteCurrentTimePieceBean();
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.NO_SDCARD));
        } else {
            mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.NO_SDCARD));
        }
    }


    private void connectDevice(boolean needPrepare) {
        // needPrepare is true only when called from interceptReConnect. It leaves isReconnect set,
        // so further interceptReConnect calls return false until the connect result arrives and
        // clears the flag. With false, both busy and reconnect flags are reset first.
        if (!needPrepare) {
            isInBusy = false;
            isReconnect = false;
        }

        // The speed is reset before any connect attempt, even when already connected.
        resetPlayBackSpeed(true);

        // When the model already reports a connection, no connect request is sent and no result
        // callback runs.
        if (!mIModel.isConnect()) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, mIModel.isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
            mIModel.connectDevice().finish(new Observer<Result<Boolean, Integer>>() {
                @Override
                public void push(Result<Boolean, Integer> result) {
                    // The reconnect flag is cleared before branching, so interceptReConnect can
                    // schedule again after any result.
                    isReconnect = false;
                    // these error codes mean the device is busy
                    if (!result.success && (result.failure == -23 || result.failure == -104 ||
                            result.failure == -113)) {
                        dealBusy();
                    } else {
                        handleConnect(result.success);
                    }
                }
            });
        }
    }

    private void dealBusy() {
        // Marks the device busy, shows BUS, disconnects if a connection exists and stops playback.
        // Later reconnect attempts through connectDevice(false) or handleConnect clear the busy
        // flag.
        isInBusy = true;
        mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.BUS);
        if (mIModel.isConnect()) {
            disConnectDevice();
        }
        stopPlayBack();
    }

    private void disConnectDevice() {
        mIModel.disConnectDevice().finish(new Observer<Result<Boolean, Integer>>() {
            @Override
            public void push(Result<Boolean, Integer> data) {
                // The disconnect result is only logged, and no view state changes here.
                L.i(TAG, "disConnectDevice: " + data.success);
            }
        });
    }


    private void handleConnect(boolean result) {
        // Both flags are cleared on every result. The outcome is read from the model's connection
        // state rather than from the result argument.
        isReconnect = false;
        isInBusy = false;
        if (mIModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            // On success the SD card flow runs, which may start playback of the current day. The
            // scale factor can reach the view twice, from handSdCardState and again here.
            handSdCardState(mIModel.stateSDCard());
            if(mIModel.isSupportScaleButton()){
                mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
            }
        } else {
            L.d(TAG, "p2p connect failure");
            // A failed connect shows CONNECTING with success false, unless the device is asleep,
            // in which case the view is not updated.
            if (!mIModel.isDeviceSleep()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, mIModel.isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
            }
        }
    }
}
