/*
 * Wraps the recommend_list_fragment layout: a LinearLayout root holding the RecyclerViews
 * rv_collect_list and rv_recommend_list. inflate never attaches during inflation and adds the root
 * to the parent afterwards if asked. bind then looks up both lists in order and throws if either
 * is missing, so a returned binding always holds both views.
 */
package com.tuya.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.recommend.R;

/**
 * Holds the views of recommend_list_fragment.
 */
public final class RecommendListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCollectList;

  @NonNull
  public final RecyclerView rvRecommendList;

  private RecommendListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCollectList, @NonNull RecyclerView rvRecommendList) {
    this.rootView = rootView;
    this.rvCollectList = rvCollectList;
    this.rvRecommendList = rvRecommendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.recommend_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order, and the first missing one breaks out with its id still
    // set. For example, if only the first list exists, the message names rv_recommend_list.
    missingId: {
      id = R.id.rv_collect_list;
      RecyclerView rvCollectList = rootView.findViewById(id);
      if (rvCollectList == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = rootView.findViewById(id);
      if (rvRecommendList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, which getRoot then returns.
      return new RecommendListFragmentBinding((LinearLayout) rootView, rvCollectList, rvRecommendList);
    }
    // getResourceName turns the id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
