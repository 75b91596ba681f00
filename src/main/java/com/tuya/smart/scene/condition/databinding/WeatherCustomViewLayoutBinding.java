/*
 * Inflates or wraps the weather_custom_view_layout layout and exposes its status ImageView and
 * message TextView. Callers either go through inflate, which always hands the new root to bind, or
 * call bind directly on a view already inflated from this layout. Either way, the binding holds
 * both views or bind throws.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;

public final class WeatherCustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final TextView tvMessage;

  private WeatherCustomViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckStatus, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivCheckStatus = ivCheckStatus;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent only decides whether
    // parent.addView runs.
    View root = inflater.inflate(R.layout.weather_custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // This view is looked up first, so when both views are absent the error names
      // iv_check_status, not tv_message.
      id = R.id.iv_check_status;
      ImageView ivCheckStatus = rootView.findViewById(id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a view inflated from a layout with another root
      // type throws ClassCastException here.
      return new WeatherCustomViewLayoutBinding((ConstraintLayout) rootView, ivCheckStatus,
          tvMessage);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
