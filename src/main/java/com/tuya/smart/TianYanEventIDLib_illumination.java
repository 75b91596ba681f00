/*
 * Declares string constants, each named TY_EVENT_SKYE_ plus a number and holding an opaque id that
 * starts with ty_. The class has no methods or state, so callers only read these values by name.
 */
package com.tuya.smart;

final public class TianYanEventIDLib_illumination {
    /**
     * As compile-time constant strings, these values are copied into any class that reads them, so
     * an edited value takes effect there only after that class is recompiled.
     */
    public static final String TY_EVENT_SKYE_11146 = "ty_vfivEx6SAKD4T88lSJsGVhrS93KQaRES";
    public static final String TY_EVENT_SKYE_11142 = "ty_WeEyhpWmfs6id4onM6AQmd0jGu8cFPF9";
    public static final String TY_EVENT_SKYE_11138 = "ty_ShhJbstp5EeWuxdeWsMpxBy5CbIdwrRq";
    public static final String TY_EVENT_SKYE_11134 = "ty_qKNemx956BHpHoy3YBtahpWwV8vcrHyW";
    public static final String TY_EVENT_SKYE_11130 = "ty_SSt5C1nV0QkOhyRpAwmFrAwAMzXlBW5P";
    public static final String TY_EVENT_SKYE_10982 = "ty_KlBZBL5buBAq7IA3b8qhRER8sIBXLkpH";
    public static final String TY_EVENT_SKYE_10978 = "ty_V0TUS6jKo33mjvlaUg0Bc2dOawaeCTAl";
    public static final String TY_EVENT_SKYE_11102 = "ty_mmwSxwUGksRzpNzrY4pNJlMocKUA6H7r";
    public static final String TY_EVENT_SKYE_11126 = "ty_pkPg7R5CZFIGysLIxjT612dYQrT2Veuc";
    public static final String TY_EVENT_SKYE_11122 = "ty_OYVD4A3dRJ8y7xm1z9QTAJlJwl42L1ex";
    public static final String TY_EVENT_SKYE_11118 = "ty_EFGazATGIPwqvUHbo6hVdGA9UTrzA5mw";
    public static final String TY_EVENT_SKYE_11114 = "ty_K7UAnqEyn3pn4s2T94wLZMpYrZ37Ok5d";
    public static final String TY_EVENT_SKYE_11110 = "ty_XmiT8i1JHeYMI4ThCnW66AgY9pZPcvbz";
    public static final String TY_EVENT_SKYE_11106 = "ty_8lL7kIaPeeos0faeIBavGoVpI1pUOedx";
    public static final String TY_EVENT_SKYE_11098 = "ty_EDFlPiwANEhLarmVk6IriHN0EclnSAkw";
    public static final String TY_EVENT_SKYE_11094 = "ty_R5BQ21anCwA4kBgeuvXSWWxSzjMreWjE";
    public static final String TY_EVENT_SKYE_11090 = "ty_ukvytw1UAfobOsUJGaBrVYAehqTeBIAB";
    public static final String TY_EVENT_SKYE_11086 = "ty_ikcY8vV4lLBAYynCG8rZc65c4eL8wiyu";
    public static final String TY_EVENT_SKYE_11082 = "ty_NdmRFUsMLIOoG3HVU1dswOPNSxS7G8AL";
    public static final String TY_EVENT_SKYE_11078 = "ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik";
    public static final String TY_EVENT_SKYE_11074 = "ty_OrpJJ5lCnwiCB7wSrIA27Dkbkx4xrHEh";
    public static final String TY_EVENT_SKYE_11070 = "ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3";
    public static final String TY_EVENT_SKYE_11066 = "ty_0HfGRbLHFavCN8UFcv2ZATLDXxNOeb7p";
    public static final String TY_EVENT_SKYE_11062 = "ty_NswAfehC3M4qqhLB6SNkQQmyE2ajyuLn";
    public static final String TY_EVENT_SKYE_11058 = "ty_c1n9yIcMDVasPSOTW0qeOgFOWjYPS4Qc";
    public static final String TY_EVENT_SKYE_11054 = "ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw";
    public static final String TY_EVENT_SKYE_11050 = "ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3";
    public static final String TY_EVENT_SKYE_11046 = "ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED";
    public static final String TY_EVENT_SKYE_11042 = "ty_qAo2thZ0zfrFBgKQrkV2g2HTOM8DjaJF";
    public static final String TY_EVENT_SKYE_11038 = "ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW";
    public static final String TY_EVENT_SKYE_11034 = "ty_C1v8G9eYm6Ek9brGW1DxU3LNgKG8U9U0";
    public static final String TY_EVENT_SKYE_11030 = "ty_BwydMQDptAU8FSkXVsKwXlZwAmwbuaAh";
    public static final String TY_EVENT_SKYE_11026 = "ty_xn0vA3CGwLV2F7K2RtFGQHe2J7VuwoNw";
    public static final String TY_EVENT_SKYE_11022 = "ty_EtzW0DqQ5tVHZ1AamvzD4Lq2NOcFurHG";
    public static final String TY_EVENT_SKYE_11018 = "ty_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n";
    public static final String TY_EVENT_SKYE_11014 = "ty_85OhjhvQtaDll7u1ccM8sA9EMRvBAbDa";
    public static final String TY_EVENT_SKYE_11010 = "ty_Kvw07uQPnL1I1YB5OM14K0VAjyaj7Go7";
    public static final String TY_EVENT_SKYE_11006 = "ty_J2pAq3nG2QQieIy3RjeQ9E43oyF6pMPW";
    public static final String TY_EVENT_SKYE_11002 = "ty_fEPYEuJ2Zj0yN63asP8FBTlyLmMjTGX9";
    public static final String TY_EVENT_SKYE_10998 = "ty_YZvwfrzaEhlSxRF17yQtAVrSwlyZ3IZQ";
    public static final String TY_EVENT_SKYE_10994 = "ty_Is7gCmHcAXGjFmz2ACVAsAtpl60ITluY";
    public static final String TY_EVENT_SKYE_10990 = "ty_auw8xSrBAdclJfi2EAGATRgdH8LbS23q";
    public static final String TY_EVENT_SKYE_10986 = "ty_6SaL6Am8MQVgOJVrYoLpthoxoHQtkquE";
    /**
     * Names do not follow numeric order: 10982 and 10978 sit between 11130 and 11102, and 11410
     * comes last. Find an entry by its name, not by its position.
     */
    public static final String TY_EVENT_SKYE_11410 = "ty_bTo4SqLqjlEtDVYMM9q09ib1QJQWlIwV";

}
