/*
 * Binds the sun_timer_dialog_fragment layout, a FrameLayout root holding a picker, cancel and save
 * texts, a title and two divider views. inflate creates the tree and calls bind, which finds all
 * six children in order. It returns a binding holding them, or throws naming the first id it could
 * not find.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.TYPicker;

public final class SunTimerDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TYPicker pickerSunTimer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPickerTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View viewDividerHorizontal;

  @NonNull
  public final View viewDividerVertical;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private SunTimerDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TYPicker pickerSunTimer, @NonNull TextView tvCancel, @NonNull TextView tvPickerTitle,
      @NonNull TextView tvSave, @NonNull View viewDividerHorizontal,
      @NonNull View viewDividerVertical) {
    this.rootView = rootView;
    this.pickerSunTimer = pickerSunTimer;
    this.tvCancel = tvCancel;
    this.tvPickerTitle = tvPickerTitle;
    this.tvSave = tvSave;
    this.viewDividerHorizontal = viewDividerHorizontal;
    this.viewDividerVertical = viewDividerVertical;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunTimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunTimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, when given, only shapes the layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.sun_timer_dialog_fragment, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails at the first missing child. For example, if only tv_save is absent, the picker, cancel
   * and title lookups succeed, id holds R.id.tv_save, and the message names it. The dividers are
   * typed as plain View, so any view class under those ids is accepted, while the root must be a
   * FrameLayout or the cast throws.
   */
  @NonNull
  public static SunTimerDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each break leaves this block early; the return at its end runs only when every view was
    // found.
    missingId: {
      id = R.id.picker_sun_timer;
      TYPicker pickerSunTimer = rootView.findViewById(id);
      if (pickerSunTimer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_picker_title;
      TextView tvPickerTitle = rootView.findViewById(id);
      if (tvPickerTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_divider_horizontal;
      View viewDividerHorizontal = rootView.findViewById(id);
      if (viewDividerHorizontal == null) {
        break missingId;
      }

      id = R.id.view_divider_vertical;
      View viewDividerVertical = rootView.findViewById(id);
      if (viewDividerVertical == null) {
        break missingId;
      }

      return new SunTimerDialogFragmentBinding((FrameLayout) rootView, pickerSunTimer, tvCancel,
          tvPickerTitle, tvSave, viewDividerHorizontal, viewDividerVertical);
    }
    // Turns the id of the first missing view into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
