/*
 * Binds the scene_widget_item layout, an item whose LinearLayout root holds an image view and a
 * text view. inflate builds the view tree and hands it to bind, which resolves both children by id
 * and fails with a NullPointerException naming the first one absent.
 */
package com.tuya.smart.scene.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.widget.R;

public final class SceneWidgetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWidgetItem;

  @NonNull
  public final LinearLayout llWidgetItem;

  @NonNull
  public final TextView tvWidgetItem;

  private SceneWidgetItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWidgetItem,
      @NonNull LinearLayout llWidgetItem, @NonNull TextView tvWidgetItem) {
    this.rootView = rootView;
    this.ivWidgetItem = ivWidgetItem;
    this.llWidgetItem = llWidgetItem;
    this.tvWidgetItem = tvWidgetItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching, when asked, is done once by
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.scene_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWidgetItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is updated before every lookup, so after a break it identifies the child that was not
    // found, for example R.id.tv_widget_item when only the image exists.
    missingId: {
      id = R.id.iv_widget_item;
      ImageView ivWidgetItem = rootView.findViewById(id);
      if (ivWidgetItem == null) {
        break missingId;
      }

      // The root itself serves as llWidgetItem, so it cannot be missing, but the cast fails if the
      // layout root is not a LinearLayout.
      LinearLayout llWidgetItem = (LinearLayout) rootView;

      id = R.id.tv_widget_item;
      TextView tvWidgetItem = rootView.findViewById(id);
      if (tvWidgetItem == null) {
        break missingId;
      }

      return new SceneWidgetItemBinding((LinearLayout) rootView, ivWidgetItem, llWidgetItem,
          tvWidgetItem);
    }
    // Only reached by break; the id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
