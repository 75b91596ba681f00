/*
 * Wraps a layout whose root is a ConstraintLayout and which exposes no child views, so the holder
 * carries only the root. Both inflate overloads end in bind, which checks for null and casts.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class SceneIconStyleActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SceneIconStyleActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneIconStyleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneIconStyleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so the root's layout_ attributes are not
    // resolved against any parent.
    View root = inflater.inflate(R.layout.scene_icon_style_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneIconStyleActivityBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so the only check is on the root itself; a null view fails
    // at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SceneIconStyleActivityBinding((ConstraintLayout) rootView);
  }
}
