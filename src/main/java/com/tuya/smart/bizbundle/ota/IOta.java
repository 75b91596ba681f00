package com.tuya.smart.bizbundle.ota;

/**
 * Empty marker type used as the service key for the ota bundle.
 */
public interface IOta {
}
