/*
 * Stores a service's name, icon and url strings behind private fields, so other code reaches them
 * only through the getters and setters. Nothing is validated, and unset fields stay null.
 */
package com.fenlanor.openui.beans;

public class ThirdPartBean {
    private String service_name;
    private String service_icon;
    private String service_url;

    public String getService_icon() {
        return service_icon;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }
}
