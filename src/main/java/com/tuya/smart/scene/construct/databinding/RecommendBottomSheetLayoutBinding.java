/*
 * Gives typed access to the views of the recommend_bottom_sheet_layout layout. bind is used
 * directly by inflate, and also by ConstructGuideActivityBinding, which passes it the
 * layout_template child. Three children are resolved in order, and the first one absent raises a
 * NullPointerException naming its resource. clRecommendTemplate and getRoot() return the same
 * ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class RecommendBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecommendTemplate;

  @NonNull
  public final ImageView ivDragIcon;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final TextView tvDragHint;

  private RecommendBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecommendTemplate, @NonNull ImageView ivDragIcon,
      @NonNull RecyclerView rvRecommendList, @NonNull TextView tvDragHint) {
    this.rootView = rootView;
    this.clRecommendTemplate = clRecommendTemplate;
    this.ivDragIcon = ivDragIcon;
    this.rvRecommendList = rvRecommendList;
    this.tvDragHint = tvDragHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The parent given to the inflater only
   * provides layout params, and addView does the attaching.
   */
  @NonNull
  public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // clRecommendTemplate needs no lookup, so it can never be the missing view. The reported ID
    // can only be iv_drag_icon, rv_recommend_list or tv_drag_hint, whichever is found missing
    // first.
    missingId: {
      // The root layout itself is the template container
      ConstraintLayout clRecommendTemplate = (ConstraintLayout) rootView;

      id = R.id.iv_drag_icon;
      ImageView ivDragIcon = (ImageView) rootView.findViewById(id);
      if (ivDragIcon == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendList == null) {
        break missingId;
      }

      // If iv_drag_icon and rv_recommend_list are found but tv_drag_hint is not, id still holds
      // tv_drag_hint when the block exits, and that name goes into the message.
      id = R.id.tv_drag_hint;
      TextView tvDragHint = (TextView) rootView.findViewById(id);
      if (tvDragHint == null) {
        break missingId;
      }

      return new RecommendBottomSheetLayoutBinding((ConstraintLayout) rootView,
          clRecommendTemplate, ivDragIcon, rvRecommendList, tvDragHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
