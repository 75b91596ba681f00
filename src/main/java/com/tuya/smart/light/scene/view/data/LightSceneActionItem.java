/*
 * Models one light device or group as an action inside a light scene, and translates between the
 * editor's sliders and the data-point payload sent to the light. The current action lives in a
 * FunctionData that pairs two maps: the executor map (data-point codes such as the switch,
 * work_mode, bright_value, temp_value, colour_data or mix_rgbcw) and the extra map (preview
 * colours and brightness bounds for display). Call init after setting the group or device bean so
 * that value ranges and formats come from that light's schema. turnOn creates a default payload,
 * changeWorkMode and changeProgress edit it, getProgress and getBackgroundColor read it back, and
 * turnOff removes it. Lights with a mix_rgbcw point keep a white channel (isCover false) and a
 * colour channel (isCover true) in one string, and each channel is switched separately.
 */
package com.tuya.smart.light.scene.view.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.light.scene.view.utils.LightColorTempUtils;
import com.tuya.smart.light.scene.view.utils.LightFunctionUtil;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Map;

public class LightSceneActionItem {
    /**
     * Default brightness as a 0..1 fraction, used as 80% wherever no brightness is stored.
     */
    private static final float DEF_BRIGHT = 0.8f;
    /**
     * Default colour temperature as a fraction of maxTemp, so 1000 gives 500 and 255 gives
     * Math.round(127.5f) = 128.
     */
    private static final float DEF_TEMP = 0.5f;
    private static final float DEF_COLOR = 0.0f;
    /**
     * Status codes returned by getOnlineStatus and meshJudge.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_OFFLINE = 1;
    public static final int STATUS_OFF_GATEWAY = 2;
    public static final int STATUS_EMPTY = 3;

    /**
     * Situation data and function data are treated as alternatives: updateFunctionData clears
     * this, and turnOn refuses to act while it is set.
     */
    private TuyaLightSceneSituationDataBean situationDataBean;
    private int displayOrder;
    /**
     * isSelected drives the white or main side (isCover false) in changeWorkMode, and
     * isSubSelected drives the colour side (isCover true); both can be set at once.
     */
    private boolean isSelected = false;
    private boolean isSubSelected = false;
    private boolean needPreview = false;
    private GroupBean groupBean;
    private DeviceBean deviceBean;
    /**
     * Holds the executor map that becomes the device payload and the extra map of preview colours;
     * null means the light has no action in the scene.
     */
    private FunctionData functionData;
    /**
     * Fallback preview colour when the payload holds no recognised light data point.
     */
    private int mThemeColor = Color.BLACK;
    /**
     * Raw value ranges. They start at 10..1000, drop to 25..255 for lights where isOldLight is
     * true, and are then overwritten by the schema's bright_value min/max and temp_value max in
     * init.
     */
    private int maxBright = 1000;
    private int minBright = 10;
    private int maxSaturation = 1000;
    private int maxTemp = 1000;
    /**
     * Chooses between two colour string formats: "color1" uses the rgbHSV converters and anything
     * else uses the plain HSV string converters. Parsing and writing always use the same pair.
     */
    private String colorValueType = "color1";
    /**
     * Data-point code that is written as true to switch the light on; init replaces it with the
     * code that LightFunctionUtil reports for the device.
     */
    private String switchType = "switch_led";

    /**
     * Builds a colour-mode payload from an existing colour string, or from hue 0, full saturation
     * and 80% brightness when colour is null, and stores it through updateFunctionData. The string
     * is parsed to raw HSV and normalised to 0..1 for the preview, then converted back to raw
     * integers for the device. As a result the hue is truncated and the brightness passes through
     * valueToPoint and pointToValue.
     */
    private void setColorData(Map<String, Object> payloadMap, Map<String, Object> statusMap, String colour) {
        float[] hsvArr;
        if (colour != null) {
            if ("color1".equals(colorValueType)) {
                hsvArr = LightColorTempUtils.rgbHSVToHSV(colour);
            } else {
                hsvArr = LightColorTempUtils.stringToHSV(colour);
            }
            // Raw saturation becomes a fraction, for example 500 / 1000 = 0.5, or 255 / 255 = 1.0
            // on an old light. Brightness is mapped into the min..max bright range instead of
            // being divided linearly.
            hsvArr[1] = hsvArr[1] / maxSaturation;
            hsvArr[2] = LightMathUtil.valueToPoint((int) hsvArr[2], minBright, maxBright);
        } else {
            hsvArr = new float[]{0, 1, DEF_BRIGHT};
        }
        statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
        // Converts back to raw device units: hue truncated to an int, saturation multiplied by
        // maxSaturation (0.5 × 1000 = 500), and brightness recovered from the 0..1 point.
        int[] colorArr = new int[]{(int) hsvArr[0], (int) (hsvArr[1] * maxSaturation), LightMathUtil.pointToValue(hsvArr[2], minBright, maxBright)};
        payloadMap.put("work_mode", "colour");
        if ("color1".equals(colorValueType)) {
            payloadMap.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsvArr, colorArr));
        } else {
            payloadMap.put("colour_data", LightColorTempUtils.hsvToString(colorArr));
        }
        updateFunctionData(payloadMap, statusMap);
    }

    /**
     * Sets the default state of one channel of a mix_rgbcw light: colour when isColor is true,
     * white otherwise. When a string already exists it is edited in place, so the other channel's
     * values and state survive. When none exists a fresh string is built through getMixRgbcwData.
     * This method does not store the maps itself; updateFunctionDefault wraps them into
     * FunctionData afterwards.
     */
    private void setMixRgbcwData(Map<String, Object> payloadMap, Map<String, Object> statusMap, String mixRgbcw, boolean isColor) {
        if (mixRgbcw != null) {
            if (isColor) {
                // Enables the colour state flag first, so the following HSV edit applies to a
                // colour channel that is already marked on.
                mixRgbcw = LightMathUtil.changeMixRgbcwColorState(true, mixRgbcw);
                float[] hsvArr = new float[]{0, 1, DEF_BRIGHT};
                statusMap.put("color_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                // The colour goes in as raw values: hue 0, saturation 1 × maxSaturation, and 80%
                // brightness converted through percentToValueFromOne.
                payloadMap.put("mix_rgbcw", LightMathUtil.changeMixRgbcwHsv(new float[]{hsvArr[0], hsvArr[1] * maxSaturation, LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright)}, mixRgbcw));
            } else {
                // Enables the white state flag, then edits brightness and, if the schema has a
                // temperature point, the temperature as well.
                mixRgbcw = LightMathUtil.changeMixRgbcwWhiteState(true, mixRgbcw);
                if (LightFunctionUtil.hasTempDP(this)) {
                    // Mid-range temperature, such as 500 of 1000, drives both the preview hue and
                    // the temp part of the string.
                    int temp = Math.round(maxTemp * DEF_TEMP);
                    float[] hsvArr = LightColorTempUtils.tempToHSV(temp, maxTemp);
                    hsvArr[2] = DEF_BRIGHT;
                    int mixRgbcwBright = LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright);
                    statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                    payloadMap.put("mix_rgbcw", LightMathUtil.changeMixRgbcwBright(mixRgbcwBright, LightMathUtil.changeMixRgbcwTemp(temp, mixRgbcw)));
                } else {
                    // Without a temperature point only brightness is written into the string. The
                    // fixed 307 is used only to produce the preview colour through the
                    // single-argument tempToHSV.
                    float[] hsvArr = LightColorTempUtils.tempToHSV(307);
                    hsvArr[2] = DEF_BRIGHT;
                    int mixRgbcwBright = LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright);
                    statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                    payloadMap.put("mix_rgbcw", LightMathUtil.changeMixRgbcwBright(mixRgbcwBright, mixRgbcw));
                }
            }
        } else {
            if (isColor) {
                float[] hsvArr = new float[]{0, 1, DEF_BRIGHT};
                statusMap.put("color_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                // No existing string: builds one with only the third flag set, carrying just the
                // colour HSV string with no brightness or temperature.
                payloadMap.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(false, false, true, null, null, LightColorTempUtils.hsvToString(new int[]{(int) hsvArr[0], (int) (hsvArr[1] * maxSaturation), LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright)})));
            } else {
                if (LightFunctionUtil.hasTempDP(this)) {
                    int temp = Math.round(maxTemp * DEF_TEMP);
                    float[] hsvArr = LightColorTempUtils.tempToHSV(temp, maxTemp);
                    hsvArr[2] = DEF_BRIGHT;

                    int mixRgbcwBright = LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright);
                    statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                    // White channel with a temperature point sets the first flag and carries both
                    // brightness and temperature; the branch below sets the second flag instead.
                    payloadMap.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(true, false, false, mixRgbcwBright, temp, null));
                } else {
                    int temp = 307;
                    float[] hsvArr = LightColorTempUtils.tempToHSV(temp);
                    hsvArr[2] = DEF_BRIGHT;
                    int mixRgbcwBright = LightMathUtil.percentToValueFromOne((int) (hsvArr[2] * 100), minBright, maxBright);
                    statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                    payloadMap.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(false, true, false, mixRgbcwBright, temp, null));
                }
            }
        }
    }

    /**
     * White-mode payload for lights that have brightness but no temperature. A null brightness
     * becomes 80% mapped into min..max. The preview uses the fixed 307 temperature with V taken
     * from the raw brightness through valueToPoint.
     */
    private void setBrightData(Map<String, Object> payloadMap, Map<String, Object> statusMap, Integer bright) {
        if (bright == null) {
            bright = LightMathUtil.percentToValueFromOne(80, minBright, maxBright);
        }

        int temp = 307;
        float[] hsvArr = LightColorTempUtils.tempToHSV(temp);
        hsvArr[2] = LightMathUtil.valueToPoint(bright, minBright, maxBright);
        statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));

        payloadMap.put("work_mode", "white");
        payloadMap.put("bright_value", bright);

        updateFunctionData(payloadMap, statusMap);
    }

    /**
     * White-mode payload with temperature and brightness. A null temperature defaults to half of
     * maxTemp and a null brightness to 80% of the range. The preview derives its hue from the
     * temperature relative to maxTemp.
     */
    private void setTempData(Map<String, Object> payloadMap, Map<String, Object> statusMap, Integer bright, Integer temp) {
        if (temp == null) {
            temp = Math.round(maxTemp * DEF_TEMP);
        }

        if (bright == null) {
            bright = LightMathUtil.percentToValueFromOne(80, minBright, maxBright);
        }

        float[] hsvArr = LightColorTempUtils.tempToHSV(temp, maxTemp);
        hsvArr[2] = LightMathUtil.valueToPoint(bright, minBright, maxBright);
        statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));

        payloadMap.put("work_mode", "white");
        payloadMap.put("temp_value", temp);
        payloadMap.put("bright_value", bright);

        updateFunctionData(payloadMap, statusMap);
    }

    /**
     * Replaces functionData with a new object built on the given maps. Situation data is dropped
     * first, so the action is afterwards a plain function action.
     */
    private void updateFunctionData(Map<String, Object> payloadMap, Map<String, Object> statusMap) {
        clearSituationData();
        FunctionData data = new FunctionData();
        data.setExecutorProperty(payloadMap);
        data.setExtraProperty(statusMap);
        setFunctionData(data);
    }

    private void clearSituationData() {
        setSituationDataBean(null);
    }

    /**
     * Fixes value ranges, colour format and switch code for the current device. It must run after
     * setGroupBean or setDeviceBean, because without device info only the theme colour changes.
     * Schema values are applied after the old-light defaults, so the schema's ranges win when both
     * apply.
     */
    public void init(int color) {
        mThemeColor = color;
        if (isOldLight()) {
            maxBright = 255;
            minBright = 25;
            maxSaturation = 255;
            maxTemp = 255;
        }
        DeviceBean deviceInfo = getDeviceInfo();
        if (deviceInfo != null && deviceInfo.getSchemaMap() != null) {
            for (SchemaBean bean : deviceInfo.getSchemaMap().values()) {
                if (TextUtils.equals(bean.getCode(), "bright_value")) {
                    // Both bounds are read from the schema entry's JSON property. A device
                    // reporting min 10 and max 1000 keeps the default range.
                    maxBright = JSON.parseObject(bean.getProperty()).getInteger("max");
                    minBright = JSON.parseObject(bean.getProperty()).getInteger("min");
                }
                if (TextUtils.equals(bean.getCode(), "temp_value")) {
                    maxTemp = JSON.parseObject(bean.getProperty()).getInteger("max");
                }
                if (TextUtils.equals(bean.getCode(), "colour_data")) {
                    // The colour format depends on the device and on the numeric id of its
                    // colour_data point, so the id string is parsed to an int.
                    colorValueType = LightFunctionUtil.getColorValueType(deviceInfo, Integer.parseInt(bean.getId()));
                }
            }
            switchType = LightFunctionUtil.getSwitchLedType(deviceInfo);
        }
    }

    /**
     * True only when the product capability is 1 or 1025 and the schema contains point id "1". For
     * a group, the first member device decides.
     */
    public boolean isOldLight() {
        DeviceBean deviceInfo = getDeviceInfo();
        if (deviceInfo != null && deviceInfo.getProductBean() != null) {
            ProductBean productBean = deviceInfo.getProductBean();
            Map<String, SchemaBean> dpsMap = deviceInfo.getSchemaMap();
            return (productBean != null && (productBean.getCapability() == 1 || productBean.getCapability() == 1025)) && dpsMap != null && dpsMap.containsKey("1");
        } else {
            return false;
        }
    }

    /**
     * True when any schema entry has the code mix_rgbcw. This choice switches every read and write
     * in the class to the combined string format.
     */
    public boolean isMixRgbw() {
        DeviceBean deviceInfo = getDeviceInfo();
        if (deviceInfo != null && deviceInfo.getSchemaMap() != null) {
            for (SchemaBean schema : deviceInfo.getSchemaMap().values()) {
                if (TextUtils.equals(schema.getCode(), "mix_rgbcw")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides whether a slider mode may be edited. BRIGHT is allowed whenever LightFunctionUtil
     * reports brightness support, on either side. On mix_rgbcw lights the colour side allows only
     * COLOUR and the white side only TEMP. On other lights isCover is ignored and TEMP or COLOUR
     * depend only on the matching data point.
     */
    public boolean isSupportWorkMode(LightSceneEditMode mode, boolean isCover) {
        boolean isSupport = false;
        if (mode == LightSceneEditMode.BRIGHT && LightFunctionUtil.isSupportBright(this)) {
            isSupport = true;
        } else if (isMixRgbw()) {
            if (isCover) {
                if (mode == LightSceneEditMode.COLOUR && LightFunctionUtil.hasColourDP(this)) {
                    isSupport = true;
                }
            } else {
                if (mode == LightSceneEditMode.TEMP && LightFunctionUtil.hasTempDP(this)) {
                    isSupport = true;
                }
            }
        } else {
            if (mode == LightSceneEditMode.TEMP && LightFunctionUtil.hasTempDP(this)) {
                isSupport = true;
            } else if (mode == LightSceneEditMode.COLOUR && LightFunctionUtil.hasColourDP(this)) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * Returns the preview colour string for the current payload, or defColor when no payload
     * exists or any parsing or cast throws. On mix_rgbcw lights the colour side shows the string's
     * HSV, and the white side shows the temperature hue at brightness / maxBright. For example, a
     * brightness of 500 with maxBright 1000 gives V = 0.5.
     */
    public String getBackgroundColor(boolean isCover, String defColor) {
        try {
            if (functionData != null && functionData.getExecutorProperty() != null) {
                Map<String, Object> executorMap = functionData.getExecutorProperty();
                String rgbcw = (String) executorMap.get("mix_rgbcw");
                if (rgbcw != null) {
                    int mixBright = LightMathUtil.mixRgbcwToBright(rgbcw);
                    int mixTemp = LightMathUtil.mixRgbcwToTemp(rgbcw);
                    float[] hsv = LightMathUtil.mixRgbcwToHsv(rgbcw);
                    if (isCover) {
                        // Raw HSV from the string is normalised by dividing linearly by
                        // maxSaturation and maxBright.
                        return LightColorTempUtils.hsvToHexArgb(new float[]{hsv[0], hsv[1] / maxSaturation, hsv[2] / maxBright});
                    } else {
                        float[] mixWhite = LightColorTempUtils.tempToHSV(mixTemp, maxTemp);
                        mixWhite[2] = 1.0f * mixBright / maxBright;
                        return LightColorTempUtils.hsvToHexArgb(mixWhite);
                    }
                } else {
                    Integer brightData = null;
                    if (executorMap.containsKey("bright_value")) {
                        brightData = (Integer) functionData.getExecutorProperty().get("bright_value");
                    }
                    // A missing or null bright_value falls back to 80% of the range, so a
                    // temperature-only payload still gets a visible preview.
                    if (brightData == null) {
                        brightData = LightMathUtil.percentToValueFromOne(80, minBright, maxBright);
                    }
                    // Checked in priority order: temperature, then plain brightness, then colour,
                    // then the theme colour. A payload with temp_value never reaches the colour
                    // branch.
                    if (executorMap.containsKey("temp_value")) {
                        int tempData = (int) executorMap.get("temp_value");
                        float[] hsvArr = LightColorTempUtils.tempToHSV(tempData, maxTemp);
                        hsvArr[2] = 1.0f * brightData / maxBright;
                        return LightColorTempUtils.hsvToHexArgb(hsvArr);
                    } else if (executorMap.containsKey("bright_value")) {
                        float[] hsvArr = LightColorTempUtils.tempToHSV(307);
                        hsvArr[2] = 1.0f * brightData / maxBright;
                        return LightColorTempUtils.hsvToHexArgb(hsvArr);
                    } else if (executorMap.containsKey("colour_data")) {
                        String colorStr = (String) executorMap.get("colour_data");
                        float[] hsvArr;
                        if ("color1".equals(colorValueType)) {
                            hsvArr = LightColorTempUtils.rgbHSVToHSV(colorStr);
                        } else {
                            hsvArr = LightColorTempUtils.stringToHSV(colorStr);
                        }
                        hsvArr[1] = hsvArr[1] / maxSaturation;
                        hsvArr[2] = LightMathUtil.valueToPoint((int) hsvArr[2], minBright, maxBright);
                        return LightColorTempUtils.hsvToHexArgb(hsvArr);
                    } else {
                        // No recognised light data point, as in the switch-only payload from
                        // updateFunctionDefault, so the theme colour is shown.
                        return LightColorTempUtils.colorToHexRGB(mThemeColor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defColor;
    }

    /**
     * Converts stored brightness to slider progress through valueToPercentFromOne. On mix_rgbcw
     * lights it reads V from the colour HSV on the colour side and the white brightness on the
     * white side. It returns -1 when no brightness-bearing key exists or when a cast or parse
     * throws, including when functionData is null.
     */
    public int getBrightProgress(boolean isCover) {
        try {
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                String value = (String) getFunctionData().getExecutorProperty().get("mix_rgbcw");
                if (isCover) {
                    float[] hsvArr = LightMathUtil.mixRgbcwToHsv(value);
                    return LightMathUtil.valueToPercentFromOne((int) hsvArr[2], minBright, maxBright);
                } else {
                    return LightMathUtil.valueToPercentFromOne(LightMathUtil.mixRgbcwToBright(value), minBright, maxBright);
                }
            } else if (functionData.getExecutorProperty().containsKey("bright_value")) {
                int value = (int) functionData.getExecutorProperty().get("bright_value");
                return LightMathUtil.valueToPercentFromOne(value, minBright, maxBright);
            } else if (functionData.getExecutorProperty().containsKey("colour_data")) {
                String value = (String) functionData.getExecutorProperty().get("colour_data");
                float[] hsvArr;
                if ("color1".equals(colorValueType)) {
                    hsvArr = LightColorTempUtils.rgbHSVToHSV(value);
                } else {
                    hsvArr = LightColorTempUtils.stringToHSV(value);
                }
                int colorBright = (int) hsvArr[2];
                return LightMathUtil.valueToPercentFromOne(colorBright, minBright, maxBright);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the stored hue as an integer, taken from mix_rgbcw when present and otherwise from
     * colour_data. It returns -1 if reading or parsing throws.
     */
    public int getColorProgress(boolean isCover) {
        try {
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                String value = (String) getFunctionData().getExecutorProperty().get("mix_rgbcw");
                float[] hsvArr = LightMathUtil.mixRgbcwToHsv(value);

                return (int) hsvArr[0];
            }

            String value = (String) functionData.getExecutorProperty().get("colour_data");
            float[] hsvArr;
            if ("color1".equals(colorValueType)) {
                hsvArr = LightColorTempUtils.rgbHSVToHSV(value);
            } else {
                hsvArr = LightColorTempUtils.stringToHSV(value);
            }

            return (int) hsvArr[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns temperature as a percentage of maxTemp, or -1 without a temperature key or on an
     * exception. The mix branch truncates and the temp_value branch rounds; for example 128 of 255
     * gives 50.19, which becomes 50 either way. A temp_value that is not an Integer counts as the
     * half-range default, giving 50.
     */
    public int getTempProgress(boolean isCover) {
        try {
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                String rgbcw = (String) getFunctionData().getExecutorProperty().get("mix_rgbcw");
                int temp = LightMathUtil.mixRgbcwToTemp(rgbcw);
                return (int) (temp * 100.0f / maxTemp);

            } else if (functionData.getExecutorProperty().containsKey("temp_value")) {
                Integer value = getDpValue(functionData.getExecutorProperty(), "temp_value");
                if (value == null) {
                    value = Math.round(maxTemp * DEF_TEMP);
                }
                return Math.round(value * 100.0f / maxTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Dispatches to the progress getter for a mode, using the same support rules as
     * isSupportWorkMode. NONE, SCENE, unsupported modes and a missing payload all return -1, which
     * keeps the getters below from being reached with null functionData.
     */
    public int getProgress(LightSceneEditMode mode, boolean isCover) {
        if (mode == LightSceneEditMode.NONE || mode == LightSceneEditMode.SCENE || functionData == null) {
            return -1;
        }

        if (mode == LightSceneEditMode.BRIGHT && LightFunctionUtil.isSupportBright(this)) {
            return getBrightProgress(isCover);
        }

        if (isMixRgbw()) {
            if (isCover) {
                if (mode == LightSceneEditMode.COLOUR && LightFunctionUtil.hasColourDP(this)) {
                    return getColorProgress(isCover);
                }
            } else {
                if (mode == LightSceneEditMode.TEMP && LightFunctionUtil.hasTempDP(this)) {
                    return getTempProgress(isCover);
                }
            }
        } else {
            if (mode == LightSceneEditMode.TEMP && LightFunctionUtil.hasTempDP(this)) {
                return getTempProgress(isCover);
            } else if (mode == LightSceneEditMode.COLOUR && LightFunctionUtil.hasColourDP(this)) {
                return getColorProgress(isCover);
            }
        }

        return -1;
    }

    /**
     * Returns saturation as 0..100 of maxSaturation; for example 255 of 255 gives 100. It reads
     * mix_rgbcw first, then colour_data. Unlike the other getters it returns 0 on failure instead
     * of -1.
     */
    public int getSaturationProgress() {
        try {
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                String value = (String) getFunctionData().getExecutorProperty().get("mix_rgbcw");
                float[] hsvArr = LightMathUtil.mixRgbcwToHsv(value);
                return (int) (100 * hsvArr[1] / maxSaturation);
            }

            String value = (String) functionData.getExecutorProperty().get("colour_data");
            float[] hsvArr;
            if ("color1".equals(colorValueType)) {
                hsvArr = LightColorTempUtils.rgbHSVToHSV(value);
            } else {
                hsvArr = LightColorTempUtils.stringToHSV(value);
            }

            return (int) (100 * hsvArr[1] / maxSaturation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Applies a mode switch for the white side when isSelected and for the colour side when
     * isSubSelected. When both are set, the second call reads the payload the first one just
     * wrote.
     */
    public void changeWorkMode(LightSceneEditMode mode) {
        if (isSelected) {
            if (isSupportWorkMode(mode, false)) {
                setWorkModeData(mode);
            }
        }

        if (isSubSelected) {
            if (isSupportWorkMode(mode, true)) {
                setWorkModeData(mode);
            }
        }
    }

    /**
     * Rebuilds the payload for a new mode while keeping the current brightness, temperature or
     * colour values. It starts from the switch on and the brightness bounds. If no branch below
     * matches, these maps are discarded and functionData stays unchanged.
     */
    private void setWorkModeData(LightSceneEditMode mode) {
        Map<String, Object> payloadMap = new HashMap<>();
        Map<String, Object> statusMap = new HashMap<>();
        payloadMap.put(switchType, true);
        statusMap.put("bright_max", maxBright);
        statusMap.put("bright_min", minBright);

        String rgbcw = null;
        Integer brightValue = null;
        Integer tempValue = null;
        String colorValue = null;

        if (functionData != null) {
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                rgbcw = (String) functionData.getExecutorProperty().get("mix_rgbcw");
            }

            if (functionData.getExecutorProperty().containsKey("bright_value")) {
                // getDpValue yields null for a non-Integer value, so such a value is treated as
                // missing and replaced by a default below.
                brightValue = getDpValue(functionData.getExecutorProperty(), "bright_value");
            }

            if (functionData.getExecutorProperty().containsKey("temp_value")) {
                tempValue = getDpValue(functionData.getExecutorProperty(), "temp_value");
            }

            if (functionData.getExecutorProperty().containsKey("colour_data")) {
                colorValue = (String) functionData.getExecutorProperty().get("colour_data");
            }
        }

        // This 80% default is passed on as a non-null value, so setTempData and setBrightData
        // never apply their own brightness default from this path.
        if (brightValue == null) {
            brightValue = LightMathUtil.percentToValueFromOne(80, minBright, maxBright);
        }

        // Mixed RGBCW data is left unchanged when switching modes
        if (rgbcw == null) {
            if (mode == LightSceneEditMode.BRIGHT) {
                // BRIGHT keeps an existing colour payload in colour mode. Otherwise it falls back
                // to temperature, then plain brightness, then a default colour, whichever the
                // device supports first.
                if (colorValue != null) {
                    setColorData(payloadMap, statusMap, colorValue);
                } else {
                    if (LightFunctionUtil.hasTempDP(this)) {
                        setTempData(payloadMap, statusMap, brightValue, tempValue);
                    } else if (LightFunctionUtil.hasBrightDP(this)) {
                        setBrightData(payloadMap, statusMap, brightValue);
                    } else if (LightFunctionUtil.hasColourDP(this)) {
                        setColorData(payloadMap, statusMap, colorValue);
                    }
                }
            }

            if (mode == LightSceneEditMode.TEMP && LightFunctionUtil.hasTempDP(this)) {
                setTempData(payloadMap, statusMap, brightValue, tempValue);
            }

            if (mode == LightSceneEditMode.COLOUR && LightFunctionUtil.hasColourDP(this)) {
                setColorData(payloadMap, statusMap, colorValue);
            }
        }
    }

    /**
     * Creates a default payload for one side and returns true, or leaves everything unchanged and
     * returns false. It returns false when situation data is set, when the requested mix_rgbcw
     * channel is already on, when a non-mix light already has any executor map, or when no device
     * info exists. A mix_rgbcw string with the requested channel off gets that channel enabled
     * while the other is kept.
     */
    public boolean turnOn(boolean isCover) {
        if (situationDataBean != null) {
            return false;
        }

        FunctionData oldData = getFunctionData();
        String rgbcw = null;

        if (oldData != null && oldData.getExecutorProperty() != null && oldData.getExecutorProperty().containsKey("mix_rgbcw")) {
            rgbcw = (String) oldData.getExecutorProperty().get("mix_rgbcw");
        }

        if (rgbcw != null) {
            if (!isCover && LightMathUtil.mixRgbcwToWhiteCheck(rgbcw)) {
                return false;
            } else if (isCover && LightMathUtil.mixRgbcwToColorCheck(rgbcw)) {
                return false;
            }
        } else {
            if (oldData != null && oldData.getExecutorProperty() != null) {
                return false;
            }
        }

        DeviceBean newDevInfo = getDeviceInfo();
        if (newDevInfo == null) {
            return false;
        }

        updateFunctionDefault(isCover);

        return true;
    }

    /**
     * A non-empty group is represented by its first device for schema and capability checks;
     * otherwise the single device is used, or null.
     */
    private DeviceBean getDeviceInfo() {
        if (getGroupBean() != null && getGroupBean().getDeviceBeans() != null && !getGroupBean().getDeviceBeans().isEmpty()) {
            return getGroupBean().getDeviceBeans().get(0);
        } else if (getDeviceBean() != null) {
            return getDeviceBean();
        }

        return null;
    }

    /**
     * Builds the default "on" payload: the switch code set true plus brightness bounds, then the
     * light's own default data. Only mix_rgbcw lights reuse the existing string; every other light
     * starts from fresh maps. Lights without temperature, brightness or colour points get just the
     * switch and the theme preview colour.
     */
    private void updateFunctionDefault(boolean isCover) {
        FunctionData oldData = getFunctionData();
        String rgbcw = null;
        if (oldData != null && oldData.getExecutorProperty() != null && oldData.getExecutorProperty().containsKey("mix_rgbcw")) {
            rgbcw = (String) oldData.getExecutorProperty().get("mix_rgbcw");
        }

        FunctionData data = new FunctionData();
        Map<String, Object> payloadMap = new HashMap<>();
        Map<String, Object> statusMap = new HashMap<>();
        payloadMap.put(switchType, true);
        statusMap.put("bright_max", maxBright);
        statusMap.put("bright_min", minBright);

        if (isMixRgbw()) {
            setMixRgbcwData(payloadMap, statusMap, rgbcw, isCover);
        } else {
            if (LightFunctionUtil.hasTempDP(this)) {
                setTempData(payloadMap, statusMap, null, null);
            } else if (LightFunctionUtil.hasBrightDP(this)) {
                payloadMap.remove("temp_value");
                setBrightData(payloadMap, statusMap, null);
            } else if (LightFunctionUtil.hasColourDP(this)) {
                setColorData(payloadMap, statusMap, null);
            } else {
                statusMap.put("rgba", LightColorTempUtils.colorToHexRGB(mThemeColor));
            }
        }

        // The helpers above already stored these same maps, except on the mix_rgbcw path, so this
        // final store is what saves the mix_rgbcw payload.
        data.setExecutorProperty(payloadMap);
        data.setExtraProperty(statusMap);
        setFunctionData(data);
    }

    /**
     * Routes a slider value to the matching change method when the mode is allowed on this side.
     * Passing -1 as saturation makes changeColourValue keep the stored saturation.
     */
    public void changeProgress(LightSceneEditMode mode, int value, boolean isCover) {
        if (isSupportWorkMode(mode, isCover)) {
            if (mode == LightSceneEditMode.BRIGHT) {
                changeBrightValue(value, isCover);
            }
            if (mode == LightSceneEditMode.TEMP) {
                changeTempValue(value, isCover);
            }
            if (mode == LightSceneEditMode.COLOUR) {
                changeColourValue(value, -1, isCover);
            }
        }
    }

    /**
     * Same routing as above, but a saturation of 0 or more replaces the stored saturation as a
     * percentage.
     */
    public void changeProgress(LightSceneEditMode mode, int value, int saturation, boolean isCover) {
        if (isSupportWorkMode(mode, isCover)) {
            if (mode == LightSceneEditMode.BRIGHT) {
                changeBrightValue(value, isCover);
            }
            if (mode == LightSceneEditMode.TEMP) {
                changeTempValue(value, isCover);
            }
            if (mode == LightSceneEditMode.COLOUR) {
                changeColourValue(value, saturation, isCover);
            }
        }
    }

    /**
     * Sets brightness from a slider percentage by editing the current maps in place, without
     * creating new FunctionData or clearing situation data. The preview V is simply progress /
     * 100, so 50 gives 0.5, while the device value is mapped into min..max through
     * percentToValueFromOne. Any exception, including a null functionData, leaves the data as it
     * was.
     */
    public void changeBrightValue(int progress, boolean isCover) {
        try {
            Map<String, Object> executorMap = functionData.getExecutorProperty();
            Map<String, Object> statusMap = functionData.getExtraProperty();

            if (executorMap.containsKey("mix_rgbcw")) {
                String rgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                boolean whiteState = LightMathUtil.mixRgbcwToWhiteCheck(rgbcw);
                boolean colorState = LightMathUtil.mixRgbcwToColorCheck(rgbcw);
                int mixRgbcwBright = LightMathUtil.mixRgbcwToBright(rgbcw);
                int mixRgbcwTemp = LightMathUtil.mixRgbcwToTemp(rgbcw);
                float[] hsv = LightMathUtil.mixRgbcwToHsv(rgbcw);

                // On the colour side only the HSV brightness changes. hsv keeps raw units, so its
                // brightness is set in device units while the preview divides saturation by
                // maxSaturation.
                if (isCover) {
                    statusMap.put("color_rgba", LightColorTempUtils.hsvToHexArgb(new float[]{hsv[0], hsv[1] / maxSaturation, progress / 100f}));
                    hsv[2] = LightMathUtil.percentToValueFromOne(progress, minBright, maxBright);
                } else {
                    float[] whiteArr = LightColorTempUtils.tempToHSV(mixRgbcwTemp, maxTemp);
                    whiteArr[2] = progress / 100f;
                    mixRgbcwBright = LightMathUtil.percentToValueFromOne(progress, minBright, maxBright);
                    statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(whiteArr));
                }
                // The whole string is rebuilt from its parsed parts, so both state flags,
                // temperature and the other channel's values are carried over.
                executorMap.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(whiteState, whiteState, colorState, mixRgbcwBright, mixRgbcwTemp, LightColorTempUtils.hsvToString(hsv)));
            } else if (executorMap.containsKey("temp_value")) {
                Integer temp = getDpValue(executorMap, "temp_value");
                if (temp == null) {
                    temp = Math.round(maxTemp * DEF_TEMP);
                }

                float[] hsvArr = LightColorTempUtils.tempToHSV(temp, maxTemp);
                hsvArr[2] = progress / 100f;

                int brightValue = LightMathUtil.percentToValueFromOne(progress, minBright, maxBright);
                statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                executorMap.put("temp_value", temp);
                executorMap.put("bright_value", brightValue);
            } else if (executorMap.containsKey("bright_value")) {
                float[] hsvArr = LightColorTempUtils.tempToHSV(307);
                hsvArr[2] = progress / 100f;
                int brightValue = LightMathUtil.percentToValueFromOne(progress, minBright, maxBright);
                statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                executorMap.put("bright_value", brightValue);
            } else if (executorMap.containsKey("colour_data")) {
                String value = (String) executorMap.get("colour_data");

                float[] hsvArr;
                if ("color1".equals(colorValueType)) {
                    hsvArr = LightColorTempUtils.rgbHSVToHSV(value);
                } else {
                    hsvArr = LightColorTempUtils.stringToHSV(value);
                }
                hsvArr[1] = hsvArr[1] / maxSaturation;
                hsvArr[2] = progress / 100f;
                int[] colorArr = new int[]{(int) hsvArr[0], (int) (hsvArr[1] * maxSaturation), LightMathUtil.percentToValueFromOne(progress, minBright, maxBright)};

                if ("color1".equals(colorValueType)) {
                    executorMap.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsvArr, colorArr));
                } else {
                    executorMap.put("colour_data", LightColorTempUtils.hsvToString(colorArr));
                }

                statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets temperature from a slider percentage: temp = round(progress × maxTemp / 100), so 30% of
     * 255 gives Math.round(76.5f) = 77. On mix_rgbcw lights only the temperature part of the
     * string changes, and the preview uses its current white brightness. Other lights write temp
     * and brightness only when a temperature point exists, and leave work_mode as it is.
     */
    public void changeTempValue(int progress, boolean isCover) {
        try {
            Map<String, Object> executorMap = functionData.getExecutorProperty();
            Map<String, Object> statusMap = functionData.getExtraProperty();

            if (executorMap.containsKey("mix_rgbcw")) {
                String rgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                int mixRgbcwBright = LightMathUtil.mixRgbcwToBright(rgbcw);
                int mixRgbcwTemp = Math.round(progress * maxTemp / 100f);
                float[] hsvArr = LightColorTempUtils.tempToHSV(mixRgbcwTemp, maxTemp);
                hsvArr[2] = 1f * mixRgbcwBright / maxBright;
                statusMap.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));

                executorMap.put("mix_rgbcw", LightMathUtil.changeMixRgbcwTemp(mixRgbcwTemp, rgbcw));
            } else {
                int temp = Math.round(progress / 100f * maxTemp);

                Integer brightValue = null;
                if (executorMap.containsKey("bright_value")) {
                    brightValue = (Integer) functionData.getExecutorProperty().get("bright_value");
                }

                if (brightValue == null) {
                    brightValue = LightMathUtil.percentToValueFromOne(80, minBright, maxBright);
                }

                if (LightFunctionUtil.hasTempDP(this)) {
                    float[] hsvArr = LightColorTempUtils.tempToHSV(temp, maxTemp);
                    // The preview V goes through valueToPercentFromOne and then / 100, so it
                    // matches what getBrightProgress would show for the same raw value.
                    hsvArr[2] = 1f * LightMathUtil.valueToPercentFromOne(brightValue, minBright, maxBright) / 100f;
                    statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
                    executorMap.put("temp_value", temp);
                    executorMap.put("bright_value", brightValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets hue, and saturation when it is 0 or more, in percent, so 40 becomes 0.4 and then 400
     * with maxSaturation 1000. On mix_rgbcw lights only the colour side (isCover true) is edited;
     * a white-side call changes nothing. The colour_data path keeps brightness by mapping it
     * through valueToPoint and pointToValue, which is the same round trip as setColorData.
     */
    public void changeColourValue(int hue, int saturation, boolean isCover) {
        try {
            Map<String, Object> executorMap = functionData.getExecutorProperty();
            Map<String, Object> statusMap = functionData.getExtraProperty();

            if (executorMap.containsKey("mix_rgbcw")) {
                if (isCover) {
                    String rgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                    float[] hsvArr = LightMathUtil.mixRgbcwToHsv(rgbcw);
                    hsvArr[0] = hue;
                    hsvArr[1] = hsvArr[1] / maxSaturation;
                    if (saturation >= 0) {
                        hsvArr[1] = saturation / 100f;
                    }
                    // The mix_rgbcw brightness is normalised linearly for the preview and
                    // multiplied back by maxBright before writing, so the device value passes
                    // through unchanged apart from float rounding.
                    hsvArr[2] = hsvArr[2] / maxBright;
                    statusMap.put("color_rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));

                    executorMap.put("mix_rgbcw", LightMathUtil.changeMixRgbcwHsv(new float[]{hsvArr[0], hsvArr[1] * maxSaturation, hsvArr[2] * maxBright}, rgbcw));
                }
            } else if (executorMap.containsKey("colour_data")) {
                String colour = (String) executorMap.get("colour_data");
                float[] hsvArr;
                if ("color1".equals(colorValueType)) {
                    hsvArr = LightColorTempUtils.rgbHSVToHSV(colour);
                } else {
                    hsvArr = LightColorTempUtils.stringToHSV(colour);
                }
                hsvArr[0] = hue;
                hsvArr[1] = hsvArr[1] / maxSaturation;
                if (saturation >= 0) {
                    hsvArr[1] = saturation / 100f;
                }
                hsvArr[2] = LightMathUtil.valueToPoint((int) hsvArr[2], minBright, maxBright);
                int[] colorArr = new int[]{(int) hsvArr[0], (int) (hsvArr[1] * maxSaturation), LightMathUtil.pointToValue(hsvArr[2], minBright, maxBright)};
                if ("color1".equals(colorValueType)) {
                    executorMap.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsvArr, colorArr));
                } else {
                    executorMap.put("colour_data", LightColorTempUtils.hsvToString(colorArr));
                }
                statusMap.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvArr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes this light's action for one side. Situation data is always dropped. A non-mix light
     * loses its payload entirely. A mix_rgbcw light only has the given channel switched off, and
     * its payload is kept while the other channel is still on. Without device info or an executor
     * map the payload is left as it is.
     */
    public void turnOff(boolean isCover) {
        if (getSituationDataBean() != null) {
            setSituationDataBean(null);
        }

        if (getFunctionData() != null) {
            FunctionData data = getFunctionData();
            DeviceBean newDevInfo = getDeviceInfo();
            if (newDevInfo == null) return;
            Map<String, Object> functionMap = data.getExecutorProperty();
            if (functionMap == null) return;

            if (isMixRgbw()) {
                if (isCover) {
                    data = deleteRgbcwSecondaryAction(this, switchType);
                } else {
                    data = deleteRgbcwMainAction(this, switchType);
                }

                if (isMixChecked(data)) {
                    setFunctionData(data);
                } else {
                    setFunctionData(null);
                }
            } else {
                setFunctionData(null);
            }
        }
    }

    /**
     * Switches off the white channel of the action's current FunctionData in place: it drops the
     * white preview and clears the white flag. The switch code is then set to whether either
     * channel is still on, so turning off white while colour stays on keeps the light switched on.
     */
    private FunctionData deleteRgbcwMainAction(LightSceneActionItem action, String codeName) {
        FunctionData data = action.getFunctionData();
        data.getExtraProperty().remove("white_rgba");
        if (data.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(data.getExecutorProperty().get("mix_rgbcw")))) {
            String rgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
            rgbcw = LightMathUtil.changeMixRgbcwWhiteState(false, rgbcw);
            data.getExecutorProperty().put("mix_rgbcw", rgbcw);
            boolean isNewMixWhite = LightMathUtil.mixRgbcwToWhiteCheck(rgbcw);
            boolean isNewMixColor = LightMathUtil.mixRgbcwToColorCheck(rgbcw);
            data.getExecutorProperty().put(codeName, isNewMixWhite || isNewMixColor);
        }

        return data;
    }

    /**
     * Counterpart of deleteRgbcwMainAction for the colour channel: it drops color_rgba, clears the
     * colour flag and recomputes the switch code from the remaining flags.
     */
    private FunctionData deleteRgbcwSecondaryAction(LightSceneActionItem action, String codeName) {
        FunctionData data = action.getFunctionData();
        data.getExtraProperty().remove("color_rgba");
        if (data.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(data.getExecutorProperty().get("mix_rgbcw")))) {
            String rgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
            rgbcw = LightMathUtil.changeMixRgbcwColorState(false, rgbcw);
            data.getExecutorProperty().put("mix_rgbcw", rgbcw);
            boolean isNewMixWhite = LightMathUtil.mixRgbcwToWhiteCheck(rgbcw);
            boolean isNewMixColor = LightMathUtil.mixRgbcwToColorCheck(rgbcw);
            data.getExecutorProperty().put(codeName, isNewMixWhite || isNewMixColor);
        }

        return data;
    }

    /**
     * True when either the white or the colour state flag is set in the stored mix_rgbcw string;
     * turnOff uses this to decide whether the payload survives.
     */
    private boolean isMixChecked(FunctionData data) {
        String rgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
        boolean isNewMixWhite = LightMathUtil.mixRgbcwToWhiteCheck(rgbcw);
        boolean isNewMixColor = LightMathUtil.mixRgbcwToColorCheck(rgbcw);
        return isNewMixWhite || isNewMixColor;
    }

    public void setGroupBean(GroupBean gBean) {
        groupBean = gBean;
    }

    public void setDeviceBean(DeviceBean dBean) {
        deviceBean = dBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * The group id takes precedence over the device id. If neither bean is set, the result is an
     * empty string.
     */
    public String getDeviceId() {
        String devId = "";
        if (groupBean != null) {
            devId += groupBean.getId();
        } else if (deviceBean != null) {
            devId += deviceBean.getDevId();
        }
        return devId;
    }

    /**
     * A group is EMPTY when it has no member devices and NORMAL otherwise, without checking
     * whether members are online. A mesh device is judged through its gateway in meshJudge. Any
     * other device is NORMAL only when it is online and LightFunctionUtil accepts it as a standard
     * light. With neither bean set, the result is NORMAL.
     */
    public int getOnlineStatus() {
        int status = STATUS_NORMAL;
        if (groupBean != null) {
            boolean isOnline = !(groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty());
            if (!isOnline) {
                status = STATUS_EMPTY;
            } else {
                status = STATUS_NORMAL;
            }
        } else if (getDeviceBean() != null) {
            if (deviceBean.isSigMesh() || deviceBean.isBleMesh()) {
                status = meshJudge(deviceBean);
            } else {
                if (deviceBean.getIsOnline() && LightFunctionUtil.isLightStandard(deviceBean)) {
                    status = STATUS_NORMAL;
                } else {
                    status = STATUS_OFFLINE;
                }
            }
        }

        return status;
    }

    /**
     * A mesh device without a parent id, or whose parent gateway cannot be found, is OFF_GATEWAY.
     * If the device plugin service is unavailable it counts as OFFLINE. Otherwise it is NORMAL
     * only when the gateway is online and the device is cloud-online.
     */
    private int meshJudge(DeviceBean deviceBean) {
        int status;
        String parentId = deviceBean.getParentId();
        if (TextUtils.isEmpty(parentId)) {
            status = STATUS_OFF_GATEWAY;
        } else {
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (iTuyaDevicePlugin != null) {
                DeviceBean gwBean = iTuyaDevicePlugin.getSyteNoDeviceInstance().getDev(parentId);
                if (gwBean != null) {
                    if (gwBean.getIsOnline() && deviceBean.isCloudOnline()) {
                        status = STATUS_NORMAL;
                    } else {
                        status = STATUS_OFFLINE;
                    }
                } else {
                    status = STATUS_OFF_GATEWAY;
                }
            } else {
                status = STATUS_OFFLINE;
            }
        }
        return status;
    }

    public FunctionData getFunctionData() {
        return functionData;
    }

    /**
     * Replaces the action directly, unlike updateFunctionData, so any situation data is kept.
     */
    public void setFunctionData(FunctionData func) {
        functionData = func;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int order) {
        displayOrder = order;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TuyaLightSceneSituationDataBean getSituationDataBean() {
        return situationDataBean;
    }

    public void setSituationDataBean(TuyaLightSceneSituationDataBean dataBean) {
        situationDataBean = dataBean;
    }

    public boolean isSubSelected() {
        return isSubSelected;
    }

    public void setSubSelected(boolean subSelected) {
        isSubSelected = subSelected;
    }

    /**
     * Returns the value only when it is stored as an Integer. Any other type or a missing key
     * gives null, which callers turn into a default; a Long or String value is therefore ignored.
     */
    private Integer getDpValue(Map<String, Object> executorMap, String code){
        Object dpData = executorMap.get(code);
        if(dpData instanceof Integer){
            return (int)dpData;
        }else{
            return null;
        }
    }

}
