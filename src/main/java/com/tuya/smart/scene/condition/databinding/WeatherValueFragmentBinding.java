/*
 * Wraps the weather value screen layout. An inflate call builds the view tree and hands it to
 * bind, which looks up six child views by ID and keeps them in final fields. Callers then reach
 * the operator list, slider, range labels, value input and unit label without repeated lookups.
 * Instances are made only through inflate or bind, and both throw a NullPointerException naming
 * the first required view absent from the tree.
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

import com.tuya.samrt.scene.condition.weather.detail.widget.LastInputEditText;
import com.tuya.smart.scene.condition.R;
import com.tuya.smart.uispecs.component.SeekBar;

public final class WeatherValueFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherOperator;

  @NonNull
  public final SeekBar sbWeatherValue;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final LastInputEditText tvValue;

  @NonNull
  public final TextView tvValueUnit;

  private WeatherValueFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWeatherOperator, @NonNull SeekBar sbWeatherValue,
      @NonNull TextView tvRangeEnd, @NonNull TextView tvRangeStart,
      @NonNull LastInputEditText tvValue, @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.rvWeatherOperator = rvWeatherOperator;
    this.sbWeatherValue = sbWeatherValue;
    this.tvRangeEnd = tvRangeEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvValue = tvValue;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and adds the root afterwards, so when
   * attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_value_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout; any other root type makes
   * the cast below throw ClassCastException.
   */
  @NonNull
  public static WeatherValueFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Checks run in field order and id holds the last ID tried, so on a break it is the one that
    // failed. For example, if only the range end label is absent, the first two lookups pass and
    // the message names tv_range_end.
    missingId: {
      id = R.id.rv_weather_operator;
      RecyclerView rvWeatherOperator = rootView.findViewById(id);
      if (rvWeatherOperator == null) {
        break missingId;
      }

      id = R.id.sb_weather_value;
      SeekBar sbWeatherValue = rootView.findViewById(id);
      if (sbWeatherValue == null) {
        break missingId;
      }

      id = R.id.tv_range_end;
      TextView tvRangeEnd = rootView.findViewById(id);
      if (tvRangeEnd == null) {
        break missingId;
      }

      id = R.id.tv_range_start;
      TextView tvRangeStart = rootView.findViewById(id);
      if (tvRangeStart == null) {
        break missingId;
      }

      id = R.id.tv_value;
      LastInputEditText tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = rootView.findViewById(id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new WeatherValueFragmentBinding((ConstraintLayout) rootView, rvWeatherOperator,
          sbWeatherValue, tvRangeEnd, tvRangeStart, tvValue, tvValueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
