/*
 * Wraps the device_choose_fragment layout, a FrameLayout root containing a RecyclerView and a
 * TextView, and exposes both views as fields. inflate creates the tree and passes it to bind. bind
 * finds the list and then the text view, and throws NullPointerException with the resource name of
 * the first one absent. getRoot returns the FrameLayout that was bound.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;

public final class DeviceChooseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceChoose;

  @NonNull
  public final TextView tvDeviceEmpty;

  private DeviceChooseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDeviceChoose, @NonNull TextView tvDeviceEmpty) {
    this.rootView = rootView;
    this.rvDeviceChoose = rvDeviceChoose;
    this.tvDeviceEmpty = tvDeviceEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Since the inflater does not attach, the result is the
    // layout root, and the manual addView requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.device_choose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If rv_device_choose is missing, the method breaks before the text view lookup, so only the
      // first missing id is ever named.
      id = R.id.rv_device_choose;
      RecyclerView rvDeviceChoose = rootView.findViewById(id);
      if (rvDeviceChoose == null) {
        break missingId;
      }

      id = R.id.tv_device_empty;
      TextView tvDeviceEmpty = rootView.findViewById(id);
      if (tvDeviceEmpty == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast; otherwise ClassCastException is thrown.
      return new DeviceChooseFragmentBinding((FrameLayout) rootView, rvDeviceChoose, tvDeviceEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
