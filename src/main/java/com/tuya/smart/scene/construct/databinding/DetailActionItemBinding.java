/*
 * Gives typed access to the single TYCommonCell in the detail_action_item layout, together with
 * its ConstraintLayout root. inflate creates the layout and passes its root to bind, and bind can
 * also wrap an existing view. If the cell is absent, bind throws a NullPointerException naming
 * cell_detail_action.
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

public final class DetailActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellDetailAction;

  private DetailActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellDetailAction) {
    this.rootView = rootView;
    this.cellDetailAction = cellDetailAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The parent passed to the inflater only
   * provides layout params, and addView does the attaching.
   */
  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so the error path can only report cell_detail_action.
    missingId: {
      id = R.id.cell_detail_action;
      TYCommonCell cellDetailAction = (TYCommonCell) rootView.findViewById(id);
      if (cellDetailAction == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DetailActionItemBinding((ConstraintLayout) rootView, cellDetailAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
