/*
 * Binds the condition_datapoint_item layout, a ConstraintLayout root with a single TYCommonCell,
 * into a holder with a typed field for that cell. inflate builds the view tree and passes it to
 * bind. bind may also be called directly on a root that was already inflated. A missing cell makes
 * bind throw NullPointerException carrying the id's resource name, so no binding exists without
 * its cell.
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

public final class ConditionDatapointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellConditionDatapoint;

  private ConditionDatapointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellConditionDatapoint) {
    this.rootView = rootView;
    this.cellConditionDatapoint = cellConditionDatapoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionDatapointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDatapointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's own root
    // rather than parent. parent must not be null if attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.condition_datapoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionDatapointItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // After a break, id still holds cell_condition_datapoint, and the thrown message is built
      // from it.
      id = R.id.cell_condition_datapoint;
      TYCommonCell cellConditionDatapoint = rootView.findViewById(id);
      if (cellConditionDatapoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException before any
      // binding is created.
      return new ConditionDatapointItemBinding((ConstraintLayout) rootView,
          cellConditionDatapoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
