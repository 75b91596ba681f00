/*
 * Inflates or wraps the weather_enum_fragment layout and exposes its RecyclerView and a humidity
 * tip TextView. bind resolves both views in that order and throws on the first one missing. Both
 * inflate overloads end in bind, so they never return a partial binding.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;

public final class WeatherEnumFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherEnum;

  @NonNull
  public final TextView tvHumidityTip;

  private WeatherEnumFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWeatherEnum, @NonNull TextView tvHumidityTip) {
    this.rootView = rootView;
    this.rvWeatherEnum = rvWeatherEnum;
    this.tvHumidityTip = tvHumidityTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_enum_fragment, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, since parent is
    // used without a null test.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_weather_enum;
      RecyclerView rvWeatherEnum = rootView.findViewById(id);
      if (rvWeatherEnum == null) {
        break missingId;
      }

      // Reached only once rv_weather_enum was found. id is overwritten before the lookup, so a
      // miss here reports tv_humidity_tip.
      id = R.id.tv_humidity_tip;
      TextView tvHumidityTip = rootView.findViewById(id);
      if (tvHumidityTip == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type ends in ClassCastException
      // instead of the missing-view message.
      return new WeatherEnumFragmentBinding((ConstraintLayout) rootView, rvWeatherEnum,
          tvHumidityTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
