/*
 * Gives typed access to the scene_ui_activity_guide_layer layout: an action image view, a
 * LinearLayout and a ScrollViewPager under a ConstraintLayout root. The clStatusLightView field is
 * not a separate child; it is the root itself. inflate produces the root and hands it to bind,
 * which looks up the three children in order and either builds the binding or throws
 * NullPointerException naming the first one missing.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;

public final class SceneUiActivityGuideLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivActionButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  @NonNull
  public final ScrollViewPager svpContent;

  private SceneUiActivityGuideLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStatusLightView, @NonNull ImageView ivActionButton,
      @NonNull LinearLayout llCircleGuide, @NonNull ScrollViewPager svpContent) {
    this.rootView = rootView;
    this.clStatusLightView = clStatusLightView;
    this.ivActionButton = ivActionButton;
    this.llCircleGuide = llCircleGuide;
    this.svpContent = svpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from the parent when one is given; attaching waits for the
    // addView below, so attachToParent true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.scene_ui_activity_guide_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout clStatusLightView = (ConstraintLayout) rootView;

    int id;
    // The order is action button, circle guide, content pager. If only ll_circle_guide is absent,
    // the first lookup passes, id becomes R.id.ll_circle_guide, the break skips the pager lookup,
    // and the message names ll_circle_guide.
    missingId: {
      id = R.id.iv_action_button;
      ImageView ivActionButton = rootView.findViewById(id);
      if (ivActionButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = rootView.findViewById(id);
      if (llCircleGuide == null) {
        break missingId;
      }

      id = R.id.svp_content;
      ScrollViewPager svpContent = rootView.findViewById(id);
      if (svpContent == null) {
        break missingId;
      }

      return new SceneUiActivityGuideLayerBinding((ConstraintLayout) rootView, clStatusLightView,
          ivActionButton, llCircleGuide, svpContent);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
