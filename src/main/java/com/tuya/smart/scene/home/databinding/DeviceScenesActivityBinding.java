/*
 * A view binding for device_scenes_activity. bind looks up the toolbar, the two recycler views and
 * the empty text by id and keeps them in final fields; inflate creates the layout and then binds
 * it. Every view is required, so a layout missing one fails at bind time rather than later at use.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.home.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

/**
 * Holds the views of device_scenes_activity.
 */
public final class DeviceScenesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final RecyclerView rvManual;

  @NonNull
  public final RecyclerView rvAutomation;

  @NonNull
  public final TextView tvSceneEmpty;

  private DeviceScenesActivityBinding(@NonNull LinearLayout rootView, @NonNull TYCommonToolbar toolbar, @NonNull RecyclerView rvManual, @NonNull RecyclerView rvAutomation, @NonNull TextView tvSceneEmpty) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvManual = rvManual;
    this.rvAutomation = rvAutomation;
    this.tvSceneEmpty = tvSceneEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterwards, so the parent still
    // supplies layout params. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_scenes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScenesActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups in order. The first missing view breaks out with id still
    // holding that view's id, so the exception names exactly that view.
    missingId: {
      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_manual;
      RecyclerView rvManual = rootView.findViewById(id);
      if (rvManual == null) {
        break missingId;
      }

      id = R.id.rv_automation;
      RecyclerView rvAutomation = rootView.findViewById(id);
      if (rvAutomation == null) {
        break missingId;
      }

      id = R.id.tv_scene_empty;
      TextView tvSceneEmpty = rootView.findViewById(id);
      if (tvSceneEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with a ClassCastException when given any
      // other view type.
      return new DeviceScenesActivityBinding((LinearLayout) rootView, toolbar, rvManual, rvAutomation, tvSceneEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
