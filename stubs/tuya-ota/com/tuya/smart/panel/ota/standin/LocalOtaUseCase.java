// Part of the stand-in for the smart-home SDK's OTA bundle (not served): the upgrade of a
// Bluetooth LE or mesh device of the cloud stand-in, for which the phone downloads the firmware
// file (from the URL the cloud gives, on a worker thread) and sends it to the device in reach,
// which installs it (FirmwareCloud). Answers come on the main thread; onDestroy stops a download
// under way (its listener hears no more).
package com.tuya.smart.panel.ota.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.api.IMeshOtaUseCase;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class LocalOtaUseCase implements IMeshOtaUseCase, IBleOtaUseCase {
    /** onDownloadError's code: the file could not be fetched */
    public static final int DOWNLOAD_FAILED = 1;

    private final String devId;
    private final FirmwareCloud cloud = FirmwareCloud.getInstance();
    private volatile boolean destroyed;

    public LocalOtaUseCase(String devId) {
        this.devId = devId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private <T> void info(ITuyaDataCallback<List<T>> callback) {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
            return;
        }
        List<T> list = new ArrayList<>();
        for (BLEUpgradeBean bean : cloud.info(devId)) {
            @SuppressWarnings("unchecked") T t = (T) bean;
            list.add(t);
        }
        post(() -> callback.onSuccess(list));
    }

    @Override
    public void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback) {
        info(callback);
    }

    @Override
    public void getBleUpgradeInfo(ITuyaDataCallback<List<BLEUpgradeBean>> callback) {
        info(callback);
    }

    @Override
    public void downloadFirmware(Context context, String url, long fileSize, OnFirmwareDownloadListener listener) {
        File dir = new File(context.getCacheDir(), "ota");
        File out = new File(dir, devId + "-" + url.substring(url.lastIndexOf('/') + 1));
        destroyed = false;
        new Thread(() -> {
            dir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (destroyed) {
                        return;
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    int progress = fileSize > 0 ? (int) Math.min(100, done * 100 / fileSize) : 0;
                    post(() -> listener.onDownloadProgress(progress));
                }
                post(() -> listener.onDownloadFinish(out.getAbsolutePath()));
            } catch (IOException e) {
                post(() -> listener.onDownloadError(DOWNLOAD_FAILED, "download failed: " + e.getMessage()));
            }
        }, "ota-download").start();
    }

    @Override
    public boolean checkFirmwareFile(String file, BLEUpgradeBean info) {
        File f = new File(file);
        try {
            return f.isFile() && f.length() == info.getFileSize()
                    && (info.getMd5() == null || info.getMd5().equals(FirmwareCloud.md5(Files.readAllBytes(f.toPath()))));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void startOta(BLEUpgradeBean info, String path, MeshUpgradeListener listener) {
        Result refused = cloud.install(devId, info.getType(), path, new FirmwareCloud.Watcher() {
            @Override
            public void onProgress(int type, int progress) {
                post(() -> listener.onUpgrade(progress));
            }

            @Override
            public void onSuccess(int type, String version) {
                post(listener::onUpgradeSuccess);
            }

            @Override
            public void onFailure(int type, String code, String error) {
                post(() -> listener.onFail(code, error));
            }
        });
        post(() -> {
            if (refused == null) {
                listener.onSendSuccess();
            } else {
                listener.onFail(refused.getErrorCode(), refused.getError());
            }
        });
    }

    @Override
    public void startOta(BLEUpgradeBean info, String path, IOtaListener listener) {
        Result refused = cloud.install(devId, info.getType(), path, new FirmwareCloud.Watcher() {
            @Override
            public void onProgress(int type, int progress) {
                post(() -> listener.onProgress(type, progress));
            }

            @Override
            public void onSuccess(int type, String version) {
                post(() -> listener.onSuccess(type));
            }

            @Override
            public void onFailure(int type, String code, String error) {
                post(() -> listener.onFailure(type, code, error));
            }
        });
        if (refused != null) {
            post(() -> listener.onFailure(info.getType(), refused.getErrorCode(), refused.getError()));
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
