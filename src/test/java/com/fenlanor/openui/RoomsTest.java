/*
 * Tests the my-rooms screen, ChangeRoomAndRenewActivity, and its do-not-disturb page against a
 * backend store that setUp seeds. setUp adds two rooms for the seed phone: a tenant room, and one
 * whose ur_expired lies a day behind Store.now(). It then logs in, taps the service tab's room
 * title and waits until the expired room "2栋0101室" is listed. Tests act on a room through row(),
 * which returns that room's whole list item. They assert both on the screen and on the JSONObjects
 * held by the store, whose fields change in place after each request.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.ui.key.AllKeysRemarkActivity;
import com.fenlanor.openui.ui.main.ChangeRoomAlarmSingleActivity;
import com.fenlanor.openui.ui.main.ChangeRoomAndRenewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.StandInBackend;
import standin.backend.Store;

/** My rooms, reached from the service tab's room title: default room, deleting, renewal, do-not-disturb. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomsTest {
    private ZGHomeActivity home;
    /**
     * Room "rm10102", added with "2", listed as "1栋0102室"; tests read and set its ur_default_room,
     * ur_dnd and ur_expired directly.
     */
    private JSONObject tenantRoom;
    /**
     * Room "rm20101", added with "1", listed as "2栋0101室"; setUp moves its expiry into the past.
     */
    private JSONObject expiredRoom;
    private ChangeRoomAndRenewActivity rooms;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        Store s = StandInBackend.store();
        tenantRoom = s.addUserRoom(Store.SEED_PHONE, "rm10102", "2");
        expiredRoom = s.addUserRoom(Store.SEED_PHONE, "rm20101", "1");
        // Set before logIn, 24 * 3600 behind Store.now(), so the very first list load already
        // treats this room as expired.
        expiredRoom.put("ur_expired", String.valueOf(Store.now() - 24 * 3600));
        home = AppTestSupport.logIn();
        AppTestSupport.tab(home, R.string.service_name);
        ZGServiceFragment.getInstance4().getView().findViewById(R.id.text_name).performClick();
        rooms = Screens.next(ChangeRoomAndRenewActivity.class);
        // Waiting for this room's text guarantees the list is filled before any test calls row().
        Screens.loaded(rooms, "2栋0101室");
    }

    /**
     * Walks up from the text view that holds the room name to the child directly under the
     * RecyclerView, the item root, so findViewById can reach controls such as text_delete or
     * time_out_text in that item; the name must be shown inside change_room_recyc.
     */
    private View row(String room) {
        View text = Screens.text(rooms.findViewById(R.id.change_room_recyc), room);
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void choosingARoomMakesItTheDefaultAndAnExpiredRoomCanBeDeleted() {
        row("1栋0102室").findViewById(R.id.layout_item_record).performClick();
        // Tapping a row's record layout makes it the default room; the wait ends once the client's
        // default room uid equals the tenant room's uid.
        AppTestSupport.until(() -> tenantRoom.getString("uid").equals(ZghlMClient.getInstance().getDefRoomUid()));
        assertEquals("Y", tenantRoom.getString("ur_default_room"));
        // the client now holds the tenant's room: a tenant may grant no authorisations, and the
        // service tab drops that tile (the face tile stays, once)
        assertFalse(ZghlMClient.getInstance().isShowAuthManager());
        List<String> tiles = new ArrayList<>();
        // Reads the service tab's tile names straight from its CommonAdapter data, not from the
        // views on screen, so tiles scrolled out of view are counted too.
        for (MainItemInfo tile : ((CommonAdapter<MainItemInfo>) ((RecyclerView) ZGServiceFragment.getInstance4().getView()
                .findViewById(R.id.recy_service)).getAdapter()).getDatas()) {
            tiles.add(tile.getName());
        }
        assertFalse(tiles.contains(home.getString(R.string.ver_auth_manage)));
        // Passing tiles.toString() as the message prints the whole tile list if the face tile is
        // missing or appears more than once.
        assertEquals(tiles.toString(), 1, Collections.frequency(tiles, home.getString(R.string.ver_face_open)));

        row("2栋0101室").findViewById(R.id.text_delete).performClick();
        // Deleting asks for confirmation; Screens.dialog returns the dialog that contains this
        // confirm button.
        Dialog confirm = Screens.dialog(R.id.bt_dialog_allkey_det_confirm);
        confirm.findViewById(R.id.bt_dialog_allkey_det_confirm).performClick();
        Screens.toast(rooms.getString(R.string.commit_success));
        AppTestSupport.until(() -> !Screens.shows(rooms, "2栋0101室"));
        // The room object is removed from the store's list, not only marked as deleted.
        assertFalse(StandInBackend.store().userRooms.contains(expiredRoom));
    }

    @Test
    public void deletingTheLastRoomEmptiesTheList() {
        // the user's other rooms are gone: the expired one is the last
        StandInBackend.store().userRooms.remove(StandInBackend.store().defaultUserRoom(Store.SEED_PHONE));
        StandInBackend.store().userRooms.remove(tenantRoom);
        row("2栋0101室").findViewById(R.id.text_delete).performClick();
        Screens.dialog(R.id.bt_dialog_allkey_det_confirm).findViewById(R.id.bt_dialog_allkey_det_confirm).performClick();
        // Requires both the empty view and the end of loading, so the row check below runs on the
        // finished list.
        AppTestSupport.until(() -> rooms.findViewById(R.id.text_empty).isShown() && !Screens.loading(rooms));
        AppTestSupport.idle();
        assertFalse(Screens.shows(rooms, "2栋0101室"));
    }

    @Test
    public void aRowShownAgainForAnExpiredRoomOffersOnlyDeletingIt() {
        // the tenant's room comes within renewal, then both valid rooms expire, each seen on a reload
        JSONObject own = StandInBackend.store().defaultUserRoom(Store.SEED_PHONE);
        // Ten days ahead puts the tenant room within renewal; tapping a row reloads the list,
        // which then shows the renewal text.
        tenantRoom.put("ur_expired", String.valueOf(Store.now() + 10 * 24 * 3600));
        row("1栋0101室").findViewById(R.id.layout_item_record).performClick();
        Screens.loaded(rooms, rooms.getString(R.string.renewal));
        // Both remaining rooms are then put an hour in the past, and the next tap reloads the list
        // with all three rooms expired.
        own.put("ur_expired", String.valueOf(Store.now() - 3600));
        tenantRoom.put("ur_expired", String.valueOf(Store.now() - 3600));
        row("1栋0101室").findViewById(R.id.layout_item_record).performClick();
        AppTestSupport.until(() -> !Screens.loading(rooms) && row("1栋0101室").findViewById(R.id.text_applyrenewal).isShown());
        // For each expired room the delete control reads "删除", and tapping the row or its time-out
        // text starts no loading, so neither tap sends a request.
        for (String room : new String[] {"1栋0101室", "1栋0102室", "2栋0101室"}) {
            assertEquals(room, "删除", ((TextView) row(room).findViewById(R.id.text_delete)).getText().toString());
            row(room).findViewById(R.id.layout_item_record).performClick();
            row(room).findViewById(R.id.time_out_text).performClick();
            assertFalse(room, Screens.loading(rooms));
        }
    }

    @Test
    public void anExpiredRoomsRenewalIsSentWithARemarkAndThenAwaitsReview() {
        // The expired row's renewal control opens the remark screen, and the committed remark is
        // sent along with the request.
        row("2栋0101室").findViewById(R.id.text_applyrenewal).performClick();
        AllKeysRemarkActivity remark = Screens.next(AllKeysRemarkActivity.class);
        ((TextView) remark.findViewById(R.id.allkey_remark_edittext)).setText("续租一年");
        remark.findViewById(R.id.allkey_remark_commit).performClick();
        Screens.toast(rooms.getString(R.string.commit_success));
        assertTrue(remark.isFinishing());
        // The first stored application is the renewal: type "2", the expired room's uid and the
        // remark exactly as typed.
        JSONObject renewal = StandInBackend.store().applications.get(0);
        assertEquals("2", renewal.getString("type"));
        assertEquals("rm20101", renewal.getString("room_uid"));
        assertEquals("续租一年", renewal.getString("record_remark"));
        // After the request is sent, the row shows the waiting-for-review text in place of the
        // renewal offer.
        Screens.loaded(rooms, rooms.getString(R.string.wait_renewal));
    }

    @Test
    public void doNotDisturbIsSetForARoomWithinADayOrForAllRooms() {
        // The rooms screen's right bar button opens the do-not-disturb page for single rooms.
        rooms.findViewById(R.id.text_bar_right).performClick();
        ChangeRoomAlarmSingleActivity dnd = Screens.next(ChangeRoomAlarmSingleActivity.class);
        RecyclerView list = dnd.findViewById(R.id.change_room_recyc);
        // Two items are listed even though the store holds three rooms for the user at this point.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.set_silent).performClick();
        Dialog times = Screens.dialog(R.id.bt_dialog_confirm);
        TimePicker start = times.findViewById(R.id.start_time);
        TimePicker end = times.findViewById(R.id.end_time);
        // Start 22:00 and end 06:00 give a start after the end; that window is refused with a
        // toast and no PUT /user/dnd request is sent, so a window crossing midnight is not
        // accepted.
        start.setHour(22);
        end.setHour(6);
        times.findViewById(R.id.bt_dialog_confirm).performClick();
        Screens.toast(dnd.getString(R.string.startdatebigerenddate));
        assertFalse(StandInBackend.requests().contains("PUT /user/dnd"));

        // Setting minutes as well as hours tests the format: 08:00 to 12:30 is stored as
        // "08:00-12:30" on the first item's room, which is the user's default room.
        start.setHour(8);
        start.setMinute(0);
        end.setHour(12);
        end.setMinute(30);
        times.findViewById(R.id.bt_dialog_confirm).performClick();
        JSONObject own = StandInBackend.store().defaultUserRoom(Store.SEED_PHONE);
        AppTestSupport.until(() -> "Y".equals(own.getString("ur_dnd")) && !Screens.loading());
        assertEquals("08:00-12:30", own.getString("ur_dnd_time"));
        // Setting one room leaves the tenant room's ur_dnd at "N".
        assertEquals("N", tenantRoom.getString("ur_dnd"));
        assertEquals(dnd.getString(R.string.not_disturb_period) + " 08:00-12:30",
                ((TextView) list.getChildAt(0).findViewById(R.id.silent_time)).getText().toString());

        // The all-rooms control sets ur_dnd to "Y" on both rooms, and the rooms list reloads to
        // mark them.
        dnd.findViewById(R.id.text_all_alarm).performClick();
        AppTestSupport.until(() -> "Y".equals(tenantRoom.getString("ur_dnd")));
        assertEquals("Y", own.getString("ur_dnd"));
        // the rooms list reloads and marks both rooms silent
        AppTestSupport.until(() -> row("1栋0101室").findViewById(R.id.set_silent).isShown()
                && row("1栋0102室").findViewById(R.id.set_silent).isShown());
    }
}
