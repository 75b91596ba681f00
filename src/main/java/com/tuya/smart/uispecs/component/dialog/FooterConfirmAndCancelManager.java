/*
 * Adds nothing of its own; the cancel text, confirm text and boolean listener go unchanged to
 * LightFooterOptionManager's constructor.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

/**
 * Cancel/confirm footer (LightFooterOptionManager with its default look).
 */
public class FooterConfirmAndCancelManager extends LightFooterOptionManager {

    public FooterConfirmAndCancelManager(Context context, String cancel, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, cancel, confirm, listener);
    }
}
