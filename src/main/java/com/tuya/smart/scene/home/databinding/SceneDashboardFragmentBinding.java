/*
 * Wraps the dashboard fragment layout, whose root is itself a RecyclerView and which has no other
 * bound children. bind checks only the root for null and casts it, so no id lookups or
 * missing-view errors occur here.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;

import java.util.Objects;

public final class SceneDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private SceneDashboardFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDashboardFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other view type fails here with ClassCastException.
    return new SceneDashboardFragmentBinding((RecyclerView) rootView);
  }
}
