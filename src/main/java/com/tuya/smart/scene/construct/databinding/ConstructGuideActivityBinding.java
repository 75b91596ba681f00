/*
 * Gives typed access to the views of the construct_guide_activity layout. inflate builds the
 * layout and hands its root to bind, and bind can also be called on a view the caller already has.
 * bind resolves three required children in a fixed order and throws on the first one it cannot
 * find. Two of those children are wrapped in their own ConstructGuideLayoutBinding and
 * RecommendBottomSheetLayoutBinding, so their bind checks run inside this one.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class ConstructGuideActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstructGuideLayoutBinding layoutGuide;

  @NonNull
  public final RecommendBottomSheetLayoutBinding layoutTemplate;

  @NonNull
  public final View viewGreyLayer;

  private ConstructGuideActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstructGuideLayoutBinding layoutGuide,
      @NonNull RecommendBottomSheetLayoutBinding layoutTemplate, @NonNull View viewGreyLayer) {
    this.rootView = rootView;
    this.layoutGuide = layoutGuide;
    this.layoutTemplate = layoutTemplate;
    this.viewGreyLayer = viewGreyLayer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed only so the root gets layout params that suit it, and attaching is done
    // by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.construct_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to one shared error path. id always holds the last ID tried, so
    // the message names the first missing view. For example, if layout_guide is found but
    // layout_template is not, the message reports layout_template.
    missingId: {
      id = R.id.layout_guide;
      View layoutGuide = rootView.findViewById(id);
      if (layoutGuide == null) {
        break missingId;
      }
      // The nested bind searches inside the found child. A view missing there throws from that
      // call, with its own ID, before layout_template is looked up.
      ConstructGuideLayoutBinding binding_layoutGuide = ConstructGuideLayoutBinding.bind(layoutGuide);

      id = R.id.layout_template;
      View layoutTemplate = rootView.findViewById(id);
      if (layoutTemplate == null) {
        break missingId;
      }
      RecommendBottomSheetLayoutBinding binding_layoutTemplate = RecommendBottomSheetLayoutBinding.bind(layoutTemplate);

      id = R.id.view_grey_layer;
      View viewGreyLayer = rootView.findViewById(id);
      if (viewGreyLayer == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ConstructGuideActivityBinding((CoordinatorLayout) rootView, binding_layoutGuide,
          binding_layoutTemplate, viewGreyLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
