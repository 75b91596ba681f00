/*
 * Inflates or wraps weather_detail_activity and exposes its toolbar, a location cell and a
 * FragmentContainerView. inflate goes through bind, which checks the ids in the order
 * cell_locate_city, fcv_weather_detail, toolbar and throws NullPointerException naming the first
 * one absent. Otherwise it returns a binding whose fields are all non-null.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class WeatherDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellLocateCity;

  /**
   * The binding holds the container view only, not any fragment shown inside it.
   */
  @NonNull
  public final FragmentContainerView fcvWeatherDetail;

  @NonNull
  public final TYCommonToolbar toolbar;

  private WeatherDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellLocateCity, @NonNull FragmentContainerView fcvWeatherDetail,
      @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.cellLocateCity = cellLocateCity;
    this.fcvWeatherDetail = fcvWeatherDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether parent.addView runs below; the inflater is always told
    // not to attach, so the view is never added twice.
    View root = inflater.inflate(R.layout.weather_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cell_locate_city;
      TYCommonCell cellLocateCity = rootView.findViewById(id);
      if (cellLocateCity == null) {
        break missingId;
      }

      id = R.id.fcv_weather_detail;
      // findViewById searches rootView and its descendants, so the container may sit at any depth
      // under the root.
      FragmentContainerView fcvWeatherDetail = rootView.findViewById(id);
      if (fcvWeatherDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new WeatherDetailActivityBinding((ConstraintLayout) rootView, cellLocateCity,
          fcvWeatherDetail, toolbar);
    }
    // id names the view whose lookup failed. If cell_locate_city and fcv_weather_detail were found
    // but the toolbar was not, it holds R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
