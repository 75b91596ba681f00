/*
 * Gives typed access to the single TYCommonCell in the ext_construct_condition_item layout,
 * together with its ConstraintLayout root. inflate creates the layout and passes its root to bind,
 * and bind can also wrap an existing view. If the cell is missing, bind throws a
 * NullPointerException naming cell_ext_condition_item.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class ExtConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellExtConditionItem;

  private ExtConstructConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellExtConditionItem) {
    this.rootView = rootView;
    this.cellExtConditionItem = cellExtConditionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater uses the parent only for
   * layout params, and addView does the attaching.
   */
  @NonNull
  public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ext_construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtConstructConditionItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup happens, so the error path can only name cell_ext_condition_item.
    missingId: {
      id = R.id.cell_ext_condition_item;
      TYCommonCell cellExtConditionItem = (TYCommonCell) rootView.findViewById(id);
      if (cellExtConditionItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ExtConstructConditionItemBinding((ConstraintLayout) rootView,
          cellExtConditionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
