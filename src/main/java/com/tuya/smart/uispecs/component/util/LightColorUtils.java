/*
 * Converts between Android colour ints, HSV float arrays, colour temperatures and fixed-width hex
 * strings. Temperatures on a 0 to 1000 scale map linearly onto 2500K to 9000K, a piecewise curve
 * turns kelvin into clamped RGB, and Color.RGBToHSV yields the HSV. The hex forms pack H, S and V
 * as four hex digits each, or append four, two and two hex digits of HSV to six RGB digits;
 * stringToHSV and rgbHSVToHSV read these layouts back.
 */
package com.tuya.smart.uispecs.component.util;

import android.graphics.Color;
import android.text.TextUtils;

public class LightColorUtils {

    public static int HSVToColorWithBright(float[] hsv) {
        // Copies the values so the caller's array keeps its original brightness.
        float[] hsvCopy = new float[]{hsv[0], hsv[1], hsv[2]};
        //改变一下v的范围为0.2～1之间
        float v = vImprovePercent(hsv[2]);

        //将这个新的v值设置为hsv的颜色v值
        hsvCopy[2] = v;
        return Color.HSVToColor(hsvCopy);
    }

    public static float vImprovePercent(float v) {
        // Example: 0 becomes 0.2, 0.5 becomes 0.6 and 1 stays 1.
        return v * 0.8f + 0.2f;
    }

    /**
     * 将RGB颜色转为十六进制
     *
     * @param c
     * @return
     */
    public static String colorToHexRGB(int c) {
        return numToHex2(Color.red(c))
                + numToHex2(Color.green(c))
                + numToHex2(Color.blue(c));
    }

    public static String numToHex2(int num) {
        // Lowercase and zero-padded to at least two digits: 5 gives "05", 255 gives "ff".
        return String.format("%02x", num);
    }

    public static String numToHex4(int num) {
        return String.format("%04x", num);
    }

    /**
     * h s v ,float 转16进制4位4位的
     *
     * @param hsv
     * @return
     */
    public static String hsvToString(float[] hsv) {
        // The casts truncate, so 359.7 becomes 359, giving "0167".
        int h = (int) hsv[0];
        int s = (int) hsv[1];
        int v = (int) hsv[2];
        return numToHex4(h) + numToHex4(s) + numToHex4(v);
    }

    public static String hsvToString(int[] hsv) {
        int h = hsv[0];
        int s = hsv[1];
        int v = hsv[2];
        return numToHex4(h) + numToHex4(s) + numToHex4(v);
    }

    /**
     * Needs at least 12 hex characters. For example, "016703e803e8" gives {359, 1000, 1000}; a
     * shorter string or a non-hex character throws.
     */
    public static float[] stringToHSV(String hsvHex) {
        String hex_h = hsvHex.substring(0, 4);
        String hex_s = hsvHex.substring(4, 8);
        String hex_v = hsvHex.substring(8, 12);

        int int_h = Integer.parseInt(hex_h, 16);
        int int_s = Integer.parseInt(hex_s, 16);
        int int_v = Integer.parseInt(hex_v, 16);

        return new float[]{int_h, int_s, int_v};
    }

    public static float[] rgbHSVToHSV(String hexString) {
        try {
            // Skips the six RGB digits written by hsvToRGBHSV, then reads H from four digits and S
            // and V from two each. Any failure returns null.
            String h = hexString.substring(6, 10);
            String s = hexString.substring(10, 12);
            String v = hexString.substring(12, 14);
            int h_int = Integer.parseInt(h, 16);
            int s_int = Integer.parseInt(s, 16);
            int v_int = Integer.parseInt(v, 16);
            float[] hsvData = new float[3];
            hsvData[0] = h_int;
            hsvData[1] = s_int;
            hsvData[2] = v_int;
            return hsvData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static float[] tempToHSV(int temp, int maxTemp) {
        // Integer division rescales onto 0 to 1000; for example, 50 of 100 gives 500. A maxTemp of
        // 0 throws ArithmeticException.
        return tempToHSV(temp * 1000 / maxTemp);
    }

    private static double tempToKelvin(int temp) {
        //get 2500-9000;
        return calcPosition(2500, 9000, temp / 1000.0);
    }

    private static double calcPosition(int lowWarmK, int highColdK, double tempPercent) {
        return tempPercent * (highColdK - lowWarmK) + lowWarmK;
    }

    /**
     * 将色温值，转换为 hsv
     *
     * @param temp
     * @return
     */
    public static float[] tempToHSV(int temp) {
        //int[0~1000]->[2500K~9000K]
        int[] rgb = kelvin2RGB(tempToKelvin(temp));
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);

        return hsv;
    }

    /**
     * The curve splits at 6600K, and each channel is clamped to 0 to 255. Example: 2500K gives
     * temp 25, which yields red 255, green about 162 and blue about 71.
     */
    private static int[] kelvin2RGB(double kelvin) {
        double red = 255;
        double green = 0;
        double blue = 0;
        double temp = kelvin / 100;
        if (temp <= 66) {
            red = 255;
            green = temp - 2;
            green = -155.25485562709179 - 0.44596950469579133 * (green) + 104.49216199393888 * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
            if (temp >= 66) {
                blue = 255;
            } else if (temp <= 20) {
                blue = 0;
            } else {
                blue = temp - 10;
                blue = -254.76935184120902 + 0.8274096064007395 * (blue) + 115.67994401066147 * Math.log(blue);
                if (blue < 0) {
                    blue = 0;
                }
                if (blue > 255) {
                    blue = 255;
                }
            }
        } else {
            red = temp - 55;
            red = 351.97690566805693 + 0.114206453784165 * (red) - 40.25366309332127 * Math.log(red);
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
            green = temp - 50;
            green = 325.4494125711974 + 0.07943456536662342 * (green) - 28.0852963507957 * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
            blue = 255;
        }
        return new int[]{(int) Math.round(red), (int) Math.round(green), (int) Math.round(blue)};
    }

    public static float[] kelvinToHsv(int kelvin, int maxLum) {
        int[] rgb = kelvin2RGB(kelvin);
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        //亮度
        hsv[2] = maxLum / 10f;
        return hsv;
    }

    /**
     * 将 hex 转换为 color 值
     *
     * @param colorHex
     * @return
     */
    public static int hexStringToColor(String colorHex) {
        // A null or empty input gives white, and a missing "#" is added first, so "ff0000" parses
        // as "#ff0000".
        if (!TextUtils.isEmpty(colorHex)) {
            if (colorHex.startsWith("#")) {
                return Color.parseColor(colorHex);
            } else {
                return Color.parseColor("#" + colorHex);
            }
        }
        return Color.WHITE;
    }

    /**
     * 将 HSV 转换为 hex
     *
     * @param hsvColor
     * @return
     */
    public static String hsvToHexArgb(float[] hsvColor) {
        int color = HSVToColorWithBright(hsvColor);
        // The result has six RGB hex digits and no alpha.
        return colorToHexRGB(color);
    }

    public static String hsvToRGBHSV(float[] hsv, int[] color) {
        // Modifies the caller's array in place, mapping V into 0.1 to 1. The result is 14
        // characters: six RGB digits followed by the H, S and V digits from color.
        hsv[2] = hsv[2] * 0.9f + 0.1f;
        int colorRGB = Color.HSVToColor(hsv);
        String rgb = colorToHexRGB(colorRGB);
        String hsvStr = numToHex4(color[0]) + numToHex2(color[1]) + numToHex2(color[2]);
        return rgb + hsvStr;
    }

    /**
     * hsv 转换为 #AARRGGBB
     *
     * @param hsv
     * @return
     */
    public static int hsvToColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }
}
