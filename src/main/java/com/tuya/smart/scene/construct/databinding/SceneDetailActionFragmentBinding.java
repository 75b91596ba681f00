/*
 * Gives typed access to the five required children of the scene_detail_action_fragment layout.
 * inflate creates the layout and passes its root to bind, and bind can also wrap an existing view.
 * The children are an IconView, a SwipeMenuRecyclerView, two TextViews and a plain View. bind
 * looks them up in a fixed order and throws a NullPointerException naming the first one absent.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.uispecs.component.IconView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class SceneDetailActionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivActionAdd;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailAction;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvEmptyAction;

  @NonNull
  public final View viewDivider;

  private SceneDetailActionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView ivActionAdd, @NonNull SwipeMenuRecyclerView rvSceneDetailAction,
      @NonNull TextView tvActionTitle, @NonNull TextView tvEmptyAction,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivActionAdd = ivActionAdd;
    this.rvSceneDetailAction = rvSceneDetailAction;
    this.tvActionTitle = tvActionTitle;
    this.tvEmptyAction = tvEmptyAction;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The parent is passed to the inflater
   * only for layout params, and addView attaches the root.
   */
  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so the error after the block names the view that
    // failed. If tv_action_title is found but tv_empty_action is not, the message reports
    // tv_empty_action and view_divider is not searched.
    missingId: {
      id = R.id.iv_action_add;
      // The cast needs the view declared as iv_action_add to be an IconView, or a
      // ClassCastException is thrown instead of the missing-view error.
      IconView ivActionAdd = (IconView) rootView.findViewById(id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_action;
      SwipeMenuRecyclerView rvSceneDetailAction = (SwipeMenuRecyclerView) rootView.findViewById(id);
      if (rvSceneDetailAction == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = (TextView) rootView.findViewById(id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_action;
      TextView tvEmptyAction = (TextView) rootView.findViewById(id);
      if (tvEmptyAction == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // viewDivider is kept as a plain View, so no cast happens here. Any view class with this ID
      // is accepted.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout for this cast to succeed.
      return new SceneDetailActionFragmentBinding((ConstraintLayout) rootView, ivActionAdd,
          rvSceneDetailAction, tvActionTitle, tvEmptyAction, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
