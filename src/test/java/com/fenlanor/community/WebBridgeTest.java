/*
 * Opens the web page screen on the backend's /h5/shop_home and plays the page's part by calling
 * the JavaScript object registered as "AppInterface" through reflection. Each call sends a JSON
 * envelope naming the callback cb plus a data object. The app answers by loading a
 * javascript:cb(...) URL, which the shadow WebView records. Tests read answers there and compare
 * them with the backend store.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.mine.MineWebActivity;
import com.fenlanor.community.service.shoppermall.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.backend.CommunityRoutes;
import standin.backend.StandInBackend;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebBridgeTest {
    private MineWebActivity page;
    private WebView webView;

    @Before
    public void setUp() {
        // startStandIns returns the backend's base URL, used here to build the page address passed
        // as the "url" extra.
        String base = AppTestSupport.startStandIns();
        AppTestSupport.logIn();
        page = AppTestSupport.launch(MineWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineWebActivity.class).putExtra("url", base + "/h5/shop_home"));
        // The WebView uses an id from the openui module's resources, not this app's R.
        webView = page.findViewById(com.fenlanor.openui.R.id.user_agreement_webview);
    }

    /** Calls window.AppInterface.method(json) as the page would, and returns what the app answered. */
    private String call(String method, String data) throws Exception {
        // This is the object the activity added to the WebView under that name, as the shadow
        // recorded it.
        Object bridge = shadowOf(webView).getJavascriptInterface("AppInterface");
        // getMethod finds only public methods, and each bridge method is looked up as taking one
        // String.
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        // For call("getUserPhone", "{}") the argument is {"callback":"cb","data":{}}.
        m.invoke(bridge, "{\"callback\":\"cb\",\"data\":" + data + "}");
        // Idling runs queued main-thread work so the answer URL is loaded before it is read.
        AppTestSupport.idle();
        // When a method loads nothing, this is still the previously loaded URL. That is why
        // callers check the content of the answer.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void thePageReadsTokenPhoneAndRoomAndSetsItsTitle() throws Exception {
        String token = call("getAppToken", "{}");
        assertTrue(token, token.startsWith("javascript:cb(0,'"));
        // The token is cut out between the prefix and the final two characters "')". For
        // javascript:cb(0,'abc') that gives abc, which must be a key of the store's token map.
        assertTrue(StandInBackend.store().tokens.containsKey(token.substring("javascript:cb(0,'".length(), token.length() - 2)));
        assertEquals("javascript:cb(0,'" + Store.SEED_PHONE + "')", call("getUserPhone", "{}"));
        assertTrue(call("getUserAddress", "{}").startsWith("javascript:cb(0,'"));
        call("setNavigationBarTitle", "{\"title\":\"商城订单\"}");
        assertEquals("商城订单", ((TextView) page.findViewById(com.fenlanor.openui.R.id.text_title)).getText().toString());
    }

    @Test
    public void thePagesImageUploadIsAnsweredWithTheUploadedFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("uploadImage", "{}");
        // clickOnItem(0) picks the first entry of the chooser list, and Screens.choosePhoto then
        // supplies the picked picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.idle();
        Screens.choosePhoto(page);
        // The upload finishes asynchronously, so the test polls until a success answer replaces
        // the earlier URL.
        AppTestSupport.until(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:cb(0,'"));
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The same cut as for the token yields the file key, which the store must have recorded.
        assertTrue(StandInBackend.store().files.containsKey(answer.substring("javascript:cb(0,'".length(), answer.length() - 2)));
    }

    @Test
    public void thePageOpensAnOrderDialsAndPaysByWeChatWhichStaysUnpaid() throws Exception {
        // The first order in the backend store gives a uid that is known to exist.
        String uid = CommunityRoutes.orders(StandInBackend.store()).get(0).getString("uid");
        assertEquals("javascript:cb(0)", call("redirect", "{\"key\":\"orderInfo\",\"order_uid\":\"" + uid + "\"}"));
        Activity detail = AppTestSupport.next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals(uid, detail.getIntent().getStringExtra("uid"));
        // The empty view is hidden once the detail has loaded the order, so the test waits on it
        // before going on.
        AppTestSupport.until(() -> !detail.findViewById(R.id.empty_ordermanage).isShown());

        call("makePhoneCall", "{\"phoneNumber\":\"4000123456\"}");
        // The dial request is read as the next started intent, and its data must be the tel: URI
        // of the number sent.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4000123456", dial.getDataString());

        call("toPay", "{\"order_uid\":\"" + uid + "\",\"payway\":\"wxpay\"}");
        // The test waits until the WeChat pay request was made and the latest dialog has closed.
        // Only then does it read the order back from the store.
        AppTestSupport.until(() -> StandInBackend.requests().contains("GET /pay/wechat")
                && !ShadowDialog.getLatestDialog().isShowing());
        // The order's status must still read 9 after the pay request, so that request alone does
        // not change it.
        assertEquals("9", CommunityRoutes.orders(StandInBackend.store()).get(0).getString("order_status"));
    }
}
