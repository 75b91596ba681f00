/*
 * Wraps one P2P camera object for a single device id behind IIPCManager, turning each SDK
 * OperationDelegateCallBack into the IResultCallback or ITuyaResultCallback the caller passed. The
 * camera object is created in the constructor and shared by every method. When it is null,
 * callback methods report CAMERA_OBJECT_NOT_EXIST and the boolean queries on it return false. Two
 * flags, isTryConnecting and isPlaying, track connection and preview from the callbacks, while
 * recording, talking and mute state are read back from the camera itself. stopPreview only acts on
 * a camera that is untagged or that this manager's startPreview tagged, and onDestroy tears down
 * the listener, P2P session and camera business.
 */
package com.tuya.tuyalock.videolock.manager;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.chaos.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.tuyalock.videolock.api.IIPCManager;
import com.tuya.tuyalock.videolock.constants.ErrorCode;
import com.tuya.tuyalock.videolock.enums.RotateModeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * One manager per device id. The camera object is created once in the constructor. Every method
 * that may meet a null camera guards for it.
 */
public class TuyaLockIPCManager implements IIPCManager {
    private final String TAG = "TuyaLockIPCManager";
    /**
     * The SDK camera object, assigned only in the constructor. Its null checks cover the case
     * where createCameraP2P returned null for mDevId.
     */
    private ITuyaSmartCameraP2P iSyteNoCameraP2P;
    private ITuyaIPCCore iTuyaIPCCore;
    private String mDevId;
    /**
     * Set true only when a connect attempt succeeds, and set false on connect failure or on a
     * successful disconnect. isConnecting returns this flag, while isConnected asks the camera.
     */
    private boolean isTryConnecting = false;
    /**
     * True after startPreview succeeds. False after startPreview fails, after stopPreview succeeds
     * or after disconnect succeeds. isPreviewOn returns it.
     */
    private boolean isPlaying = false;

    /**
     * Gets the camera core from the SDK and creates the camera object for devId at once, so every
     * later call works on this one object.
     */
    public TuyaLockIPCManager(String devId) {
        this.mDevId = devId;
        iTuyaIPCCore = TuyaIPCSdk.getCameraInstance();
        iSyteNoCameraP2P = iTuyaIPCCore.createCameraP2P(mDevId);
    }

    @Override
    public void connect(final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // If the camera's own isConnecting already reports true, connect reports success at once
        // without starting a new attempt.
        if (iSyteNoCameraP2P.isConnecting()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // On success the caller's callback runs before isTryConnecting is set, so code inside
        // callback.onSuccess still sees the old isConnecting() value.
        iSyteNoCameraP2P.connect(mDevId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
                isTryConnecting = true;
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "connect:" + errCode);
                if (callback != null) {
                    // The numeric error goes out as both the code and the message strings. For
                    // example, errCode -3 becomes onError("-3", "-3").
                    callback.onError(errCode + "", errCode + "");
                }
                isTryConnecting = false;
            }
        });
    }

    @Override
    public void disconnect(final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // The P2P listener is removed before the disconnect request, so it receives no more camera
        // events even if the disconnect then fails.
        iSyteNoCameraP2P.removeOnP2PCameraListener();
        iSyteNoCameraP2P.disconnect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                // Both flags are reset only on success. On failure isTryConnecting and isPlaying
                // keep their previous values.
                isTryConnecting = false;
                if (callback != null) {
                    callback.onSuccess();
                }
                isPlaying = false;
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "disconnect:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void enableMute(final boolean isMute, final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        iSyteNoCameraP2P.setMute(transformMute(isMute), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "enableMute:" + isMute + " error" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void generateCameraView(Object view) {
        if (iSyteNoCameraP2P == null) {
            L.e(TAG, ErrorCode.CAMERA_OBJECT_ERROR_MSG);
            return;
        }
        // With no camera there is no callback to report to, so only L.e is called and the view is
        // left untouched.
        iSyteNoCameraP2P.generateCameraView(view);
    }

    @Override
    public ITuyaSmartCameraP2P getCamera() {
        return iSyteNoCameraP2P;
    }

    @Override
    public boolean isConnected() {
        if (iSyteNoCameraP2P == null) {
            return false;
        }
        // Reads the camera's own state rather than isTryConnecting, so isConnected and
        // isConnecting can disagree.
        return iSyteNoCameraP2P.isConnecting();
    }

    @Override
    public boolean isConnecting() {
        return isTryConnecting;
    }

    @Override
    public boolean isMuting() {
        return iSyteNoCameraP2P != null && iSyteNoCameraP2P.getMute() == 1;
    }

    @Override
    public boolean isPreviewOn() {
        return isPlaying;
    }

    @Override
    public boolean isRecording() {
        return iSyteNoCameraP2P != null && iSyteNoCameraP2P.isRecording();
    }

    @Override
    public boolean isSupportSound() {
        // Reads the SDK's camera config for mDevId on each call rather than the camera object, so
        // it does not depend on iSyteNoCameraP2P. isSupportTalk does the same.
        return TuyaIPCSdk.getCameraInstance().getCameraConfig(mDevId).isSupportPickup();
    }

    @Override
    public boolean isSupportTalk() {
        return TuyaIPCSdk.getCameraInstance().getCameraConfig(mDevId).isSupportSpeaker();
    }

    @Override
    public boolean isTalkBacking() {
        if (iSyteNoCameraP2P == null) {
            L.e(TAG, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            return false;
        }
        return iSyteNoCameraP2P.isTalking();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so no events arrive during teardown. The P2P session is
        // destroyed next, then the camera business object.
        if (iSyteNoCameraP2P != null) {
            iSyteNoCameraP2P.removeOnP2PCameraListener();
            iSyteNoCameraP2P.destroyP2P();
            iSyteNoCameraP2P.destroyCameraBusiness();
        }

    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        if (iSyteNoCameraP2P == null) {
            L.e(TAG, ErrorCode.CAMERA_OBJECT_ERROR_MSG);
            return;
        }
        iSyteNoCameraP2P.registerP2PCameraListener(listener);
    }

    @Override
    public void removeP2PCameraListener() {
        if (iSyteNoCameraP2P == null) {
            L.e(TAG, ErrorCode.CAMERA_OBJECT_ERROR_MSG);
            return;
        }
        iSyteNoCameraP2P.removeOnP2PCameraListener();
    }

    @Override
    public void snapshot(String fileName, Context context, ICameraP2P.PLAYMODE playmode, RotateModeEnum mode, final ITuyaResultCallback<String> callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // mode.getMode() turns the rotation enum into the value the SDK takes. A null mode throws
        // a NullPointerException before the SDK is called.
        iSyteNoCameraP2P.snapshot(fileName, context, playmode, mode.getMode(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String filePath) {
                if (callback != null) {
                    callback.onSuccess(filePath);
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "snapshot:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void startPreview(final int defaultDefinition, final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // Tag the camera so only this manager may stop its preview
        iSyteNoCameraP2P.setCameraTag(this.hashCode());
        // isPlaying is set only after callback.onSuccess returns, so code inside the callback
        // still sees isPreviewOn() as false.
        iSyteNoCameraP2P.startPreview(defaultDefinition, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
                isPlaying = true;
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "startPreview:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
                isPlaying = false;
            }
        });
    }

    @Override
    public void startRecord(String fileName, Context context, RotateModeEnum mode, final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // Recording state is not stored here. isRecording asks the camera, and stopRecord reports
        // the resulting file paths.
        iSyteNoCameraP2P.startRecordLocalMp4(fileName, context, mode.getMode(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "startRecord:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void startTalk(final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // Talk state is not stored here either. isTalkBacking asks the camera through isTalking.
        iSyteNoCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "startTalk:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void stopPreview(final IResultCallback callback) {
        // The stop runs only if the tag is not an Integer, or if it equals this manager's
        // hashCode. The cast is reached only after the instanceof check passes. For example, if
        // another object tagged the camera with an Integer, the else branch reports
        // CAMERA_OBJECT_ERROR and the preview keeps running. A null camera also takes the else
        // branch, so it reports CAMERA_OBJECT_ERROR rather than CAMERA_OBJECT_NOT_EXIST.
        if (iSyteNoCameraP2P != null && (!(iSyteNoCameraP2P.getCameraTag() instanceof Integer) || (int) iSyteNoCameraP2P.getCameraTag() == this.hashCode())) {
            iSyteNoCameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // As in startPreview, the flag changes after the callback runs. A failed stop
                    // leaves isPlaying true.
                    isPlaying = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.e(TAG, "stopPreview:" + errCode);
                    if (callback != null) {
                        callback.onError(errCode + "", errCode + "");
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_ERROR, ErrorCode.CAMERA_OBJECT_ERROR_MSG);

            }
        }
    }

    @Override
    public void stopRecord(final ITuyaResultCallback<Map<String, String>> callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        iSyteNoCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    // The map is built only when a callback exists. It always has two keys, video
                    // and coverImage.
                    Map<String, String> result = new HashMap<>();
                    // The SDK reply may name either the video or its cover image, and the other
                    // path is made by swapping the extension. For example, /a/rec.jpg gives video
                    // /a/rec.mp4 and coverImage /a/rec.jpg, while /a/rec.mp4 gives video
                    // /a/rec.mp4 and coverImage /a/rec.jpg.
                    if (data.endsWith(".jpg")) {
                        result.put("video", data.replace(".jpg", ".mp4"));
                        result.put("coverImage", data);
                    } else {
                        result.put("video", data);
                        result.put("coverImage", data.replace(".mp4", ".jpg"));
                    }
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "stopRecord:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    @Override
    public void stopTalk(final IResultCallback callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        iSyteNoCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "stopTalk:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }


    @Override
    public int supportAudioMode() {
        // Returns the config's default talk-back mode as the SDK reports it. Like isSupportSound,
        // it does not use the camera object.
        return TuyaIPCSdk.getCameraInstance().getCameraConfig(mDevId).getDefaultTalkBackMode();
    }


    @Override
    public void snapshot(Context context, IPCSnapshotConfig config, final ITuyaResultCallback<String> callback) {
        if (iSyteNoCameraP2P == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CAMERA_OBJECT_NOT_EXIST, ErrorCode.CAMERA_OBJECT_NOT_EXIST_MSG);
            }
            return;
        }
        // Works like the other snapshot, but takes its options as one IPCSnapshotConfig instead of
        // separate name, play mode and rotation arguments. Errors are passed to L.e under the same
        // snapshot prefix.
        iSyteNoCameraP2P.snapshotWithConfig(context, config, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionID, int requestID, String filePath) {
                if (callback != null) {
                    callback.onSuccess(filePath);
                }
            }

            @Override
            public void onFailure(int sessionID, int requestID, int errCode) {
                L.e(TAG, "snapshot:" + errCode);
                if (callback != null) {
                    callback.onError(errCode + "", "");
                }
            }
        });
    }

    /**
     * Encodes mute for setMute, with true as 1 and false as 0. isMuting treats only getMute() == 1
     * as muted, so the two use the same encoding.
     */
    private int transformMute(boolean isMute) {
        return isMute ? 1 : 0;
    }

}
