/*
 * Drives playback of a camera's SD-card recordings. Every camera request goes through task, which
 * answers with a fixed fallback when no P2P session object could be made, and callback turns each
 * session reply into a resolved promise. Recordings are fetched per day and kept in dayCache. The
 * current day, chosen piece, play status, speed and sound live in fields that later calls read, so
 * startPlayback uses the cached day to set its end and reapplies speed and sound. Data-point
 * changes come back through onDeviceDpUpdate and online events through the event bus, and
 * onDestroy must run to drop those registrations and the session.
 */
package com.tuya.smart.camera.panelimpl.playback.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.Async;
import com.tuya.smart.asynclib.rx.Attaches;
import com.tuya.smart.asynclib.rx.data.Result;
import com.tuya.smart.asynclib.rx.functions.Action;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panel.api.AbsCameraBizService;
import com.tuya.smart.ipc.panel.api.basemvp.BaseModel;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IModelListener;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A camera's SD-card playback over its P2P session (from AbsCameraBizService) and its data points:
 * the card's state ("sd_status": 1 fine, 2 faulty, 3 full, 4 formatting, 5 none), its format
 * ("sd_format", progress "sd_format_state") and the camera's sleep ("basic_private"). Days are
 * "yyyyMMdd" in the camera's time zone, times seconds.
 */
public class PlayBackPanelModel extends BaseModel implements IPlayBackModel, ITuyaMqttCameraDeviceManager.OnDeviceDpUpdateListener {

    private static final String TAG = "PlayBackPanelModel";
    private static final int P2P_TYPE = 2;
    private static final int SDK_PROVIDER = 2;
    /**
     * Order matters: switchPlayBackSpeed steps through this list and wraps from the last entry
     * back to the first.
     */
    private static final List<PlayVideoSpeed.Speed> SPEEDS = Arrays.asList(PlayVideoSpeed.Speed.TY_SPEED_05TIMES,
            PlayVideoSpeed.Speed.TY_SPEED_10TIMES, PlayVideoSpeed.Speed.TY_SPEED_15TIMES, PlayVideoSpeed.Speed.TY_SPEED_20TIMES);

    private final String devId;
    private final AbsCameraBizService cameraBizService;
    /**
     * Null when the camera service is missing; task then never touches it.
     */
    private final ITuyaSmartCameraP2P<Object> p2p;
    private final ITuyaMqttCameraDeviceManager mqttCamera;
    private IModelListener listener;

    private String currentPlayDay;
    private int startPlayTime;
    /**
     * Holds the recordings for each "yyyyMMdd" day as last loaded from the camera.
     * getPlaybackDataByDayFromCache hands these lists out as they are.
     */
    private final Map<String, List<TimePieceBean>> dayCache = new HashMap<>();
    /**
     * The recording being played or about to be played. Day loads and startPlayback set it, and
     * deletion clears it.
     */
    private TimePieceBean currentTimePiece;
    /**
     * Gates the frame listener: frames are reported only while this is PLAY.
     */
    private VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;
    /**
     * The chosen speed, 1x by default. It is kept even when nothing is playing and applied when a
     * playback starts.
     */
    private PlayVideoSpeed.Speed speed = PlayVideoSpeed.Speed.TY_SPEED_10TIMES;
    /**
     * Starts muted and changes only when the camera accepts setMute.
     */
    private boolean muting = true;
    private boolean downloading;
    /**
     * Zero until the first reported frame, so the first frame never counts as a size change.
     */
    private int frameWidth;
    private int frameHeight;

    private final OnP2PCameraListener frameListener = new OnP2PCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                          int frameRate, int isKeyFrame, long timestamp, long progress, long duration,
                                          Object camera) {
            // Frames that arrive during a pause, after a stop or before any playback has started
            // are dropped. Everything is dropped when no listener is set.
            if (listener == null || playStatus != VideoPlayStatus.PlayStatus.PLAY) {
                return;
            }
            // For example, 640 by 360 followed by 1280 by 720 reports a change, while the very
            // first frame does not.
            if (frameWidth != 0 && (frameWidth != width || frameHeight != height)) {
                listener.videoFrameInfoChange(true);
            }
            frameWidth = width;
            frameHeight = height;
            // Integer division by 1000 drops the remainder, so a timestamp of 12345 is passed on
            // as 12.
            listener.videoFrameInfo(timestamp / 1000);
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
            if (listener != null) {
                // Every session status change is reported the same way, as true, whatever its
                // value.
                listener.devSessionChange(true);
            }
        }
    };

    public PlayBackPanelModel(String devId) {
        this.devId = devId;
        // Without the camera service, data points still work, but every P2P task resolves its
        // fallback.
        cameraBizService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBizService.class.getName());
        p2p = cameraBizService == null ? null : cameraBizService.createCameraP2PInside(P2P_TYPE, devId, null);
        if (p2p != null) {
            // Removed again in onDestroy before the session is destroyed.
            p2p.registerP2PCameraListener(frameListener);
        }
        mqttCamera = new MqttIPCCameraDeviceManager(devId, this);
        // Keeps data-point updates coming to onDeviceDpUpdate until onDestroy unregisters the
        // listener.
        mqttCamera.registorTuyaDeviceListener();
        // Lets onEventMainThread receive online events; onDestroy undoes this.
        TuyaSmartSdk.getEventBus().register(this);
        // Today in the camera's time zone, so a new panel starts on the camera's current day.
        currentPlayDay = day(System.currentTimeMillis());
    }

    private String day(long millis) {
        // A new formatter is made on each call, so none is shared between threads. Locale.US keeps
        // the digits Western.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The camera's time zone, not the phone's, decides which day a moment falls on.
        format.setTimeZone(TimeZoneUtils.getTimeZone(null, devId));
        return format.format(new Date(millis));
    }

    /**
     * One callback shape covers both outcomes, so each request handles its reply in a single
     * lambda.
     */
    private interface Done {
        void on(boolean success, int errCode, String data);
    }

    private static OperationDelegateCallBack callback(final Done done) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Success carries errCode 0 and the camera's data string.
                done.on(true, 0, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Failure carries only the error code, with null data.
                done.on(false, errCode, null);
            }
        };
    }

    private <T> Async<T> task(final Action<T> task, final T withoutCamera) {
        // Lets each task body use p2p without a null check: with no camera the body never runs,
        // and the promise gets withoutCamera instead.
        if (p2p == null) {
            return action(new Action<T>() {
                @Override
                public void act(Attaches.Promise<T> promise) {
                    promise.resolve(withoutCamera);
                }
            });
        }
        return action(task);
    }

    @Override
    public void setListener(IModelListener listener) {
        this.listener = listener;
    }

    @Override
    public String getDevId() {
        return devId;
    }

    @Override
    public DeviceBean getDeviceBean() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public ITuyaSmartCameraP2P<Object> getP2pCamera() {
        return p2p;
    }

    @Override
    public boolean isInitCamera() {
        return p2p != null;
    }

    @Override
    public boolean inOnline() {
        DeviceBean bean = getDeviceBean();
        // A null bean or an unknown online state counts as offline.
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    @Override
    public boolean isShare() {
        DeviceBean bean = getDeviceBean();
        // Handles null the same way as inOnline, so an unknown device counts as not shared.
        return bean != null && Boolean.TRUE.equals(bean.getIsShare());
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        return mqttCamera.querySupportByDPCode(code);
    }

    @Override
    public int getSdkProvider() {
        return SDK_PROVIDER;
    }

    @Override
    public void generateMonitor(Object monitor) {
        if (p2p != null) {
            // There is nothing to attach the view to when no session object exists.
            p2p.generateCameraView(monitor);
        }
    }

    // ---- session

    @Override
    public boolean isConnect() {
        return p2p != null && p2p.isConnected();
    }

    @Override
    public Async<Result<Boolean, Integer>> connectDevice() {
        return task(new Action<Result<Boolean, Integer>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, Integer>> promise) {
                // errCode is 0 on success; without a camera the result is (false, -1).
                p2p.connect(devId, callback((success, errCode, data) -> promise.resolve(new Result<>(success, errCode))));
            }
        }, new Result<>(false, -1));
    }

    @Override
    public Async<Result<Boolean, Integer>> disConnectDevice() {
        return task(new Action<Result<Boolean, Integer>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, Integer>> promise) {
                p2p.disconnect(callback((success, errCode, data) -> {
                    // Once the camera answers, the status resets whatever the outcome, so frames
                    // stop being reported.
                    playStatus = VideoPlayStatus.PlayStatus.NONE;
                    promise.resolve(new Result<>(success, errCode));
                }));
            }
        }, new Result<>(false, -1));
    }

    @Override
    public boolean isDeviceSleep() {
        // An unknown value counts as awake.
        return Boolean.TRUE.equals(mqttCamera.queryValueByDPCode("basic_private", Boolean.class));
    }

    @Override
    public void wakeUpDevice(boolean sleep) {
        // The value is written as given and no answer is awaited; isDeviceSleep reads true from
        // the same point as asleep.
        mqttCamera.publishDP("basic_private", sleep, null);
    }

    // ---- SD card

    @Override
    public int stateSDCard() {
        Integer state = mqttCamera.queryValueByDPCode("sd_status", Integer.class);
        // A missing value reads as 5, meaning no card.
        return state == null ? 5 : state;
    }

    @Override
    public void formatSDCard() {
        // Success here only means the request was published. Format progress is read separately
        // through requestSDFormatPercent.
        mqttCamera.publishDP("sd_format", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (listener != null) {
                    listener.onSdcardFormat(true, null);
                }
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onSdcardFormat(false, errorMsg);
                }
            }
        });
    }

    @Override
    public void requestSDFormatPercent() {
        Integer percent = mqttCamera.queryValueByDPCode("sd_format_state", Integer.class);
        if (listener != null) {
            // An unknown value is reported as false with a null percent.
            listener.onSdcardFormatPercent(percent != null, percent);
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        if ("sd_status".equals(dpCode)) {
            // Posted as live data under "sdcard_status_change" rather than through the listener,
            // carrying the state as stateSDCard reads it.
            sendLiveData("sdcard_status_change", stateSDCard());
        } else if ("basic_private".equals(dpCode) && listener != null) {
            // A sleep change passes the session's connected state, not the new sleep value.
            listener.onDevSleep(isConnect(), devId, null);
        }
    }

    /** the camera came online or went offline */
    public void onEventMainThread(CameraNotifyModel model) {
        // Events for other cameras or other actions are ignored.
        if (model.getAction() != CameraNotifyModel.ACTION.DEVICE_STATUS || !devId.equals(model.getDevId())) {
            return;
        }
        // Anything other than Boolean TRUE counts as offline.
        boolean online = Boolean.TRUE.equals(model.getObj());
        if (listener != null) {
            listener.deviceOnlineUpdate(online);
        }
        if (online) {
            // Coming online also posts "connect_try" as true to the live data.
            sendLiveData("connect_try", true);
        }
    }

    // ---- days and recordings

    @Override
    public void setCurrentPlayDay(String day, int time) {
        // The time is kept until firstToPlay uses it on the next load of a day from the camera.
        currentPlayDay = day;
        startPlayTime = time;
    }

    @Override
    public String getCurrentPlayDay() {
        return currentPlayDay;
    }

    @Override
    public Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(final int year, final int month) {
        return task(new Action<PlayBackMonthDataBean>() {
            @Override
            public void act(final Attaches.Promise<PlayBackMonthDataBean> promise) {
                // Without a camera the promise gets null, and a failed query also resolves null.
                p2p.queryRecordDaysByMonth(year, month, callback((success, errCode, data) -> {
                    if (!success) {
                        promise.resolve(null);
                        return;
                    }
                    // The answer is JSON with the recorded days under "DataDays"; a missing array
                    // gives an empty month.
                    JSONArray days = JSON.parseObject(data).getJSONArray("DataDays");
                    List<String> dayList = days == null ? new ArrayList<>() : days.toJavaList(String.class);
                    // Zero-padded so the key has a fixed yyyyMM shape; month 3 becomes "03".
                    String y = String.format(Locale.US, "%04d", year);
                    String m = String.format(Locale.US, "%02d", month);
                    // One entry per call, keyed by the padded year and month joined together.
                    Map<String, List<String>> monthDays = new LinkedHashMap<>();
                    monthDays.put(y + m, dayList);
                    List<PlayBackDateBean> dates = new ArrayList<>();
                    for (String d : dayList) {
                        dates.add(new PlayBackDateBean(y, m, d));
                    }
                    promise.resolve(new PlayBackMonthDataBean(monthDays, dates));
                }));
            }
        }, null);
    }

    @Override
    public Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(final String day, final boolean byChoose) {
        List<TimePieceBean> cached = dayCache.get(day);
        // Cached branch: a repeat load of the current day that the user did not pick keeps the
        // chosen piece, or falls back to the first, and asks the camera nothing. Only this branch
        // sets the result's third flag to true.
        if (!byChoose && day.equals(currentPlayDay) && cached != null && !cached.isEmpty()) {
            final TimePieceBean piece = currentTimePiece != null ? currentTimePiece : cached.get(0);
            // Remembered so that later calls and startPlayback see the same piece.
            currentTimePiece = piece;
            return task(new Action<PlayBackDataQueryResult<TimePieceBean>>() {
                @Override
                public void act(Attaches.Promise<PlayBackDataQueryResult<TimePieceBean>> promise) {
                    promise.resolve(new PlayBackDataQueryResult<>(true, piece, true));
                }
            }, null);
        }
        // Set before the query, so the current day switches even if the query fails.
        currentPlayDay = day;
        return task(new Action<PlayBackDataQueryResult<TimePieceBean>>() {
            @Override
            public void act(final Attaches.Promise<PlayBackDataQueryResult<TimePieceBean>> promise) {
                // The day must be "yyyyMMdd": characters 0–3 are the year, 4–5 the month and 6–7
                // the day. Shorter or non-digit text throws here.
                int year = Integer.parseInt(day.substring(0, 4));
                int month = Integer.parseInt(day.substring(4, 6));
                int date = Integer.parseInt(day.substring(6, 8));
                p2p.queryRecordTimeSliceByDay(year, month, date, callback((success, errCode, data) -> {
                    if (!success) {
                        promise.resolve(new PlayBackDataQueryResult<>(false, null, false));
                        return;
                    }
                    List<TimePieceBean> pieces = new ArrayList<>();
                    // Each item gives startTime, endTime and type; getIntValue and getLongValue
                    // read missing keys as 0.
                    JSONArray items = JSON.parseObject(data).getJSONArray("items");
                    for (int i = 0; items != null && i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        TimePieceBean piece = new TimePieceBean();
                        piece.setStartTime(item.getIntValue("startTime"));
                        piece.setEndTime(item.getIntValue("endTime"));
                        // Each recording plays from its start unless firstToPlay moves it.
                        piece.setPlayTime(piece.getStartTime());
                        piece.setType(item.getLongValue("type"));
                        pieces.add(piece);
                    }
                    // Replaces whatever was cached for the day, so deleted or new recordings show
                    // up.
                    dayCache.put(day, pieces);
                    // A day with no recordings leaves currentTimePiece null, and the result still
                    // counts as a success.
                    currentTimePiece = firstToPlay(pieces);
                    promise.resolve(new PlayBackDataQueryResult<>(true, currentTimePiece, false));
                }));
            }
        }, new PlayBackDataQueryResult<>(false, null, false));
    }

    /** the recording at (or after) the time the page was started with, else the day's first */
    private TimePieceBean firstToPlay(List<TimePieceBean> pieces) {
        if (pieces.isEmpty()) {
            return null;
        }
        // Example: pieces 100–200 and 300–400 with a start time of 250. The first piece ends at
        // 200, not after 250, so the second is chosen and plays from max(250, 300) = 300. A start
        // time of 150 picks the first piece and plays from 150.
        if (startPlayTime > 0) {
            for (TimePieceBean piece : pieces) {
                if (piece.getEndTime() > startPlayTime) {
                    piece.setPlayTime(Math.max(startPlayTime, piece.getStartTime()));
                    // Used only once, so later day loads start at their first recording.
                    startPlayTime = 0;
                    return piece;
                }
            }
        }
        // Also reached when the start time lies past every recording; the start time then stays
        // set.
        return pieces.get(0);
    }

    @Override
    public List<TimePieceBean> getPlaybackDataByDayFromCache(String day) {
        List<TimePieceBean> cached = dayCache.get(day);
        // The cached list itself is returned, so changing it changes the cache. An unknown day
        // gives a new empty list that is not stored.
        return cached == null ? new ArrayList<>() : cached;
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePiece;
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        // The next cached load of the current day then falls back to that day's first piece.
        currentTimePiece = null;
    }

    @Override
    public Async<Result<Boolean, TimePieceBean>> getNextTimePiece(final int endTime) {
        // Uses action rather than task because it only reads the cache, so it works without a
        // camera too.
        return action(new Action<Result<Boolean, TimePieceBean>>() {
            @Override
            public void act(Attaches.Promise<Result<Boolean, TimePieceBean>> promise) {
                for (TimePieceBean piece : getPlaybackDataByDayFromCache(currentPlayDay)) {
                    // Finds the first recording of the current day that starts at or after
                    // endTime, in the order the camera listed them. For example, with 100–200 and
                    // 300–400 cached, an endTime of 200 gives the 300–400 piece.
                    if (piece.getStartTime() >= endTime) {
                        piece.setPlayTime(piece.getStartTime());
                        promise.resolve(new Result<>(true, piece));
                        return;
                    }
                }
                // Still a success, with no piece, when nothing later was recorded that day.
                promise.resolve(new Result<>(true, null));
            }
        });
    }

    @Override
    public Async<Boolean> deleteByDay(final String day) {
        return task(new Action<Boolean>() {
            @Override
            public void act(final Attaches.Promise<Boolean> promise) {
                // Two callbacks: the first reports whether the request went through, and the
                // second whether the day was deleted.
                p2p.deletePlaybackDataByDay(day, callback((success, errCode, data) -> {
                    if (!success) {
                        promise.resolve(false);
                    }
                }), callback((success, errCode, data) -> {
                    if (success) {
                        // Forgets the deleted day, and also the chosen piece if it belonged to
                        // that day.
                        dayCache.remove(day);
                        if (day.equals(currentPlayDay)) {
                            currentTimePiece = null;
                        }
                    }
                    promise.resolve(success);
                }));
            }
        }, false);
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return true;
    }

    // ---- playing

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    private static int speedCode(PlayVideoSpeed.Speed speed) {
        // The camera takes speed in tenths: a times of 0.5 gives 5, and 2 gives 20.
        return Math.round(speed.times * 10);
    }

    @Override
    public Async<VideoPlayStatus> startPlayback(final TimePieceBean timePiece) {
        return task(new Action<VideoPlayStatus>() {
            @Override
            public void act(final Attaches.Promise<VideoPlayStatus> promise) {
                currentTimePiece = timePiece;
                // Never earlier than the recording's start, even if playTime was left lower.
                int play = Math.max(timePiece.getPlayTime(), timePiece.getStartTime());
                int end = timePiece.getEndTime();
                // The end is stretched to the last recording of the current day, so playback runs
                // on through later pieces. For example, 3600–4200 on a day whose last piece ends
                // at 80000 plays to 80000.
                for (TimePieceBean piece : getPlaybackDataByDayFromCache(currentPlayDay)) {
                    end = Math.max(end, piece.getEndTime());
                }
                p2p.startPlayBack((int) timePiece.getType(), play, end, callback((success, errCode, data) -> {
                    if (success) {
                        playStatus = VideoPlayStatus.PlayStatus.PLAY;
                        // A new playback gets the model's speed and muting fields, so the camera
                        // matches them.
                        p2p.setPlayBackSpeed(speedCode(speed), null);
                        p2p.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muting ? 1 : 0, null);
                    } else {
                        playStatus = VideoPlayStatus.PlayStatus.NONE;
                    }
                    // The requested state PLAY is reported together with the success flag, whether
                    // or not playback started.
                    promise.resolve(new VideoPlayStatus(success, isRecording(), VideoPlayStatus.PlayStatus.PLAY));
                }), callback((success, errCode, data) -> {
                    // The second callback marks the end of the requested range: the status becomes
                    // OVER and is reported as a success.
                    playStatus = VideoPlayStatus.PlayStatus.OVER;
                    promise.resolve(new VideoPlayStatus(true, isRecording(), VideoPlayStatus.PlayStatus.OVER));
                }));
            }
        }, new VideoPlayStatus(false, false, VideoPlayStatus.PlayStatus.PLAY));
    }

    @Override
    public Async<VideoPlayStatus> playBackPauseOrResume(final boolean pause) {
        return task(new Action<VideoPlayStatus>() {
            @Override
            public void act(final Attaches.Promise<VideoPlayStatus> promise) {
                OperationDelegateCallBack done = callback((success, errCode, data) -> {
                    if (success) {
                        // The status changes only when the camera accepts.
                        playStatus = pause ? VideoPlayStatus.PlayStatus.PAUSE : VideoPlayStatus.PlayStatus.PLAY;
                    }
                    promise.resolve(new VideoPlayStatus(success, isRecording(),
                            pause ? VideoPlayStatus.PlayStatus.PAUSE : VideoPlayStatus.PlayStatus.PLAY));
                });
                if (pause) {
                    p2p.pausePlayBack(done);
                } else {
                    p2p.resumePlayBack(done);
                }
            }
        }, new VideoPlayStatus(false, false, pause ? VideoPlayStatus.PlayStatus.PAUSE : VideoPlayStatus.PlayStatus.PLAY));
    }

    @Override
    public Async<Result<Boolean, Integer>> stopPlayback() {
        return task(new Action<Result<Boolean, Integer>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, Integer>> promise) {
                // Reset before the camera answers, so frames stop being reported at once.
                playStatus = VideoPlayStatus.PlayStatus.NONE;
                p2p.stopPlayBack(callback((success, errCode, data) -> promise.resolve(new Result<>(success, errCode))));
            }
        }, new Result<>(false, -1));
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return true;
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        return SPEEDS;
    }

    /** the next speed (after 2x back to 0.5x) */
    @Override
    public Async<PlayVideoSpeed> switchPlayBackSpeed() {
        // Worked out from the speed at call time. A speed not in the list has index -1 and so
        // steps to the first entry, 0.5x.
        final PlayVideoSpeed.Speed next = SPEEDS.get((SPEEDS.indexOf(speed) + 1) % SPEEDS.size());
        return task(new Action<PlayVideoSpeed>() {
            @Override
            public void act(final Attaches.Promise<PlayVideoSpeed> promise) {
                // Outside play or pause the choice is only stored, and startPlayback sends it with
                // the next playback.
                if (playStatus != VideoPlayStatus.PlayStatus.PLAY && playStatus != VideoPlayStatus.PlayStatus.PAUSE) {
                    speed = next;
                    promise.resolve(new PlayVideoSpeed(true, speed));
                    return;
                }
                p2p.setPlayBackSpeed(speedCode(next), callback((success, errCode, data) -> {
                    if (success) {
                        // Left unchanged when the camera refuses, so the reply carries the speed
                        // still in force.
                        speed = next;
                    }
                    promise.resolve(new PlayVideoSpeed(success, speed));
                }));
            }
        }, new PlayVideoSpeed(false, speed));
    }

    /** back to 1x (onlyUI: the camera's own speed is set when a playback starts) */
    @Override
    public Async<PlayVideoSpeed> resetPlayBackSpeed(final boolean onlyUI) {
        // Set at once, outside the task, so the model's speed is 1x even before the promise runs.
        speed = PlayVideoSpeed.Speed.TY_SPEED_10TIMES;
        // Uses action rather than task, so it resolves as a success even without a camera.
        return action(new Action<PlayVideoSpeed>() {
            @Override
            public void act(Attaches.Promise<PlayVideoSpeed> promise) {
                // Only a running playback is told; otherwise startPlayback applies 1x when it next
                // starts.
                if (!onlyUI && p2p != null && playStatus == VideoPlayStatus.PlayStatus.PLAY) {
                    p2p.setPlayBackSpeed(speedCode(speed), null);
                }
                promise.resolve(new PlayVideoSpeed(true, speed));
            }
        });
    }

    @Override
    public boolean isSupportScaleButton() {
        // There is no zoom button, so the maximum scale stays 1.
        return false;
    }

    @Override
    public float getMaxScaleFactor() {
        return 1f;
    }

    // ---- sound

    @Override
    public boolean isMuting() {
        return muting;
    }

    @Override
    public Async<Result<Boolean, Boolean>> setMute(final boolean mute) {
        return task(new Action<Result<Boolean, Boolean>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, Boolean>> promise) {
                // 1 means muted, the same value setMutePause sends.
                p2p.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute ? 1 : 0, callback((success, errCode, data) -> {
                    if (success) {
                        muting = mute;
                    }
                    // The reply carries the muting in force, which stays unchanged when the camera
                    // refuses.
                    promise.resolve(new Result<>(success, muting));
                }));
            }
        }, new Result<>(false, muting));
    }

    /** pause: sound off for now whatever was chosen; else back to the chosen sound */
    @Override
    public void setMutePause(boolean pause) {
        if (p2p != null) {
            p2p.setMute(ICameraP2P.PLAYMODE.PLAYBACK, pause || muting ? 1 : 0, null);
        }
    }

    // ---- pictures and recordings

    @Override
    public Async<Result<Boolean, String>> snapShoot(final Context context, final String path) {
        return task(new Action<Result<Boolean, String>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, String>> promise) {
                // On success the result carries the camera's answer string; on failure it is null.
                p2p.snapshot(path, context, ICameraP2P.PLAYMODE.PLAYBACK,
                        callback((success, errCode, data) -> promise.resolve(new Result<>(success, data))));
            }
        }, new Result<>(false, null));
    }

    @Override
    public boolean isRecording() {
        return p2p != null && p2p.isRecording();
    }

    @Override
    public Async<Result<Boolean, String>> startVideoRecord(final Context context, final String path, String name) {
        return task(new Action<Result<Boolean, String>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, String>> promise) {
                // On failure the string is the error code as text, not null.
                p2p.startRecordLocalMp4(path, context, callback((success, errCode, data) ->
                        promise.resolve(new Result<>(success, success ? data : String.valueOf(errCode)))));
            }
        }, new Result<>(false, null));
    }

    @Override
    public Async<Result<Boolean, String>> stopVideoRecord() {
        return task(new Action<Result<Boolean, String>>() {
            @Override
            public void act(final Attaches.Promise<Result<Boolean, String>> promise) {
                p2p.stopRecordLocalMp4(callback((success, errCode, data) ->
                        promise.resolve(new Result<>(success, success ? data : String.valueOf(errCode)))));
            }
        }, new Result<>(false, null));
    }

    // ---- download

    @Override
    public boolean isSupportDownload() {
        return true;
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    /** into the camera's album folder */
    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownload(final long startTime, final long endTime) {
        return task(new Action<PlayBackDownLoadStatus>() {
            @Override
            public void act(final Attaches.Promise<PlayBackDownLoadStatus> promise) {
                // Set before the request so isDownloading is true while it is being sent. It is
                // cleared on a failed start or on finish.
                downloading = true;
                p2p.startPlayBackDownload((int) startTime, (int) endTime, IPCCameraUtils.recordPath(devId),
                        startTime + "_" + endTime + ".mp4",
                        callback((success, errCode, data) -> {
                            if (!success) {
                                downloading = false;
                            }
                            // The start result carries the error code only on failure.
                            promise.resolve(new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.START, success,
                                    success ? null : errCode));
                        }),
                        callback((success, errCode, data) -> {
                            // Progress data is parsed as an integer, and failed or empty progress
                            // reports are dropped.
                            if (success && data != null) {
                                promise.resolve(new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.PROGRESS, true,
                                        Integer.parseInt(data)));
                            }
                        }),
                        callback((success, errCode, data) -> {
                            downloading = false;
                            // Finish carries the camera's data on success and the error code
                            // otherwise.
                            promise.resolve(new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.FINISH, success,
                                    success ? data : (Object) errCode));
                        }));
            }
        }, new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.START, false, -1));
    }

    @Override
    public Async<PlayBackDownLoadStatus> stopPlayBackDownload() {
        return task(new Action<PlayBackDownLoadStatus>() {
            @Override
            public void act(final Attaches.Promise<PlayBackDownLoadStatus> promise) {
                p2p.stopPlayBackDownload(callback((success, errCode, data) -> {
                    // Cleared whatever the outcome of the stop.
                    downloading = false;
                    promise.resolve(new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.STOP, success, null));
                }));
            }
        }, new PlayBackDownLoadStatus(PlayBackDownLoadStatus.Status.STOP, false, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy " + devId);
        // Undoes the event-bus and data-point registrations made in the constructor.
        TuyaSmartSdk.getEventBus().unregister(this);
        mqttCamera.unRegistorTuyaDeviceListener();
        if (p2p != null) {
            // The frame listener comes off before the session is destroyed. The decrease pairs
            // with createCameraP2PInside in the constructor.
            p2p.removeOnP2PCameraListener(frameListener);
            cameraBizService.CameraP2PInsideDecrease(devId);
            p2p.destroyP2P();
        }
    }
}
