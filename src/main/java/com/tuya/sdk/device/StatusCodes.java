package com.tuya.sdk.device;

/**
 * Each name carries its value in decimal, whatever notation the initializer uses. As static final
 * ints with constant initializers, these are inlined into callers at compile time, so changing a
 * value needs those callers recompiled.
 */
public class StatusCodes {
  public static final int CODE_111 = 111;
  public static final int CODE_63 = 63;
  public static final int CODE_5 = 0x5;
  public static final int CODE_200 = 200;
  public static final int CODE_2 = 2;
  public static final int CODE_24 = 24;
  /**
   * Two constants with equal values cannot both be case labels in one switch, and a comparison
   * against either one also matches the other.
   */
  public static final int CODE_2_ALT = 2; // Same value as CODE_2
  public static final int CODE_206 = 206;
  public static final int CODE_205 = 205;
  public static final int CODE_9 = 9;
  public static final int CODE_14 = 14;
  public static final int CODE_403 = 403;
  public static final int CODE_31 = 31;
  public static final int CODE_501 = 501;
  public static final int CODE_37 = 37;
  public static final int CODE_202 = 202;
  public static final int CODE_0 = 0;
  public static final int CODE_66 = 66;
  public static final int CODE_308 = 308;
  /**
   * At runtime this is indistinguishable from CODE_0; only the name written in source differs.
   */
  public static final int CODE_0_ALT = 0; // Same value as CODE_0
  public static final int CODE_68 = 68;
  public static final int CODE_1 = 0x1;
  public static final int CODE_802 = 802;
  public static final int CODE_25 = 25;
  public static final int CODE_22 = 22;
  public static final int CODE_33 = 33;
  public static final int CODE_23 = 23;
  public static final int CODE_16 = 0x10; // Hexadecimal notation for 16
  public static final int CODE_67 = 67;
  public static final int CODE_56 = 0x38; // Hexadecimal notation for 56
  public static final int CODE_4 = 0x4;
  public static final int CODE_40 = 0x28; // Hexadecimal notation for 40
  public static final int CODE_29 = 0x1D; // Hexadecimal notation for 29
  public static final int CODE_34 = 0x22; // Hexadecimal notation for 34
  public static final int CODE_47 = 0x2F; // Hexadecimal notation for 47
  public static final int CODE_44 = 0x2C; // Hexadecimal notation for 44
  public static final int CODE_203 = 203;
  public static final int CODE_110 = 110;
  public static final int CODE_201 = 201;
  public static final int CODE_401 = 401;
  public static final int CODE_302 = 302;
  public static final int CODE_39 = 0x27; // Hexadecimal notation for 39
  public static final int CODE_35 = 0x23; // Hexadecimal notation for 35
  public static final int CODE_28 = 0x1C; // Hexadecimal notation for 28
  public static final int CODE_204 = 204;
  public static final int CODE_5_ALT = 0x5; // Same value as CODE_5
  public static final int CODE_51 = 51;
  public static final int CODE_30 = 0x1E; // Hexadecimal notation for 30
  public static final int CODE_803 = 803;
  public static final int CODE_52 = 0x34; // Hexadecimal notation for 52
  public static final int CODE_3 = 3;
  public static final int CODE_50 = 0x32; // Hexadecimal notation for 50
  public static final int CODE_53 = 0x35; // Hexadecimal notation for 53
  public static final int CODE_1_ALT = 0x1; // Same value as CODE_1
  public static final int CODE_3_ALT = 3; // Same value as CODE_3
  public static final int CODE_43 = 0x2B; // Hexadecimal notation for 43
  public static final int CODE_54 = 54;
}
