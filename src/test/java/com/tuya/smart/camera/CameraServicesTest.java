/*
 * Tests three camera presenters against the simulated camera and cloud, each on a fresh camera
 * from CameraPreviewTest.camera(). The Wi-Fi test seeds the simulator with networks and checks the
 * list handed to the view callback. The doorbell test adds the picture and feedback data points,
 * publishes a picture as the camera would, and answers the call. The cloud storage test builds the
 * presenter before and after a plan exists. Each view callback is recorded as a string in one
 * list, so the assertions can search it.
 */
package com.tuya.smart.camera;

import static com.tuya.smart.camera.CameraPreviewTest.dp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.presenter.WifiSwitchPresenter;
import com.tuya.smart.home.sdk.TuyaCloudStorageCloud;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskPresenter;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorBellPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The camera's Wi-Fi switch, doorbell and cloud storage, through their presenters. */
@RunWith(RobolectricTestRunner.class)
public class CameraServicesTest {

    @Test
    public void wifiSwitchListsTheNetworksTheCameraSees() {
        DeviceBean camera = CameraPreviewTest.camera();
        CameraSimulator.Camera sim = CameraSimulator.of(camera.getDevId());
        // Two networks with signals 90 and 30, and the camera is joined to Home.
        sim.wifiNetworks.put("Home", 90);
        sim.wifiNetworks.put("Neighbour", 30);
        sim.wifiSsid = "Home";
        List<List<WifiValueBean>> shown = new ArrayList<>();
        // The view is shown::add, so every list the presenter shows is captured, and the presenter
        // starts loading once it is built.
        WifiSwitchPresenter presenter = new WifiSwitchPresenter(RuntimeEnvironment.getApplication(), shown::add, camera.getDevId());
        AppTestSupport.idle();
        // Exactly one list is delivered, with Home first and marked connected and Neighbour second
        // with its signal of 30.
        assertEquals(1, shown.size());
        assertEquals("Home", shown.get(0).get(0).getSsid());
        assertTrue(shown.get(0).get(0).isConnected());
        assertEquals(30, shown.get(0).get(1).getSignal());
        presenter.onDestroy();
    }

    @Test
    public void doorbellShowsTheVisitorAndAnswers() {
        DeviceBean camera = CameraPreviewTest.camera();
        // Picture data point 154 starts empty, and feedback data point 155 is an enum whose range
        // holds the three answers, starting at hang_up.
        dp(camera, "154", "doorbell_pic", "string", "{}", "");
        dp(camera, "155", "doorbell_feedback", "enum", "{\"range\":[\"accept\",\"refuse\",\"hang_up\"]}", "hang_up");
        List<String> pictures = new ArrayList<>();
        IDoorBellView view = new IDoorBellView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void loadPicture(String path) {
                pictures.add(path);
            }

            @Override
            public void errorPictureStatue(String errorCode, int type) {
            }
        };
        DoorBellPresenter presenter = new DoorBellPresenter(RuntimeEnvironment.getApplication(), camera.getDevId(), view);
        DeviceBean[] loaded = new DeviceBean[1];
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        presenter.getDeviceBean((bean, ok) -> {
            loaded[0] = bean;
            return kotlin.Unit.INSTANCE;
        });
        AppTestSupport.idle();
        assertNotNull(loaded[0]);
        // the visitor rings: the camera reports its picture
        com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(camera.getDevId())
                .publishDps("{\"154\":\"visitor.jpg\"}", null);
        AppTestSupport.idle();
        // The last entry is checked because loadPicture may also have been called before the ring.
        assertEquals("visitor.jpg", pictures.get(pictures.size() - 1));
        // ACCEPT must reach data point 155 as the enum value accept.
        presenter.sendCall(DoorBellFeedbackMode.ACCEPT);
        AppTestSupport.idle();
        assertEquals("accept", camera.getDps().get("155"));
        presenter.onDestroy();
    }

    @Test
    public void cloudStorageShowsThePlanAndItsCameras() {
        DeviceBean camera = CameraPreviewTest.camera();
        List<String> shown = new ArrayList<>();
        ICameraCloudDiskView view = new ICameraCloudDiskView() {
            @Override
            public void showActivationCloudDisk() {
                shown.add("activated");
            }

            @Override
            public void showExpiredCloudDisk() {
                shown.add("expired");
            }

            @Override
            public void showUnOpenedCloudDisk() {
                shown.add("none");
            }

            @Override
            public void showActivationCloudDiskCapacity(long used, long capacity, String name, String expired) {
                shown.add(name + " " + capacity);
            }

            @Override
            public void showActivationCloudDiskProperty(String used, String count, List<DiskSubIdPropertyBean> list) {
                shown.add(used + "/" + count);
            }

            @Override
            public void setDiskStatus(DiskSubIdPropertyBean bean) {
                shown.add("open " + bean.getOpen());
            }
        };
        // With no plan the first callback is the not-opened state, and this presenter is not kept.
        new CameraCloudDiskPresenter(RuntimeEnvironment.getApplication(), camera.getDevId(), view);
        AppTestSupport.idle();
        assertEquals("none", shown.get(0));

        // A plan named 30-day plan with capacity 1024, expiring one day ahead: now plus 86,400,000
        // ms.
        TuyaCloudStorageCloud.getInstance().addPlan(camera.getDevId(), "30-day plan", System.currentTimeMillis() + 86_400_000L, 1024);
        shown.clear();
        // A second presenter loads again now that the plan exists.
        CameraCloudDiskPresenter presenter = new CameraCloudDiskPresenter(RuntimeEnvironment.getApplication(), camera.getDevId(), view);
        AppTestSupport.idle();
        assertEquals("activated", shown.get(0));
        // The capacity callback is recorded as name and capacity, and the property callback as
        // used/count, here 1/1.
        assertTrue(shown.contains("30-day plan 1024"));
        assertTrue(shown.contains("1/1"));
        DiskSubIdPropertyBean bean = new DiskSubIdPropertyBean();
        bean.setDevId(camera.getDevId());
        // Turning the camera's storage off must come back through setDiskStatus with open false.
        presenter.setCloudDiskProperty(false, bean);
        AppTestSupport.idle();
        assertTrue(shown.contains("open false"));
    }
}
