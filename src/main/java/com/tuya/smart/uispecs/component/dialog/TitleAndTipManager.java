/*
 * Passes title, tip and the bold flag unchanged to LightTitleAndTipManager and adds no behaviour.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

/**
 * Title part with a title and a tip (LightTitleAndTipManager with its default look).
 */
public class TitleAndTipManager extends LightTitleAndTipManager {

    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        super(context, title, tip, bold);
    }
}
