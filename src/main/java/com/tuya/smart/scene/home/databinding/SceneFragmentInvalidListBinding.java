/*
 * Binds the views of the invalid scene list layout to typed fields. The root RelativeLayout
 * doubles as the content field, and bind resolves a RecyclerView and two TextViews by id in a
 * fixed order. The first one not found stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;

public final class SceneFragmentInvalidListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind stores the root itself here, so this and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView rvSceneInvalid;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDone;

  private SceneFragmentInvalidListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull RecyclerView rvSceneInvalid,
      @NonNull TextView tvDeleteAll, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.content = content;
    this.rvSceneInvalid = rvSceneInvalid;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_fragment_invalid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneFragmentInvalidListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Reusing the root needs no null check; the cast requires the layout root to be a
      // RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.rv_scene_invalid;
      RecyclerView rvSceneInvalid = rootView.findViewById(id);
      if (rvSceneInvalid == null) {
        break missingId;
      }

      id = R.id.tv_delete_all;
      TextView tvDeleteAll = rootView.findViewById(id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      // Lookup order decides what is reported: if both tv_delete_all and tv_done are missing, the
      // message names tv_delete_all because it is checked first.
      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      return new SceneFragmentInvalidListBinding((RelativeLayout) rootView, content, rvSceneInvalid,
          tvDeleteAll, tvDone);
    }
    // The thrown message includes the resource name of the missing view, so a broken layout is
    // easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
