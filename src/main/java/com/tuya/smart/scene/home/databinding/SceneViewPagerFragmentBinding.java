/*
 * Gives typed access to the scene_view_pager_fragment layout: a TYSceneScenesTab, a ViewPager and
 * the toolbar layout that the fragment layout includes. The toolbar is exposed as a
 * SceneHomePageToolbarBinding, built by calling that class's bind on the view found under the
 * toolbar id. A missing or malformed toolbar therefore fails inside the nested bind, with its own
 * exception, before this class checks the pager.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.uibizcomponents.scenesTab.TYSceneScenesTab;

public final class SceneViewPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYSceneScenesTab tabScene;

  /**
   * Views inside the toolbar are reached through this binding; its getRoot is the view found under
   * R.id.toolbar in this layout.
   */
  @NonNull
  public final SceneHomePageToolbarBinding toolbar;

  @NonNull
  public final ViewPager vpSceneList;

  private SceneViewPagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TYSceneScenesTab tabScene, @NonNull SceneHomePageToolbarBinding toolbar,
      @NonNull ViewPager vpSceneList) {
    this.rootView = rootView;
    this.tabScene = tabScene;
    this.toolbar = toolbar;
    this.vpSceneList = vpSceneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to get layout params; the addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scene_view_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneViewPagerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_scene;
      TYSceneScenesTab tabScene = rootView.findViewById(id);
      if (tabScene == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as plain View because it is handed to the nested binding rather than stored
      // directly.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the pager lookup. If the included layout lacks one of its own
      // children, it throws NullPointerException naming that child and vp_scene_list is never
      // checked. A root that is not a LinearLayout throws ClassCastException there instead.
      SceneHomePageToolbarBinding toolbarBinding = SceneHomePageToolbarBinding.bind(toolbar);

      id = R.id.vp_scene_list;
      ViewPager vpSceneList = rootView.findViewById(id);
      if (vpSceneList == null) {
        break missingId;
      }

      return new SceneViewPagerFragmentBinding((LinearLayout) rootView, tabScene, toolbarBinding,
          vpSceneList);
    }
    // Reached only on a lookup in this method failing, so the named id is tab_scene, toolbar or
    // vp_scene_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
