/*
 * Wraps one action row, a FrameLayout root containing a TYCommonCell. inflate builds the row and
 * bind finds the cell by ID, returning a binding that holds both. If the tree lacks the cell, bind
 * throws a NullPointerException with the cell's resource name.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class ConstructActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TYCommonCell cellActionItem;

  private ConstructActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull TYCommonCell cellActionItem) {
    this.rootView = rootView;
    this.cellActionItem = cellActionItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent and does no attaching.
   */
  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching lets the row get layout params suited to that container;
   * attaching with a null parent throws from addView.
   */
  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A tree inflated from any layout binds here only if its root is a FrameLayout and it contains
   * the cell ID somewhere below.
   */
  @NonNull
  public static ConstructActionItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.cell_action_item;
      TYCommonCell cellActionItem = rootView.findViewById(id);
      if (cellActionItem == null) {
        break missingId;
      }

      return new ConstructActionItemBinding((FrameLayout) rootView, cellActionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
