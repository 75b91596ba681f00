/*
 * Robolectric tests that start StandInBackend, log in and drive the home screen through two flows:
 * emptying the user's rooms so a key-tab refresh swaps home to the apply-for-a-key fragment, and
 * opening a third-party service tile whose page talks back through a JavaScript bridge. setUp must
 * start the backend before logIn, and it keeps the base URL because the expected page URL is built
 * from it. Bridge methods are reached by reflection through call, which idles the app afterwards
 * so each assertion sees the bridge's effects.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGApplyKeyFragment;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.home.ZGLoginActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.ui.main.ThirdWebActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;

import standin.backend.StandInBackend;

/** The home screen following the user's room state, and a third-party page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabsTest {
    /**
     * Base URL returned by startStandIns; the third-party page is expected at this base plus
     * /h5/partner.
     */
    private String base;
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        base = AppTestSupport.startStandIns();
        home = AppTestSupport.logIn();
    }

    @Test
    public void pullingTheKeyTabAfterTheRoomIsGoneTurnsHomeToApplyingForAKey() {
        assertTrue(ZGKeyFragment.getInstance2().isVisible());
        // Emptying the store's room list before the refresh is what leaves the reload with no
        // room, so home must fall back to applying for a key and the client must report no default
        // room.
        StandInBackend.store().userRooms.clear();
        ((SmartRefreshLayout) ZGKeyFragment.getInstance2().getView().findViewById(R.id.refresh)).autoRefresh();
        AppTestSupport.until(() -> ZGApplyKeyFragment.getInstance().isVisible());
        Screens.toast(home.getString(R.string.data_fresh_ok));
        ViewGroup tabs = home.findViewById(R.id.radio_group);
        // The tabs are checked only at the first and last radio buttons, so these checks hold
        // however many tabs sit between them.
        assertEquals(home.getString(R.string.service_name), ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(home.getString(R.string.mine), ((RadioButton) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());
        assertTrue(!ZghlMClient.getInstance().hasDefRoom());
    }

    @Test
    public void aThirdPartyTileOpensItsPageWhichReadsTheTokenSetsItsTitleAndEndsAnExpiredLogin() throws Exception {
        AppTestSupport.tab(home, R.string.service_name);
        // (not through ZGServiceFragment.getInstance4(), which drops the tiles' height while they load)
        View tiles = home.findViewById(R.id.recy_third_service);
        // The tiles load asynchronously, so the tap waits until a view with the tile's text exists
        // inside the recycler view.
        AppTestSupport.until(() -> Screens.text(tiles, "家政保洁") != null);
        Screens.tap(tiles, "家政保洁");
        ThirdWebActivity page = Screens.next(ThirdWebActivity.class);
        WebView web = page.findViewById(R.id.user_agreement_webview);
        assertEquals(base + "/h5/partner", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("AppInterface");
        // The payload names the callback cb; the reply is loaded into the WebView as
        // javascript:cb(0,'token'), which is why the last loaded URL carries the client's token.
        call(bridge, "getAppToken", "{\"callback\":\"cb\",\"data\":{}}");
        assertEquals("javascript:cb(0,'" + ZghlMClient.getInstance().getAPPToken() + "')", shadowOf(web).getLastLoadedUrl());
        call(bridge, "setNavigationBarTitle", "{\"callback\":\"cb\",\"data\":{\"title\":\"物业缴费\"}}");
        assertEquals("物业缴费", ((TextView) page.findViewById(R.id.text_title)).getText().toString());

        // An empty JSON object is enough: the expected result is the expiry toast, home finishing,
        // the login screen opening and the stored phone reset to an empty string.
        call(bridge, "tokenOutOfDate", "{}");
        Screens.toast(home.getString(R.string.login_expired));
        assertTrue(home.isFinishing());
        Screens.next(ZGLoginActivity.class);
        assertEquals("", ZghlMClient.getInstance().getUserPhone());
    }

    /**
     * getMethod finds only public methods taking one String, so a bridge method with another
     * signature raises NoSuchMethodException, which the test passes on through its throws clause;
     * AppTestSupport.idle() runs after every invocation so work the bridge posts is done before
     * the caller asserts.
     */
    private static void call(Object bridge, String method, String json) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
        AppTestSupport.idle();
    }
}
