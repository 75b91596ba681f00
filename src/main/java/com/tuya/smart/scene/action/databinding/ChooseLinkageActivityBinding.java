/*
 * Wraps the view tree of the choose_linkage_activity layout, exposing its toolbar, RecyclerView
 * and empty-state RelativeLayout, ImageView and TextView as typed fields. Both inflate overloads
 * inflate the layout and hand the root to bind, which also works on a view inflated elsewhere.
 * bind either returns an instance with every field set or throws naming the first id it could not
 * find. The instance only holds references, and getRoot returns the LinearLayout root.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class ChooseLinkageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvChooseLinkage;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ChooseLinkageActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rvChooseLinkage,
      @NonNull TYCommonToolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rvChooseLinkage = rvChooseLinkage;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because attaching would make inflate return the parent rather
    // than the layout root that bind needs; passing parent still yields matching layout params.
    View root = inflater.inflate(R.layout.choose_linkage_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLinkageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing id: if
    // iv_empty is found but rl_empty is not, the message names rl_empty.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv_choose_linkage;
      RecyclerView rvChooseLinkage = rootView.findViewById(id);
      if (rvChooseLinkage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root throws ClassCastException
      // even when every child was found.
      return new ChooseLinkageActivityBinding((LinearLayout) rootView, ivEmpty, rlEmpty,
          rvChooseLinkage, toolbar, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
