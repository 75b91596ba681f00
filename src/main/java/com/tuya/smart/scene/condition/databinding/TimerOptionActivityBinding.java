/*
 * Inflates or wraps the timer_option_activity layout and exposes its toolbar, option RecyclerView
 * and tip text as public final fields. inflate always calls bind, which looks up the three views
 * in order and throws on the first missing one, naming it by its resource name.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class TimerOptionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimerOption;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvTimerOptionTip;

  private TimerOptionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTimerOption, @NonNull TYCommonToolbar toolbar,
      @NonNull TextView tvTimerOptionTip) {
    this.rootView = rootView;
    this.rvTimerOption = rvTimerOption;
    this.toolbar = toolbar;
    this.tvTimerOptionTip = tvTimerOptionTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the parent-derived
    // layout params while the caller still chooses whether to attach.
    View root = inflater.inflate(R.layout.timer_option_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_timer_option;
      RecyclerView rvTimerOption = rootView.findViewById(id);
      if (rvTimerOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer_option_tip;
      TextView tvTimerOptionTip = rootView.findViewById(id);
      if (tvTimerOptionTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the timer and
      // item layouts; another root type throws ClassCastException.
      return new TimerOptionActivityBinding((LinearLayout) rootView, rvTimerOption, toolbar,
          tvTimerOptionTip);
    }
    // The message follows the lookup order. If both rv_timer_option and toolbar are missing, only
    // rv_timer_option is reported, because its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
