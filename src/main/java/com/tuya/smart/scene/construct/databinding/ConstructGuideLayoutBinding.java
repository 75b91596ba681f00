/*
 * Gives typed access to the eight required child views of the construct_guide_layout layout.
 * inflate creates the layout and passes its root to bind, or bind can be called on an existing
 * view. ConstructGuideActivityBinding.bind calls bind with the layout_guide child of its own
 * layout. The lookups run in a fixed order, and the first absent view ends binding with a
 * NullPointerException that names its resource.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class ConstructGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProgressIconLeft;

  @NonNull
  public final ImageView ivProgressIconRight;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvConditionDesc;

  @NonNull
  public final TextView tvSetAction;

  @NonNull
  public final TextView tvSetCondition;

  @NonNull
  public final ViewPager2 vpConstructGuide;

  private ConstructGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivProgressIconLeft,
      @NonNull ImageView ivProgressIconRight, @NonNull TYCommonToolbar toolbar,
      @NonNull TextView tvConditionDesc, @NonNull TextView tvSetAction,
      @NonNull TextView tvSetCondition, @NonNull ViewPager2 vpConstructGuide) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivProgressIconLeft = ivProgressIconLeft;
    this.ivProgressIconRight = ivProgressIconRight;
    this.toolbar = toolbar;
    this.tvConditionDesc = tvConditionDesc;
    this.tvSetAction = tvSetAction;
    this.tvSetCondition = tvSetCondition;
    this.vpConstructGuide = vpConstructGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the caller must add getRoot() to a container itself. When it is
   * true, parent must be non-null.
   */
  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the root is never attached twice.
    View root = inflater.inflate(R.layout.construct_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches, so the error after the block always names the view
    // that failed. If the first six views are found but tv_set_condition is absent, the message
    // names tv_set_condition and vp_construct_guide is never searched.
    missingId: {
      id = R.id.guideline;
      // Each cast assumes the layout declares this ID with a matching type. A view of another
      // class gives a ClassCastException rather than the missing-view error.
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_left;
      ImageView ivProgressIconLeft = (ImageView) rootView.findViewById(id);
      if (ivProgressIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_right;
      ImageView ivProgressIconRight = (ImageView) rootView.findViewById(id);
      if (ivProgressIconRight == null) {
        break missingId;
      }

      // R.id.toolbar is also looked up by SceneActivityEffectivePeriodBinding. The search runs
      // only under this rootView, so the two layouts do not clash.
      id = R.id.toolbar;
      TYCommonToolbar toolbar = (TYCommonToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_condition_desc;
      TextView tvConditionDesc = (TextView) rootView.findViewById(id);
      if (tvConditionDesc == null) {
        break missingId;
      }

      id = R.id.tv_set_action;
      TextView tvSetAction = (TextView) rootView.findViewById(id);
      if (tvSetAction == null) {
        break missingId;
      }

      id = R.id.tv_set_condition;
      TextView tvSetCondition = (TextView) rootView.findViewById(id);
      if (tvSetCondition == null) {
        break missingId;
      }

      id = R.id.vp_construct_guide;
      ViewPager2 vpConstructGuide = (ViewPager2) rootView.findViewById(id);
      if (vpConstructGuide == null) {
        break missingId;
      }

      // The root of construct_guide_layout must be a ConstraintLayout for this cast to succeed.
      return new ConstructGuideLayoutBinding((ConstraintLayout) rootView, guideline,
          ivProgressIconLeft, ivProgressIconRight, toolbar, tvConditionDesc, tvSetAction,
          tvSetCondition, vpConstructGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
