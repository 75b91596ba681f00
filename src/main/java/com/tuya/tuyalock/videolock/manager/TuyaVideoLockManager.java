/*
 * Wraps one lock device for the app. Device commands (forceLock, reTakePhoto) are published
 * directly as data points, but only after preCheck confirms that the device and the data-point
 * code exist. Cloud requests (remote lock, latest picture, media list) go through
 * TuyaVideoLockModel instead. The constructor registers this object as the device's listener, so
 * onDpUpdate receives raw reports, converts their ids to codes and forwards them to the single
 * ILockReportListener. The IPC manager is created on first request, and onDestroy must be called
 * to unregister the listener and release the model, the IPC manager and the device instance.
 */
package com.tuya.tuyalock.videolock.manager;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.standardproduct.DpConverter;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceDataManager;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.tuyalock.videolock.api.IIPCManager;
import com.tuya.tuyalock.videolock.api.ILockReportListener;
import com.tuya.tuyalock.videolock.api.IVideoLockManager;
import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;
import com.tuya.tuyalock.videolock.bean.RemoteMediaBean;
import com.tuya.tuyalock.videolock.constants.DPCodes;
import com.tuya.tuyalock.videolock.constants.ErrorCode;
import com.tuya.tuyalock.videolock.enums.FileTypeEnum;
import com.tuya.tuyalock.videolock.model.TuyaVideoLockModel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TuyaVideoLockManager implements IVideoLockManager, IDevListener {
    private final String TAG = "TuyaVideoLockManager";
    private final int MSG_TAKE_PHOTO = 0x1;
    private String mDevId;
    /**
     * This field and the two managers below stay null when the device plugin service is
     * unavailable; preCheck turns that into a LACK_COMPONENTS error.
     */
    private ITuyaDevice iTuyaDevice;
    private ITuyaDeviceListManager iTuyaDeviceListManager;
    private ITuyaDeviceDataManager iTuyaDeviceDataManager;
    /**
     * Only one listener is held, so registering again replaces it, and reports that arrive while
     * it is null are dropped in onDpUpdate.
     */
    private ILockReportListener iLockReportListener;
    private TuyaVideoLockModel tuyaVideoLockModel;
    private IIPCManager iipcManager;

    /**
     * Resolves the device plugin once; without the plugin, no device listener is registered and
     * every device command fails in preCheck.
     */
    public TuyaVideoLockManager(String devId) {
        mDevId = devId;
        tuyaVideoLockModel = new TuyaVideoLockModel();
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != plugin) {
            iTuyaDevice = plugin.newDeviceInstance(devId);
            iTuyaDeviceDataManager = plugin.getTuyaDeviceDataInstance();
            iTuyaDeviceListManager = plugin.getSyteNoDeviceInstance();
            // From here until onDestroy unregisters it, reports for devId reach onDpUpdate.
            iTuyaDevice.registerDevListener(this);
        }

    }

    @Override
    public IIPCManager getIPCManager() {
        // Created on the first call and reused afterwards; onDestroy releases it only if it was
        // created.
        if (null == iipcManager) {
            iipcManager = new TuyaLockIPCManager(mDevId);
        }
        return iipcManager;
    }

    @Override
    public void onDestroy() {
        // The model cancels its pending cloud requests before the IPC manager and the device are
        // released.
        tuyaVideoLockModel.onDestroy();
        if (iipcManager != null) {
            iipcManager.onDestroy();
        }
        if (null != iTuyaDevice) {
            iTuyaDevice.unRegisterDevListener();
            iTuyaDevice.onDestroy();
        }
    }

    @Override
    public void forceLock(boolean lock, IResultCallback callback) {
        // Reports an error through the callback and publishes nothing if the components or the
        // device are missing, or if the device's schema lacks the force-lock code.
        if (!preCheck(DPCodes.DP_FORCE_LOCK_UP, callback)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Published as a one-entry map from DP code to boolean, for example {DP_FORCE_LOCK_UP:
        // true}.
        map.put(DPCodes.DP_FORCE_LOCK_UP, lock);
        iTuyaDevice.publishCommands(map, callback);
    }

    @Override
    public void remoteLock(boolean lock, boolean b, IResultCallback callback) {
        // Goes through the model's cloud request rather than a DP publish, so preCheck is not
        // applied here.
        tuyaVideoLockModel.remoteLock(mDevId, lock, b, callback);
    }

    @Override
    public void reTakePhoto(boolean retake, IResultCallback callback) {
        if (!preCheck(DPCodes.DP_RETAKE_PHOTO_CODE, callback)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(DPCodes.DP_RETAKE_PHOTO_CODE, retake);
        // Wrapping the callback allows a null caller callback; errors and success are forwarded
        // unchanged.
        iTuyaDevice.publishCommands(map, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void registerLockReportListener(ILockReportListener lockReportListener) {
        this.iLockReportListener = lockReportListener;
    }

    @Override
    public void unRegisterLockReportListener() {
        this.iLockReportListener = null;
    }

    @Override
    public void getLatestPicture(FileTypeEnum type, ITuyaResultCallback<FileBucketInfoBean> callback) {
        tuyaVideoLockModel.getLatestPicture(mDevId, type, callback);
    }


    @Override
    public void getPictureAndVideo(String beginTime, String endTime, ITuyaResultCallback<RemoteMediaBean> callback) {
        // Empty strings are passed as bucket and path, so only the time range comes from the
        // caller.
        tuyaVideoLockModel.getPictureAndVideo(mDevId, beginTime, endTime, "", "", callback);
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * 监听所有dp和处理所有dp  监听多个就循环处理多个
     */
    @Override
    public void onDpUpdate(String gwId, String dpStr) {
        L.d(TAG, "onDpUpdate dpIdStr: " + dpStr);
        // Reports for any other device id are ignored.
        if (!gwId.equals(mDevId)) {
            return;
        }
        // Numeric DP ids in the report are mapped to DP codes using the device's schema, giving a
        // code-to-value map.
        Map<String, Object> dpCodes = DpConverter.convertIdToCodeMap(dpStr, iTuyaDeviceListManager.getDpCodeSchemaMap(gwId));
        L.d(TAG, "onDpUpdate dpCodes: " + dpCodes);
        if (dpCodes == null || dpCodes.isEmpty()) {
            return;
        }
        if (null == iLockReportListener) {
            return;
        }
        DeviceBean deviceBean = iTuyaDeviceDataManager.getDeviceBean(gwId);
        // Decides between a full-state report and single events. If the update carries as many
        // codes as the device has non-null stored DP values, the whole map goes to onLockDpUpdate;
        // otherwise parseDpCode dispatches it code by code. For example, with 6 non-null DPs
        // stored, an update of 6 codes is passed whole, while an update holding only the
        // message-arrived code reaches onLockMessageArrived. Without a device bean or its DP map,
        // nothing is reported.
        if (deviceBean != null && deviceBean.getDps() != null) {
            int size = filterNonNullCount(deviceBean);
            if (dpCodes.size() == size) {
                iLockReportListener.onLockDpUpdate(gwId, dpCodes);
            } else {
                parseDpCode(dpCodes);
            }
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    /**
     * Counts only stored DP values that are not null, so null entries do not raise the size a full
     * report must match.
     */
    private int filterNonNullCount(DeviceBean deviceBean) {
        int size = 0;
        for (Map.Entry<String, Object> entry : deviceBean.getDps().entrySet()) {
            if (entry.getValue() != null) {
                size++;
            }
        }
        return size;
    }

    /**
     * Each known code calls its own listener method with this device id, the code and its raw
     * value. Any code that is not matched passes the whole map to onLockDpUpdate, once for every
     * such code in the map.
     */
    private void parseDpCode(Map<String, Object> dpCodes) {
        Iterator<String> stringIterator = dpCodes.keySet().iterator();
        while (stringIterator.hasNext()) {
            String dpCode = stringIterator.next();
            switch (dpCode) {
                case DPCodes.DP_LOCK_MESSAGE_ARRIVED: {
                    Object dpValue = dpCodes.get(dpCode);
                    // The value is cast to String as a hex text, which the model turns into the
                    // bucket, path and key of the new media file.
                    FileBucketInfoBean messageBean = tuyaVideoLockModel.parseDP212Value((String) dpValue);
                    iLockReportListener.onLockMessageArrived(mDevId, DPCodes.DP_LOCK_MESSAGE_ARRIVED, messageBean);
                }
                break;
                case DPCodes.DP_VIDEO_REQUEST_REALTIME: {
                    // The value is Base64 text: its UTF-8 bytes are decoded, then rebuilt as a
                    // string with the platform default charset before reaching the listener.
                    byte[] data = ((String) dpCodes.get(dpCode)).getBytes(StandardCharsets.UTF_8);
                    data = Base64.decodeBase64(data);
                    String decodeValue = new String(data);
                    L.i(TAG, "decodeValue:" + decodeValue);
                    iLockReportListener.onVideoRequestRealtime(mDevId, dpCode, decodeValue);
                }
                break;
                case DPCodes.DP_UNLOCK_REQUEST_COUNTDOWN:
                    iLockReportListener.unlockRequestCountdown(mDevId, dpCode, dpCodes.get(dpCode));
                    break;
                case DPCodes.DP_ALARM_REQUEST_COUNTDOWN:
                    iLockReportListener.alarmRequestCountdown(mDevId, dpCode, dpCodes.get(dpCode));
                    break;
                case DPCodes.DP_FORCE_LOCK_UP_REPORT:
                    iLockReportListener.onForceLockUpReport(mDevId, dpCode, dpCodes.get(dpCode));
                    break;
                case DPCodes.DP_UNLOCK_RESULT:
                    iLockReportListener.onRemoteUnlockReport(mDevId, dpCode, dpCodes.get(dpCode));
                    break;
                default:
                    iLockReportListener.onLockDpUpdate(mDevId, dpCodes);
                    break;
            }

        }

    }

    /**
     * Checks run in order: the plugin components exist, a device bean is found for mDevId, and its
     * DP code map contains dpCode. The first failed check reports its matching ErrorCode through
     * the callback, if one is given, and returns false so that callers return without publishing.
     */
    private boolean preCheck(String dpCode, IResultCallback callback) {
        if (null == iTuyaDevice || null == iTuyaDeviceDataManager) {
            if (null != callback) {
                callback.onError(ErrorCode.LACK_COMPONENTS, ErrorCode.LACK_COMPONENTS_MSG);
            }
            return false;
        }

        DeviceBean bean = iTuyaDeviceDataManager.getDeviceBean(mDevId);
        if (bean == null) {
            if (null != callback) {
                callback.onError(ErrorCode.DEVICE_NOT_EXIST, ErrorCode.DEVICE_NOT_EXIST_MSG);
            }
            return false;
        }
        if (!bean.getDpCodes().containsKey(dpCode)) {
            if (null != callback) {
                callback.onError(ErrorCode.DEVICE_NOT_SUPPORT, ErrorCode.DEVICE_NOT_SUPPORT_MSG);
            }
            return false;
        }
        return true;
    }


}
