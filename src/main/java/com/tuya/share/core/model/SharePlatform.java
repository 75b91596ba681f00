/*
 * ShareInfo uses these to pick the channel that a share goes to.
 */
package com.tuya.share.core.model;

/**
 * Where a share goes.
 */
public enum SharePlatform {
    QQ,
    QZONE
}
