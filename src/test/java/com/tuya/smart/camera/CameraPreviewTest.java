/*
 * Robolectric tests of the camera business service, reached through MicroContext, against a
 * simulated cloud camera. camera() resets the cloud and pairs one camera into a new signed-in
 * home, with data point 101 mapping resolution type 4 to 1280*720, and Done records what a
 * callback reports. Each test looks up the service, opens P2P sessions bound to activities,
 * connects, previews and snapshots, running pending work with AppTestSupport.idle or advance
 * between calls because results arrive only through callbacks.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.panel.api.AbsCameraBizService;
import com.tuya.smart.p2p.TuyaP2PSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The camera business service (AbsCameraBizService) and a preview session on a simulated camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    /** a signed-in user with a home holding one camera (its resolution data point says 4: 1280*720) */
    static DeviceBean camera() {
        // The cloud is reset so each test starts from this one camera and no state left by another
        // test.
        TuyaCloud.getInstance().reset();
        long[] homeId = new long[1];
        homeId[0] = AppTestSupport.cloudHome("13900000009", new ArrayList<>()).getHomeId();
        SchemaBean res = new SchemaBean();
        res.setId("101");
        res.setCode("ipc_res_change");
        res.setSchemaType("string");
        DeviceBean camera = TuyaCloud.getInstance().pairDevice(homeId[0], "Door camera", res);
        // Current value of point 101: resolution type 4 is 1280*720, which is why startPreview(4)
        // later yields frames 1280 wide and 720 high.
        camera.getDps().put("101", "{\"video\":[{\"restype\":\"4\",\"newres\":\"1280*720\"}]}");
        return camera;
    }

    /** a data point of the camera: its code, kind and schema property (JSON), at a value */
    static void dp(DeviceBean camera, String id, String code, String type, String property, Object value) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setCode(code);
        s.setSchemaType(type);
        s.setProperty(property);
        // The schema and the value go under the same id, so the camera gets both a declared point
        // and its current reading.
        camera.getSchemaMap().put(id, s);
        camera.getDps().put(id, value);
    }

    /**
     * Records one operation's outcome: data stays null until a success and error stays 0 until a
     * failure, so tests read success as data being non-null.
     */
    static class Done implements OperationDelegateCallBack {
        String data;
        int error;

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            // A success with no payload is stored as an empty string, so it still counts as
            // success.
            this.data = data == null ? "" : data;
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            error = errCode;
        }
    }

    @Test
    public void previewSessionIsSharedAndGivesFramesAndSnapshots() {
        DeviceBean camera = camera();
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        service.initIpcSdk();
        // initIpcSdk is what builds the P2P SDK, as this check shows.
        assertTrue(TuyaP2PSdk.isBuilt());

        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The session is bound to the first screen; the second session below binds to another
        // screen for the same camera.
        ITuyaSmartCameraP2P<Object> p2p = service.createCameraP2PInside(2, camera.getDevId(), first.get());
        List<TuyaVideoFrameInfo> frames = new ArrayList<>();
        // Only video frame info is collected; status changes and audio are ignored.
        p2p.generateCameraView(new IRegistorIOTCListener() {
            @Override
            public void onSessionStatusChanged(Object o, int i, int i1) {
            }

            @Override
            public void receiveFrameYUVData(int i, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo info, Object o) {
                frames.add(info);
            }

            @Override
            public void receivePCMData(int i, ByteBuffer b, TuyaAudioFrameInfo info, Object o) {
            }
        });
        Done connect = new Done();
        p2p.connect(camera.getDevId(), connect);
        AppTestSupport.idle();
        assertNotNull(connect.data);
        Done preview = new Done();
        p2p.startPreview(4, preview);
        // A simulated second lets preview frames arrive; the first frame's show size comes from
        // the resolution in data point 101.
        AppTestSupport.advance(1000);
        assertFalse(frames.isEmpty());
        assertEquals(1280, frames.get(0).getShowWidth());
        assertEquals(720, frames.get(0).getShowHeight());

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snaps");
        Done snap = new Done();
        p2p.snapshot(dir.getPath(), RuntimeEnvironment.getApplication(), ICameraP2P.PLAYMODE.LIVE, snap);
        AppTestSupport.idle();
        // On success the callback's data is the path of the written snapshot file.
        assertTrue(new File(snap.data).isFile());

        // a second screen shares the session: it is kept until both screens have gone
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ITuyaSmartCameraP2P<Object> other = service.createCameraP2PInside(2, camera.getDevId(), second.get());
        AppTestSupport.idle();
        other.connect(camera.getDevId(), new Done());
        AppTestSupport.idle();
        // Closing the second screen and destroying its session leaves the first connected, so the
        // shared session lives until its last holder goes.
        second.pause().stop().destroy();
        other.destroyP2P();
        assertTrue(p2p.isConnected());
        first.pause().stop().destroy();
        p2p.destroyP2P();
        assertFalse(p2p.isConnected());
    }

    @Test
    public void snapshotsAreScaledBeforeTheCallerOpensThem() {
        DeviceBean camera = camera();
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        service.initIpcSdk();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snaps");
        List<Integer> widths = new ArrayList<>();
        // This callback overrides onSuccess without calling the parent, so data is never stored;
        // it decodes only the image bounds, not the pixels, to record each file's width.
        Done opened = new Done() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(data, bounds);
                widths.add(bounds.outWidth);
            }
        };
        ITYCloudCamera cloud = service.createCloudCameraInside(camera.getDevId());
        cloud.createCloudDevice(dir.getPath(), camera.getDevId());
        // The cloud camera's path is given with a trailing slash, the live session's below without
        // one.
        cloud.snapshot(dir.getPath() + "/", opened);

        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ITuyaSmartCameraP2P<Object> p2p = service.createCameraP2PInside(2, camera.getDevId(), screen.get());
        p2p.connect(camera.getDevId(), new Done());
        AppTestSupport.idle();
        p2p.startPreview(4, new Done());
        AppTestSupport.idle();
        p2p.snapshot(dir.getPath(), screen.get(), ICameraP2P.PLAYMODE.LIVE, opened);
        AppTestSupport.idle();
        // Both snapshots, one from the cloud camera and one from the live session, come out 1280
        // wide.
        assertEquals(List.of(1280, 1280), widths);
        screen.pause().stop().destroy();
        p2p.destroyP2P();
    }

    @Test
    public void anOfflineCameraRefusesTheSession() {
        DeviceBean camera = camera();
        // Marking the camera offline before connecting makes the connect fail with a negative code
        // and leaves the session unconnected.
        camera.setIsOnline(false);
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ITuyaSmartCameraP2P<Object> p2p = service.createCameraP2PInside(2, camera.getDevId(), screen.get());
        Done connect = new Done();
        p2p.connect(camera.getDevId(), connect);
        AppTestSupport.idle();
        assertTrue(connect.error < 0);
        assertFalse(p2p.isConnected());
        screen.pause().stop().destroy();
    }
}
