package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenlanor.AppTestSupport;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.tuyaui.ui.TuyaFagment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaActivatorCloud;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.menu.api.HomePageMenuContract;
import com.tuya.smart.homepage.model.DpStatusModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.popview.HomePopupManagerKt;
import com.tuya.smart.homepage.popview.PopViewManager;
import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuya.smart.homepage.popview.api.PopViewParam;
import com.tuya.smart.homepage.shortcut.BaseShortcutDataParser;
import com.tuya.smart.homepage.shortcut.EnumParser;
import com.tuya.smart.homepage.simple.SimpleBleScanLogic;
import com.tuya.smart.homepage.utils.ShortcutDialogDataUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * The home page logic as the app's home screen starts it (ZGHomeActivity hands itself to the
 * common logic service) on the seed user's smart home, reached through the framework services.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h2000dp")
public class HomePageTest {

    @Test
    public void theHomeListShowsTheDevicesAndGroupsTheFiltersLeave() {
        smartHome();
        DeviceBean lamp = device("Lamp", dp("1", "switch_1", "Switch", "bool", "{}"));
        DeviceBean socket = device("Socket", dp("1", "switch_1", "Switch", "bool", "{}"));
        DeviceBean tv = device("TV");
        // The TV flagged as an infrared sub-device and the chime whose parent is the camera are
        // the two the list drops, as the expected ids below show.
        tv.getMeta().put("infraredSubDev", true);
        DeviceBean camera = device("Camera");
        camera.setCategory("sp");
        DeviceBean chime = device("Chime");
        chime.setParentId(camera.getDevId());
        // A group of the lamp and the socket, listed after all devices.
        GroupBean lights = TuyaGroupCloud.getInstance().createGroup("Lights", lamp.getDevId(), socket.getDevId());

        // what the device info page tells the home page after a change
        MicroContext.<AbsHomepageService>findServiceByInterface(AbsHomepageService.class.getName()).onFamilyDevsChanged();
        // The change is handled by queued work, so that work runs before the list is read.
        AppTestSupport.idle();

        List<String> ids = new ArrayList<>();
        for (HomeItemUIBean item : items()) {
            ids.add(item.getId());
        }
        // UI ids are the device or group id with a dev- or group- prefix; devices keep their
        // pairing order and the group comes last.
        assertEquals(List.of("dev-" + lamp.getDevId(), "dev-" + socket.getDevId(), "dev-" + camera.getDevId(),
                "group-" + lights.getId()), ids);
        assertEquals(Boolean.FALSE, items().get(0).getSwitchStatus());
        assertEquals("Lights", items().get(3).getTitle());
        // The group's UI id leads back to the GroupBean it was built from.
        assertEquals(lights.getId(), ((GroupBean) FamilyHomeDataManager.getInstance()
                .getOriginalDataByUIId("group-" + lights.getId())).getId());
    }

    @Test
    public void theHomePresenterShowsTheMenuEntrancesTheHomeHas() {
        ZGHomeActivity home = smartHome();
        // The meter's add_ele point and the two devices of category sp go with the energy and ipc
        // entrances shown below, while no gateway is paired.
        device("Meter", dp("17", "add_ele", "Energy", "value", "{\"min\":0,\"max\":50000}"));
        device("Camera 1").setCategory("sp");
        device("Camera 2").setCategory("sp");
        service().executeBlock("config", null);
        AppTestSupport.idle();
        Host host = host(home);
        // No reference is kept: the presenter is built only for what its constructor does with the
        // host, passed in all three roles.
        new HomePagePresenter(host, host, host);
        AbsHomePageMenuService menu = MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        // The menu API is obtained for the host, which receives the entrance visibility calls and
        // records them in its map.
        HomePageMenuApi api = menu.obtain(host);

        // the home loads, then the menu checks the home's entrances
        service().executeBlock("home_data", null);
        AppTestSupport.idle();
        api.checkHomeMenuEntrance(homeId());
        AppTestSupport.idle();

        assertTrue(host.energyShown);
        assertEquals(Boolean.TRUE, host.entrances.get("energy"));
        assertEquals(Boolean.TRUE, host.entrances.get("ipc"));
        // The gateway entrance is reported hidden rather than left unset, since the map holds
        // FALSE, not null.
        assertEquals(Boolean.FALSE, host.entrances.get("gateway"));
        api.gotoHomeMutliIpcPage(home);
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The multi-camera page is opened with the current home's id as its homeId extra.
        assertEquals(homeId(), opened.getLongExtra("homeId", 0));
    }

    @Test
    public void aScanResponseBehindAnotherScansAndOpensTheDiscoveryWhichEndsThePopup() {
        ZGHomeActivity home = smartHome();
        Host host = host(home);
        new SimpleBleScanLogic(host).addListener();
        HomePopupManagerKt.showScanResponse(host);
        // The first scan response shows a popup, held as the showing dialog.
        PopViewParam first = PopViewManager.getInstance().getShowingDialog();
        assertNotNull(first);
        // Bluetooth on, permissions granted and a nearby BLE device in the activator cloud are set
        // before the second response triggers its automatic scan.
        bluetoothOn();
        TuyaActivatorCloud.getInstance().addNearbyDevice("Desk Light", "p_ble_light", TuyaActivatorCloud.BLE);

        // a second one while the first shows: no popup, an auto scan that pops the discovery
        HomePopupManagerKt.showScanResponse(host);
        assertSame(first, PopViewManager.getInstance().getShowingDialog());
        // Six simulated seconds let the scan run and start the discovery activity.
        AppTestSupport.advance(6000);
        Activity discovery = AppTestSupport.next();
        // The failure message names whatever activity started instead.
        assertTrue(String.valueOf(discovery), discovery instanceof TyDeviceDiscoverActivity);

        discovery.finish();
        AppTestSupport.close(discovery);
        // Closing the discovery ends the popup, so nothing is left showing.
        assertNull(PopViewManager.getInstance().getShowingDialog());
    }

    @Test
    public void theQuickControlDialogSetsTheChosenValue() {
        smartHome();
        // Three points: a switch, an enum mode with two values and a brightness from 10 to 1000.
        DeviceBean lamp = device("Lamp", dp("1", "switch_1", "Switch", "bool", "{}"),
                dp("2", "work_mode", "Mode", "enum", "{\"range\":[\"white\",\"colour\"]}"),
                dp("3", "bright_value", "Brightness", "value", "{\"min\":10,\"max\":1000,\"step\":1}"));
        MicroContext.<AbsHomepageService>findServiceByInterface(AbsHomepageService.class.getName()).onFamilyDevsChanged();
        AppTestSupport.idle();
        // The receiver is registered only around the send, so the assertion below shows the event
        // was delivered before the send returned.
        DialogAsked receiver = new DialogAsked();
        TuyaSmartSdk.getEventBus().register(receiver);
        // The first home item's quick-control points are sent as a request for the quick-control
        // dialog.
        EventSender.sendDpControlUsefulFun(items().get(0).getQuickOpDps(), true);
        TuyaSmartSdk.getEventBus().unregister(receiver);
        assertNotNull(receiver.model);

        Context context = RuntimeEnvironment.getApplication();
        DpStatusModel model = new DpStatusModel(context);
        List<BaseShortcutDataParser> parsers = new ArrayList<>();
        // convertDialogData also fills parsers; the first one is the enum mode's, used below.
        List<ContentViewPagerBean> pages = ShortcutDialogDataUtil.convertDialogData(model, receiver.model, parsers);
        // Two pages: a single choice for the enum mode and a seekbar for brightness; the switch
        // gets no page.
        assertEquals(2, pages.size());
        assertEquals(ContentTypeEnum.TYPE_SINGLECHOOSE, pages.get(0).getContentType());
        assertEquals(ContentTypeEnum.TYPE_SEEKBAR, pages.get(1).getContentType());

        EnumParser mode = (EnumParser) parsers.get(0);
        // getDps(1) picks the mode's second range value, colour, and 0 is the success result; the
        // new value shows on the device once queued work has run.
        assertEquals(0, model.requestDpOperate(mode.getId(), mode.getDps(1)));
        AppTestSupport.idle();
        assertEquals("colour", TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()).getDps().get("2"));
    }

    @Test
    public void switchingBluetoothOnOrOffRemapsTheHomeList() {
        smartHome();
        // Paired with no data points; the list stays empty until the Bluetooth relay's first
        // broadcast remaps it.
        DeviceBean lamp = device("Lamp");
        AppTestSupport.idle();
        assertTrue(ids().isEmpty());

        // the Bluetooth relay tells the home page once the adapter is on, then once it is off
        bluetoothOn();
        // bluetoothOn() only flips the adapter and permissions; the list changes once the
        // broadcast arrives.
        bluetoothState(android.bluetooth.BluetoothAdapter.STATE_ON);
        assertEquals(List.of("dev-" + lamp.getDevId()), ids());
        DeviceBean socket = device("Socket");
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        bluetoothState(android.bluetooth.BluetoothAdapter.STATE_OFF);
        // Each broadcast remaps the list from the current home, so the second one also picks up
        // the socket paired in between.
        assertEquals(List.of("dev-" + lamp.getDevId(), "dev-" + socket.getDevId()), ids());
    }

    // ---- the app's start up to the smart-home tab, and what the tests add

    private static ZGHomeActivity smartHome() {
        AppTestSupport.startStandIns();
        TuyaActivatorCloud.getInstance().reset();
        ZGHomeActivity home = AppTestSupport.logIn();
        AppTestSupport.tab(home, com.fenlanor.community.R.string.smsrt_device);
        SmartRefreshLayout refresh = null;
        // The refresh layout is read from the TuyaFagment on the smart-home tab; if there are
        // several, the last one found wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuyaFagment) {
                refresh = f.getView().findViewById(com.fenlanor.tuyaui.R.id.refresh);
            }
        }
        // A pull refresh is started by code and two simulated seconds are run for it.
        refresh.autoRefresh();
        AppTestSupport.advance(2000);
        // refresh is assigned in the loop, so it is copied to a variable the lambda may capture.
        SmartRefreshLayout tab = refresh;
        AppTestSupport.until(() -> {
            // Each poll runs another 100 ms, so the refresh can end and the current home can load
            // between checks; all three conditions must hold together.
            AppTestSupport.advance(100);
            return tab.getState() == RefreshState.None && homeId() > 0
                    && TuyaHomeSdk.newHomeInstance(homeId()).getHomeBean() != null;
        });
        return home;
    }

    /** the current family, which the smart-home tab shifted to the user's home */
    private static long homeId() {
        // Read on each call rather than kept, so it follows the family the service currently
        // holds.
        return MicroContext.<AbsFamilyService>findServiceByInterface(AbsFamilyService.class.getName()).getCurrentHomeId();
    }

    private static AbsHomeCommonLogicService service() {
        return MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
    }

    private static List<HomeItemUIBean> items() {
        // The UI beans the device list shows, read from the manager for the application context on
        // each call.
        return TuyaDeviceListBizClient.INSTANCE.getManager(RuntimeEnvironment.getApplication())
                .getDeviceListUseCase().getUIDataHub().getUIBeanList();
    }

    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (HomeItemUIBean item : items()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static void bluetoothState(int state) {
        // Sends the local broadcast the Bluetooth relay sends, with the adapter state as the state
        // extra, then runs queued work so the home page has reacted before returning.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.tuya.smart.bluetooth.received").putExtra("state", state));
        AppTestSupport.idle();
    }

    private static DeviceBean device(String name, SchemaBean... schema) {
        // Pairs into the current home, so smartHome() must have run; with no schema beans the
        // device has no data points.
        return TuyaCloud.getInstance().pairDevice(homeId(), name, schema);
    }

    private static SchemaBean dp(String id, String code, String name, String type, String property) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setCode(code);
        s.setName(name);
        // Every point made here is read-write.
        s.setMode("rw");
        s.setSchemaType(type);
        s.setProperty(property);
        return s;
    }

    private static void bluetoothOn() {
        // Turns the adapter on and grants location and Bluetooth permissions; it sends no
        // broadcast itself.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    private static Host host(ZGHomeActivity home) {
        Host host = new Host();
        // commitNow attaches the fragment at once, so its activity and context are set before the
        // presenter or menu uses it.
        home.getSupportFragmentManager().beginTransaction().add(host, "home_page").commitNow();
        return host;
    }

    /** Hears the quick-control dialog asked for (the home fragment would show it). */
    public static class DialogAsked {
        /**
         * The last quick-control model heard; null until an event arrives.
         */
        DpsControlEventModel model;

        public void onEvent(DpsControlEventModel model) {
            this.model = model;
        }
    }

    /** The home fragment (not in the app): its view, menu and popups, as the home page talks to them. */
    public static class Host extends Fragment implements VisibleContainer, IHomeView,
            HomePageMenuContract.View<HomePageMenuContract.Presenter>,
            EnergyManagementContract.View<EnergyManagementContract.Presenter> {
        /**
         * Set by the energy show and hide calls; false until one arrives.
         */
        boolean energyShown;
        /**
         * Entrance name to last visibility set; a name never reported maps to null, so the Boolean
         * asserts also prove the report came.
         */
        final Map<String, Boolean> entrances = new HashMap<>();

        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                              android.os.Bundle savedInstanceState) {
            // A bare FrameLayout, so the fragment has a view once attached.
            return new android.widget.FrameLayout(inflater.getContext());
        }

        @Override
        public boolean isContainerVisible() {
            // Always visible, selected and foreground, so nothing the home page gates on those
            // states is held back.
            return true;
        }

        @Override
        public Activity activity() {
            return getActivity();
        }

        @Override
        public Context context() {
            return getContext();
        }

        @Override
        public Fragment fragment() {
            return this;
        }

        @Override
        public boolean doesHomeTabSelected() {
            return true;
        }

        @Override
        public void hideEnergyManagementEntrance() {
            energyShown = false;
        }

        @Override
        public void showEnergyManagementEntrance() {
            energyShown = true;
        }

        /**
         * Presenters handed over are not kept.
         */
        @Override
        public void setPresenter(HomePageMenuContract.Presenter presenter) {
        }

        @Override
        public void setPresenter(EnergyManagementContract.Presenter presenter) {
        }

        @Override
        public void setEnergyEntranceVisible(boolean isVisible) {
            entrances.put("energy", isVisible);
        }

        @Override
        public void setGatewayEntranceVisible(boolean isVisible) {
            entrances.put("gateway", isVisible);
        }

        @Override
        public void setIpcPreviewVisible(boolean isVisible) {
            entrances.put("ipc", isVisible);
        }

        @Override
        public void setSecurityEntranceVisible(boolean isVisible) {
            entrances.put("security", isVisible);
        }

        @Override
        public boolean isForeground() {
            return true;
        }

        // what else the home view shows (its toolbar, dashboard, loading) is not looked at here
        @Override public void finishActivity() { }
        @Override public void hideLoading() { }
        @Override public void loadFinish() { }
        @Override public void loadStart() { }
        @Override public void onFamilyUpdated() { }
        @Override public void onNetworkStatusChange(boolean networkOk) { }
        @Override public void onRequestFailure(String errCode, String errMsg) { }
        @Override public void showLoading() { }
        @Override public void showLoading(int id) { }
        @Override public void showToast(String msg) { }
        @Override public void showToast(int id) { }
        @Override public void showUpdateBt(boolean isShow) { }
        @Override public void startDeviceDiscovery() { }
        @Override public void updateDashboard(boolean isHasDevice) { }
        @Override public void updateFamilyName(String name) { }
        @Override public void updateHeadPic() { }
        @Override public void updateToolbar(boolean mHasHomePermission) { }
    }
}
