/*
 * Wraps an AppCompatDialog so that subclasses only supply a layout or view and adjust the shared
 * window attributes in mParams. Subclasses call setContentView in their constructor, which builds
 * a bottom-aligned, full-width, undimmed, cancelable window. After that, they read views with
 * findViewById. show, hide and requestFeatures start a thread that only posts work to a
 * main-thread handler, so they return before the change takes effect. dismiss drops whatever is
 * still queued. Lifecycle events go to an optional DialogListener.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.fenlanor.openui.R;

/**
* Description: 对话框基类
*/
public abstract class DialogBase implements
		DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
	protected AppCompatDialog mDialog;
	protected WindowManager.LayoutParams mParams;

	protected View mView;
	protected View background;

    protected Activity activity;

	private DialogListener listener;

	Handler handler = new Handler(Looper.getMainLooper());

	public DialogBase(@NonNull Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must run before any member that touches mDialog or mParams, because both stay null until
	 * then. mParams is the window's own attributes object, and it is written back with
	 * setAttributes.
	 */
	protected void addView(@LayoutRes int layoutResId, @StyleRes int animStyle) {
		mView = LayoutInflater.from(activity).inflate(layoutResId, null);
		mDialog = new AppCompatDialog(activity, R.style.CommonDialog);
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mView);
		background = mView;
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(this);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(this);
		mParams = mDialog.getWindow().getAttributes();
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 背景透明度
		mParams.alpha = 1f;
		mParams.dimAmount = 0f;
		// 默认底部
		mParams.gravity = Gravity.BOTTOM;
		mDialog.getWindow().setAttributes(mParams);
		mDialog.getWindow().setWindowAnimations(animStyle);
		mView.setFitsSystemWindows(true);
	}

	/**
	 * Unlike the layout version, this one registers no dismiss listener and sets no window
	 * animation.
	 */
	protected void addView(@NonNull View view) {
		mView = view;
		mDialog = new AppCompatDialog(activity, R.style.CommonDialog);
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mView);
		background = mView;
		mDialog.setOnCancelListener(this);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mParams = mDialog.getWindow().getAttributes();
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 背景透明度
		mParams.alpha = 1f;
		mParams.dimAmount = 0f;
		// 默认底部
		mParams.gravity = Gravity.BOTTOM;

		mDialog.getWindow().setAttributes(mParams);
		mView.setFitsSystemWindows(true);
	}

	/**
	 * Calls dismiss, not cancel, on the wrapped dialog. listener.onCancel is therefore never
	 * reported from here, and only the dismiss path runs.
	 */
	public void cancel() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
			// Drops any show, hide or feature change still queued on the handler, so a pending
			// show cannot reopen the dialog.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Returns null until a content view exists.
	 */
	protected <T extends View> T findViewById(@IdRes int id) {
		if (mView != null) {
			return mView.findViewById(id);
		}
		return null;
	}

	public AppCompatDialog getInternalDialog() {
		return mDialog;
	}

	public WindowManager.LayoutParams getParams() {
		return mParams;
	}

	public View getView() {
		return mView;
	}

	/**
	 * Hides the window without dismissing it, and reports onHide.
	 */
	public void hide() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.hide();
							onHide();
						}
					}
				});

			}
		}).start();

	}

	public boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	/**
	 * A back press or an outside tap reports onCancel and then onHide. The platform then dismisses
	 * the dialog, which also reports onDismiss.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancel(this);
		}

		onHide();

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		onDismiss();
	}

	protected void onHide() {
		if (listener != null) {
			listener.onHide(this);
		}

	}

	protected void onShow() {
		if (listener != null) {
			listener.onShow(this);
		}
	}

	/**
	 * A dimAmount of -1f or a windowAnimations of -1 keeps the current value. For example,
	 * requestFeatures(true, false, false, -1f, -1) only adds FLAG_FULLSCREEN and makes the dialog
	 * non-cancelable. This method only adds window flags, and it returns before the change is
	 * applied.
	 */
	public DialogBase requestFeatures(
			final boolean fullscreen, final boolean cancelable,
			final boolean canceledOnTouchOutside,
			final float dimAmount, @StyleRes final int windowAnimations) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mParams != null) {
							if (mDialog.getWindow() != null) {
								mDialog.getWindow().addFlags(
										fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN
												: WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
							}

							mParams.dimAmount = -1f == dimAmount ? mParams.dimAmount : dimAmount;
							mParams.windowAnimations = -1 == windowAnimations ? mParams.windowAnimations : windowAnimations;

							mDialog.setCancelable(cancelable);
							mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
						}
					}
				});

			}
		}).start();

		return this;
	}

	public DialogBase setCommonListener(DialogListener listener) {
		this.listener = listener;
		return this;
	}

	protected void setContentView(@LayoutRes int layoutResId) {
		addView(layoutResId, R.style.PopAnim);
	}

	protected void setContentView(int layoutResId, int animStyle) {
		addView(layoutResId, animStyle);
	}

	protected void setContentView(View view) {
		if (view != null) {
			addView(view);
		}
	}

	/**
	 * Always adds FLAG_FULLSCREEN. It shows the dialog only if the activity is not finishing and
	 * the dialog is not already showing, so repeated calls open it once and report onShow once.
	 */
	public void show() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							if (mDialog.getWindow() != null) {
								mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

							}
							if (activity != null && !activity.isFinishing() && !mDialog.isShowing()) {
								mDialog.show();
								onShow();
							}
						}
					}
				});

			}
		}).start();

	}

	public void showToast(String desc){
		if (activity!=null){
			Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onDismiss() {
		if (listener != null) {
			listener.onDismiss(this);
		}
	}
}
