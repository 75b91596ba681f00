/*
 * Binds weather_list_item, whose ConstraintLayout root contains a single TYCommonCell exposed as
 * cellWeatherList. inflate and bind together either produce a binding with that cell set or throw
 * NullPointerException naming cell_weather_list.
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

public final class WeatherListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellWeatherList;

  private WeatherListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellWeatherList) {
    this.rootView = rootView;
    this.cellWeatherList = cellWeatherList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater compute layout params for the root. The later addView
    // decides attachment, so the parent can be left unattached while the root is still measured
    // correctly.
    View root = inflater.inflate(R.layout.weather_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cell_weather_list;
      // findViewById returns null rather than throwing when the id is absent, which is why the
      // null test below is needed.
      TYCommonCell cellWeatherList = rootView.findViewById(id);
      if (cellWeatherList == null) {
        break missingId;
      }

      return new WeatherListItemBinding((ConstraintLayout) rootView, cellWeatherList);
    }
    // The only lookup is cell_weather_list, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
