/*
 * Gives typed access to the scene_home_page_toolbar layout: a drawee image view, an image view, a
 * TYSceneNav and a Toolbar, all under a LinearLayout root. SceneViewPagerFragmentBinding also
 * calls this bind on the view it finds under its toolbar id, so bind works on any suitable root,
 * not only one made by this class's inflate. All four fields are set only after every lookup has
 * succeeded.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.home.R;
import com.tuya.smart.uibizcomponents.home.nav.TYSceneNav;

public final class SceneHomePageToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeViewHead;

  @NonNull
  public final ImageView ivMenuAddSmart;

  @NonNull
  public final TYSceneNav navHomeName;

  @NonNull
  public final Toolbar toolbarTopView;

  private SceneHomePageToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView draweeViewHead, @NonNull ImageView ivMenuAddSmart,
      @NonNull TYSceneNav navHomeName, @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.draweeViewHead = draweeViewHead;
    this.ivMenuAddSmart = ivMenuAddSmart;
    this.navHomeName = navHomeName;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached;
    // the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root take the parent's layout params;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.scene_home_page_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneHomePageToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out to the throw below with id unchanged. For example, if
    // drawee_view_head is found but iv_menu_add_smart is not, id is R.id.iv_menu_add_smart at the
    // break and the message ends with that resource's name.
    missingId: {
      id = R.id.drawee_view_head;
      SimpleDraweeView draweeViewHead = rootView.findViewById(id);
      if (draweeViewHead == null) {
        break missingId;
      }

      id = R.id.iv_menu_add_smart;
      ImageView ivMenuAddSmart = rootView.findViewById(id);
      if (ivMenuAddSmart == null) {
        break missingId;
      }

      id = R.id.nav_home_name;
      TYSceneNav navHomeName = rootView.findViewById(id);
      if (navHomeName == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = rootView.findViewById(id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed, so a wrong
      // root type shows up as ClassCastException only when every child exists.
      return new SceneHomePageToolbarBinding((LinearLayout) rootView, draweeViewHead, ivMenuAddSmart, navHomeName, toolbarTopView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
