/*
 * Tests the camera float window through its service. Showing it attaches a FloatLayout to the
 * window manager, and the layout's monitor counts frames while the camera plays. floatWindow()
 * finds that view among the views held by Robolectric's window manager, or returns null when none
 * is attached. Closing must both remove the window and stop the frames. For an offline camera the
 * window still opens, with its error text visible.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.floatwindow.view.FloatCameraView;
import com.tuya.smart.camera.floatwindow.view.FloatLayout;
import com.tuya.smart.camera.floatwindow.view.FloatMonitor;
import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The camera float window, shown and closed through its service. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void floatWindowPlaysTheCameraUntilClosed() {
        DeviceBean camera = CameraPreviewTest.camera();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AbsCameraFloatWindowService service =
                MicroContext.findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        assertTrue(service.showFloatWindow(activity, camera.getDevId()));
        // Gives the float camera a second to connect and play frames.
        AppTestSupport.advance(1000);

        FloatLayout window = floatWindow();
        FloatMonitor monitor = (FloatMonitor) ((FloatCameraView) window.findViewById(
                com.tuya.smart.camera.floatwindow.R.id.tcv_float_camera)).getMonitor();
        assertTrue(monitor.getFrameCount() > 0);

        // The close button must detach the window, so floatWindow() then returns null.
        window.findViewById(com.tuya.smart.camera.floatwindow.R.id.view_float_close).performClick();
        AppTestSupport.idle();
        assertEquals(null, floatWindow());
        // The count is read after closing and read again a second later, and equal counts show
        // that playback stopped.
        int frames = monitor.getFrameCount();
        AppTestSupport.advance(1000);
        assertEquals(frames, monitor.getFrameCount());
    }

    @Test
    public void anOfflineCameraShowsTheError() {
        DeviceBean camera = CameraPreviewTest.camera();
        // Offline, showFloatWindow still returns true, and the failure shows only inside the
        // window.
        camera.setIsOnline(false);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AbsCameraFloatWindowService service =
                MicroContext.findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        assertTrue(service.showFloatWindow(activity, camera.getDevId()));
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, floatWindow().findViewById(
                com.tuya.smart.camera.floatwindow.R.id.tv_float_loading_error).getVisibility());
        // Closes the window so it is not left attached to the window manager.
        service.closeFloatWindow();
    }

    private static FloatLayout floatWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow keeps every view added to the window manager, and the first
        // FloatLayout among them is taken.
        List<View> views = ((ShadowWindowManagerImpl) Shadows.shadowOf(wm)).getViews();
        for (View v : views) {
            if (v instanceof FloatLayout) {
                return (FloatLayout) v;
            }
        }
        return null;
    }
}
