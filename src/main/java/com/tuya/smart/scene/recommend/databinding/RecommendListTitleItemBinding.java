/*
 * Wraps the inflated recommend_list_title_item layout, whose only view is a TextView, so a caller
 * sets the text straight on getRoot. inflate builds the view and passes it to bind, which casts it
 * and keeps it.
 */
package com.tuya.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.recommend.R;

/**
 * Holds the views of recommend_list_title_item.
 */
public final class RecommendListTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RecommendListTitleItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recommend_list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListTitleItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a TextView.
    return new RecommendListTitleItemBinding((TextView) rootView);
  }
}
