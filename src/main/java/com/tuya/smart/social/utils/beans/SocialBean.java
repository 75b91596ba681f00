/*
 * Plain mutable holder for one social-login entry: a drawable resource id for the icon, the
 * provider key, a tag such as "social_qq", and a route that SocialDataUtils leaves unset.
 */
package com.tuya.smart.social.utils.beans;

public class SocialBean {
    private int icon;
    private String key;
    private String route;
    private String tag;

    public int getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getRoute() {
        return route;
    }

    public String getTag() {
        return tag;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
