/*
 * Empty default callbacks, so a listener given to DialogBase.setCommonListener overrides only the
 * events it needs.
 */
package com.fenlanor.openui.dialog;

import androidx.annotation.NonNull;

/**
* Description: 对话框监听器
*/
public abstract class DialogListener {

	public void onCancel(@NonNull DialogBase dialog) {
	}

	public void onDismiss(@NonNull DialogBase dialog) {
	}

	public void onHide(@NonNull DialogBase dialog) {
	}

	public void onShow(@NonNull DialogBase dialog) {
	}
}
