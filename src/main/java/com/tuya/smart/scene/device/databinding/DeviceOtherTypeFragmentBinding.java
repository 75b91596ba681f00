/*
 * Binds the device_other_type_fragment layout, whose root is itself a RecyclerView. Unlike the
 * other bindings, bind does no lookup by id: it casts the given root, so rootView and
 * rvOtherDatapoint refer to the same object. The inflate methods build the tree and pass the root
 * to bind.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;

public final class DeviceOtherTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvOtherDatapoint;

  private DeviceOtherTypeFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvOtherDatapoint) {
    this.rootView = rootView;
    this.rvOtherDatapoint = rvOtherDatapoint;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added by hand afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_other_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding bind(@NonNull View rootView) {
    // With no child to look up, the only failure checked here is a null argument, reported with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, not a child found by id. A root that is not a RecyclerView
    // throws ClassCastException at this cast.
    RecyclerView rvOtherDatapoint = (RecyclerView) rootView;

    return new DeviceOtherTypeFragmentBinding((RecyclerView) rootView, rvOtherDatapoint);
  }
}
