/*
 * Binds the timer_option_item layout, a ConstraintLayout root holding a single TYCommonCell, so
 * callers can reach the cell without repeated lookups. inflate delegates to bind, which either
 * returns a binding with a non-null cell or throws NullPointerException naming cell_timer_option.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class TimerOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellTimerOption;

  private TimerOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellTimerOption) {
    this.rootView = rootView;
    this.cellTimerOption = cellTimerOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the root gets no parent layout params.
    // Passing a parent with attachToParent false lets it keep them without being added.
    View root = inflater.inflate(R.layout.timer_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cell_timer_option;
      // findViewById also matches rootView itself, so the cell may be the root or any descendant
      // of it.
      TYCommonCell cellTimerOption = rootView.findViewById(id);
      if (cellTimerOption == null) {
        break missingId;
      }

      return new TimerOptionItemBinding((ConstraintLayout) rootView, cellTimerOption);
    }
    // With a single lookup, the only id that can reach this line is R.id.cell_timer_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
