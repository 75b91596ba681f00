/*
 * Holds direct references to the views of the action_datapoint_list_activity layout, which are a
 * RecyclerView and a TYCommonToolbar under a ConstraintLayout root. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root to bind. bind looks up each required view once and throws if any is absent, so a
 * constructed binding never holds a null view.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class ActionDatapointListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDatapoint;

  @NonNull
  public final TYCommonToolbar toolbar;

  private ActionDatapointListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDatapoint, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvDatapoint = rvDatapoint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout's own root. Attaching is then done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.action_datapoint_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDatapointListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the view that was not
      // found. For example, a missing toolbar produces a message with the toolbar's resource name.
      id = R.id.rv_datapoint;
      RecyclerView rvDatapoint = rootView.findViewById(id);
      if (rvDatapoint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new ActionDatapointListActivityBinding((ConstraintLayout) rootView, rvDatapoint,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
