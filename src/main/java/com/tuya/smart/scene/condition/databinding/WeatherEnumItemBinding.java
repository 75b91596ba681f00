/*
 * Binds weather_enum_item, a ConstraintLayout root with one TYCommonCell, and exposes that cell as
 * cellWeatherEnum. inflate always delegates to bind. bind returns the binding if the cell is found
 * and otherwise throws NullPointerException with the cell's resource name.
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

public final class WeatherEnumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellWeatherEnum;

  private WeatherEnumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellWeatherEnum) {
    this.rootView = rootView;
    this.cellWeatherEnum = cellWeatherEnum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent without attaching gives the root the parent's layout params. addView then
    // runs only when attachToParent is true, and a null parent fails there.
    View root = inflater.inflate(R.layout.weather_enum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cell_weather_enum;
      // The lookup also matches rootView itself, so the root and the cell may be the same view
      // only if the root has this id.
      TYCommonCell cellWeatherEnum = rootView.findViewById(id);
      if (cellWeatherEnum == null) {
        break missingId;
      }

      return new WeatherEnumItemBinding((ConstraintLayout) rootView, cellWeatherEnum);
    }
    // Only one view is required, so this line is reached exactly when cell_weather_enum is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
