/*
 * Exposes RTSP player controls to JavaScript as a React Native module, where each promise-based
 * method finds a native player view by its React tag and runs one command on it. runRTSPCmd queues
 * the command as a UI block, so the lookup and the view call happen on the UI thread, and a
 * missing or wrong-typed view rejects through onFailed. Results resolve as a map with an integer
 * "code"; for calls returning an int, a negative value rejects instead. Snapshots and recordings
 * go into per-device folders under photo and video roots chosen once in a static initializer, and
 * openAlbum opens a local album page listing those same two folders.
 */
package com.tuya.smart.rnplugin.tyrctrtspmediamanager;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.rnplugin.tyrctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.tuya.smart.rnplugin.tyrctrtspmediaplayermanager.view.RTSPMediaPlayerView;

import java.io.File;

public class TYRCTRTSPMediaManager extends ReactContextBaseJavaModule implements ITYRCTRTSPMediaManagerSpec {
    
    
    public TYRCTRTSPMediaManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    /**
     * Every resolved result has this shape, for example {code: 0} for commands whose view call
     * returns nothing.
     */
    private WritableMap createResult(int code) {
        WritableMap map = Arguments.createMap();
        map.putInt("code",code);
        return map;
    }

    @ReactMethod
    @Override
    public void forceMirror(final int reactTag, final boolean mirror, final Promise promise) {
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                view.setMirror(mirror);
                promise.resolve(createResult(0));
            }

            @Override
            public void onFailed() {
                // Reached only when the view lookup, the cast or setMirror throws.
                promise.reject("forceMirror error");
            }
        });

    }

    @ReactMethod
    @Override
    public void initStream(final int reactTag, final Promise promise) {
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                // The promise is settled later by whichever callback the view invokes; the UI
                // block returns before that.
                view.initStream(new IRTSPResultCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        // Rejects with the view's code as the error code and a fixed message; the
                        // view's msg is not passed on here.
                        promise.reject(String.valueOf(code),"initStream error");
                    }

                    @Override
                    public void onSuccess(int i) {
                        promise.resolve(createResult(i));
                    }
                });
            }
        });

    }


    @ReactMethod
    @Override
    public void openAlbum(Promise promise) {
        // An empty or null device ID rejects without routing, because both folder paths are built
        // from it.
        String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if (TextUtils.isEmpty(panelDeviceID)) {
            promise.reject("openAlbum error");
            return;
        }
        // Photo folder first, then video folder, both for this device, e.g. ROOT_PATH + "/Camera"
        // + id + "/" and ROOT_PATH + "/Video" + id + "/".
        String[] pathArray = {
                recordPath(RTSP_CACHE_FILE, panelDeviceID),
                recordPath(RTSP_CACHE_FILE_VIDEO, panelDeviceID)
        };

        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_absolute_paths", pathArray);
        bundle.putBoolean("extra_support_download", true);
        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication().getApplicationContext(), "camera_local_video_photo")
                .putExtras(bundle));
        // Resolves with code 0 as soon as UrlRouter.execute returns.
        promise.resolve(createResult(0));
    }

    @ReactMethod
    @Override
    public void snapshot(final int viewId , final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                // Writes into the same photo folder that openAlbum lists, at a fixed scale of
                // 1.0f; snapshotWithScale makes the same call with the caller's scale.
                int snapshot = view.snapshot(recordPath(RTSP_CACHE_FILE, panelDeviceID), 1.0f);
                // Zero or positive means success and becomes the result code; a negative value
                // becomes the rejection code, e.g. -1 rejects with "-1".
                if (snapshot >=0) {
                    promise.resolve(createResult(snapshot));
                }else {
                    promise.reject(String.valueOf(snapshot), "initStream error");
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void snapshotWithScale(final int viewId, final float scale,final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                int snapshot = view.snapshot(recordPath(RTSP_CACHE_FILE, panelDeviceID), scale);
                if (snapshot >= 0) {
                    promise.resolve(createResult(snapshot));
                }else {
                    promise.reject(String.valueOf(snapshot),"initStream error");
                }
            }

            @Override
            public void onFailed() {
                promise.reject("view not found");
            }
        });

    }

    @ReactMethod
    @Override
    public void startPlay(final int viewId, final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                view.startPlay(new IRTSPResultCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        // Unlike initStream, this rejection passes on the view's own message.
                        promise.reject(String.valueOf(code), msg);
                    }

                    @Override
                    public void onSuccess(int i) {
                        promise.resolve(createResult(i));
                    }
                });
            }
        });
    }

    @ReactMethod
    @Override
    public void startRecord(final int viewId, final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                // Recordings go to the device's video folder, the second path that openAlbum
                // lists.
                int record = view.startRecord(recordPath(RTSP_CACHE_FILE_VIDEO, panelDeviceID));
                if (record >=0) {
                    promise.resolve(createResult(record));
                }else {
                    promise.reject(String.valueOf(record), "initStream error");
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void stopPlay(final int viewId,final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                // stopPlay returns its status synchronously, so the promise is settled inside this
                // UI block.
                int i = view.stopPlay();
                if (i >=0) {
                    promise.resolve(createResult(i));
                }else {
                    promise.reject(String.valueOf(i), "initStream error");
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void stopRecord(final int viewId,final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void onFailed() {
                promise.reject("view not found");
            }

            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                int i = view.stopRecord();
                if (i >=0) {
                    promise.resolve(createResult(i));
                }else {
                    promise.reject(String.valueOf(i), "initStream error");
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void transformPlayerWithScale(final int viewId, final float scale,final Promise promise) {
        runRTSPCmd(viewId, new RTSPCmd() {
            @Override
            public void run(@NonNull RTSPMediaPlayerView view) {
                // Applies the scale directly; no return value is checked, so success is reported
                // as code 0.
                view.setMScale(scale);
                promise.resolve(createResult(0));
            }

            @Override
            public void onFailed() {
                promise.reject("view not found");
            }
        });
    }


    @NonNull
    @Override
    public String getName() {
        // JavaScript looks up the module under this name, so changing it breaks callers on the
        // script side.
        return "TYRCTRTSPMediaManager";
    }

    /**
     * Assigned once in the static initializer and shared by every instance.
     */
    private static String ROOT_PATH;
    private static String RTSP_CACHE_FILE_VIDEO;
    private static String RTSP_CACHE_FILE;


    static {
        // On Android 11 and later the root is the app-specific external Downloads folder; on older
        // versions it is the top of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ROOT_PATH = MicroContext.getApplication().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        } else {
            ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // recordPath appends the device ID with no separator between them, e.g. root "/x" and ID
        // "abc" give "/x/Cameraabc/".
        RTSP_CACHE_FILE_VIDEO = ROOT_PATH + "/Video";
        RTSP_CACHE_FILE = ROOT_PATH + "/Camera";
        // Root folders are created up front when the class loads; recordPath still creates the
        // per-device folders on demand.
        File file = new File(RTSP_CACHE_FILE_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
        File cmera_file = new File(RTSP_CACHE_FILE);
        if (!cmera_file.exists()) {
            cmera_file.mkdirs();
        }
    }

    /**
     * run receives the resolved view on the UI thread; onFailed is called when the lookup, the
     * cast or run itself throws.
     */
    interface RTSPCmd {
        /**
         * 执行方法
         *
         * @param view 当前播放view
         */
        void run(@NonNull RTSPMediaPlayerView view);

        void onFailed();
    }

    /**
     * Builds ipcDir + ipcId + separator and creates it if it is absent. If creation fails, only a
     * log line is written and the same path is still returned, so the caller's snapshot or record
     * call gets a folder that may not exist.
     */
    private static String recordPath(String ipcDir, String ipcId) {
        String dirPath = ipcDir + ipcId + File.separator;
        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            L.e("recordSnapshotPath", "recordSnapshotPath create the directory fail, videoPath is " + dirPath);
            return dirPath;
        }
        return dirPath;
    }

    /**
     * Commands run in a UIBlock, so they execute on the UI thread after pending view operations,
     * when the tag can be resolved. Any exception from resolving, casting or running the command
     * is caught and printed here, and the command is told it failed.
     */
    private void runRTSPCmd(final int viewTag, final RTSPCmd cmd) {
        // A null command is dropped and nothing is queued.
        if (cmd == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                try {
                    // An unknown tag, or a view of another type, throws here and falls into the
                    // catch below.
                    RTSPMediaPlayerView view = (RTSPMediaPlayerView) nativeViewHierarchyManager.resolveView(viewTag);
                    cmd.run(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    cmd.onFailed();
                }
            }
        });
    }

}
