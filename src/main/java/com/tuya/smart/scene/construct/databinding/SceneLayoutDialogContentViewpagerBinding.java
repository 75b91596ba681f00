/*
 * Exposes the ScrollWrapContentViewPager of a LinearLayout-rooted layout as a final field. The
 * inflate overloads produce the view tree and delegate to bind. bind finds the pager by ID and
 * returns a holder wrapping it and the cast root, or throws a NullPointerException whose message
 * names the missing ID.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.pager.ScrollWrapContentViewPager;

public final class SceneLayoutDialogContentViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollWrapContentViewPager viewpager;

  private SceneLayoutDialogContentViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollWrapContentViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLayoutDialogContentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutDialogContentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here affects only the root's layout params. The root is added to parent
    // below only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.scene_layout_dialog_content_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutDialogContentViewpagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.viewpager;
      // findViewById is generic, so this assignment casts the found view. A view with this ID but
      // a different type throws ClassCastException instead of coming back null.
      ScrollWrapContentViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new SceneLayoutDialogContentViewpagerBinding((LinearLayout) rootView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
