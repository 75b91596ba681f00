/*
 * Holds the views of the device_condition_detail_activity layout, a LinearLayout root with a
 * FragmentContainerView and a TYCommonToolbar. inflate produces the tree and delegates to bind.
 * bind also accepts a root inflated elsewhere. It resolves the fragment container before the
 * toolbar and throws at the first missing view, so a binding never carries a null field. getRoot
 * gives back the root passed to bind.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class DeviceConditionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvDatapointDetail;

  @NonNull
  public final TYCommonToolbar toolbar;

  private DeviceConditionDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvDatapointDetail, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.fcvDatapointDetail = fcvDatapointDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while parent still shapes its layout
    // params. parent is dereferenced only when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.device_condition_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup, so a missing fcv_datapoint_detail is reported even if the
      // toolbar is also missing, because the toolbar lookup never runs.
      id = R.id.fcv_datapoint_detail;
      FragmentContainerView fcvDatapointDetail = rootView.findViewById(id);
      if (fcvDatapointDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new DeviceConditionDetailActivityBinding((LinearLayout) rootView, fcvDatapointDetail,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
