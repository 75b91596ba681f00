/*
 * Holds a scanned code's action name and an untyped payload; readers must cast actionData to the
 * type their action expects.
 */
package com.syteno.stencil.bean.scan;

/**
 * What a scanned code asks for: the action and its data.
 */
public class ScanBean {
    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }

}
