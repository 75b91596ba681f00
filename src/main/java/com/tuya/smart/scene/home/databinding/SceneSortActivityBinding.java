/*
 * Gives typed access to the scene_sort_activity layout: a RecyclerView list, a TYCommonToolbar and
 * a TextView for the empty case. bind checks the three children in a fixed order. It either
 * returns a fully populated binding or throws NullPointerException naming the first child it could
 * not find.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class SceneSortActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSortList;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvSceneEmpty;

  private SceneSortActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSortList, @NonNull TYCommonToolbar toolbar,
      @NonNull TextView tvSceneEmpty) {
    this.rootView = rootView;
    this.rvSortList = rvSortList;
    this.toolbar = toolbar;
    this.tvSceneEmpty = tvSceneEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSortActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSortActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_sort_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSortActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run list, toolbar, empty text. A layout that has the list and toolbar but no empty
    // text passes the first two, breaks with id set to R.id.tv_scene_empty, and the message ends
    // with that name.
    missingId: {
      id = R.id.rv_sort_list;
      RecyclerView rvSortList = rootView.findViewById(id);
      if (rvSortList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById is generic, so the cast happens at this assignment; a view with this id that
      // is not a TYCommonToolbar throws ClassCastException instead of breaking out.
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_scene_empty;
      TextView tvSceneEmpty = rootView.findViewById(id);
      if (tvSceneEmpty == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found.
      return new SceneSortActivityBinding((ConstraintLayout) rootView, rvSortList, toolbar,
          tvSceneEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
