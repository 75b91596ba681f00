/*
 * Integer and float math for mapping slider positions to device values, plus packing and unpacking
 * of the mixed RGBCW data string. That string is 24 hex chars (12 bytes): "00", a flag byte, then
 * H, S and V, brightness and temperature in four hex digits each; in other places it is passed as
 * Base64. Every mixRgbcw reader and changer accepts either form, decoding Base64 first when the
 * length is not 24, and every changer returns Base64 via encode. The flag byte holds three bits,
 * from high to low on, colour and white, and is built from a binary string by BinToTen.
 */
package com.tuya.smart.light.scene.view.utils;

import android.util.Base64;

import com.tuya.smart.android.common.utils.L;

public class LightMathUtil {

    /**
     * Maps min..max onto 1..100 so the lowest value still reads 1%; for example, with min 10 and
     * max 1000, a value of 505 gives 49.5 + 1 = 50.5, which rounds to 51.
     */
    public static int valueToPercentFromOne(int value, int min, int max) {
        return Math.round((value - min) * 99.0f / (max - min) + 1.0f);
    }

    /**
     * Value to percent from one
     */
    public static String getPercentFromOne(int value, int min, int max) {
        return valueToPercentFromOne(value, min, max) + "%";
    }

    /**
     * SeekBar Progress to bright by percent
     */
    public static int valueToPercent(int progress, int min, int max) {
        // Maps min..max onto 0..100 with rounding.
        return Math.round((progress - min) * 100.0f / (max - min));
    }

    /**
     * Seekbar Progress to bright
     */
    public static int percentToValue(int progress, int min, int max) {
        // Reverses valueToPercent using integer division, so results truncate; for example, 50
        // with 10..1000 gives 10 + 990 × 50 / 100 = 505.
        return min + (max - min) * progress / 100;
    }

    public static int percentToValueFromOne(int progress, int min, int max) {
        // Reverses valueToPercentFromOne: progress 1 gives min and 100 gives max. For example, 51
        // with 10..1000 gives 10 + 990 × 50 / 99 = 510, so a round trip starting from 505 lands on
        // 510.
        return min + (max - min) * (progress - 1) / 99;
    }

    /**
     * Bin to ten
     *
     * @param strInt
     */
    public static double BinToTen(String strInt) {
        // Sums each digit times the power of 2 for its place around the point; for example, "110"
        // gives 6 and "10.1" gives 2 + 0.5 = 2.5.
        double iParam = 0;
        //判断二进制数字整数和小数部分为：000001 or 000100.00
        int index = strInt.indexOf('.');
        if (index == -1) {
            for (int i = 0; i < strInt.length(); i++) {
                iParam += Integer.parseInt(String.valueOf(strInt.charAt(i))) * Math.pow(2, -(i - (strInt.length() - 1)));
            }
        } else {
            double Fenwei00 = 0;
            for (int x = 0; x < index; x++) {
                Fenwei00 += Integer.parseInt(String.valueOf(strInt.charAt(x))) * Math.pow(2, -(x - (index - 1)));
            }

            double Fenwei01 = 0;
            for (int x = index + 1; x < strInt.length(); x++) {
                Fenwei01 += Integer.parseInt(String.valueOf(strInt.charAt(x))) * Math.pow(2, index - x);
            }
            iParam = Fenwei00 + Fenwei01;
        }
        return iParam;
    }

    public static int pointToValue(float point, int min, int max) {
        // The result is truncated toward zero, not rounded.
        return (int) (min + (max - min) * point);
    }

    public static float valueToPoint(int value, int min, int max) {
        return (value - min) / (float) (max - min);
    }

    //[0~360] 里面都是逆时针转的
    public static double angel(double x, double y) {
        // Every branch works out to 180 minus the rounded atan2 angle in degrees, so results run
        // from 0 to 360; for example, (1, 1) gives 180 − 45 = 135 and (−1, 0) gives 0.
        float angle = (float) Math.atan2(y, x);
        long angleT = Math.round(angle * 180.0f / Math.PI);
        long result;
        if (x < 0 && y < 0) {
            result = -1 * angleT + 180;
        } else if (x > 0 && y < 0) {
            result = -1 * angleT + 180;
        } else if (x > 0 && y > 0) {
            result = 180 - angleT;
        } else {
            result = 180 - angleT;
        }

        return result;
    }

    public static String subZeroAndDot(int s, int unit) {
        // Divides by 10^unit, then strips trailing zeros and a bare dot; for example, 1500 with
        // unit 2 gives "15.0" and then "15", and 1200 with unit 3 gives "1.2".
        String numStr = String.valueOf(s / Math.pow(10, unit));
        if (numStr.indexOf(".") > 0) {
            numStr = numStr.replaceAll("0+?$", "");
            numStr = numStr.replaceAll("[.]$", "");
        }
        return numStr;
    }

    /// Base64密文转换接口
    public static String decode(String base64) {
        // Returns lowercase hex with two digits per byte; a byte whose hex form has one digit gets
        // a leading 0.
        byte[] ascillCode = Base64.decode(base64, Base64.NO_WRAP);
        StringBuilder stringBuilder = new StringBuilder();
        String temp;
        for (int i = 0; i < ascillCode.length; i++) {
            temp = Integer.toHexString(0xFF & ascillCode[i]);
            if (temp.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }


    public static String encode(String hexString) {
        // Logs the hex input at error level before encoding.
        L.e("---", "---> " + hexString);
        int length = hexString.length();
        byte[] bytes;
        // An odd-length string gets a leading 0 so that it splits into whole bytes; for example,
        // "abc" becomes "0abc", which is two bytes.
        if (length % 2 == 1) {
            length++;
            bytes = new byte[length / 2];
            hexString = "0" + hexString;
        } else {
            bytes = new byte[length / 2];
        }

        int n = 0;
        for (int i = 0; i < length; i += 2) {
            String item = hexString.substring(i, i + 2);
            bytes[n] = hexToByte(item);
            n++;
        }
        return new String(Base64.encode(bytes, Base64.NO_WRAP));
    }

    public static byte hexToByte(String inHex) {
        int hexVal = Integer.parseInt(inHex, 16);
        // Values above 7f wrap to negative bytes (for example, "ff" gives −1), which keeps the
        // same bits for Base64.
        return (byte) hexVal;
    }

    public static String getMixRgbcwData(boolean tempChecked, boolean brightChecked, boolean colourChecked, Integer bright, Integer temp, String colorData) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("00");
        // 标志位：开关、彩光、白光
        StringBuilder binaryString = new StringBuilder();
        // Flag bits from high to low are on (set if any part is checked), colour and white; for
        // example, colour alone gives "110" = 6, written as "06".
        binaryString.append(colourChecked || tempChecked || brightChecked ? 1 : 0);
        binaryString.append(colourChecked ? 1 : 0);

        binaryString.append(tempChecked || brightChecked ? 1 : 0);

        stringBuilder.append(LightColorTempUtils.numToHex2((int) BinToTen(binaryString.toString())));
        float[] hsv;
        if (colorData == null) {
            // Without colorData, the defaults are H 0, S 1000 and V 800; a missing bright defaults
            // to 800 and a missing temp to 1000.
            hsv = new float[3];
            hsv[0] = 0;
            hsv[1] = 1000;
            hsv[2] = 0.8f * 1000;
        } else {
            hsv = LightColorTempUtils.stringToHSV(colorData);
        }
        int h = (int) hsv[0];
        int s = (int) hsv[1];
        int v = (int) hsv[2];
        int b = bright == null ? (int) (0.8f * 1000) : bright;
        int t = temp == null ? 1000 : temp;

        stringBuilder.append(LightColorTempUtils.numToHex4(h));
        stringBuilder.append(LightColorTempUtils.numToHex4(s));
        stringBuilder.append(LightColorTempUtils.numToHex4(v));
        stringBuilder.append(LightColorTempUtils.numToHex4(b));
        stringBuilder.append(LightColorTempUtils.numToHex4(t));

        return encode(stringBuilder.toString());
    }

    public static boolean mixRgbcwToWhiteCheck(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // The flag is parsed as decimal, which gives the same number as its hex form for 0–7, and
        // char 2 of its binary form is then tested; for example, flag 5 is "101", so white is on.
        int byte1 = Integer.parseInt(mixRgbcw.substring(2, 4));
        return Integer.toBinaryString(byte1).startsWith("1", 2);
    }

    public static boolean mixRgbcwToColorCheck(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // Tests char 1 of the binary form: flag 5 ("101") gives colour off and flag 6 ("110")
        // gives colour on.
        int byte2 = Integer.parseInt(mixRgbcw.substring(2, 4));
        return Integer.toBinaryString(byte2).startsWith("1", 1);
    }

    public static String mixRgbcwToColorData(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // Returns 16 chars: H, S and V plus brightness, without temperature.
        return mixRgbcw.substring(4, 20);
    }

    public static float[] mixRgbcwToHsv(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        String hsv = mixRgbcw.substring(4, 16);
        return LightColorTempUtils.stringToHSV(hsv);
    }

    public static int mixRgbcwToBright(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        String bright = mixRgbcw.substring(16, 20);
        return Integer.parseInt(bright, 16);
    }

    public static int mixRgbcwToTemp(String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        String temp = mixRgbcw.substring(20, 24);
        return Integer.parseInt(temp, 16);
    }

    public static String changeMixRgbcwWhiteState(boolean checked, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // Keeps the stored colour bit, sets the white bit to checked, and sets the on bit if
        // either is set; chars from 4 onward are copied unchanged.
        boolean colorChecked = mixRgbcwToColorCheck(mixRgbcw);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("00");

        StringBuilder binaryString = new StringBuilder();
        binaryString.append(colorChecked || checked ? 1 : 0);
        binaryString.append(colorChecked ? 1 : 0);

        binaryString.append(checked ? 1 : 0);

        stringBuilder.append(LightColorTempUtils.numToHex2((int) BinToTen(binaryString.toString())));
        stringBuilder.append(mixRgbcw.substring(4));
        return encode(stringBuilder.toString());
    }

    public static String changeMixRgbcwColorState(boolean checked, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // Keeps the stored white bit, sets the colour bit to checked, and sets the on bit if
        // either is set; chars from 4 onward are copied unchanged.
        boolean whiteChecked = mixRgbcwToWhiteCheck(mixRgbcw);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("00");

        StringBuilder binaryString = new StringBuilder();
        binaryString.append(checked || whiteChecked ? 1 : 0);
        binaryString.append(checked ? 1 : 0);

        binaryString.append(whiteChecked ? 1 : 0);

        stringBuilder.append(LightColorTempUtils.numToHex2((int) BinToTen(binaryString.toString())));
        stringBuilder.append(mixRgbcw.substring(4));
        return encode(stringBuilder.toString());
    }


    /**
     * 替换mixRgbcw中的hsv部分
     */
    public static String changeMixRgbcwHsv(float[] hsv, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps the leading two bytes and the trailing brightness and temperature, and replaces
        // only chars 4–16.
        stringBuilder.append(mixRgbcw.substring(0, 4));
        stringBuilder.append(LightColorTempUtils.numToHex4((int) hsv[0]));
        stringBuilder.append(LightColorTempUtils.numToHex4((int) hsv[1]));
        stringBuilder.append(LightColorTempUtils.numToHex4((int) hsv[2]));
        stringBuilder.append(mixRgbcw.substring(16, 24));

        return encode(stringBuilder.toString());
    }

    public static String changeMixRgbcwHsv(String hsv, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        // Decodes before delegating, so the delegate sees 24 chars and skips its own decode.
        return changeMixRgbcwHsv(LightColorTempUtils.stringToHSV(hsv), mixRgbcw);
    }

    public static String changeMixRgbcwTemp(int value, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Temperature is the last four chars, so everything before them is kept.
        stringBuilder.append(mixRgbcw.substring(0, 20));
        stringBuilder.append(LightColorTempUtils.numToHex4(value));

        return encode(stringBuilder.toString());
    }


    public static String changeMixRgbcwBright(int value, String mixRgbcw) {
        if (mixRgbcw.length() != 24) {
            mixRgbcw = decode(mixRgbcw);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Brightness sits at chars 16–20, between the HSV fields and temperature.
        stringBuilder.append(mixRgbcw.substring(0, 16));
        stringBuilder.append(LightColorTempUtils.numToHex4(value));
        stringBuilder.append(mixRgbcw.substring(20, 24));

        return encode(stringBuilder.toString());
    }
}
