/*
 * Binds the scene_widget_item_loading layout, whose RelativeLayout root holds an image view and a
 * text view with the same ids as the plain item layout. inflate creates the tree and passes it to
 * bind, which resolves each child and throws a NullPointerException naming the first id not found.
 */
package com.tuya.smart.scene.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.widget.R;

public final class SceneWidgetItemLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWidgetItem;

  @NonNull
  public final RelativeLayout rlWidgetItem;

  @NonNull
  public final TextView tvWidgetItem;

  private SceneWidgetItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWidgetItem, @NonNull RelativeLayout rlWidgetItem,
      @NonNull TextView tvWidgetItem) {
    this.rootView = rootView;
    this.ivWidgetItem = ivWidgetItem;
    this.rlWidgetItem = rlWidgetItem;
    this.tvWidgetItem = tvWidgetItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens once below when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.scene_widget_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWidgetItemLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Because id is assigned before each findViewById, a break leaves it holding the missing
    // child's id, e.g. R.id.iv_widget_item if the image view is absent.
    missingId: {
      id = R.id.iv_widget_item;
      ImageView ivWidgetItem = rootView.findViewById(id);
      if (ivWidgetItem == null) {
        break missingId;
      }

      // rlWidgetItem is the root, not a child lookup; a root of another type makes this cast throw
      // ClassCastException.
      RelativeLayout rlWidgetItem = (RelativeLayout) rootView;

      id = R.id.tv_widget_item;
      TextView tvWidgetItem = rootView.findViewById(id);
      if (tvWidgetItem == null) {
        break missingId;
      }

      return new SceneWidgetItemLoadingBinding((RelativeLayout) rootView, ivWidgetItem,
          rlWidgetItem, tvWidgetItem);
    }
    // Converts the id of the missing view into its resource name so the message names it rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
