/*
 * Inflates or wraps the weather_list_activity layout, a LinearLayout root with a toolbar and a
 * RecyclerView for the weather list. Each inflate overload ends in bind, which finds
 * rv_weather_list and then toolbar. bind throws NullPointerException naming the first id that
 * returns null, so returned bindings never hold null views.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class WeatherListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherList;

  @NonNull
  public final TYCommonToolbar toolbar;

  private WeatherListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWeatherList, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvWeatherList = rvWeatherList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; when attachToParent is true it is added by hand, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.weather_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // The list is looked up before the toolbar, so if both are missing the message names
      // rv_weather_list.
      id = R.id.rv_weather_list;
      RecyclerView rvWeatherList = rootView.findViewById(id);
      if (rvWeatherList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a ConstraintLayout root, as in the item
      // layouts, would throw ClassCastException here.
      return new WeatherListActivityBinding((LinearLayout) rootView, rvWeatherList, toolbar);
    }
    // id still holds the id of the lookup that broke out of the block, which gives the message its
    // view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
