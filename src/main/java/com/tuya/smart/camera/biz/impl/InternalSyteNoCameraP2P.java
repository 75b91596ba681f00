/*
 * Wraps the camera P2P session for one device so that several screens can share one underlying
 * instance. Lifetime is tracked through `CameraP2pManager` by `devId`. `createCameraP2P` and the
 * activity's ON_DESTROY event call `increase` and `decrease` on it, and `destroyP2P`,
 * `destroyCameraBusiness` and `disconnect` go through to the parent only when the manager agrees.
 * Starting preview, changing clarity or starting playback recomputes a custom width/height pair.
 * That pair is later used to rescale snapshot files and to set the display size of decoded frames.
 * `connect` may first send a wake signal to wireless devices. App foreground events, received
 * through the event bus registered in the constructor, drop a connecting session when the app goes
 * to the background.
 */
package com.tuya.smart.camera.biz.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.bean.SupportResolution;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.event.ForeGroundStatusModel;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.camera.utils.MediaScannerUtils;
import com.tuya.smart.camera.utils.chaos.CRC32;
import com.tuya.smart.camera.utils.chaos.IntToButeArray;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

class InternalSyteNoCameraP2P extends TuyaSmartCameraP2P {

    private static final String TAG = "InternalTuyaSmartCameraP2P";

    /**
     * Resolutions the device supports, looked up once in the constructor and used to map a clarity
     * to a custom resolution.
     */
    private final List<SupportResolution.VideoResolution> supportResolutions;
    /**
     * Either null or the array returned for the last clarity; when it has two entries they are
     * used as width then height by the snapshot callbacks and the frame listener.
     */
    private int[] customResolutions;

    /**
     * Set through `setIgnoreAwaking`; when true, `connect` skips the data-point wake publish for
     * provider 3 devices.
     */
    private boolean ignoreAwaking = false;

    /**
     * Held weakly so this object does not keep the view alive; the frame listener checks `get()`
     * before each forward.
     */
    private WeakReference<IRegistorIOTCListener> cameraView;

    InternalSyteNoCameraP2P(int type, String devId, Activity act) {
        super(type, devId);
        bindLifecycle(act);
        TuyaSmartSdk.getEventBus().register(this);
        supportResolutions = IPCDeviceUtil.getSupportViewResolution(devId);
    }

    private void bindLifecycle(Activity act) {
        // Only an `AppCompatActivity` exposes a `Lifecycle` here; other activities get no
        // observer, so no `decrease` is made for them on destroy.
        if (act instanceof AppCompatActivity) {
            // Posted to the UI thread because androidx `LifecycleRegistry` requires observers to
            // be added on the main thread.
            act.runOnUiThread(() -> {
                addLifecycleObserver(act);
            });
        }
    }

    private void addLifecycleObserver(Activity act) {
        ((AppCompatActivity) act).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Removing the observer after `decrease` ensures the count drops once per activity
                // destroy.
                if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                    CameraP2pManager.getInstance().decrease(devId);
                    ((AppCompatActivity) act).getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public Object createCameraP2P(int type, String devId) {
        ICameraP2P p2p = CameraP2pManager.getInstance().get(type, devId);
        CameraP2pManager.getInstance().increase(devId);
        return p2p;
    }

    @Override
    public void startPreview(final int sessionResolution, OperationDelegateCallBack callBack) {
        customResolutions = positiveOrNull(IPCDeviceUtil.getCustomResolutionsByClarity(sessionResolution, supportResolutions));
        super.startPreview(sessionResolution, callBack);
    }

    @Override
    public void setVideoClarity(int sessionRes, OperationDelegateCallBack operationDelegateCallBack) {
        customResolutions = positiveOrNull(IPCDeviceUtil.getCustomResolutionsByClarity(sessionRes, supportResolutions));
        super.setVideoClarity(sessionRes, operationDelegateCallBack);
    }

    @Override
    public void startPlayBack(int nRecordType, int startTime, int endTime, OperationDelegateCallBack callBack, OperationDelegateCallBack eventListener) {
        // Playback uses the fixed clarity value 4 rather than a caller-supplied one.
        customResolutions = positiveOrNull(IPCDeviceUtil.getCustomResolutionsByClarity(4, supportResolutions));
        super.startPlayBack(nRecordType, startTime, endTime, callBack, eventListener);
    }

    @Override
    public void destroyCameraBusiness() {
        if (shouldDestroy()) {
            super.destroyCameraBusiness();
        } else {
            L.i(TAG, "destroyCameraBusiness ignore");
        }
    }

    @Override
    public void destroyP2P() {
        if (shouldDestroy()) {
            super.destroyP2P();
            CameraP2pManager.getInstance().removeCameraReference(devId);
        } else {
            L.i(TAG, "destroyP2P ignore");
        }
        // Unregistered in both branches, so this wrapper stops getting foreground events even when
        // the manager keeps the P2P alive.
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    protected boolean shouldDestroy() {
        return CameraP2pManager.getInstance().shouldDestroy(devId);
    }

    protected boolean shouldDisConnect() {
        return CameraP2pManager.getInstance().shouldDisconnect(devId);
    }

    /**
     * Rejects only a two-entry array with a non-positive side: {1280, 0} gives null, {1280, 720}
     * is kept, and null or arrays of other lengths pass through unchanged.
     */
    private static int[] positiveOrNull(int[] res) {
        if (res != null && res.length == 2 && (res[0] <= 0 || res[1] <= 0)) {
            return null;
        }
        return res;
    }

    @Override
    public void snapshot(String fileName, String dir, Context context, final OperationDelegateCallBack callBack) {
        // Wraps the caller's callback so the saved file is rescaled in place before the caller
        // sees the path in `data`.
        super.snapshot(fileName, dir, context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (customResolutions != null && customResolutions.length == 2) {
                    MediaFileUtils.scaleImageFile(data, customResolutions[0], customResolutions[1]);
                }

                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void snapshotSilence(String dir, String fileName) {
        super.snapshotSilence(dir, fileName);
        if (customResolutions == null || customResolutions.length != 2) {
            return;
        }
        // The path is joined with no separator, so `dir` must end with one; dir "/x/" and fileName
        // "a" give "/x/a.jpg".
        String file = fileName + ".jpg";
        String scalePath = dir + file;
        MediaFileUtils.scaleImageFile(scalePath, customResolutions[0], customResolutions[1]);
    }

    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, final OperationDelegateCallBack callBack) {
        super.snapshot(dir, context, playmode, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (customResolutions != null && customResolutions.length == 2) {
                    MediaFileUtils.scaleImageFile(data, customResolutions[0], customResolutions[1]);
                }

                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, int playRequestType, final OperationDelegateCallBack callBack) {
        super.snapshot(dir, context, playmode, playRequestType, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (customResolutions != null && customResolutions.length == 2) {
                    MediaFileUtils.scaleImageFile(data, customResolutions[0], customResolutions[1]);
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }


    @Override
    public void stopRecordLocalMp4(final OperationDelegateCallBack cb) {
        super.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The caller receives the path returned by `notifyAlbum`, not the raw path
                // reported by the parent.
                String path = new MediaScannerUtils(TuyaSdk.getApplication()).notifyAlbum(data, "video/mp4");
                cb.onSuccess(sessionId, requestId, path);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                cb.onFailure(sessionId, requestId, errCode);
            }
        });
    }

    @Override
    public void disconnect(OperationDelegateCallBack cb) {
        if (shouldDisConnect()) {
            super.disconnect(cb);
        } else {
            L.i(TAG, "disconnect ignore");
            this.connectCount = 0;
        }
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack cb) {
        // Skips the `shouldDisConnect` check and always disconnects.
        super.disconnect(cb);
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack cb) {
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            SchemaBean awakeSchema = null;
            // Looks for the first schema entry with code "wireless_awake"; devices without it get
            // no wake signal.
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if (schemaBean == null) {
                    continue;
                }
                if (schemaBean.code.equals("wireless_awake")) {
                    awakeSchema = schemaBean;
                    break;
                }
            }
            if (awakeSchema != null) {
                int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
                // Provider 3 wakes the device by publishing the data point `{<schema id>: true}`;
                // provider 2 instead sends the CRC32 of the local key, as a four-byte array, on
                // topic "m/w/<devId>".
                if (sdkProvider == 3) {
                    if (iTuyaDevice != null && !ignoreAwaking) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(awakeSchema.id, Boolean.TRUE);
                        iTuyaDevice.publishDps(jsonObject.toString(), null);
                    }
                } else if (2 == sdkProvider) {
                    if (deviceBean.getLocalKey() != null) {
                        int checkSum = CRC32.getChecksum(deviceBean.getLocalKey().getBytes());
                        String topic = "m/w/" + devId;
                        byte[] msg = IntToButeArray.intToByteArray(checkSum);
                        TuyaIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, msg);
                    }
                }
                L.i(TAG, "IPC wireless_awake sdkProvider =" + sdkProvider);
            }

        }
        // The parent connect runs whether or not a wake signal was sent.
        super.connect(devId, cb);
    }

    @Override
    public void setIgnoreAwaking(boolean ignoreAwaking) {
        this.ignoreAwaking = ignoreAwaking;
    }

    @Override
    public void generateCameraView(Object object) {
        // With a live P2P and a listener view, frames are routed through `registerIOTCListener` so
        // their display size can be overridden before they reach the view.
        if (mCameraP2P != null && object instanceof IRegistorIOTCListener) {
            cameraView = new WeakReference<>((IRegistorIOTCListener) object);
            mCameraP2P.generateCameraView(registerIOTCListener);
        } else {
            super.generateCameraView(object);
        }
    }

    /**
     * Only YUV frames are passed on to the view; the session-status and PCM callbacks have empty
     * bodies.
     */
    private final IRegistorIOTCListener registerIOTCListener = new IRegistorIOTCListener() {

        @Override
        public void onSessionStatusChanged(Object o, int i, int i1) {

        }

        @Override
        public void receiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, TuyaVideoFrameInfo frameInfo, Object o1) {
            // Sets the display size on the frame to the custom pair, for example 640 by 360, while
            // the frame buffers are passed on unchanged.
            if (frameInfo != null && customResolutions != null && customResolutions.length == 2) {
                frameInfo.setShowWidth(customResolutions[0]);
                frameInfo.setShowHeight(customResolutions[1]);
            }
            if (cameraView != null && cameraView.get() != null) {
                cameraView.get().receiveFrameYUVData(i, byteBuffer, byteBuffer1, byteBuffer2, frameInfo, o1);
            }
        }

        @Override
        public void receivePCMData(int i, ByteBuffer byteBuffer, TuyaAudioFrameInfo tuyaAudioFrameInfo, Object o) {

        }
    };

    /**
     * Called for foreground changes from the event bus; on going to the background it uses the
     * parent disconnect directly, bypassing `shouldDisConnect`.
     */
    public void onEvent(ForeGroundStatusModel statusModel) {
        if (!statusModel.isForeground()) {
            if (isConnecting()) {
                super.disconnect(null);
            }
        }
    }

    @Override
    public void clearReferenceCount() {
        CameraP2pManager.getInstance().clearReferenceCount(devId);
    }
}
