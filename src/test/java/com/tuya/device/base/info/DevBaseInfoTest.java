/*
 * Tests DevBaseInfoActivity, the device and group info page, opened through the UrlRouter
 * "devInfo" route from a bare AppCompatActivity. The @Before creates a cloud home with two rooms,
 * pairs one lamp into it and makes that home the current family, since the page's room lookups
 * read the current family. Helpers find views by exact text with a recursive search, and tap a row
 * through the parent of its title. Room choices are completed by hand: the picker's result code
 * and intent are taken from its shadow and delivered to the page with receiveResult, because
 * Robolectric does not route activity results between activities itself. Renames are typed into
 * the latest dialog and confirmed there.
 */
package com.tuya.device.base.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.StorageUtil;
import com.tuya.device.base.info.activity.ConfigPositionActivity;
import com.tuya.device.base.info.activity.DevBaseInfoActivity;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The device and group info page as the "more" menu's devInfo entry opens it: room and name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DevBaseInfoTest {
    private long homeId;
    private DeviceBean lamp;

    @Before
    public void home() {
        AppTestSupport.startStandIns();
        // With LazyApplication on, the application is created on first access; touching it here
        // creates it before the cloud home is built.
        RuntimeEnvironment.getApplication();
        homeId = AppTestSupport.cloudHome("13900000005", List.of("Living room", "Bedroom")).getHomeId();
        lamp = TuyaCloud.getInstance().pairDevice(homeId, "Desk lamp");
        MicroContext.<AbsBizBundleFamilyService>findServiceByInterface(AbsBizBundleFamilyService.class.getName())
                .shiftCurrentFamily(homeId, "Home");
    }

    /**
     * Routes "devInfo" with the given extras from a throwaway activity and returns the next
     * started activity, failing unless it is the info page; device tests pass intent_devid, while
     * the group test passes extra_is_group and extra_panel_group_id.
     */
    private static Activity open(Bundle extras) {
        Activity panel = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "devInfo", extras));
        Activity page = AppTestSupport.next();
        assertTrue(page instanceof DevBaseInfoActivity);
        return page;
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given text; it
     * returns the first match, or null when there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the page's row with this title (the row's view takes the tap) */
    private static void tapRow(Activity page, String title) {
        ((View) withText(page.getWindow().getDecorView(), title).getParent()).performClick();
        AppTestSupport.idle();
    }

    /** chooses the room on the room picker the page opened, and hands its answer back */
    private static void chooseRoom(Activity page, String room) {
        Activity picker = AppTestSupport.next();
        assertTrue(picker instanceof ConfigPositionActivity);
        // The picker may fill its list after it opens, so the wait polls until the room's name is
        // on screen.
        AppTestSupport.until(() -> withText(picker.getWindow().getDecorView(), room) != null);
        ((View) withText(picker.getWindow().getDecorView(), room).getParent()).performClick();
        AppTestSupport.idle();
        assertTrue(picker.isFinishing());
        // The page started the picker for a result; its recorded request intent lets receiveResult
        // match the request code the page used.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.idle();
    }

    private static void rename(String name) {
        // The latest dialog is the name dialog that tapRow(page, "Name") opened, so rename works
        // only right after that tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.et_content)).setText(name);
        dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm).performClick();
        AppTestSupport.idle();
    }

    private static AbsFamilyService family() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void aDeviceIsMovedToARoomAndRenamed() {
        Bundle extras = new Bundle();
        extras.putString("intent_devid", lamp.getDevId());
        Activity page = open(extras);
        tapRow(page, "Room");
        chooseRoom(page, "Bedroom");
        // The page's screen text joins each row's title and value with a newline, which is why
        // "Room\nBedroom" is searched for.
        assertEquals("Bedroom", family().getRoomBeanByDevIdFromCurrentFamily(lamp.getDevId()).getName());
        assertTrue(AppTestSupport.screen(page).contains("Room\nBedroom"));

        tapRow(page, "Name");
        rename("Hall lamp");
        assertEquals("Hall lamp", TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()).getName());
        assertTrue(AppTestSupport.screen(page).contains("Name\nHall lamp"));
    }

    @Test
    public void aPictureFromTheAlbumIsSentToTheCloudAsTheDeviceIcon() throws Exception {
        // Storage permissions are granted first, before the album choice is offered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        extras.putString("intent_devid", lamp.getDevId());
        Activity page = open(extras);
        page.findViewById(R.id.sd_panel_base_info_dev_img).performClick();
        AppTestSupport.idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The choice dialog's option is tapped only after 600 ms of simulated time have passed.
        AppTestSupport.advance(600);
        withText(choose.getWindow().getDecorView(), page.getString(R.string.my_profile_choose_pic_from_local)).performClick();
        AppTestSupport.idle();
        // The next activity started for a result is the crop request; answering it with RESULT_OK
        // and a 200x200 red bitmap under "data" stands for the cropped picture.
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        AppTestSupport.idle();
        // The bytes cached on the phone as "temp" plus the device id must equal the file at the
        // path of the icon URL the device now holds.
        File phone = new File(StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH, "temp" + lamp.getDevId());
        String icon = TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()).getIconUrl();
        assertArrayEquals(Files.readAllBytes(phone.toPath()), Files.readAllBytes(new File(Uri.parse(icon).getPath()).toPath()));
    }

    @Test
    public void aGroupIsRenamedAndTakenOutOfItsRoom() {
        GroupBean group = TuyaGroupCloud.getInstance().createGroup("Lamps", lamp.getDevId());
        Bundle extras = new Bundle();
        extras.putBoolean("extra_is_group", true);
        extras.putLong("extra_panel_group_id", group.getId());
        Activity page = open(extras);
        tapRow(page, "Name");
        rename("Hall lamps");
        assertEquals("Hall lamps", TuyaGroupCloud.getInstance().getGroupBean(group.getId()).getName());
        assertTrue(AppTestSupport.screen(page).contains("Name\nHall lamps"));

        tapRow(page, "Room");
        chooseRoom(page, "Living room");
        assertEquals("Living room", family().getRoomBeanByGroupIdFromCurrentFamily(group.getId()).getName());
        // Choosing the room the group is already in a second time takes it out of that room, so
        // the room lookup returns null.
        tapRow(page, "Room");
        chooseRoom(page, "Living room");
        assertEquals(null, family().getRoomBeanByGroupIdFromCurrentFamily(group.getId()));
    }
}
