/*
 * Walks the key application of a user without a room, against the StandInBackend store. setUp
 * clears every user room, so the seed user gets the apply-key tab. It also gives another phone
 * room 0101 of building 1, so choosing that room brings up the owner dialog. The first test goes
 * from city and search through building, room and details to the photo upload and the stored
 * application. The second fills the store with twelve applications and checks the history's first
 * page of ten and the load of the rest.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGApplyKeyFragment;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.ui.key.ApplyKeyAddMsgActivity;
import com.fenlanor.openui.ui.key.ApplyKeyBuildingActivity;
import com.fenlanor.openui.ui.key.ApplyKeyRecordActivity;
import com.fenlanor.openui.ui.key.ApplyKeyRoomsActivity;
import com.fenlanor.openui.ui.key.ApplyKeySearchActivity;
import com.fenlanor.openui.ui.key.ApplyKeySuccessActivity;
import com.fenlanor.openui.ui.key.CityListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;
import standin.backend.Store;

/** Applying for a key from the apply-key tab a user without a room sees, and the history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplyKeyTest {
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Emptying userRooms is what leaves the seed user without a room when logIn runs after it.
        StandInBackend.store().userRooms.clear();
        // another user owns room 0101 of building 1
        StandInBackend.store().addUserRoom("13900000001", "rm10101", "1");
        home = AppTestSupport.logIn();
    }

    @Test
    public void cityAndSearchLeadToTheRoomAndTheApplicationIsSentWithItsPhoto() {
        ZGApplyKeyFragment.getInstance().getView().findViewById(R.id.text_apply).performClick();
        ApplyDoorKeyActivity apply = Screens.next(ApplyDoorKeyActivity.class);
        Screens.loaded(apply, "阳光花园");

        apply.findViewById(R.id.tv_check_city).performClick();
        CityListActivity cities = Screens.next(CityListActivity.class);
        Screens.loaded(cities, "深圳市");
        Screens.tap(cities, "深圳市");
        assertTrue(cities.isFinishing());
        // Choosing a city makes the apply screen ask for the project list again, which is the
        // second GET /project/all. The list then still holds 阳光花园.
        AppTestSupport.until(() -> StandInBackend.requests().stream().filter(r -> r.equals("GET /project/all")).count() == 2);
        assertEquals("深圳市", ((TextView) apply.findViewById(R.id.tv_check_city)).getText().toString());
        Screens.loaded(apply, "阳光花园");

        apply.findViewById(R.id.tv_search).performClick();
        ApplyKeySearchActivity search = Screens.next(ApplyKeySearchActivity.class);
        // An empty search only shows the please_input_keyword toast.
        search.findViewById(R.id.search_button).performClick();
        Screens.toast(search.getString(R.string.please_input_keyword));
        ((EditText) search.findViewById(R.id.search_edit)).setText("阳光");
        search.findViewById(R.id.search_button).performClick();
        Screens.loaded(search, "阳光花园");
        Screens.tap(search, "阳光花园");

        ApplyKeyBuildingActivity buildings = Screens.next(ApplyKeyBuildingActivity.class);
        Screens.loaded(buildings, "1栋");
        Screens.tap(buildings, "1栋");
        ApplyKeyRoomsActivity rooms = Screens.next(ApplyKeyRoomsActivity.class);
        Screens.loaded(rooms, "0101室");
        // the room has an owner: the app offers the property's number before going on
        Screens.tap(rooms, "0101室");
        // The owner dialog must be confirmed before the details screen opens.
        Screens.dialog(R.id.dialog_contproper_confirm).findViewById(R.id.dialog_contproper_confirm).performClick();
        ApplyKeyAddMsgActivity details = Screens.next(ApplyKeyAddMsgActivity.class);
        // the relation shown is the one the screen starts with: the owner
        assertEquals(details.getString(R.string.owner), ((TextView) details.findViewById(R.id.apply_key_add_lore_tv)).getText().toString());

        // nothing can be sent without a name and a photo
        View commit = details.findViewById(R.id.apply_key_add_commit);
        // A name alone keeps commit unclickable; it turns clickable only after a photo is chosen
        // as well.
        assertFalse(commit.isClickable());
        ((EditText) details.findViewById(R.id.apply_key_add_name_et)).setText("李四");
        assertFalse(commit.isClickable());

        details.findViewById(R.id.apply_key_add_lore_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 2 selects tenant. The stored application records this as record_identity
        // "2".
        Screens.find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        picker.findViewById(R.id.apply_key_add_dialog_ok).performClick();
        assertEquals(details.getString(R.string.tenant), ((TextView) details.findViewById(R.id.apply_key_add_lore_tv)).getText().toString());

        // Camera and storage permissions are granted before the photo cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = details.findViewById(R.id.apply_key_recy);
        // The list's first child is the add-photo cell; alert item 0 is the first choice offered.
        photos.getChildAt(0).findViewById(R.id.item_photochoose_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.idle();
        Screens.choosePhoto(details);
        // After choosePhoto the adapter holds two items.
        assertEquals(2, photos.getAdapter().getItemCount());
        assertTrue(commit.isClickable());

        // the photo is uploaded, then the application names it
        commit.performClick();
        assertTrue(AppTestSupport.nextStarted() instanceof ApplyKeySuccessActivity);
        JSONObject sent = StandInBackend.store().applications.get(0);
        assertEquals("2", sent.getString("record_identity"));
        // images is a JSON array string whose first entry is a key in the store's files, so the
        // upload happened before the application named it.
        assertTrue(StandInBackend.store().files.containsKey(JSON.parseArray(sent.getString("images")).getString(0)));
    }

    @Test
    public void theHistoryShowsTheLatestApplicationsWithTheirState() {
        Store s = StandInBackend.store();
        // Twelve applications are created one second apart: i=1 at now-99, i=12 at now-88. Only
        // the newest, i=12, is refused with a remark. The rooms cycle 0102, 0103, 0104, 0101,
        // since i%4+1 gives 2 for i=1 and 1 for i=4.
        for (int i = 1; i <= 12; i++) {
            JSONObject a = new JSONObject(true);
            a.put("uid", "ap" + i);
            a.put("phone", Store.SEED_PHONE);
            a.put("record_status", i == 12 ? "3" : "1");
            a.put("record_status_txt", i == 12 ? "未通过" : "待审核");
            a.put("audit_remark", i == 12 ? "证件照片不清晰" : "");
            a.put("created_at", String.valueOf(Store.now() - 100 + i));
            a.put("project", "阳光花园");
            a.put("building", "1栋");
            a.put("room", "010" + (i % 4 + 1) + "室");
            a.put("user_realname", "张三");
            a.put("record_identity_txt", "业主");
            a.put("record_remark", "");
            s.applications.add(a);
        }
        ZGApplyKeyFragment.getInstance().getView().findViewById(R.id.text_apply).performClick();
        ApplyDoorKeyActivity apply = Screens.next(ApplyDoorKeyActivity.class);
        Screens.loaded(apply, "阳光花园");
        apply.findViewById(R.id.text_bar_right).performClick();
        ApplyKeyRecordActivity history = Screens.next(ApplyKeyRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.apply_key_record_xrecy);
        // The refused remark appears prefixed with "*", and the newest application is the first
        // row.
        Screens.loaded(history, "*证件照片不清晰");
        // The first page holds 10 of the 12.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("*证件照片不清晰", ((TextView) list.getChildAt(0).findViewById(R.id.record_item_unpass)).getText().toString());
        assertEquals("未通过", ((TextView) list.getChildAt(0).findViewById(R.id.record_item_status)).getText().toString());

        ((SmartRefreshLayout) history.findViewById(R.id.refresh)).autoLoadMore();
        // Each poll advances the clock 100 ms so the load-more's delayed work can run; the wait
        // ends once the remaining two arrive.
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return list.getAdapter().getItemCount() == 12;
        });
    }
}
