// Stand-in for the camera SDK's cloud-storage player (not served): plays the camera's recordings
// from the cloud (the simulated camera's recordings, which a cloud-storage plan keeps), one small
// frame every 200 ms, on the main thread.
package com.tuya.smart.camera.ipccamerasdk.cloud;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.standin.CameraSimulator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class TYCloudCamera implements ITYCloudCamera, IRegistorIOTCListener {

    private static final long TICK = 200;
    protected String mDevID;
    protected IRegistorIOTCListener monitorRegistorIOTCListener;
    protected OnP2PCameraListener mOnP2PCameraListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean playing;
    private int playTime;
    private int playEnd;
    private OperationDelegateCallBack finish;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            List<CameraSimulator.Recording> left = CameraSimulator.of(mDevID).between(playTime, playEnd);
            if (left.isEmpty()) {
                playing = false;
                if (finish != null) {
                    finish.onSuccess(0, 0, null);
                }
                return;
            }
            CameraSimulator.Recording piece = left.get(0);
            playTime = Math.max(playTime, piece.start) + 1;
            // Every frame's planes are freshly allocated and so hold only zero bytes, whatever the
            // recording is, while the SDK's cloud player hands on decoded pictures of the recorded
            // video.
            receiveFrameYUVData(0, ByteBuffer.allocate(64 * 36), ByteBuffer.allocate(64 * 9), ByteBuffer.allocate(64 * 9),
                    new TuyaVideoFrameInfo(64, 36, 5, 1, playTime * 1000L, playTime - piece.start, piece.end - piece.start), this);
            main.postDelayed(this, TICK);
        }
    };

    @Override
    public void createCloudDevice(String cachePath, String devId) {
        mDevID = devId;
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
        monitorRegistorIOTCListener = view;
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        mOnP2PCameraListener = listener;
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, OperationDelegateCallBack callBack,
                                           OperationDelegateCallBack finishCallBack) {
        if (mDevID == null || CameraSimulator.of(mDevID).between(startTime, endTime).isEmpty()) {
            if (callBack != null) {
                main.post(() -> callBack.onFailure(0, 0, -1));
            }
            return;
        }
        playTime = startTime;
        playEnd = endTime;
        finish = finishCallBack;
        playing = true;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK);
        if (callBack != null) {
            main.post(() -> callBack.onSuccess(0, 0, null));
        }
    }

    @Override
    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        playing = false;
        main.removeCallbacks(tick);
        if (callBack != null) {
            main.post(() -> callBack.onSuccess(0, 0, null));
        }
    }

    @Override
    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        playing = true;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK);
        if (callBack != null) {
            main.post(() -> callBack.onSuccess(0, 0, null));
        }
    }

    @Override
    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        playing = false;
        finish = null;
        main.removeCallbacks(tick);
        if (callBack != null) {
            main.post(() -> callBack.onSuccess(0, 0, null));
        }
    }

    @Override
    public int snapshot(String path, OperationDelegateCallBack callBack) {
        File file = new File(path);
        if (file.isDirectory() || path.endsWith("/")) {
            file = new File(path, System.currentTimeMillis() + ".jpg");
        }
        file.getParentFile().mkdirs();
        // The saved picture is always a plain grey 64×36 JPEG, whatever is playing, whereas the
        // SDK's snapshot captures the video being shown.
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        boolean ok;
        try (FileOutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ok = false;
        }
        String saved = file.getAbsolutePath();
        if (callBack != null) {
            if (ok) {
                main.post(() -> callBack.onSuccess(0, 0, saved));
            } else {
                main.post(() -> callBack.onFailure(0, 0, -1));
            }
        }
        return ok ? 0 : -1;
    }

    @Override
    public void deinitCloudCamera() {
        stopPlayCloudVideo(null);
        monitorRegistorIOTCListener = null;
        mOnP2PCameraListener = null;
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    /** hands the frame to the view */
    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera) {
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera) {
    }
}
