/*
 * Declares reads only and no commands, so an implementer just reports its code-keyed values and
 * whether the standard flag holds.
 */
package com.tuya.smart.sdk.centralcontrol.api;

import java.util.Map;

/**
 * A device seen through the standard (code-keyed) instruction set: its data points by code, and
 * whether its product has a standard config at all.
 */
public interface ITuyaBaseDevice {
    Map<String, Object> getDataPoints();

    boolean isStandard();
}
