/*
 * Drives the multi-camera grid from start to finish under Robolectric. A home gets five cameras of
 * category "sp" and a lamp, then the "camera_mutli_panel" route runs with that home id. The test
 * checks the opened page's pager, title, snapshot button, tile picking, paging and layout switch.
 * The TuyaCloud singleton must hold the home before the route runs. AppTestSupport returns the
 * started activity and advances the main looper between steps. Each check depends on the one
 * before it, because the snapshot and the title always follow whichever camera the last click or
 * page change picked.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivityHD;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The multi-camera grid, opened by its route with a home of five cameras. */
@RunWith(RobolectricTestRunner.class)
public class MultiCameraTest {

    @Test
    public void gridShowsTheHomesCamerasByPageAndActsOnThePickedOne() {
        // The owner id of the camera from CameraPreviewTest.camera(), parsed as a long, is the
        // home that every later pairing uses, so all devices share one home.
        DeviceBean first = CameraPreviewTest.camera();
        first.setCategory("sp");
        long homeId = Long.parseLong(first.getOwnerId());
        // Cameras 2 to 5 bring the "sp" count to five. At four tiles a page that makes the two
        // pages waited for below: four on page 0 and the fifth alone on page 1.
        for (int i = 2; i <= 5; i++) {
            TuyaCloud.getInstance().pairDevice(homeId, "Camera " + i).setCategory("sp");
        }
        TuyaCloud.getInstance().pairDevice(homeId, "Lamp");
        // Storage permission is granted before the page opens because the snapshot step writes a
        // file into the camera's snapshot folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "camera_mutli_panel").putExtras(bundle));
        Activity page = AppTestSupport.next();
        assertTrue(page instanceof CameraMultiPageActivityHD);
        ViewPager2 pager = page.findViewById(R.id.vp_multi_camera);
        // Pages appear only after the home's devices load, so the test polls until the adapter
        // reports two before it reads any view.
        AppTestSupport.until(() -> pager.getAdapter().getItemCount() == 2);
        // Half a second lets the first page settle with its first camera picked, which is why the
        // title already shows that camera's name.
        AppTestSupport.advance(500);
        TextView title = page.findViewById(R.id.tv_multi_camera_name);
        assertEquals("Door camera", title.getText().toString());
        assertTrue(page.findViewById(R.id.camera_tab_snapshot).isEnabled());

        // a snapshot of the picked camera lands in its folder
        page.findViewById(R.id.camera_tab_snapshot).performClick();
        AppTestSupport.idle();
        // The folder comes from the first camera's id, so a file there proves the click acted on
        // the picked camera. Exactly one file means one click made one snapshot.
        File[] snaps = new File(IPCCameraUtils.recordSnapshotPath(first.getDevId())).listFiles();
        assertNotNull(snaps);
        assertEquals(1, snaps.length);

        // the second camera sits right of the first; a tap picks it
        ViewGroup grid = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // Child index 2 of the first page's grid is the tile this test treats as the second
        // camera. The index follows the grid's child order, so any change to those children moves
        // it.
        View second = grid.getChildAt(2);
        second.performClick();
        AppTestSupport.idle();
        assertEquals("Camera 2", title.getText().toString());

        // the next page holds the fifth camera, which is picked when the page is shown
        pager.setCurrentItem(1, false);
        AppTestSupport.advance(500);
        assertEquals("Camera 5", title.getText().toString());

        // four cameras a page, then nine: one page
        ((ViewGroup) page.findViewById(R.id.camera_multi_select)).getChildAt(2).performClick();
        AppTestSupport.idle();
        assertEquals(1, pager.getAdapter().getItemCount());
    }
}
