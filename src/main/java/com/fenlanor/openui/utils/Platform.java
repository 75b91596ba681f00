/*
 * Enumerates share or contact targets, each fixing at construction a package identifier, an
 * optional launch activity class name and a display name, which are then only read through the
 * getters. Some entries use a bare keyword instead of a dotted package name, and the last entry
 * holds empty strings in every field. Two pairs of entries share identical package and launch
 * class values, so the package name alone cannot tell those entries apart.
 */
package com.fenlanor.openui.utils;

public enum Platform {

    /**
     * These entries carry a plain keyword rather than a dotted package name, and no launch class.
     */
    Phone("phone", "", "手机"),
    Email("email", "", "邮箱"),

    Facebook("com.facebook.katana", "", "Facebook"),
    Twitter("com.twitter.android", "", "Twitter"),
    Instagram("com.instagram.android", "", "Instagram"),
    WhatsApp("com.whatsapp", "", "WhatsApp"),
    Line("jp.naver.line.android", "", "Line"),
    YouTube("com.google.android.youtube", "", "YouTube"),
    MeiPai("com.meitu.meipaimv", "", "美拍"),
    Messenger("com.facebook.orca", "", "Messenger"),

    /**
     * This entry and the next have identical package and launch class values, as do the two after
     * them; only the display name and the constant itself differ.
     */
    WechatCircle("com.tencent.mm",
            "com.tencent.mm.ui.LauncherUI",
            "微信朋友圈"),
    Wechat("com.tencent.mm",
            "com.tencent.mm.ui.LauncherUI",
            "微信"),
    QZone("com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.SplashActivity",
            "QQ空间"),
    QQ("com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.SplashActivity",
            "QQ"),
    Sina("com.sina.weibo",
            "com.sina.weibo.SplashActivity",
            "微博"),
    Alipay("com.eg.android.AlipayGphone", "", "支付宝"),
    Copy("copy", "", "复制"),
    More("more", "", "更多"),
    /**
     * Every field is an empty string here.
     */
    None("", "", "");

    private String packageName;
    /**
     * Empty unless a fully qualified activity class name is given, which only the five entries
     * from WechatCircle to Sina do.
     */
    private String launchClazz;
    private String cnName;

    Platform(String packageName, String launchClazz, String cnName) {
        this.packageName = packageName;
        this.launchClazz = launchClazz;
        this.cnName = cnName;
    }

    public String getCnName() {
        return this.cnName;
    }

    public String getLaunchClazz() {
        return this.launchClazz;
    }

    public String getPackageName() {
        return this.packageName;
    }

}
