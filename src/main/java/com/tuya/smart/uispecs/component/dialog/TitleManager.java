/*
 * Passes null as the tip to LightTitleAndTipManager, keeping the title and bold flag as given.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

/**
 * Title part with a title only (LightTitleAndTipManager without a tip).
 */
public class TitleManager extends LightTitleAndTipManager {

    public TitleManager(Context context, String title, boolean bold) {
        super(context, title, null, bold);
    }
}
