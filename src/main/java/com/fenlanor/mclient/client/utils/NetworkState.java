/*
 * Four constants with no fields; their declared order gives NONE ordinal 0, rising to WIFI at
 * ordinal 3.
 */
package com.fenlanor.mclient.client.utils;

/**
 * Kind of the active network, as ZghlUtil.getNetworkState reports it.
 */
public enum NetworkState {
    NONE, UNAVAILABLE, ISP, WIFI
}
