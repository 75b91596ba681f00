/*
 * Binds the geofencing_mode_activity layout, a ConstraintLayout root with a RecyclerView and a
 * toolbar. inflate creates the view tree and calls bind, which finds the two children in order and
 * either wraps them or throws naming the first missing one. The caller sets the root as content
 * and fills the RecyclerView.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class GeofencingModeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGeofencingMode;

  @NonNull
  public final TYCommonToolbar toolbar;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private GeofencingModeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGeofencingMode, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvGeofencingMode = rvGeofencingMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofencingModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofencingModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only provides
    // layout params and the add happens below.
    View root = inflater.inflate(R.layout.geofencing_mode_activity, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rv_geofencing_mode first, then toolbar. If both are missing, only rv_geofencing_mode is
   * reported, because the first failure breaks out. The root cast throws if the layout root is not
   * a ConstraintLayout.
   */
  @NonNull
  public static GeofencingModeActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.rv_geofencing_mode;
      RecyclerView rvGeofencingMode = rootView.findViewById(id);
      if (rvGeofencingMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new GeofencingModeActivityBinding((ConstraintLayout) rootView, rvGeofencingMode,
          toolbar);
    }
    // Reached only by a break; id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
