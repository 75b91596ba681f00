/*
 * Tests the home loading path, in which a compose request runs a details request and a secondary
 * request on one latch and then hands one joined HomeBean, or an error code, to its callback. The
 * load helper starts the request on its own thread and waits until the callback has added an
 * answer; each test then checks the answers list. A second test gives 45 products to the panel
 * info cache model and checks that their results come back through a single success callback.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;

import com.fenlanor.AppTestSupport;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.model.ProductPanelInfoCacheModel;
import com.tuya.sdk.home.model.compose.HomeDetailInfoComposeRequest;
import com.tuya.sdk.home.model.compose.HomeDetailInfoRequest;
import com.tuya.sdk.home.model.compose.SecondaryHomeDetailInfoRequest;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The SDK's home loading: details and rooms fetched side by side and joined, panel info in batches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeLoadTest {
    /**
     * Id of a home created afresh for each test, with one room named Kitchen.
     */
    private long homeId;

    @Before
    public void home() {
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication();
        homeId = AppTestSupport.cloudHome("13900000008", List.of("Kitchen")).getHomeId();
    }

    private static List<String> load(long homeId) {
        List<String> answers = new ArrayList<>();
        HomeListBusiness business = new HomeListBusiness();
        // The latch count 2 is kept equal to the two requests added below.
        HomeDetailInfoComposeRequest request = new HomeDetailInfoComposeRequest.Builder(new CountDownLatch(2))
                .add(new HomeDetailInfoRequest(business, homeId))
                .add(new SecondaryHomeDetailInfoRequest(business, homeId))
                .timeout(5000)
                .build(homeId);
        request.setHomeCacheModel(new HomeCacheModel());
        request.setComposeMissionCallback(new TuyaGetHomeListComposeCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean home) {
                // Formats the joined home as its name followed by each room as name:device count,
                // for example "Home Kitchen:1".
                StringBuilder rooms = new StringBuilder(home.getName());
                for (RoomBean room : home.getRooms()) {
                    rooms.append(" ").append(room.getName()).append(":").append(room.getDeviceList().size());
                }
                answers.add(rooms.toString());
            }

            @Override
            public void onFailure(String errorCode, String error) {
                answers.add(errorCode);
            }
        });
        // The request runs off the test thread; until returns once the callback has added its
        // answer, whether success or failure.
        new Thread(request).start();
        AppTestSupport.until(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void aHomeIsJoinedFromItsDetailsAndRoomsAndAStrangersHomeFails() {
        // A lamp is paired into the home and then added to its only room, so the joined result
        // shows Kitchen holding one device.
        DeviceBean lamp = TuyaCloud.getInstance().pairDevice(homeId, "Lamp");
        long kitchen = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean().getRooms().get(0).getRoomId();
        TuyaHomeSdk.newHomeInstance(homeId).newRoomInstance(kitchen).addDevice(lamp.getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        AppTestSupport.idle();
        assertEquals(List.of("Home Kitchen:1"), load(homeId));
        // An id 999 past the test's home is not a home this user holds, so the same load ends with
        // PERMISSION_DENIED.
        assertEquals(List.of("PERMISSION_DENIED"), load(homeId + 999));
    }

    @Test
    public void panelInfoOfManyProductsIsFetchedInBatchesAndJoined() {
        List<ProductBean> products = new ArrayList<>();
        // Ids run from p0 to p44; the callback is expected to fire once with all 45 results
        // joined, not once per batch.
        for (int i = 0; i < 45; i++) {
            ProductBean product = new ProductBean();
            product.setId("p" + i);
            products.add(product);
        }
        List<Integer> sizes = new ArrayList<>();
        new ProductPanelInfoCacheModel().getAllProductPanelInfo(products, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
            @Override
            public void onSuccess(List<ProductPanelInfoBean> result) {
                sizes.add(result.size());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        AppTestSupport.idle();
        assertEquals(List.of(45), sizes);
    }
}
