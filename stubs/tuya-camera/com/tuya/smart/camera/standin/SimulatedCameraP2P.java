// Stand-in for a camera's P2P session (the camera is a device, not rebuilt): a simulated camera
// (CameraSimulator) that answers on the main thread. While previewing or playing back it sends a
// small grey frame every 200 ms to the view; a playback moves on by its speed (in tenths: 5, 10, 15,
// 20 for 0.5x to 2x) a second a frame (in tenths of a second, carried over) and
// ends at the last recording. Snapshots, recordings and downloads are written as files.
package com.tuya.smart.camera.standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimulatedCameraP2P implements ICameraP2P {

    public static final int ERR_NOT_CONNECTED = -3;
    public static final int ERR_OFFLINE = -3001;
    public static final int ERR_SLEEP = -3002;
    public static final int ERR_BUSY = -3003;
    public static final int ERR_NO_RECORD = -3004;
    public static final int ERR_FAILED = -1;

    static final int WIDTH = 64;
    static final int HEIGHT = 36;
    private static final long TICK = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String devId;
    private CameraSimulator.Camera camera;
    private int sessionId;
    private boolean connected;
    private boolean previewing;
    private boolean playing;
    private boolean paused;
    private int speed = 10;
    private int speedCarry;
    private int playTime;
    private int playEnd;
    private OperationDelegateCallBack playFinish;
    private boolean talking;
    private File recording;
    private boolean downloading;
    private final Map<PLAYMODE, Integer> mute = new HashMap<>();
    private IRegistorIOTCListener view;
    private final List<OnP2PCameraListener> listeners = new ArrayList<>();
    private static int lastSession = 100;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!connected || (!previewing && !(playing && !paused))) {
                return;
            }
            long progress = 0;
            long duration = 0;
            long stamp = System.currentTimeMillis();
            if (playing) {
                List<CameraSimulator.Recording> left = camera.between(playTime, playEnd);
                if (left.isEmpty()) {
                    finishPlayback();
                    return;
                }
                CameraSimulator.Recording piece = left.get(0);
                speedCarry += speed;
                playTime = Math.max(playTime, piece.start) + speedCarry / 10;
                speedCarry %= 10;
                progress = playTime - piece.start;
                duration = piece.end - piece.start;
                stamp = playTime * 1000L;
                if (playTime >= piece.end && camera.between(playTime, playEnd).isEmpty()) {
                    frame(stamp, progress, duration);
                    finishPlayback();
                    return;
                }
            }
            frame(stamp, progress, duration);
            main.postDelayed(this, TICK);
        }
    };

    /**
     * The real SDK hands on video decoded from the camera; this stub sends 64 by 36 planes that
     * are never filled, so nothing of the camera's picture reaches the view or the listeners.
     */
    private void frame(long stamp, long progress, long duration) {
        ByteBuffer y = ByteBuffer.allocate(WIDTH * HEIGHT);
        ByteBuffer u = ByteBuffer.allocate(WIDTH * HEIGHT / 4);
        ByteBuffer v = ByteBuffer.allocate(WIDTH * HEIGHT / 4);
        TuyaVideoFrameInfo info = new TuyaVideoFrameInfo(WIDTH, HEIGHT, 5, 1, stamp, progress, duration);
        if (view != null) {
            view.receiveFrameYUVData(sessionId, y, u, v, info, this);
        }
        for (OnP2PCameraListener l : new ArrayList<>(listeners)) {
            l.onReceiveFrameYUVData(sessionId, y, u, v, WIDTH, HEIGHT, 5, 1, stamp, progress, duration, this);
        }
    }

    private void finishPlayback() {
        playing = false;
        OperationDelegateCallBack finish = playFinish;
        playFinish = null;
        if (finish != null) {
            finish.onSuccess(sessionId, 0, "{\"playTime\":" + playTime + "}");
        }
    }

    private void ok(OperationDelegateCallBack cb, String data) {
        if (cb != null) {
            int session = sessionId;
            main.post(() -> cb.onSuccess(session, 0, data));
        }
    }

    private void fail(OperationDelegateCallBack cb, int code) {
        if (cb != null) {
            int session = sessionId;
            main.post(() -> cb.onFailure(session, 0, code));
        }
    }

    /** false (after failing cb) when the session is not open */
    private boolean open(OperationDelegateCallBack cb) {
        if (!connected) {
            fail(cb, ERR_NOT_CONNECTED);
            return false;
        }
        return true;
    }

    private void status(int status) {
        if (view != null) {
            view.onSessionStatusChanged(this, sessionId, status);
        }
        for (OnP2PCameraListener l : new ArrayList<>(listeners)) {
            l.onSessionStatusChanged(this, sessionId, status);
        }
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        this.devId = devId;
        camera = CameraSimulator.of(devId);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            fail(callBack, ERR_OFFLINE);
            return;
        }
        if (camera.sleeping) {
            fail(callBack, ERR_SLEEP);
            return;
        }
        if (!connected) {
            sessionId = ++lastSession;
            connected = true;
        }
        ok(callBack, String.valueOf(sessionId));
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        connected = false;
        previewing = false;
        playing = false;
        talking = false;
        main.removeCallbacks(tick);
        ok(callBack, null);
        status(-3);
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void generateCameraView(IRegistorIOTCListener listener) {
        view = listener;
    }

    @Override
    public void registerP2PCameraListener(OnP2PCameraListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnP2PCameraListener(OnP2PCameraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (!open(callBack)) {
            return;
        }
        camera.clarity = clarity;
        playing = false;
        previewing = true;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK);
        ok(callBack, null);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        previewing = false;
        main.removeCallbacks(tick);
        ok(callBack, null);
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (open(callBack)) {
            camera.clarity = clarity;
            ok(callBack, String.valueOf(clarity));
        }
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (open(callBack)) {
            ok(callBack, String.valueOf(camera.clarity));
        }
    }

    private static boolean writeJpeg(File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    public void snapshot(String dir, String fileName, Context context, PLAYMODE mode, OperationDelegateCallBack callBack) {
        if (!open(callBack)) {
            return;
        }
        if (!previewing && !playing) {
            fail(callBack, ERR_FAILED);
            return;
        }
        File file = new File(dir, fileName);
        if (writeJpeg(file)) {
            ok(callBack, file.getAbsolutePath());
        } else {
            fail(callBack, ERR_FAILED);
        }
    }

    @Override
    public void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack) {
        if (!open(callBack)) {
            return;
        }
        if (recording != null || (!previewing && !playing)) {
            fail(callBack, ERR_BUSY);
            return;
        }
        recording = new File(dir, System.currentTimeMillis() + ".mp4");
        ok(callBack, null);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        File file = recording;
        recording = null;
        if (file == null) {
            fail(callBack, ERR_FAILED);
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recording of " + devId).getBytes());
            ok(callBack, file.getAbsolutePath());
        } catch (Exception e) {
            fail(callBack, ERR_FAILED);
        }
    }

    @Override
    public boolean isRecording() {
        return recording != null;
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (open(callBack)) {
            talking = true;
            ok(callBack, null);
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        ok(callBack, null);
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void setMute(PLAYMODE mode, int muteValue, OperationDelegateCallBack callBack) {
        mute.put(mode, muteValue);
        ok(callBack, String.valueOf(muteValue));
    }

    @Override
    public int getMute(PLAYMODE mode) {
        Integer value = mute.get(mode);
        return value == null ? 1 : value;
    }

    private boolean card(OperationDelegateCallBack cb) {
        if (!open(cb)) {
            return false;
        }
        if (camera.sdStatus == 5 || camera.sdStatus == 4) {
            fail(cb, ERR_NO_RECORD);
            return false;
        }
        return true;
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (card(callBack)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DataDays", camera.days(String.format("%04d%02d", year, month)));
            ok(callBack, JSON.toJSONString(data));
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (!card(callBack)) {
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (CameraSimulator.Recording r : camera.day(String.format("%04d%02d%02d", year, month, day))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("startTime", r.start);
            item.put("endTime", r.end);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", items.size());
        data.put("items", items);
        ok(callBack, JSON.toJSONString(data));
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        if (!card(callBack)) {
            return;
        }
        if (camera.between(playTime, endTime).isEmpty()) {
            fail(callBack, ERR_NO_RECORD);
            return;
        }
        previewing = false;
        playing = true;
        paused = false;
        this.playTime = playTime;
        this.playEnd = endTime;
        this.playFinish = finishCallBack;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK);
        ok(callBack, null);
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (!playing) {
            fail(callBack, ERR_FAILED);
            return;
        }
        paused = true;
        main.removeCallbacks(tick);
        ok(callBack, null);
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (!playing) {
            fail(callBack, ERR_FAILED);
            return;
        }
        paused = false;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK);
        ok(callBack, null);
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        playing = false;
        paused = false;
        playFinish = null;
        main.removeCallbacks(tick);
        ok(callBack, null);
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack) {
        if (speed != 5 && speed != 10 && speed != 15 && speed != 20) {
            fail(callBack, ERR_FAILED);
            return;
        }
        this.speed = speed;
        ok(callBack, String.valueOf(speed));
    }

    @Override
    public void startPlayBackDownload(int startTime, int endTime, String dir, String fileName, OperationDelegateCallBack callBack,
                                      OperationDelegateCallBack progressCallBack, OperationDelegateCallBack finishCallBack) {
        if (!card(callBack)) {
            return;
        }
        if (camera.between(startTime, endTime).isEmpty()) {
            fail(callBack, ERR_NO_RECORD);
            return;
        }
        downloading = true;
        ok(callBack, null);
        File file = new File(dir, fileName.endsWith(".mp4") ? fileName : fileName + ".mp4");
        for (int step = 1; step <= 4; step++) {
            int percent = step * 25;
            main.postDelayed(() -> {
                if (!downloading) {
                    return;
                }
                if (progressCallBack != null) {
                    progressCallBack.onSuccess(sessionId, 0, String.valueOf(percent));
                }
                if (percent == 100) {
                    downloading = false;
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(("recording " + startTime + "-" + endTime).getBytes());
                        if (finishCallBack != null) {
                            finishCallBack.onSuccess(sessionId, 0, file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        if (finishCallBack != null) {
                            finishCallBack.onFailure(sessionId, 0, ERR_FAILED);
                        }
                    }
                }
            }, step * TICK);
        }
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        downloading = false;
        ok(callBack, null);
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        if (!card(callBack)) {
            return;
        }
        camera.deleteDay(day);
        ok(callBack, null);
        ok(finishCallBack, day);
    }

    @Override
    public void destroyP2P() {
        disconnect(null);
        view = null;
        listeners.clear();
    }
}
