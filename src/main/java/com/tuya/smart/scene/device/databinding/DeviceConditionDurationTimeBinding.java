/*
 * Binds the device_condition_duration_time layout, a LinearLayout root with a time-choosing view
 * and a TYCommonToolbar. The inflate methods build the tree and call bind, which finds both views
 * by id and throws NullPointerException at the first one absent. npChooseTime is held only as a
 * plain View, so callers that need its specific widget type must cast it.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class DeviceConditionDurationTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View npChooseTime;

  @NonNull
  public final TYCommonToolbar toolbar;

  private DeviceConditionDurationTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View npChooseTime, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.npChooseTime = npChooseTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and the root, not parent, is returned. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.device_condition_duration_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Any view with this id satisfies the lookup, since the result is kept as a View; only a
      // missing id makes the block break.
      id = R.id.np_choose_time;
      View npChooseTime = rootView.findViewById(id);
      if (npChooseTime == null) {
        break missingId;
      }

      // If np_choose_time was found but the toolbar is missing, id now holds toolbar, and that
      // resource name goes into the message.
      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DeviceConditionDurationTimeBinding((LinearLayout) rootView, npChooseTime, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
