/*
 * Wraps one grid cell's camera. It creates the P2P session lazily through AbsCameraBizService,
 * binds it to the cell's video view, and drives pan-tilt and zoom by publishing data points
 * through an MQTT device manager made on demand. registerOnP2pCameraListener connects and starts
 * the stream. stopWhenScroll, deinit and destroyCamera undo that in growing steps: stop the
 * stream, then disconnect, then release the session. The onPage flag ties these together, because
 * the asynchronous connect and preview callbacks check it before starting or reporting a stream.
 * Cells sort by the display order copied from their device.
 */
package com.tuya.smart.ipc.camera.multipanel.bean;

import androidx.annotation.NonNull;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panel.api.AbsCameraBizService;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * One cell of the multi-camera view: a camera (or a blank cell, isInvalid) with its place in the
 * grid, its live stream and its pan-tilt and focus keys. The stream's state goes out as camera
 * events (NVR_PREVIEW, CONNECT, SLEEP) on the SDK's event bus.
 */
public class MutilCamera implements Comparable<MutilCamera> {

    /**
     * Category handed to createCameraP2PInside for every cell's session.
     */
    private static final int P2P_TYPE = 2;
    /**
     * Clarity passed to startPreview, so every cell's stream starts at this same setting.
     */
    private static final int CLARITY_SD = 2;

    private DeviceBean deviceBean;
    public int channelId;
    public int desplayOrder;
    public int position;
    public int originPosition;
    public boolean focused;
    public int muteValue = 1;
    private boolean recording;
    private boolean invalid;
    private boolean preview;
    /**
     * True between registerOnP2pCameraListener and stopWhenScroll; connect and preview callbacks
     * read it because they can arrive after the cell was scrolled away.
     */
    private boolean onPage;
    private ITuyaSmartCameraP2P<Object> cameraP2P;
    /**
     * Kept so that a session created after generateCameraView is still bound to this view.
     */
    private Object monitor;
    private ITuyaMqttCameraDeviceManager deviceManager;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /** the cell takes the device's place in the home's list */
    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        if (deviceBean != null) {
            // A null bean leaves the previous display order in place, so the cell keeps its sort
            // position.
            desplayOrder = deviceBean.getDisplayOrder();
        }
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /** the live stream is playing */
    public boolean isPreview() {
        return preview;
    }

    /** the camera's session, made on first use; null for a blank cell */
    public ITuyaSmartCameraP2P<Object> getCameraP2P() {
        // Created at most once. If the service lookup fails, the field stays null and the next
        // call tries again. A blank cell never gets a session.
        if (cameraP2P == null && !invalid && getDevId() != null) {
            AbsCameraBizService service = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsCameraBizService.class.getName());
            if (service != null) {
                cameraP2P = service.createCameraP2PInside(P2P_TYPE, getDevId(), null);
                // Binds the view stored by an earlier generateCameraView, so the order of the two
                // calls does not matter.
                if (monitor != null && cameraP2P != null) {
                    cameraP2P.generateCameraView(monitor);
                }
            }
        }
        return cameraP2P;
    }

    /** the cell's video view the stream is drawn on */
    public void generateCameraView(Object monitor) {
        this.monitor = monitor;
        if (cameraP2P != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    private ITuyaMqttCameraDeviceManager deviceManager() {
        // Built on first use and then reused; without a device id there is none, so every PTZ and
        // focus call below does nothing.
        if (deviceManager == null && getDevId() != null) {
            deviceManager = new MqttIPCCameraDeviceManager(getDevId(), this);
        }
        return deviceManager;
    }

    public boolean isSupportPTZ() {
        return deviceManager() != null && deviceManager().querySupportByDPCode("ptz_control");
    }

    public boolean isSupportFocus() {
        return deviceManager() != null && deviceManager().querySupportByDPCode("zoom_control");
    }

    public void startPtz(PTZDirection direction) {
        if (isSupportPTZ()) {
            // The direction's ordinal is doubled and sent as text: ordinal 3 publishes "6".
            deviceManager().publishDP("ptz_control", String.valueOf(direction.ordinal() * 2), null);
        }
    }

    public void stopPtz() {
        if (isSupportPTZ()) {
            deviceManager().publishDP("ptz_stop", true, null);
        }
    }

    public void setFocus(CameraFocus focus) {
        if (isSupportFocus()) {
            // The focus ordinal is sent as text without doubling: ordinal 1 publishes "1".
            deviceManager().publishDP("zoom_control", String.valueOf(focus.ordinal()), null);
        }
    }

    public void stopFocus() {
        if (isSupportFocus()) {
            deviceManager().publishDP("zoom_stop", true, null);
        }
    }

    private void post(CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status) {
        // Each event carries this cell's device id; status is whatever value the caller picks,
        // such as an error code.
        CameraNotifyModel model = new CameraNotifyModel(action, getDevId(), getDevId());
        model.setSubAction(subAction);
        model.setStatus(status);
        TuyaSmartSdk.getEventBus().post(model);
    }

    /**
     * The cell is on the page shown: connects (unless the camera sleeps in privacy mode) and plays
     * its live stream.
     */
    public void registerOnP2pCameraListener() {
        final ITuyaSmartCameraP2P<Object> p2p = getCameraP2P();
        if (p2p == null) {
            return;
        }
        onPage = true;
        // A missing privacy value (null) counts as off. In privacy mode only SLEEP is posted and
        // no connection is made.
        if (deviceManager() != null && Boolean.TRUE.equals(deviceManager().queryValueByDPCode("basic_private", Boolean.class))) {
            post(CameraNotifyModel.ACTION.SLEEP, null, 0);
            return;
        }
        if (p2p.isConnected()) {
            startPreview(p2p);
            return;
        }
        p2p.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // If stopWhenScroll ran during connecting, the stream is not started.
                if (onPage) {
                    startPreview(p2p);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // The connect error code goes out as the event status; there is no retry.
                post(CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.STOP, errCode);
            }
        });
    }

    private void startPreview(ITuyaSmartCameraP2P<Object> p2p) {
        p2p.startPreview(CLARITY_SD, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Counts as playing only if the cell is still on the page: a cell scrolled away
                // during startup reports status 0 instead of 1.
                preview = onPage;
                post(CameraNotifyModel.ACTION.NVR_PREVIEW, CameraNotifyModel.SUB_ACTION.START, preview ? 1 : 0);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                preview = false;
                post(CameraNotifyModel.ACTION.NVR_PREVIEW, CameraNotifyModel.SUB_ACTION.START, 0);
            }
        });
    }

    /** the page is being scrolled away: the stream stops, the session stays */
    public void stopWhenScroll() {
        onPage = false;
        preview = false;
        if (cameraP2P != null) {
            cameraP2P.stopPreview(null);
        }
    }

    /** the cell left the page shown: the stream stops and the session is closed */
    public void deinit() {
        stopWhenScroll();
        // Disconnects only a connected session; the session object itself is kept for reuse by
        // getCameraP2P.
        if (cameraP2P != null && cameraP2P.isConnected()) {
            cameraP2P.disconnect(null);
        }
    }

    public void destroyCamera() {
        deinit();
        if (cameraP2P != null) {
            AbsCameraBizService service = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsCameraBizService.class.getName());
            if (service != null) {
                // Gives back the use taken by createCameraP2PInside before the session is
                // destroyed.
                service.CameraP2PInsideDecrease(getDevId());
            }
            cameraP2P.destroyP2P();
            // Cleared so that a later getCameraP2P builds a new session instead of using the
            // destroyed one.
            cameraP2P = null;
        }
    }

    @Override
    public int compareTo(@NonNull MutilCamera other) {
        // Ascending display order: a cell with order 3 sorts before 5. A cell that never got a
        // device bean keeps order 0, so it sorts first among non-negative orders.
        return Integer.compare(desplayOrder, other.desplayOrder);
    }
}
