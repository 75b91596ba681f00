/*
 * Lets the search presenter check whether the screen is in front, and close it.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The screen that searches the local network for wired gateways.
 */
public interface IScanGateway {
    /** whether the screen is in front (only then does a find open the gateway list) */
    boolean getRunningState();

    void finishActivity();
}
