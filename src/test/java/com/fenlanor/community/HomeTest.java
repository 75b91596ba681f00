/*
 * Checks the home screen's tab bar and its entry points after logging in. tabs reads each radio
 * button's label in order, and shown returns the fragment on display, so a test can tell which tab
 * is showing. The tab set depends on whether the seed user has a room in the backend store, which
 * a test can clear before logging in.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGApplyKeyFragment;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.community.mine.ApplicationAdditionActivity;
import com.fenlanor.community.mine.MineWebActivity;
import com.fenlanor.community.mine.WebViewFragment;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
    }

    /**
     * Every child of the radio group must be a RadioButton; any other child fails the cast.
     */
    private static List<String> tabs(Activity home) {
        ViewGroup group = home.findViewById(com.fenlanor.openui.R.id.radio_group);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            labels.add(((RadioButton) group.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns the first visible fragment in the manager's list, or null while none is shown.
     */
    private static Fragment shown(ZGHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void withADefaultRoomTheTabsAreKeysSmartHomeShopServiceAndMine() {
        ZGHomeActivity home = AppTestSupport.logIn();
        assertEquals(List.of(home.getString(R.string.key), home.getString(R.string.smsrt_device), home.getString(R.string.shop_shop),
                home.getString(R.string.service_name), home.getString(R.string.mine)), tabs(home));
        // The keys fragment is the first tab's content; choosing the shop tab swaps in a web
        // fragment.
        assertTrue(shown(home) instanceof ZGKeyFragment);

        AppTestSupport.tab(home, R.string.shop_shop);
        assertTrue(shown(home) instanceof WebViewFragment);
    }

    @Test
    public void withoutARoomTheFirstTabAsksForAKey() {
        // Clearing the rooms before logging in leaves three tabs, with an apply-for-key fragment
        // where the keys would be.
        StandInBackend.store().userRooms.clear();
        ZGHomeActivity home = AppTestSupport.logIn();
        assertTrue(shown(home) instanceof ZGApplyKeyFragment);
        assertEquals(3, tabs(home).size());
    }

    @Test
    public void mineRowsOpenTheirPagesAndTheServicePlusOpensItsChoices() {
        ZGHomeActivity home = AppTestSupport.logIn();
        AppTestSupport.tab(home, R.string.mine);
        // The coupons row opens a web screen whose url extra ends in /h5/coupon.
        Screens.tap(home.getWindow().getDecorView(), home.getString(R.string.coupons));
        Activity web = AppTestSupport.next();
        assertTrue(String.valueOf(web), web instanceof MineWebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/h5/coupon"));

        AppTestSupport.tab(home, R.string.service_name);
        // The plus button is looked up in the view of the fragment returned by getInstance4.
        View plus = ZGServiceFragment.getInstance4().getView().findViewById(com.fenlanor.openui.R.id.img_add);
        plus.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_tv1).performClick();
        assertTrue(AppTestSupport.next() instanceof ApplyDoorKeyActivity);
        // The first choice started another screen, so the plus is pressed again and the newest
        // popup is fetched for the second choice.
        plus.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tv2).performClick();
        assertTrue(AppTestSupport.next() instanceof ApplicationAdditionActivity);
    }
}
