package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaPanelI18nCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.i18n.api.IPanelI18n;
import com.tuya.smart.panel.i18n.api.model.I18nRequestParam;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.data.PanelMoreRepositoryImpl;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Panel language packs (the IPanelI18n service) and the device/group "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private long homeId;
    /**
     * Paired anew before each test; its product id "lamp-product" is the key that the language
     * pack tests use.
     */
    private DeviceBean lamp;

    @Before
    public void home() {
        TuyaCloud.getInstance().reset();
        homeId = AppTestSupport.cloudHome("13900000003", new ArrayList<>()).getHomeId();
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setName("Power");
        power.setSchemaType("bool");
        lamp = TuyaCloud.getInstance().pairDevice(homeId, "Desk lamp", power);
        lamp.setProductId("lamp-product");
    }

    /**
     * Runs one language update and fails the test unless it succeeded. The one-element array lets
     * the anonymous callback set the flag, and the queued work is run before the check, so a
     * result that never arrives also fails.
     */
    private static void update(IPanelI18n i18n, I18nRequestParam param) {
        boolean[] done = {false};
        i18n.updateI18n(param, new ITuyaResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.idle();
        assertTrue(done[0]);
    }

    @Test
    public void languagePackIsDownloadedOncePerVersion() {
        TuyaPanelI18nCloud.getInstance().putText("lamp-product", "en", "title", "Lamp");
        IPanelI18n i18n = MicroContext.findServiceByInterface(IPanelI18n.class.getName());
        I18nRequestParam v5 = new I18nRequestParam("lamp-product", 5);
        update(i18n, v5);
        // The map is keyed by language and then by text key, so "en" and "title" give "Lamp".
        Map<String, Map<String, Object>> map = i18n.getI18nMap(v5);
        assertEquals("Lamp", map.get("en").get("title"));

        // the same version is not fetched again; a newer one is
        TuyaPanelI18nCloud.getInstance().putText("lamp-product", "en", "title", "Light");
        // Version 5 is already stored, so this update keeps "Lamp" even though the cloud now says
        // "Light".
        update(i18n, v5);
        assertEquals("Lamp", i18n.getI18nMap(v5).get("en").get("title"));
        I18nRequestParam v6 = new I18nRequestParam("lamp-product", 6);
        update(i18n, v6);
        assertEquals("Light", i18n.getI18nMap(v6).get("en").get("title"));
        // Only the newest version stays in store: after version 6 is fetched, version 5 gives an
        // empty map.
        assertTrue(i18n.getI18nMap(v5).isEmpty());
    }

    private static List<IMenuBean> menu(String id) {
        List<IMenuBean> items = new ArrayList<>();
        // The result list is returned right after this call with no idle, so the repository must
        // deliver the menu at once. Each item is cast to IMenuBean, and an item of another type
        // would throw ClassCastException.
        new PanelMoreRepositoryImpl().getMenuList(RuntimeEnvironment.getApplication(), id, "Home", null, 1,
                new ITuyaResultCallback<List<IUIItemBean>>() {
                    @Override
                    public void onSuccess(List<IUIItemBean> result) {
                        for (IUIItemBean bean : result) {
                            items.add((IMenuBean) bean);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        return items;
    }

    private static List<String> titles(List<IMenuBean> items) {
        List<String> titles = new ArrayList<>();
        for (IMenuBean bean : items) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void moreMenuFollowsTheConfiguredListForDevicesAndGroups() {
        List<IMenuBean> device = menu(lamp.getDevId());
        List<String> titles = titles(device);
        // The first entry is titled with the device name.
        assertEquals("Desk lamp", titles.get(0));
        assertTrue(titles.contains("Device information"));
        assertTrue(titles.contains("Share device"));
        assertTrue(titles.contains("Remove device"));
        assertFalse(titles.contains("Voice assistants"));
        // The subtitle is only checked when an item tagged "ota" is present; a menu without one
        // still passes.
        for (IMenuBean bean : device) {
            if ("ota".equals(bean.getTag())) {
                assertEquals("New version", bean.getSubTitle());
            }
        }
        assertTrue(titles.indexOf("Device information") < titles.indexOf("Remove device"));

        DeviceBean other = TuyaCloud.getInstance().pairDevice(homeId, "Floor lamp");
        // The group is made from the lamp and a second lamp; its numeric id is passed to the menu
        // as a string, the same way a device id is.
        long groupId = TuyaGroupCloud.getInstance().createGroup("Lamps", lamp.getDevId(), other.getDevId()).getId();
        List<String> group = titles(menu(String.valueOf(groupId)));
        assertTrue(group.contains("Devices in the group"));
        assertTrue(group.contains("Dismiss group"));
        // A group's menu has group entries such as "Dismiss group" in place of the device entries.
        assertFalse(group.contains("Device information"));
    }
}
