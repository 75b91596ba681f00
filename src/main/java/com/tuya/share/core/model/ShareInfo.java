/*
 * Pairs a SharePlatform with a Bundle of that platform's parameters. Both references are final,
 * but whoever holds the Bundle can still change what is in it.
 */
package com.tuya.share.core.model;

import android.os.Bundle;

/**
 * What to share and where: the platform and the parameters its SDK takes.
 */
public class ShareInfo {
    private final SharePlatform platform;
    private final Bundle params;

    public ShareInfo(SharePlatform platform, Bundle params) {
        this.platform = platform;
        this.params = params;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public Bundle getParams() {
        return params;
    }
}
