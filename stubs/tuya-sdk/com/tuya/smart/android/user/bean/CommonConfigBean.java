// Stand-in for the smart-home cloud SDK (not served): the account's common service settings (help
// page links).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    /** the help page about devices in scenes */
    public String ty_scene_device_help;
    /** the pairing module's help pages: router settings, pairing methods, network failures */
    public String router_help;
    public String method_url;
    public String network_failure;

    public String getRouter_help() {
        return router_help;
    }

    public String getMethod_url() {
        return method_url;
    }

    public String getNetwork_failure() {
        return network_failure;
    }
}
