/*
 * Binds the offline device row layout, a RelativeLayout holding one common cell, to typed fields.
 * The inflate overloads build the layout and pass its root to bind, which finds the cell by id or
 * throws a NullPointerException naming the missing id.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class SceneDialogFragmentOfflineDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child bound here; any content of the row is reached through this cell.
   */
  @NonNull
  public final TYCommonCell tyDeviceCell;

  private SceneDialogFragmentOfflineDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TYCommonCell tyDeviceCell) {
    this.rootView = rootView;
    this.tyDeviceCell = tyDeviceCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the view id to report when the view is missing.
    int id;
    missingId: {
      // With a single lookup, id is assigned only when the cell is missing, just before the break
      // that leads to the throw.
      TYCommonCell tyDeviceCell = rootView.findViewById(R.id.ty_device_cell);
      if (tyDeviceCell == null) {
        id = R.id.ty_device_cell;
        break missingId;
      }
      // The root is cast to RelativeLayout, so the layout root must be that type or this throws
      // ClassCastException.
      return new SceneDialogFragmentOfflineDeviceItemBinding((RelativeLayout) rootView,
          tyDeviceCell);
    }
    // getResourceName turns the stored id into a readable name such as one ending in
    // id/ty_device_cell for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
