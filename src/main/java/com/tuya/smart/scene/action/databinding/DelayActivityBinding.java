/*
 * Binds the delay_activity layout: three TYPicker fields for hours, minutes and seconds, a hint
 * TextView for each, and a toolbar, all under a LinearLayout root. inflate builds the view tree
 * and passes it to bind, while bind alone can wrap a root that already exists. bind checks the
 * seven children one after another and returns a fully populated instance, or throws naming the
 * first absent id. No picker values or text are set here, so callers configure the views after
 * binding.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.TYPicker;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class DelayActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYPicker pickerHour;

  @NonNull
  public final TYPicker pickerMinute;

  @NonNull
  public final TYPicker pickerSecond;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvHourHint;

  @NonNull
  public final TextView tvMinuteHint;

  @NonNull
  public final TextView tvSecondHint;

  private DelayActivityBinding(@NonNull LinearLayout rootView, @NonNull TYPicker pickerHour,
      @NonNull TYPicker pickerMinute, @NonNull TYPicker pickerSecond,
      @NonNull TYCommonToolbar toolbar, @NonNull TextView tvHourHint,
      @NonNull TextView tvMinuteHint, @NonNull TextView tvSecondHint) {
    this.rootView = rootView;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.pickerSecond = pickerSecond;
    this.toolbar = toolbar;
    this.tvHourHint = tvHourHint;
    this.tvMinuteHint = tvMinuteHint;
    this.tvSecondHint = tvSecondHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so that inflate returns the layout root itself, not
    // parent; the root is added by hand below.
    View root = inflater.inflate(R.layout.delay_activity, parent, false);
    // Callers asking to attach must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelayActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // Because id is set just before each findViewById, a break leaves it on the missing view; with
    // all pickers and the toolbar present but tv_hour_hint absent, the error names tv_hour_hint.
    missingId: {
      id = R.id.picker_hour;
      TYPicker pickerHour = rootView.findViewById(id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      TYPicker pickerMinute = rootView.findViewById(id);
      if (pickerMinute == null) {
        break missingId;
      }

      id = R.id.picker_second;
      TYPicker pickerSecond = rootView.findViewById(id);
      if (pickerSecond == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants, so the toolbar id, used by other
      // layouts too, resolves to this layout's own toolbar.
      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hour_hint;
      TextView tvHourHint = rootView.findViewById(id);
      if (tvHourHint == null) {
        break missingId;
      }

      id = R.id.tv_minute_hint;
      TextView tvMinuteHint = rootView.findViewById(id);
      if (tvMinuteHint == null) {
        break missingId;
      }

      id = R.id.tv_second_hint;
      TextView tvSecondHint = rootView.findViewById(id);
      if (tvSecondHint == null) {
        break missingId;
      }

      // Reaching here means all seven lookups were non-null; the cast still requires the root to
      // be a LinearLayout.
      return new DelayActivityBinding((LinearLayout) rootView, pickerHour, pickerMinute,
          pickerSecond, toolbar, tvHourHint, tvMinuteHint, tvSecondHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
