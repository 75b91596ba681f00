/*
 * Binds the device_choose_activity layout, a LinearLayout root holding a back-arrow ImageView, a
 * TYCommonTabs and a ScrollViewPager. The inflate methods build the tree and hand it to bind. bind
 * looks up the three views in turn and throws at the first one that is missing. A binding is built
 * only when all three are found, so callers can use the tabs and the pager without null checks.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.widget.common.tab.TYCommonTabs;

public final class DeviceChooseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final TYCommonTabs tabChooseDevice;

  @NonNull
  public final ScrollViewPager vpChooseDevice;

  private DeviceChooseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackArrow, @NonNull TYCommonTabs tabChooseDevice,
      @NonNull ScrollViewPager vpChooseDevice) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.tabChooseDevice = tabChooseDevice;
    this.vpChooseDevice = vpChooseDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false with a parent yields layout params from parent but returns the layout root
    // itself. The explicit addView that follows needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.device_choose_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. With iv_back_arrow present but
      // tab_choose_device missing, id holds tab_choose_device at the break, and the pager is never
      // looked up.
      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = rootView.findViewById(id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.tab_choose_device;
      TYCommonTabs tabChooseDevice = rootView.findViewById(id);
      if (tabChooseDevice == null) {
        break missingId;
      }

      id = R.id.vp_choose_device;
      ScrollViewPager vpChooseDevice = rootView.findViewById(id);
      if (vpChooseDevice == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new DeviceChooseActivityBinding((LinearLayout) rootView, ivBackArrow, tabChooseDevice,
          vpChooseDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
