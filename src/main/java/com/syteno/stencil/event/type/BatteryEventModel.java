/*
 * Mutable carrier for one battery reading. The level starts at -1, so a reading whose level was
 * never set reads as unknown.
 */
package com.syteno.stencil.event.type;

/**
 * The phone's battery state changed: its level in percent (-1 unknown) and whether it charges.
 */
public class BatteryEventModel {
    private int level = -1;
    /**
     * False until it is set.
     */
    private boolean charging;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
