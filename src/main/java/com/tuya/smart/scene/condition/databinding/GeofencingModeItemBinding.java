/*
 * Binds the geofencing_mode_item layout, a ConstraintLayout root wrapping one cell. The inflate
 * overloads build the view, attaching it only on request, and bind returns a binding that holds
 * the cell, or throws a NullPointerException naming the resource if the cell is absent.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class GeofencingModeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellGeofencingMode;

  /**
   * Private, so only bind builds an instance, and only after the cell has been found.
   */
  private GeofencingModeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellGeofencingMode) {
    this.rootView = rootView;
    this.cellGeofencingMode = cellGeofencingMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofencingModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofencingModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; the parent, if any, only sets the layout params
    // before the manual add below.
    View root = inflater.inflate(R.layout.geofencing_mode_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes a single lookup. If the root is not a ConstraintLayout, the cast in the return throws a
   * ClassCastException.
   */
  @NonNull
  public static GeofencingModeItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.cell_geofencing_mode;
      TYCommonCell cellGeofencingMode = rootView.findViewById(id);
      if (cellGeofencingMode == null) {
        break missingId;
      }

      return new GeofencingModeItemBinding((ConstraintLayout) rootView, cellGeofencingMode);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
