/*
 * Gives a caller the two ImageView children of a RelativeLayout-rooted layout without repeated
 * lookups. inflate builds the view tree and hands it to bind. bind resolves each child by ID in
 * order and, on the first miss, throws with that ID's resource name rather than returning a holder
 * with a null field.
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

import com.tuya.smart.scene.construct.R;

public final class SceneItemDialogContentPaletteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFill;

  @NonNull
  public final ImageView ivStroke;

  private SceneItemDialogContentPaletteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFill, @NonNull ImageView ivStroke) {
    this.rootView = rootView;
    this.ivFill = ivFill;
    this.ivStroke = ivStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneItemDialogContentPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflating with no parent and no attach, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneItemDialogContentPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_dialog_content_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneItemDialogContentPaletteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On break, id still holds the last ID tried, which is the one that came back null. For
    // example, if iv_fill is found but iv_stroke is not, the message names iv_stroke.
    missingId: {
      id = R.id.iv_fill;
      ImageView ivFill = rootView.findViewById(id);
      if (ivFill == null) {
        break missingId;
      }

      id = R.id.iv_stroke;
      ImageView ivStroke = rootView.findViewById(id);
      if (ivStroke == null) {
        break missingId;
      }

      return new SceneItemDialogContentPaletteBinding((RelativeLayout) rootView, ivFill, ivStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
