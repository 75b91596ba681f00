/*
 * Maps each toast icon to its drawable resource id, read through getResId; RIGHT is the only
 * constant.
 */
package com.tuya.smart.uispecs.component.toast.core;

import com.tuya.smart.uispecs.R;

/**
 * The icons an icon toast can carry.
 */
public enum ToastIcon {
    RIGHT(R.drawable.uispecs_toast_icon_right);

    private final int resId;

    ToastIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
