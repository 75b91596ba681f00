/*
 * Wraps the linkage_type_list_activity layout, exposing its RecyclerView and toolbar beneath a
 * LinearLayout root. Either inflate overload inflates the layout and passes the root to bind, and
 * bind may also be used on a root inflated elsewhere. bind returns only after both children are
 * found and otherwise throws naming the first missing id.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class LinkageTypeListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLinkageType;

  @NonNull
  public final TYCommonToolbar toolbar;

  private LinkageTypeListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLinkageType, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvLinkageType = rvLinkageType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.linkage_type_list_activity, parent, false);
    // parent has to be non-null when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkageTypeListActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // The RecyclerView is looked up first, so when both views are absent the error names
    // rv_linkage_type rather than toolbar.
    missingId: {
      id = R.id.rv_linkage_type;
      RecyclerView rvLinkageType = rootView.findViewById(id);
      if (rvLinkageType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LinkageTypeListActivityBinding((LinearLayout) rootView, rvLinkageType, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
