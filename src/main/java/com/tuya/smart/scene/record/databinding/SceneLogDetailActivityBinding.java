/*
 * Wraps the scene_log_detail_activity layout, whose root is a FrameLayout with no bound children.
 * inflate builds the view, and bind only checks it for null and casts it.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;

public final class SceneLogDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SceneLogDetailActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches by hand, so the method returns
    // the FrameLayout root rather than parent.
    View root = inflater.inflate(R.layout.scene_log_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogDetailActivityBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast silently, since casting null succeeds, and the
    // binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SceneLogDetailActivityBinding((FrameLayout) rootView);
  }
}
