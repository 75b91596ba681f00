/*
 * A serializable description of one pairing mode. It holds a numeric mode, its display name,
 * ordered steps and a help link, all as plain fields.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One way a product pairs (its ConfigModeEnum type), the reset steps shown for it
 * and, for a product without steps, its web guide.
 */
public class LinkModeBean implements Serializable {
    /**
     * A primitive, so it is 0 when unset.
     */
    private int linkMode;
    private String linkModeName;
    /**
     * Shown in list order. It starts empty.
     */
    private List<LinkModeStepBean> steps = new ArrayList<>();
    private String helpUrl;

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public String getLinkModeName() {
        return linkModeName;
    }

    public void setLinkModeName(String linkModeName) {
        this.linkModeName = linkModeName;
    }

    public List<LinkModeStepBean> getSteps() {
        return steps;
    }

    public void setSteps(List<LinkModeStepBean> steps) {
        this.steps = steps;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
