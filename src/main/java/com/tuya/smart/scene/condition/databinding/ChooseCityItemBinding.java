/*
 * Binds the choose_city_item layout, a ConstraintLayout root with a single cell. inflate builds
 * the view tree, attaching it to a parent only on request, and bind checks for the cell and wraps
 * it. If the cell is missing, bind throws with its resource name.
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

public final class ChooseCityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellChooseCity;

  /**
   * Private, so instances come only from bind with a non-null cell.
   */
  private ChooseCityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellChooseCity) {
    this.rootView = rootView;
    this.cellChooseCity = cellChooseCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if given, only shapes the layout params, and
    // the view is added below when requested.
    View root = inflater.inflate(R.layout.choose_city_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes one lookup. The cast below throws a ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ChooseCityItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.cell_choose_city;
      TYCommonCell cellChooseCity = rootView.findViewById(id);
      if (cellChooseCity == null) {
        break missingId;
      }

      return new ChooseCityItemBinding((ConstraintLayout) rootView, cellChooseCity);
    }
    // Reached only through the break, and turns the missing id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
