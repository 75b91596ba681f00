/*
 * Works out what a light scene action can do from the data-point codes in its device schema, and
 * turns the selected actions into edit modes and slider values. Each capability check finds a
 * device through getDeviceBean and scans its schema codes. getSingleLightAbility folds those
 * checks into a bitmask, getLightAbility combines the masks over the current selection, and
 * getSelectedModes turns the mask into an ordered list of modes. The progress helpers read values
 * from each item's main selection and its secondary selection.
 */
package com.tuya.smart.light.scene.view.utils;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.light.scene.view.data.LightProgressData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightFunctionUtil {

    /**
     * 灯光能力位：亮度、色温、彩光、场景
     */
    private static final int NO_ABILITY = 0;

    /**
     * Each ability is a single bit, so several can be held in one int and combined with |.
     */
    private static final int ONLY_BRIGHT = 1;

    private static final int ONLY_TEMP = 1 << 1;

    private static final int ONLY_COLOUR = 1 << 2;

    /**
     * This bit is added only in getLightAbility, and only when exactly one selection is active.
     */
    private static final int MODE_SCENE = 1 << 3;


    public static String getSwitchLedType(LightSceneActionItem item) {
        // Falls back to "switch_led" when no device or schema is found.
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            return getSwitchLedType(deviceBean);
        }
        return "switch_led";
    }

    public static String getSwitchLedType(DeviceBean deviceBean) {
        // deviceBean must be non-null. The first of the two switch codes met while iterating the
        // schema map wins, and with neither present the default "switch_led" is returned.
        Map<String, SchemaBean> map = deviceBean.getSchemaMap();
        if (map != null) {
            for (SchemaBean schemaBean : map.values()) {
                if (TextUtils.equals(schemaBean.getCode(), "switch_led")) {
                    return "switch_led";
                } else if (TextUtils.equals(schemaBean.getCode(), "led_switch")) {
                    return "led_switch";
                }
            }
        }
        return "switch_led";
    }

    public static boolean isSupportBright(LightSceneActionItem item) {
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                // Any of the brightness, temperature or colour codes counts as brightness support,
                // so a schema with only a colour point still reports true.
                if (TextUtils.equals(schemaBean.getCode(), "bright_value") ||
                        TextUtils.equals(schemaBean.getCode(), "temp_value") ||
                        TextUtils.equals(schemaBean.getCode(), "colour_data")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSupportScene(LightSceneActionItem item) {
        // Items flagged as old lights never support scenes, whatever their schema holds.
        if (item.isOldLight()) {
            return false;
        }
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if (TextUtils.equals(schemaBean.getCode(), "scene_data") ||
                        TextUtils.equals(schemaBean.getCode(), "dreamlight_scene_mode") ||
                        TextUtils.equals(schemaBean.getCode(), "scene_select")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasTempDP(LightSceneActionItem item) {
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if (TextUtils.equals(schemaBean.getCode(), "temp_value")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasColourDP(LightSceneActionItem item) {
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if (TextUtils.equals(schemaBean.getCode(), "colour_data")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasBrightDP(LightSceneActionItem item) {
        DeviceBean deviceBean = getDeviceBean(item);
        if (deviceBean != null && deviceBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if (TextUtils.equals(schemaBean.getCode(), "bright_value")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 预留方法
     */
    public static boolean isLightStandard(DeviceBean bean) {
        return true;
    }

    private static DeviceBean getDeviceBean(LightSceneActionItem item) {
        DeviceBean deviceBean;
        // A group with at least one device is checked through its first device only, so capability
        // answers for a group reflect that device. The result is null when neither the group nor
        // the item provides a device.
        if (item.getGroupBean() != null && item.getGroupBean().getDeviceBeans() != null && !item.getGroupBean().getDeviceBeans().isEmpty()) {
            deviceBean = item.getGroupBean().getDeviceBeans().get(0);
        } else {
            deviceBean = item.getDeviceBean() != null ? item.getDeviceBean() : null;
        }
        return deviceBean;
    }

    public static boolean meshJudgeNoTip(DeviceBean deviceBean) {
        // Returns true only when the device has a parent id, the device plugin service is
        // available, the parent device is found and online, and the device itself is cloud online.
        String parentId = deviceBean.getParentId();
        if (TextUtils.isEmpty(parentId)) {
            return false;
        }
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            DeviceBean gateDev = devicePlugin.getSyteNoDeviceInstance().getDev(parentId);
            return gateDev != null && gateDev.getIsOnline() && deviceBean.isCloudOnline();
        }
        return false;
    }

    public static List<LightProgressData> getProgressList(List<LightSceneActionItem> items, LightSceneEditMode oldMode) {
        List<LightProgressData> floatList = new ArrayList<>();
        // Each item can add up to two entries, one for its main selection and one for its
        // secondary selection, and each only when the mode applies to that part.
        for (LightSceneActionItem actionItem : items) {
            if (actionItem.isSelected() && actionItem.isSupportWorkMode(oldMode, false)) {
                LightProgressData data = new LightProgressData();
                data.setDeviceId(actionItem.getDeviceId());
                int progress = actionItem.getProgress(oldMode, false);
                data.setProgress(progress);
                data.setSecondary(false);
                floatList.add(data);
            }
            if (actionItem.isSubSelected() && actionItem.isSupportWorkMode(oldMode, true)) {
                LightProgressData data = new LightProgressData();
                data.setDeviceId(actionItem.getDeviceId());
                int progress = actionItem.getProgress(oldMode, true);
                data.setProgress(progress);
                data.setSecondary(true);
                floatList.add(data);
            }
        }
        return floatList;
    }

    public static List<LightSceneEditMode> getSelectedModes(List<LightSceneActionItem> items) {
        List<LightSceneEditMode> modes = new ArrayList<>();
        // Bits are read in the fixed order bright, temp, colour, scene, so the list order never
        // changes; for example, a cap of 0b1011 gives BRIGHT, TEMP, SCENE.
        int cap = getLightAbility(items);
        int sub = cap & 1;
        if (sub == 1) {
            modes.add(LightSceneEditMode.BRIGHT);
        }
        sub = (cap >> 1) & 1;
        if (sub == 1) {
            modes.add(LightSceneEditMode.TEMP);
        }
        sub = (cap >> 2) & 1;
        if (sub == 1) {
            modes.add(LightSceneEditMode.COLOUR);
        }
        sub = (cap >> 3) & 1;
        if (sub == 1) {
            modes.add(LightSceneEditMode.SCENE);
        }
        return modes;
    }

    public static int getSingleProgress(LightSceneActionItem item, LightSceneEditMode currentMode) {
        if (item != null) {
            // The main selection takes priority over the secondary one. A null item, or an item
            // with neither selection, gives 0.
            if (item.isSelected()) {
                return item.getProgress(currentMode, false);
            } else if (item.isSubSelected()) {
                return item.getProgress(currentMode, true);
            }
        }
        return 0;
    }

    public static int getSaturationProgress(LightSceneActionItem selectedItem) {
        if (selectedItem != null) {
            return selectedItem.getSaturationProgress();
        }
        return 0;
    }

    public static String getColorValueType(DeviceBean deviceBean, int cDev) {
        // Returns "color1" only for a Wi-Fi product with cDev in 1–10; every other case, including
        // a null device or product, returns "color2".
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi() && cDev > 0 && cDev <= 10) {
            return "color1";
        } else {
            return "color2";
        }
    }


    private static int getLightAbility(List<LightSceneActionItem> items) {
        int lightAbility = NO_ABILITY;
        // Counts selections, not items, so an item selected on both its main and secondary part
        // counts twice and takes the multi-select path.
        int selectedIndex = 0;
        LightSceneActionItem selectedItem = null;
        for (LightSceneActionItem actionItem : items) {
            if (actionItem.isSelected()) {
                selectedIndex++;
                selectedItem = actionItem;
            }
            if (actionItem.isSubSelected()) {
                selectedIndex++;
                selectedItem = actionItem;
            }
        }
        //单选
        if (selectedIndex == 1) {
            // With exactly one selection, the result is that item's mask, plus the scene bit if
            // the item supports scenes.
            LightSceneActionItem item = selectedItem;
            lightAbility = getSingleLightAbility(item);
            if (isSupportScene(item)) {
                lightAbility |= MODE_SCENE;
            }
        } else if (selectedIndex > 1) {
            //多选
            for (LightSceneActionItem actionItem : items) {
                lightAbility |= getSingleLightAbility(actionItem);
            }
        }
        return lightAbility;
    }

    private static int getSingleLightAbility(LightSceneActionItem item) {
        //是否支持亮度
        int lightAbility = isSupportBright(item) ? ONLY_BRIGHT : NO_ABILITY;
        // For a mixed RGBW item, temperature counts only when the main part is selected and colour
        // only when the secondary part is selected. For example, a secondary-only selection on a
        // device with a colour point gives 0b101, because the colour code also counts as
        // brightness.
        if (item.isMixRgbw()) {
            //Rgbw
            if (item.isSelected()) {
                if (hasTempDP(item)) {
                    lightAbility |= ONLY_TEMP;
                }
            }
            if (item.isSubSelected()) {
                if (hasColourDP(item)) {
                    lightAbility |= ONLY_COLOUR;
                }
            }
        } else {
            //温度模式
            if (hasTempDP(item)) {
                lightAbility |= ONLY_TEMP;
            }
            //彩光
            if (hasColourDP(item)) {
                lightAbility |= ONLY_COLOUR;
            }
        }
        return lightAbility;
    }


}
