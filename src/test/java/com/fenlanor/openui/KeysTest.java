/*
 * Robolectric tests of the key tab: listing keys and opening a door, the cap of three common keys,
 * the door password pad, editing common keys in the all-keys screen, and opening a door by
 * scanning its QR code. setUp seeds one pop-up advert whose play window covers the present before
 * logging in, so the advert is fetched along with the keys, and keeps the key fragment's view in
 * keyTab for every test. Results are read back both from views and from the backend store's
 * records, such as openRecords, tempPasswords and each user's key flags.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGAllKeysActivity;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.mine.MineWebActivity;
import com.fenlanor.openui.ui.key.QRCodeActivity;
import com.fenlanor.openui.ui.key.QRCodeSuccessActivity;
import com.fenlanor.openui.ui.services.PwdOpenDoorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KeysTest {
    private ZGHomeActivity home;
    private View keyTab;

    @Before
    public void setUp() {
        String base = AppTestSupport.startStandIns();
        // JSONObject(true) keeps insertion order, so the advert's fields go to the backend in the
        // order they are put.
        JSONObject ad = new JSONObject(true);
        ad.put("ad_file_url", base + "/h5/ad_picture");
        ad.put("ad_url", base + "/h5/ad_page");
        // The window starts 60 s before now and ends 3600 s after it, so the advert is current
        // throughout the test; ad_play_time 5 is the 5 s countdown the first test waits out.
        ad.put("ad_play_stime", Store.now() - 60);
        ad.put("ad_play_etime", Store.now() + 3600);
        ad.put("ad_play_time", 5);
        StandInBackend.store().popupAds.add(ad);
        home = AppTestSupport.logIn();
        keyTab = ZGKeyFragment.getInstance2().getView();
    }

    /**
     * Reads the text_name of each child view, not of each adapter item, so only rows that are laid
     * out are returned, in on-screen order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void theKeyTabListsTheKeysAndTappingOneOpensThatDoorThenShowsTheAd() {
        assertEquals(List.of("北门", "南门", "1栋单元门"), names(keyTab.findViewById(R.id.recy_keys)));
        // the current pop-up advert has been fetched with the keys
        AppTestSupport.until(() -> com.fenlanor.openui.utils.AdUtil.getInstance().getAdImageFile().exists());
        // Child index 1 is the second key in the list; the expected guid gate0002 in the first
        // open record ties the tap to that door.
        View key = ((RecyclerView) keyTab.findViewById(R.id.recy_keys)).getChildAt(1);
        key.findViewById(R.id.img_key_bg).performClick();
        AppTestSupport.until(() -> !StandInBackend.store().openRecords.isEmpty());
        assertEquals("gate0002", StandInBackend.store().openRecords.get(0).getString("guid"));
        // the answer names the opened door: its pop-up advert shows and leads to its page
        // (Robolectric runs its 5 s countdown at once, which then closes it and drops the picture)
        android.app.Dialog[] ad = new android.app.Dialog[1];
        // A one-element array holds the found dialog because the lambda can only assign into an
        // effectively final variable; the dialog is picked out by having an img_ad view.
        AppTestSupport.until(() -> (ad[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.img_ad) != null).findFirst().orElse(null)) != null);
        ad[0].findViewById(R.id.img_ad).performClick();
        MineWebActivity page = Screens.next(MineWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/h5/ad_page"));
        // and no "open failed" dialog with the door password follows
        AppTestSupport.advance(7000);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && d.findViewById(R.id.text_btn) != null));
    }

    @Test
    public void withAFourthDoorTheKeyTabKeepsThreeCommonKeys() {
        // The third gate is cloned and given a new guid and name so the store holds a distinct
        // fourth door; after the refresh the list must still show only the first three.
        JSONObject gate = (JSONObject) StandInBackend.store().gates.get(2).clone();
        gate.put("guid", "gate0004");
        gate.put("gate_name", "2栋单元门");
        StandInBackend.store().gates.add(gate);
        ((SmartRefreshLayout) keyTab.findViewById(R.id.refresh)).autoRefresh();
        Screens.toast(home.getString(R.string.data_fresh_ok));
        // the app keeps three: a fourth key on the tab had no slot and its tap threw
        assertEquals(List.of("北门", "南门", "1栋单元门"), names(keyTab.findViewById(R.id.recy_keys)));
    }

    @Test
    public void theDoorPasswordPadShowsTheRoomPasswordAndOpensItsPage() {
        // The last temporary password in the store is the one the pad must show; the pad's digit
        // cells are read in child order and joined so they can be compared with it as one string.
        String pwd = StandInBackend.store().tempPasswords.get(StandInBackend.store().tempPasswords.size() - 1).getString("pwd_value");
        RecyclerView pad = keyTab.findViewById(R.id.recy_number);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pad.getChildCount(); i++) {
            shown.append(((TextView) pad.getChildAt(i).findViewById(R.id.text_code)).getText());
        }
        assertEquals(pwd, shown.toString());
        // Tapping the cell at index 3 is expected to open the password page with the same full
        // password and an end date ending in yyyy-MM-dd HH:mm form.
        pad.getChildAt(3).findViewById(R.id.text_code).performClick();
        PwdOpenDoorActivity page = Screens.next(PwdOpenDoorActivity.class);
        assertEquals(pwd, ((TextView) page.findViewById(R.id.text_code)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text_end_date)).getText().toString().matches(".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void allKeysEditsTheCommonKeysKeepingAtLeastOne() {
        keyTab.findViewById(R.id.text_all_keys).performClick();
        ZGAllKeysActivity all = Screens.next(ZGAllKeysActivity.class);
        // The edit button is only pressed once the key list request has reached the backend and
        // the list shows a key, so edit mode works on loaded data.
        AppTestSupport.until(() -> StandInBackend.requests().contains("GET /usergate/getKeyList"));
        Screens.loaded(all, "南门");
        all.findViewById(R.id.text_bar_right).performClick();
        RecyclerView common = all.findViewById(R.id.recyclerView_nomal);
        AppTestSupport.idle();
        assertEquals(List.of("北门", "南门", "1栋单元门"), names(common));
        Screens.tap(common, "北门");
        Screens.tap(common, "南门");
        assertEquals(List.of("1栋单元门"), names(common));
        // Removing the last common key is refused: the allkey_less toast appears and the single
        // key stays.
        Screens.tap(common, "1栋单元门");
        Screens.toast(all.getString(R.string.allkey_less));
        assertEquals(List.of("1栋单元门"), names(common));

        // The second press of the same bar button saves the edit; the store then counts a key as
        // common when its flag is above 0, and only the remaining one must be.
        all.findViewById(R.id.text_bar_right).performClick();
        Screens.toast(all.getString(R.string.edit_succ));
        List<String> common2 = new ArrayList<>();
        for (JSONObject k : StandInBackend.store().keysOf(Store.SEED_PHONE)) {
            if (k.getIntValue("flag") > 0) {
                common2.add(k.getString("gate_name"));
            }
        }
        assertEquals(List.of("1栋单元门"), common2);
        assertFalse(all.findViewById(R.id.recyclerView_nomal_lin).isShown());
    }

    @Test
    public void scanningADoorsCodeOpensItAndShowsTheOpenCode() {
        // CAMERA is granted before the scanner opens, so the scanner is not held up asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        keyTab.findViewById(R.id.img_qr).performClick();
        QRCodeActivity scanner = Screens.next(QRCodeActivity.class);
        // the first scan shows the help dialog; closing it starts the scan
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.img_dismiss).performClick();
        AppTestSupport.idle();

        // onScanQRCodeSuccess is called directly with scan text; an unknown door shows the error
        // layout with the please_scan_qrcode message, and tapping that layout clears it before the
        // next scan.
        scanner.onScanQRCodeSuccess("door:unknown");
        AppTestSupport.until(() -> scanner.findViewById(R.id.layout_error).isShown());
        assertEquals(scanner.getString(R.string.please_scan_qrcode),
                ((TextView) scanner.findViewById(R.id.text_msg)).getText().toString());
        scanner.findViewById(R.id.layout_error).performClick();

        scanner.onScanQRCodeSuccess("door:gate0003");
        AppTestSupport.until(scanner::isFinishing);
        QRCodeSuccessActivity done = Screens.next(QRCodeSuccessActivity.class);
        // A known door finishes the scanner and opens the success page with a six-digit code,
        // while the backend records a scan open for gate0003.
        assertTrue(((TextView) done.findViewById(R.id.text_code)).getText().toString().matches("\\d{6}"));
        assertEquals("扫码开门", StandInBackend.store().openRecords.get(0).getString("capture_type_txt"));
        assertEquals("gate0003", StandInBackend.store().openRecords.get(0).getString("guid"));
    }
}
