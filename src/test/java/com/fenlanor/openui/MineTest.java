/*
 * Robolectric tests of rows on the mine tab: sending feedback from settings, showing and deleting
 * a stored face photo, and taking and uploading a new one with the front camera. setUp starts the
 * backend and grants CAMERA but does not log in, so each test can seed the store or cameras first
 * and then call mineRow, which logs in, switches to the mine tab and taps the row with the given
 * text. Outcomes are checked in the backend store: feedbacks, faces and the uploaded files map.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGMineFragment;
import com.fenlanor.community.mine.ZGSettingActivity;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.ui.mine.FacePhotoActivity;
import com.fenlanor.openui.ui.mine.FeedbackActivity;
import com.fenlanor.openui.ui.mine.MineMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;

import standin.backend.StandInBackend;
import standin.backend.Store;

/** The mine tab's rows: the face photo and, in settings, feedback. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTest {
    /**
     * Set by mineRow, not by setUp, because logging in has to follow each test's own seeding.
     */
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * name is a string resource; its text is used both to find the row in recy_mine and to tap it
     * there.
     */
    private void mineRow(int name) {
        home = AppTestSupport.logIn();
        AppTestSupport.tab(home, R.string.mine);
        Screens.tap(Screens.row(ZGMineFragment.getInstance3().getView().findViewById(R.id.recy_mine), home.getString(name)), home.getString(name));
    }

    @Test
    public void feedbackNeedsTextAndIsThenSentWithItsImage() {
        mineRow(R.string.setting);
        ZGSettingActivity settings = Screens.next(ZGSettingActivity.class);
        settings.findViewById(R.id.text_feedback).performClick();
        FeedbackActivity feedback = Screens.next(FeedbackActivity.class);
        // Submitting with no text must only show the prompt toast; no POST /feedback request may
        // reach the backend.
        feedback.findViewById(R.id.feedback_commit).performClick();
        Screens.toast(feedback.getString(R.string.please_input_your_suggestion));
        assertFalse(StandInBackend.requests().contains("POST /feedback"));

        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("北门的门禁反应慢");
        // Storage permissions are granted before the image picker is tapped, so choosePhoto can
        // attach a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.img_view).performClick();
        Screens.choosePhoto(feedback);
        feedback.findViewById(R.id.feedback_commit).performClick();
        Screens.toast(feedback.getString(R.string.commit_success));
        assertTrue(feedback.isFinishing());
        JSONObject sent = StandInBackend.store().feedbacks.get(0);
        assertEquals("北门的门禁反应慢", sent.getString("content"));
        // The feedback's images field holds a JSON array as text; its first entry must be a key of
        // the store's files map, showing the picked photo was uploaded before the feedback was
        // sent.
        assertTrue(StandInBackend.store().files.containsKey(JSON.parseArray(sent.getString("images")).getString(0)));
    }

    @Test
    public void myFaceIsShownAndDeleted() {
        // The face is seeded before mineRow logs in, so the message screen shows the has-a-face
        // view and the photo page shows the record's update_time at the end of its date text.
        JSONObject face = new JSONObject(true);
        face.put("uid", "fc1");
        face.put("phone", Store.SEED_PHONE);
        face.put("face_image", "");
        face.put("update_time", "2026-12-01 08:00");
        face.put("source", "APP");
        StandInBackend.store().faces.add(face);
        mineRow(R.string.minemes_facephoto);
        MineMessageActivity mine = Screens.next(MineMessageActivity.class);
        AppTestSupport.until(() -> !Screens.loading());
        assertTrue(mine.findViewById(R.id.minemes_facephoto_has).isShown());
        mine.findViewById(R.id.minemes_facephoto_relat).performClick();
        FacePhotoActivity photo = Screens.next(FacePhotoActivity.class);
        assertTrue(((TextView) photo.findViewById(R.id.facephoto_date)).getText().toString().endsWith("2026-12-01 08:00"));

        photo.findViewById(R.id.facephoto_delte).performClick();
        // Screens.dialog locates the dialog by its confirm button id; confirming must empty the
        // store's faces, finish the photo page and switch the message screen to its no-face view.
        Screens.dialog(R.id.bt_dialog_confirm).findViewById(R.id.bt_dialog_confirm).performClick();
        AppTestSupport.until(photo::isFinishing);
        assertTrue(StandInBackend.store().faces.isEmpty());
        assertTrue(mine.findViewById(R.id.minemes_facephoto_no).isShown());
    }

    @Test
    public void myFaceIsTakenUploadedAndRegistered() {
        // A new CameraInfo faces back by default, so camera 0 is the back camera and camera 1 the
        // front one; the assert below requires the app to open id 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        mineRow(R.string.minemes_facephoto);
        MineMessageActivity mine = Screens.next(MineMessageActivity.class);
        assertTrue(mine.findViewById(R.id.minemes_facephoto_no).isShown());
        mine.findViewById(R.id.minemes_facephoto_relat).performClick();
        UpdateFaceCameraActivity camera = Screens.next(UpdateFaceCameraActivity.class);
        // my own face is taken with the front camera
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Taking the picture and then confirming through camera_tv2 must open the photo page and
        // leave the seed user's face record pointing at a file stored in the backend.
        camera.findViewById(R.id.img_camera).performClick();
        camera.findViewById(R.id.camera_tv2).performClick();
        assertTrue(AppTestSupport.nextStarted() instanceof FacePhotoActivity);
        String face = StandInBackend.store().find(StandInBackend.store().faces, "phone", Store.SEED_PHONE).getString("face_image");
        assertTrue(StandInBackend.store().files.containsKey(face));
    }
}
