/*
 * Binds the scene_exception_detail_item layout, a LinearLayout root with one TYCommonCell under
 * cell_exception. inflate produces the view and bind resolves the cell, so a view passed to bind
 * directly must have that id somewhere under it and a LinearLayout root.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class SceneExceptionDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYCommonCell cellException;

  private SceneExceptionDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TYCommonCell cellException) {
    this.rootView = rootView;
    this.cellException = cellException;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent calls addView on parent, so parent must then be non-null; the
    // binding's root is the inflated view in both cases, not the parent.
    View root = inflater.inflate(R.layout.scene_exception_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneExceptionDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell_exception;
      TYCommonCell cellException = rootView.findViewById(id);
      if (cellException == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another class throws ClassCastException
      // here even when cell_exception was found.
      return new SceneExceptionDetailItemBinding((LinearLayout) rootView, cellException);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
