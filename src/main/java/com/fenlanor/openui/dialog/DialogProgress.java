/*
 * Keeps a loading dialog in a static field and shows or dismisses it through static methods. show
 * builds a fresh dialog with the loading style and layout. It shows the dialog only when the
 * activity is non-null and not finishing. The dialog cannot be cancelled, but the back key
 * finishes the owning activity and dismisses it.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fenlanor.openui.R;

/**
 * progress dialog
 */

public class DialogProgress extends Dialog {
	private static DialogProgress progressDialog = null;
	private Activity activity;

	
	public DialogProgress(Context context) {
		super(context);
	}

	public DialogProgress(Context context, int theme) {
		super(context, theme);
	}

	public DialogProgress (Context context, int theme, Activity activity) {
		super(context,theme);
		this.activity = activity;
	}

	/**
	 * Also stores the new dialog in the static field, replacing any earlier reference.
	 */
	public static DialogProgress create(Activity context) {
		progressDialog= new DialogProgress(context,R.style.LoadingDialogStyle,context);
		progressDialog.setCancelable(false);
		progressDialog.setContentView(R.layout.dialog_no_title);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		return progressDialog;
	}
	
	/**
	 * The field is cleared only if the dialog is showing, so a dialog that was never shown stays
	 * referenced.
	 */
	public static void dismissInstance() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	public static void show(Activity context) {
		// Any open dialog is closed and the field cleared first, so a new dialog is created on every call.
		dismissInstance();
		progressDialog = null;
		if (progressDialog == null) {
			progressDialog = DialogProgress.create(context);
		}
		if (context != null && !context.isFinishing()) {
			if (!progressDialog.isShowing())
				progressDialog.show();
		}
	}

	public static void showWithMessage(Activity context, String message) {
		show(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default cancel handling never runs; other
		// keys go to Dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// activity is set only by the three-argument constructor that create uses, so dialogs
			// built otherwise finish no activity.
			if (activity != null) {
				activity.finish();
				activity = null;
				dismissInstance();
			}
			dismissInstance();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
