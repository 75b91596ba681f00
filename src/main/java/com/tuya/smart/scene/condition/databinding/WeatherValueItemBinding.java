/*
 * Wraps a list item layout holding one status text view. inflate builds the tree and passes it to
 * bind, which finds that view and stores it with the ConstraintLayout root. If the view is absent,
 * bind throws a NullPointerException with its resource name.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;

public final class WeatherValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvValueStatus;

  private WeatherValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvValueStatus) {
    this.rootView = rootView;
    this.tvValueStatus = tvValueStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a non-null parent is required, since the root is inflated unattached
   * and then added through parent.addView.
   */
  @NonNull
  public static WeatherValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, otherwise the cast throws ClassCastException before any
   * binding is returned.
   */
  @NonNull
  public static WeatherValueItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_value_status;
      TextView tvValueStatus = rootView.findViewById(id);
      if (tvValueStatus == null) {
        break missingId;
      }

      return new WeatherValueItemBinding((ConstraintLayout) rootView, tvValueStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
