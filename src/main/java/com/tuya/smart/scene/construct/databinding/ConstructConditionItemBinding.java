/*
 * Wraps one condition row, a ConstraintLayout root containing a TYCommonCell. inflate builds the
 * row and bind looks the cell up by ID, returning a binding that holds both. If the row lacks the
 * cell, bind throws a NullPointerException with the cell's resource name.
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

public final class ConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellConditionItem;

  private ConstructConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellConditionItem) {
    this.rootView = rootView;
    this.cellConditionItem = cellConditionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. The root is attached afterwards,
   * and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; any other root type fails the cast even when the cell is
   * present.
   */
  @NonNull
  public static ConstructConditionItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.cell_condition_item;
      TYCommonCell cellConditionItem = rootView.findViewById(id);
      if (cellConditionItem == null) {
        break missingId;
      }

      return new ConstructConditionItemBinding((ConstraintLayout) rootView, cellConditionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
