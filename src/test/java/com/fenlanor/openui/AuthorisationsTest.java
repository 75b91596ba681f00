/*
 * Exercises the owner's authorisation list for the default room, opened from the service tab,
 * against the store's oauths list. One test adds a tenant, renames it and deletes it. The others
 * seed a family member's grant with grant() and use takeFace to shoot and send a face. That
 * happens either from the grant's edit screen or from the add screen with the same phone, which
 * updates the grant already held.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.ui.services.AuthManageActivity;
import com.fenlanor.openui.ui.services.AuthManageAddActivity;
import com.fenlanor.openui.ui.services.AuthManageEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

/** The owner's authorisations of the default room: add, edit, delete, the family member's face. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthorisationsTest {
    private AuthManageActivity list;
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        home = AppTestSupport.logIn();
        // The service tab must be showing for openList to find its row in the service fragment's
        // list.
        AppTestSupport.tab(home, R.string.service_name);
    }

    private void openList() {
        Screens.tap(ZGServiceFragment.getInstance4().getView().findViewById(R.id.recy_service), home.getString(R.string.ver_auth_manage));
        list = Screens.next(AuthManageActivity.class);
    }

    @Test
    public void anAddedTenantIsRenamedThenRemoved() {
        openList();
        // The store has no grants yet, so the wait is for loading to end with the empty view
        // shown.
        AppTestSupport.until(() -> !Screens.loading() && list.findViewById(R.id.empty_doorlockmanager).isShown());
        list.findViewById(R.id.text_bar_right).performClick();
        AuthManageAddActivity add = Screens.next(AuthManageAddActivity.class);
        android.view.View commit = add.findViewById(R.id.authmana_commit);
        ((EditText) add.findViewById(R.id.authmana_edit_name)).setText("王五");
        ((EditText) add.findViewById(R.id.authmana_edit_phone)).setText("2391234567");
        assertFalse(commit.isClickable());
        ((EditText) add.findViewById(R.id.authmana_edit_phone)).setText("13912345678");
        assertTrue(commit.isClickable());
        add.findViewById(R.id.authmana_relat_lore_content).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 gives the tenant label in the list and ur_identity "2" in the store. Here
        // value 1 means tenant, while on the apply-key screen value 2 does, so picker values and
        // stored codes differ.
        Screens.find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        picker.findViewById(R.id.apply_key_add_dialog_ok).performClick();
        commit.performClick();
        Screens.toast(add.getString(R.string.save_succ));
        assertTrue(add.isFinishing());
        Screens.loaded(list, "王五");
        assertEquals(list.getString(R.string.tenant), Screens.text(list.findViewById(R.id.recy_doorlockmanager), list.getString(R.string.tenant)).getText().toString());
        Screens.tap(list, "王五");
        AuthManageEditActivity edit = Screens.next(AuthManageEditActivity.class);
        // The assertions read the store's own object, so the later wait on user_name relies on the
        // backend updating this same object in place.
        JSONObject grant = StandInBackend.store().oauths.get(0);
        assertEquals("13912345678", grant.getString("user_phone"));
        assertEquals("2", grant.getString("ur_identity"));

        ((EditText) edit.findViewById(R.id.authmana_edit_name)).setText("王小五");
        edit.findViewById(R.id.authmana_commit).performClick();
        AppTestSupport.until(() -> "王小五".equals(grant.getString("user_name")));
        Screens.loaded(list, "王小五");

        Screens.tap(list, "王小五");
        AuthManageEditActivity again = Screens.next(AuthManageEditActivity.class);
        again.findViewById(R.id.text_bar_right).performClick();
        // Deleting goes through a confirm dialog. After it the store is empty and the list shows
        // its empty view again.
        Screens.dialog(R.id.bt_dialog_confirm).findViewById(R.id.bt_dialog_confirm).performClick();
        Screens.toast(again.getString(R.string.deletesucc));
        assertTrue(StandInBackend.store().oauths.isEmpty());
        AppTestSupport.until(() -> list.findViewById(R.id.empty_doorlockmanager).isShown());
    }

    /** A family member's authorisation of the default room: 赵六, 13712345678. */
    private static JSONObject grant() {
        JSONObject grant = new JSONObject(true);
        grant.put("uid", "oa1");
        // The grant is tied to the seed user's default room, so it appears in the list openList
        // opens.
        grant.put("room_uid", StandInBackend.store().defaultUserRoom(standin.backend.Store.SEED_PHONE).getString("uid"));
        grant.put("user_name", "赵六");
        grant.put("user_phone", "13712345678");
        grant.put("ur_identity", "3");
        // Expires 30 days on: 3600*24*30 = 2 592 000 seconds after Store.now().
        grant.put("ur_expired", String.valueOf(standin.backend.Store.now() + 3600 * 24 * 30));
        grant.put("is_expired", "N");
        grant.put("updated_at", String.valueOf(standin.backend.Store.now()));
        grant.put("country_code", "86");
        StandInBackend.store().oauths.add(grant);
        return grant;
    }

    /** Takes a face with the camera screen the face row opens, and sends it. */
    private static UpdateFaceCameraActivity takeFace(android.app.Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A back camera at id 0 and a front one at id 1 are registered so the camera screen finds
        // both.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        screen.findViewById(R.id.authmana_relat_face).performClick();
        UpdateFaceCameraActivity camera = Screens.next(UpdateFaceCameraActivity.class);
        // Taking the picture shows the face preview and relabels camera_tv1 to retake; camera_tv2
        // sends the face, and the screen finishes once it is sent.
        camera.findViewById(R.id.img_camera).performClick();
        assertTrue(camera.findViewById(R.id.img_face).isShown());
        assertEquals(camera.getString(R.string.minemes_getphoto_retake), ((TextView) camera.findViewById(R.id.camera_tv1)).getText().toString());
        camera.findViewById(R.id.camera_tv2).performClick();
        AppTestSupport.until(camera::isFinishing);
        return camera;
    }

    @Test
    public void aFamilyMembersFaceIsTakenUploadedAndKeptWithTheAuthorisation() {
        JSONObject grant = grant();
        openList();
        Screens.loaded(list, "赵六");
        Screens.tap(list, "赵六");
        AuthManageEditActivity edit = Screens.next(AuthManageEditActivity.class);
        // The camera screen opened from an edit carries cameratype 2.
        assertEquals(2, takeFace(edit).getIntent().getIntExtra("cameratype", 0));
        // face.face_image names a key in the store's files, so the upload happened and the grant
        // keeps it.
        assertTrue(StandInBackend.store().files.containsKey(grant.getJSONObject("face").getString("face_image")));
    }

    @Test
    public void addingAPhoneThatHoldsAnAuthorisationUpdatesItWithTheNewFace() {
        JSONObject grant = grant();
        openList();
        Screens.loaded(list, "赵六");
        list.findViewById(R.id.text_bar_right).performClick();
        AuthManageAddActivity add = Screens.next(AuthManageAddActivity.class);
        ((EditText) add.findViewById(R.id.authmana_edit_name)).setText("赵小六");
        ((EditText) add.findViewById(R.id.authmana_edit_phone)).setText("13712345678");
        takeFace(add);
        assertTrue(add.findViewById(R.id.authmana_tv_face_has).isShown());
        add.findViewById(R.id.authmana_commit).performClick();
        // Committing asks with an updateauthorization dialog. Confirming leaves one grant, renamed
        // and holding the new face.
        Dialog update = Screens.dialog(R.id.tv_dialog_title);
        assertEquals(add.getString(R.string.updateauthorization), ((TextView) update.findViewById(R.id.tv_dialog_title)).getText().toString());
        update.findViewById(R.id.bt_dialog_confirm).performClick();
        Screens.toast(add.getString(R.string.save_succ));
        assertEquals(1, StandInBackend.store().oauths.size());
        assertEquals("赵小六", grant.getString("user_name"));
        assertTrue(StandInBackend.store().files.containsKey(grant.getJSONObject("face").getString("face_image")));
    }
}
