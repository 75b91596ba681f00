/*
 * Inflates the timer_activity layout, or wraps a view already inflated from it, and holds typed
 * references to its toolbar, time picker, loop cell and tip text. Both inflate overloads end in
 * bind, which resolves the four child views in a fixed order and throws on the first one not
 * found. A binding therefore only exists with every field non-null.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class TimerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellLoop;

  @NonNull
  public final TimePicker pickerTime;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvTimerTip;

  private TimerActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TYCommonCell cellLoop,
      @NonNull TimePicker pickerTime, @NonNull TYCommonToolbar toolbar,
      @NonNull TextView tvTimerTip) {
    this.rootView = rootView;
    this.cellLoop = cellLoop;
    this.pickerTime = pickerTime;
    this.toolbar = toolbar;
    this.tvTimerTip = tvTimerTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.timer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cell_loop;
      TYCommonCell cellLoop = rootView.findViewById(id);
      if (cellLoop == null) {
        break missingId;
      }

      id = R.id.picker_time;
      TimePicker pickerTime = rootView.findViewById(id);
      if (pickerTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer_tip;
      TextView tvTimerTip = rootView.findViewById(id);
      if (tvTimerTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TimerActivityBinding((ConstraintLayout) rootView, cellLoop, pickerTime, toolbar,
          tvTimerTip);
    }
    // Reached only after a break, when id holds the first missing view's id. For example, it holds
    // R.id.picker_time if the cell was found but the picker was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
