/*
 * Binds the device_choose_item layout, whose ConstraintLayout root holds one TYCommonCell, and
 * keeps a typed reference to that cell. Both inflate variants end in bind. bind finds the cell by
 * id or throws NullPointerException naming the id, so a binding always has its cell set.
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

public final class DeviceChooseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellChooseDevice;

  private DeviceChooseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellChooseDevice) {
    this.rootView = rootView;
    this.cellChooseDevice = cellChooseDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach. The addView call below then
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // As the only required view, cell_choose_device is the id reported whenever the block is
      // left by a break.
      id = R.id.cell_choose_device;
      TYCommonCell cellChooseDevice = rootView.findViewById(id);
      if (cellChooseDevice == null) {
        break missingId;
      }

      // ClassCastException results if the bound root is not a ConstraintLayout.
      return new DeviceChooseItemBinding((ConstraintLayout) rootView, cellChooseDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
