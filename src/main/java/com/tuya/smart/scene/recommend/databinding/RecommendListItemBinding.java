/*
 * Wraps the inflated recommend_list_item layout, whose root is a RecommendCardView, so a list
 * adapter gets the card without looking views up. Either inflate overload ends in bind, which
 * casts the root and keeps it, and getRoot hands back that same card.
 */
package com.tuya.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.recommend.R;
import com.tuya.smart.scene.recommend.widget.RecommendCardView;

/**
 * Holds the views of recommend_list_item.
 */
public final class RecommendListItemBinding implements ViewBinding {
  @NonNull
  private final RecommendCardView rootView;

  private RecommendListItemBinding(@NonNull RecommendCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecommendCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent still supplies its layout params, then added
    // by hand. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.recommend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a RecommendCardView.
    return new RecommendListItemBinding((RecommendCardView) rootView);
  }
}
