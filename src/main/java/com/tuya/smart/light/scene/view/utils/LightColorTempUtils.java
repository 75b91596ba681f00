/*
 * Converts between the colour forms used for light scenes: Android HSV arrays and ARGB ints,
 * six-digit RGB hex, fixed-width hex strings that pack H, S and V into four-digit fields, and
 * colour temperatures given as a 0–1000 slider value or in kelvin. Temperature paths go from
 * slider value to kelvin (2500–9000), then to RGB through a piecewise log fit, then to HSV via
 * Color.RGBToHSV. Brightness is raised before ARGB conversion so that a V of zero still shows a
 * visible colour. All methods are static and hold no state, but hsvToRGBHSV writes into the array
 * it is given.
 */
package com.tuya.smart.light.scene.view.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class LightColorTempUtils {

    /**
     * 将Hsv转换为argb，然后转换hex值
     */
    public static String hsvToHexArgb(float[] hsv) {
        // V is raised by vImprovePercent before conversion and alpha is then dropped, so a colour
        // with V 0 still gives a non-black hex string.
        int color = HSVToColorWithBright(hsv);
        return colorToHexRGB(color);
    }

    /**
     * 返回argb颜色数字
     */
    public static int hsvToColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    /**
     * 10开始的明度bright值
     */
    public static int HSVToColorWithBright(float[] hsv) {
        // Copies into a new array so the caller's hsv is left unchanged; only V is remapped.
        float[] newHsv = new float[3];
        newHsv[0] = hsv[0];
        newHsv[1] = hsv[1];
        newHsv[2] = vImprovePercent(hsv[2]);
        return Color.HSVToColor(newHsv);
    }

    public static int hexStringToColor(String colorRGB) {
        // Null or empty input gives white. A missing leading # is added, so "ff8800" and "#ff8800"
        // parse the same way, and invalid hex still makes Color.parseColor throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(colorRGB)) {
            if (colorRGB.startsWith("#")) {
                return Color.parseColor(colorRGB);
            } else {
                return Color.parseColor("#" + colorRGB);
            }
        } else {
            return Color.WHITE;
        }
    }

    private static double tempToKelvin(int currentTemp) {
        // Maps 0–1000 linearly onto 2500–9000 K; for example, 500 gives 2500 + 6500 × 0.5 = 5750
        // K.
        return calcPosition(2500, 9000, (currentTemp / 1000.0));
    }

    /**
     * 10开始的明度percent
     */
    public static float vImprovePercent(float value) {
        // Maps 0–1 onto 0.2–1.0: 0 becomes 0.2, 0.5 becomes 0.6 and 1 stays 1.0.
        return 0.2f + 0.8f * value;
    }

    private static double calcPosition(int min, int max, double percent) {
        return min + (max - min) * percent;
    }

    /**
     * @param currentTemp value 0~1000
     */
    public static float[] tempToHSV(int currentTemp) {
        // Expects 0–1000. The V of the result comes from the fitted RGB and not from any
        // brightness setting.
        double kevlinTemp = tempToKelvin(currentTemp);
        int[] colorRgb = kelvin2RGB(kevlinTemp);
        float[] colorHsv = new float[3];
        Color.RGBToHSV(colorRgb[0], colorRgb[1], colorRgb[2], colorHsv);
        return colorHsv;
    }

    //temp 10~1000
    public static float[] tempToHSV(int currentTemp, int maxTemp) {
        // Integer math rescales the value onto 0–1000 before delegating; for example, 255 of 255
        // gives 1000 and 100 of 255 gives 392. A maxTemp of zero throws ArithmeticException.
        int value = currentTemp * 1000 / maxTemp;
        return tempToHSV(value);
    }

    /**
     * 色温转hsv，明度取bright / 10
     */
    public static float[] kelvinToHsv(int kelvin, int bright) {
        int[] colorRgb = kelvin2RGB(kelvin);
        float[] colorHsv = new float[3];
        Color.RGBToHSV(colorRgb[0], colorRgb[1], colorRgb[2], colorHsv);
        // Hue and saturation come from the kelvin fit, but V is replaced by bright / 10, so a
        // bright of 10 gives a full V of 1.0.
        colorHsv[2] = bright / 10.0f;
        return colorHsv;
    }

    /**
     * Kelvin到RGB值的最佳拟合算法计算RGB值
     *
     * @param kelvinTemp 色温度值
     * @return int[]{ R, G, B }
     */
    private static int[] kelvin2RGB(double kelvinTemp) {
        // r, g, b conventionally range from 0 to 255
        double r, g, b;

        // Scale kelvin
        kelvinTemp = kelvinTemp / 100;

        // Calculate red
        if (kelvinTemp <= 66) {
            // Kelvin is counted in hundreds at this point. For example, 6500 K becomes 65, so red
            // is 255, green works out near 249.6 and rounds to 250, and blue works out near 254.3
            // and rounds to 254.
            r = 255;
        } else {
            r = kelvinTemp - 55;
            r = 351.97690566805693
                    + 0.114206453784165 * r
                    - 40.25366309332127
                    * Math.log(r);
            // Clamps the fitted value to 0–255, the range every channel must fall in.
            if (r < 0) {
                r = 0;
            }
            if (r > 255) {
                r = 255;
            }
        }

        // Calculate green
        if (kelvinTemp <= 66) {
            g = kelvinTemp - 2;
            g = -155.25485562709179
                    - 0.44596950469579133 * g
                    + 104.49216199393888
                    * Math.log(g);
            if (g < 0) {
                g = 0;
            }
            if (g > 255) {
                g = 255;
            }

        } else {
            g = kelvinTemp - 50;
            g = 325.4494125711974
                    + 0.07943456536662342 * g
                    - 28.0852963507957
                    * Math.log(g);
            if (g < 0) {
                g = 0;
            }
            if (g > 255) {
                g = 255;
            }
        }

        // calculate blue
        if (kelvinTemp >= 66) {
            // From 6600 K up, blue is fixed at 255, and at or below 2000 K it is fixed at 0; only
            // the band between those uses the fit.
            b = 255;
        } else if (kelvinTemp <= 20) {
            b = 0;
        } else {

            b = kelvinTemp - 10;
            b = -254.76935184120902
                    + 0.8274096064007395 * b
                    + 115.67994401066147
                    * Math.log(b);
            if (b < 0) {
                b = 0;
            }
            if (b > 255) {
                b = 255;
            }
        }
        return new int[]{(int) Math.round(r), (int) Math.round(g), (int) Math.round(b)};
    }


    /**
     * argb颜色转rgb十六进制字符串
     */
    public static String colorToHexRGB(int local) {
        // Drops alpha and emits six lowercase hex digits; for example, 0xFF336699 gives "336699".
        int R = local >> 16 & 255;
        int G = local >> 8 & 255;
        int B = local >> 0 & 255;

        return numToHex2(R) + numToHex2(G) + numToHex2(B);
    }

    public static String hsvToRGBHSV(float[] hsv, int[] hsvInt) {
        // Writes into the caller's hsv array: V is remapped to 0.1–1.0 in place before conversion,
        // so a caller that reuses the array sees the changed V.
        hsv[2] = 0.1f + hsv[2] * 0.9f;
        int cl = Color.HSVToColor(hsv);
        String argb = colorToHexRGB(cl);
        // The output is 14 hex chars: RGB (6), then H (4), S (2) and V (2) taken from hsvInt;
        // rgbHSVToHSV reads back the last eight.
        return argb + numToHex4(hsvInt[0]) + numToHex2(hsvInt[1]) + numToHex2(hsvInt[2]);
    }

    public static String numToHex2(int num) {
        return String.format("%02x", num);
    }

    public static String numToHex4(int num) {
        return String.format("%04x", num);
    }

    public static float[] rgbHSVToHSV(String rgbhsv) {
        try {
            float h, s, v;
            // Reads H from chars 6–10, S from 10–12 and V from 12–14, the layout that hsvToRGBHSV
            // writes.
            String ssub = rgbhsv.substring(6, 10);
            h = Integer.parseInt(ssub, 16);
            ssub = rgbhsv.substring(10, 12);
            s = Integer.parseInt(ssub, 16);
            ssub = rgbhsv.substring(12, 14);
            v = Integer.parseInt(ssub, 16);
            return new float[]{h, s, v};
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Short or non-hex input is caught and its stack trace printed, and null is returned, so
        // callers must check for null.
        return null;
    }

    /**
     * 007803e7014f
     */
    public static float[] stringToHSV(String hsv) {
        float h, s, v;
        // Needs at least 12 hex chars, as three 4-digit fields for H, S and V. Unlike rgbHSVToHSV,
        // it does not catch bad input.
        String ssub = hsv.substring(0, 4);
        h = Integer.parseInt(ssub, 16);
        ssub = hsv.substring(4, 8);
        s = Integer.parseInt(ssub, 16);
        ssub = hsv.substring(8, 12);
        v = Integer.parseInt(ssub, 16);
        return new float[]{h, s, v};
    }

    public static String hsvToString(float[] hsv) {
        // Each value is truncated to an int and written as four lowercase hex digits, the reverse
        // of stringToHSV.
        return numToHex4((int) hsv[0]) + numToHex4((int) hsv[1]) + numToHex4((int) hsv[2]);
    }

    public static String hsvToString(int[] hsv) {
        return numToHex4(hsv[0]) + numToHex4(hsv[1]) + numToHex4(hsv[2]);
    }

}
