/*
 * Gives typed access to the single TYCommonCell in the detail_condition_item layout, together with
 * its ConstraintLayout root. inflate creates the layout and passes its root to bind, and bind can
 * also wrap an existing view. If the cell is missing, bind throws a NullPointerException naming
 * cell_detail_condition.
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

public final class DetailConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellDetailCondition;

  private DetailConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellDetailCondition) {
    this.rootView = rootView;
    this.cellDetailCondition = cellDetailCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater gets the parent only for
   * layout params, and addView attaches the root afterwards.
   */
  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailConditionItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is looked up, so the error path can only report cell_detail_condition.
    missingId: {
      id = R.id.cell_detail_condition;
      TYCommonCell cellDetailCondition = (TYCommonCell) rootView.findViewById(id);
      if (cellDetailCondition == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DetailConditionItemBinding((ConstraintLayout) rootView, cellDetailCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
