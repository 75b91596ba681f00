/*
 * Event that carries one order string for the pairing guide's web page; the string is fixed once
 * it is built.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * An order for the web page of a pairing guide.
 */
public class JsBridgeEventModel {
    private final String jsOrder;

    public JsBridgeEventModel(String jsOrder) {
        this.jsOrder = jsOrder;
    }

    public String getJsOrder() {
        return jsOrder;
    }
}
