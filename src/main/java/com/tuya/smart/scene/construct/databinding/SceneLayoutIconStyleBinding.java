/*
 * Holds references to an ImageView, a Fresco SimpleDraweeView and the RelativeLayout root of one
 * layout. inflate builds the tree and passes it to bind, which resolves the two image views by ID
 * and throws with the resource name of the first missing one. The root is exposed twice, through
 * getRoot and through rlStyleIconAndColor, and both refer to the same object.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.construct.R;

public final class SceneLayoutIconStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStyleColorBg;

  @NonNull
  public final SimpleDraweeView ivStyleIcon;

  @NonNull
  public final RelativeLayout rlStyleIconAndColor;

  private SceneLayoutIconStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStyleColorBg, @NonNull SimpleDraweeView ivStyleIcon,
      @NonNull RelativeLayout rlStyleIconAndColor) {
    this.rootView = rootView;
    this.ivStyleColorBg = ivStyleColorBg;
    this.ivStyleIcon = ivStyleIcon;
    this.rlStyleIconAndColor = rlStyleIconAndColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.scene_layout_icon_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutIconStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the two image views are looked up; on break, id names whichever of them came back null
    // first.
    missingId: {
      id = R.id.iv_style_color_bg;
      ImageView ivStyleColorBg = rootView.findViewById(id);
      if (ivStyleColorBg == null) {
        break missingId;
      }

      id = R.id.iv_style_icon;
      SimpleDraweeView ivStyleIcon = rootView.findViewById(id);
      if (ivStyleIcon == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root view itself, cast the same way as in the
      // constructor call below. It therefore can never be missing, and no ID check is made for it.
      RelativeLayout rlStyleIconAndColor = (RelativeLayout) rootView;

      return new SceneLayoutIconStyleBinding((RelativeLayout) rootView, ivStyleColorBg, ivStyleIcon,
          rlStyleIconAndColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
