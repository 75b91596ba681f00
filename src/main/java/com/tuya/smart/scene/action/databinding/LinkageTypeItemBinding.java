/*
 * Wraps the linkage_type_item layout, whose ConstraintLayout root must contain a single required
 * TYCommonCell. inflate creates the view and calls bind, and bind either returns a binding holding
 * the root and the cell or throws naming cell_linkage_type.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class LinkageTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellLinkageType;

  private LinkageTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellLinkageType) {
    this.rootView = rootView;
    this.cellLinkageType = cellLinkageType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the ConstraintLayout root; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.linkage_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkageTypeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // With only one lookup, a break can only leave id at cell_linkage_type.
    missingId: {
      id = R.id.cell_linkage_type;
      TYCommonCell cellLinkageType = rootView.findViewById(id);
      if (cellLinkageType == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new LinkageTypeItemBinding((ConstraintLayout) rootView, cellLinkageType);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
