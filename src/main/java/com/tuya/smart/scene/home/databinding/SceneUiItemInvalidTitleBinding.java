/*
 * Gives typed access to the scene_ui_item_invalid_title layout: a ConstraintLayout root, exposed
 * also as content, and one TextView for the tip. bind casts the root, finds the tip and either
 * builds the binding or throws NullPointerException naming tv_tip.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;

public final class SceneUiItemInvalidTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvTip;

  private SceneUiItemInvalidTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.content = content;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneUiItemInvalidTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneUiItemInvalidTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment to it depends on attachToParent and
    // the addView below.
    View root = inflater.inflate(R.layout.scene_ui_item_invalid_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneUiItemInvalidTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout content = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // tv_tip is the only lookup, so it is the only id the exception below can name.
      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new SceneUiItemInvalidTitleBinding((ConstraintLayout) rootView, content, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
