/*
 * Drives the service tab of a logged-in home screen through four tiles and checks each screen
 * against the records in StandInBackend's store. Each test first seeds or reads the store. It then
 * calls open to log in and tap the tile by its label, and takes the activity that tile started
 * with Screens.next. Finally it asserts both what the screen shows and what reached the store or
 * the ZghlMClient singleton. setUp must run before open, because logIn needs the backend running.
 * Its returned base address is reused to build photo URLs that the door-record screen must pass on
 * unchanged.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.ui.main.PhotoActivity;
import com.fenlanor.openui.ui.services.CallTransferActivity;
import com.fenlanor.openui.ui.services.ContactPropertyActivity;
import com.fenlanor.openui.ui.services.DoorRecordActivity;
import com.fenlanor.openui.ui.services.VisitorPassCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.backend.StandInBackend;
import standin.backend.Store;

/** The service tab's tiles: visitor pass, door records, call transfer, contact property. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServicesTest {
    /**
     * Address returned by AppTestSupport.startStandIns; photo URLs are built on it so the photo
     * screen's extra can be compared exactly.
     */
    private String base;
    /**
     * Home activity of the current test, replaced on every call to open.
     */
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        base = AppTestSupport.startStandIns();
    }

    /**
     * Logs in fresh, switches to the service tab and taps the RecyclerView row whose text is the
     * tile's label. The same label string both finds the row and names the text to tap, so both
     * lookups depend on that string resource.
     */
    private void open(int tile) {
        home = AppTestSupport.logIn();
        AppTestSupport.tab(home, R.string.service_name);
        // The service fragment's view is read through its static getInstance4 accessor, not
        // through the activity's fragment manager.
        android.view.View tab = ZGServiceFragment.getInstance4().getView();
        Screens.tap(Screens.row(tab.findViewById(R.id.recy_service), home.getString(tile)), home.getString(tile));
    }

    @Test
    public void theVisitorPassShowsAPasswordAndQrAndIsSharedBySms() {
        open(R.string.ver_vis_password);
        VisitorPassCodeActivity pass = Screens.next(VisitorPassCodeActivity.class);
        // A live reference to the store's list, so the entry the screen adds while loading can be
        // read after the wait below.
        List<JSONObject> pwds = StandInBackend.store().tempPasswords;
        // The QR image appearing marks the password request as done. Reading the list before that
        // could pick an older entry, or fail on an empty list.
        AppTestSupport.until(() -> ((ImageView) pass.findViewById(R.id.img_qr)).getDrawable() != null);
        // The screen's request appends to the list, so the last entry holds the password the
        // screen must display.
        String pwd = pwds.get(pwds.size() - 1).getString("pwd_value");
        assertEquals(pwd, ((TextView) pass.findViewById(R.id.text_code)).getText().toString());
        // The remaining-count text is expected to mention 5 somewhere in it.
        assertTrue(((TextView) pass.findViewById(R.id.text_count)).getText().toString().contains("5"));

        // Grants contact and SMS permissions up front, so the shadow application reports them as
        // held when the free-SMS tap runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        pass.findViewById(R.id.text_free_sms).performClick();
        Dialog addressee = Screens.dialog(R.id.et_dialog_service_phone_number);
        EditText phone = addressee.findViewById(R.id.et_dialog_service_phone_number);
        // A four-digit number must be rejected with the phone-number error toast. The size check
        // further down confirms this attempt added no shared SMS.
        phone.setText("2345");
        addressee.findViewById(R.id.bt_dialog_service_send).performClick();
        Screens.toast(pass.getString(R.string.phone_number_error));
        // An eleven-digit mobile number passes. The store then holds exactly one shared SMS,
        // addressed to that number.
        phone.setText("13912345678");
        addressee.findViewById(R.id.bt_dialog_service_send).performClick();
        Screens.toast(pass.getString(R.string.service_msg_share_success));
        assertEquals("13912345678", StandInBackend.store().sharedSms.get(0).getString("to"));
        assertEquals(1, StandInBackend.store().sharedSms.size());

        // The plain SMS link starts another activity, and its sms_body extra must carry the same
        // password shown on screen.
        pass.findViewById(R.id.text_sms).performClick();
        Intent sms = shadowOf(pass).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").contains(pwd));
    }

    /**
     * Builds one door-open record in the store's shape. created_at is in seconds and is multiplied
     * by 1000 for Date, so month is that instant formatted as yyyy-MM in the JVM's default time
     * zone. gate0001 is named 北门 and any other id 南门. An empty thumb leaves origin_thumb empty;
     * otherwise origin_thumb is thumb followed by _big.
     */
    private static JSONObject record(String gate, long at, String how, String thumb) {
        JSONObject r = new JSONObject(true);
        r.put("phone", Store.SEED_PHONE);
        r.put("guid", gate);
        r.put("gate_name", gate.equals("gate0001") ? "北门" : "南门");
        r.put("created_at", at);
        r.put("month", new SimpleDateFormat("yyyy-MM").format(new java.util.Date(at * 1000L)));
        r.put("capture_type_txt", how);
        r.put("small_thumb", thumb);
        r.put("origin_thumb", thumb.isEmpty() ? "" : thumb + "_big");
        return r;
    }

    @Test
    public void doorRecordsListThisMonthWithPhotosAndFilterByMonth() {
        // One record a calendar month back with no photo, and one from a minute ago with a photo.
        // Only the recent one should be listed under the default month.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // getTimeInMillis is divided by 1000 because record expects seconds.
        StandInBackend.store().openRecords.add(record("gate0002", lastMonth.getTimeInMillis() / 1000, "APP开门", ""));
        // Store.now() is in seconds as well, so subtracting 60 places this record sixty seconds
        // earlier.
        StandInBackend.store().openRecords.add(record("gate0001", Store.now() - 60, "人脸开门", base + "/h5/face1"));
        open(R.string.ver_open_record);
        DoorRecordActivity records = Screens.next(DoorRecordActivity.class);
        String open = records.getString(R.string.ser_open);
        // Waits until a row reading the open label followed by 北门 has loaded, which marks the
        // current month's data as shown.
        Screens.loaded(records, open + "北门");
        RecyclerView list = records.findViewById(R.id.recy_door_record);
        // Only the current month's record is listed; last month's record is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.text_msg)).getText().toString().endsWith(" 人脸开门"));
        // A record from earlier today shows the today string in its time slot.
        assertEquals(records.getString(R.string.today), ((TextView) list.getChildAt(0).findViewById(R.id.text_time)).getText().toString());
        // Tapping the thumbnail opens the photo screen with origin_thumb (the _big URL), not
        // small_thumb.
        list.getChildAt(0).findViewById(R.id.img_photo).performClick();
        PhotoActivity photo = Screens.next(PhotoActivity.class);
        assertEquals(base + "/h5/face1_big", photo.getIntent().getStringExtra("imgUrl"));

        // The bar's right text opens a month popup. Choosing popu_view2 must list only last
        // month's 南门 record and change the bar text to the last_month string.
        records.findViewById(R.id.text_bar_right).performClick();
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        months.getContentView().findViewById(R.id.popu_view2).performClick();
        Screens.loaded(records, open + "南门");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(records.getString(R.string.last_month), ((TextView) records.findViewById(R.id.text_bar_right)).getText().toString());
    }

    @Test
    public void theOwnerSetsACallTransferNumberOfEightToTwelveDigits() {
        // The number field starts read-only. The first tap on the bar's right control enables
        // editing, and later taps submit the value.
        open(R.string.ver_call_transfer);
        CallTransferActivity transfer = Screens.next(CallTransferActivity.class);
        EditText phone = transfer.findViewById(R.id.ed_phone);
        assertFalse(phone.isEnabled());
        transfer.findViewById(R.id.text_bar_right).performClick();
        assertTrue(phone.isEnabled());
        // Four digits are below the eight-digit minimum. The error text shows, and no PUT to the
        // transfer endpoint appears in the backend's request log.
        phone.setText("1234");
        transfer.findViewById(R.id.text_bar_right).performClick();
        assertTrue(transfer.findViewById(R.id.text_phone_error).isShown());
        assertFalse(StandInBackend.requests().stream().anyMatch(r -> r.startsWith("PUT /user/transfer/")));

        // Twelve digits, the upper limit, is accepted. The save toast shows, the field locks
        // again, and the number is written both to the user's default room in the store and to the
        // ZghlMClient singleton.
        phone.setText("075512345678");
        transfer.findViewById(R.id.text_bar_right).performClick();
        Screens.toast(transfer.getString(R.string.save_succ));
        assertFalse(phone.isEnabled());
        assertEquals("075512345678", StandInBackend.store().defaultUserRoom(Store.SEED_PHONE).getString("ur_transfer_phone"));
        assertEquals("075512345678", ZghlMClient.getInstance().getTransferPhone());
    }

    @Test
    public void contactPropertyDialsTheRoomsManager() {
        // The property row must show the service-centre name. Tapping it must start a dial intent,
        // not a call, carrying the number as a tel: URI.
        open(R.string.ver_contact_property);
        ContactPropertyActivity property = Screens.next(ContactPropertyActivity.class);
        assertNotNull(Screens.text(property.findViewById(R.id.layout_property), "物业服务中心"));
        property.findViewById(R.id.layout_property).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());
    }
}
