/*
 * Maps BACK and CLOSE to their drawable resource ids, so callers read the id through getResId
 * instead of naming resources.
 */
package com.tuya.smart.uispecs.component.toolbar;

import com.tuya.smart.uispecs.R;

/**
 * The toolbar's standard icons.
 */
public enum ToolbarIcon {
    BACK(R.drawable.uispecs_toolbar_back),
    CLOSE(R.drawable.uispecs_toolbar_close);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
