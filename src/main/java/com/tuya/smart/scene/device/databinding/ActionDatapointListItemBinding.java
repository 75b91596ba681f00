/*
 * Wraps the action_datapoint_list_item layout, a ConstraintLayout root holding one TYCommonCell,
 * and exposes that cell as a field. Both inflate overloads funnel into bind, which finds the cell
 * by id and throws NullPointerException naming the id if it is absent. A binding instance
 * therefore always carries a non-null cell, and getRoot hands back the same root that bind
 * received.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class ActionDatapointListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellDatapointList;

  private ActionDatapointListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellDatapointList) {
    this.rootView = rootView;
    this.cellDatapointList = cellDatapointList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDatapointListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params, which suits callers that attach the
    // view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDatapointListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens in the next step, which
    // calls addView on parent and needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.action_datapoint_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDatapointListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only one view is required, so a break from this block always reports cell_datapoint_list.
      id = R.id.cell_datapoint_list;
      TYCommonCell cellDatapointList = rootView.findViewById(id);
      if (cellDatapointList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new ActionDatapointListItemBinding((ConstraintLayout) rootView, cellDatapointList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
