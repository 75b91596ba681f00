/*
 * Gives typed access to the scene_sort_item layout: a ConstraintLayout root holding one required
 * TYCommonCell. The layout is obtained through inflate or an existing root is passed to bind, and
 * bind fails fast if the cell is absent.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class SceneSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellSortScene;

  private SceneSortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellSortScene) {
    this.rootView = rootView;
    this.cellSortScene = cellSortScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attach false gives the root that parent's layout params while leaving
    // attachment to the caller unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.scene_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSortItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the exception below can only name cell_sort_scene.
    missingId: {
      id = R.id.cell_sort_scene;
      TYCommonCell cellSortScene = rootView.findViewById(id);
      if (cellSortScene == null) {
        break missingId;
      }

      // The root cast comes after the cell lookup, so a missing cell is reported before a wrong
      // root type.
      return new SceneSortItemBinding((ConstraintLayout) rootView, cellSortScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
