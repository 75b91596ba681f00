/*
 * Event that asks the pairing screens to close. Either it names one activator code, or it lists
 * codes that should stay open.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the pairing screens to close: all of them (one code), or all but those named.
 */
public class ActivityCloseEventModel {
    private String activatorCode;
    /**
     * Never null: it starts empty and stays empty when null is passed, so a receiver can iterate
     * it without a check.
     */
    private List<String> exceptCodes = new ArrayList<>();

    /**
     * This form leaves the except list empty.
     */
    public ActivityCloseEventModel(String activatorCode) {
        this.activatorCode = activatorCode;
    }

    public ActivityCloseEventModel(List<String> exceptCodes) {
        if (exceptCodes != null) {
            // The caller's list is kept, not copied, so later changes to it show through
            // getExceptCodes.
            this.exceptCodes = exceptCodes;
        }
    }

    public String getActivatorCode() {
        return activatorCode;
    }

    public List<String> getExceptCodes() {
        return exceptCodes;
    }
}
