/*
 * Binds the scene_exception_detail_activity layout, a LinearLayout root holding the views
 * rv_message and toolbar, to typed fields. Callers either go through inflate, which then delegates
 * to bind, or pass an already inflated view to bind directly. bind looks up each child under the
 * root and fails fast with a NullPointerException naming the first id it cannot find.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class SceneExceptionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TYCommonToolbar toolbar;

  private SceneExceptionDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMessage, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_exception_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order, rv_message then toolbar, so if both are missing only rv_message
    // is reported.
    missingId: {
      id = R.id.rv_message;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SceneExceptionDetailActivityBinding((LinearLayout) rootView, rvMessage, toolbar);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
