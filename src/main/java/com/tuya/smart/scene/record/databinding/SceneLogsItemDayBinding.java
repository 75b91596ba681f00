/*
 * Binds the scene_logs_item_day layout, a RelativeLayout root with three TextViews under tv_day,
 * tv_month and tv_weekend. inflate inflates and delegates to bind, which looks the three up in
 * that order and stops at the first one missing, throwing a NullPointerException with its resource
 * name.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;

public final class SceneLogsItemDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeekend;

  private SceneLogsItemDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDay,
      @NonNull TextView tvMonth, @NonNull TextView tvWeekend) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvWeekend = tvWeekend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_logs_item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsItemDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If tv_month is missing, id is already R.id.tv_month when the break fires, so the message
    // names tv_month and tv_weekend is never checked.
    missingId: {
      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_weekend;
      TextView tvWeekend = rootView.findViewById(id);
      if (tvWeekend == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must be a RelativeLayout
      // or this cast throws ClassCastException.
      return new SceneLogsItemDayBinding((RelativeLayout) rootView, tvDay, tvMonth, tvWeekend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
