/*
 * Binds a LinearLayout-rooted layout holding one TYTabs widget, reachable through the final
 * pagertab field. Every inflate path ends in bind, which looks the widget up by ID and either
 * returns the holder or throws a NullPointerException with the ID's resource name.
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
import com.tuya.smart.widget.TYTabs;

public final class SceneLayoutDialogTitlePagertabColorfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYTabs pagertab;

  private SceneLayoutDialogTitlePagertabColorfulBinding(@NonNull LinearLayout rootView,
      @NonNull TYTabs pagertab) {
    this.rootView = rootView;
    this.pagertab = pagertab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLayoutDialogTitlePagertabColorfulBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutDialogTitlePagertabColorfulBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_layout_dialog_title_pagertab_colorful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutDialogTitlePagertabColorfulBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, pagertab is the only ID the error can name. The message is built from
    // getResources().getResourceName rather than from the raw int.
    missingId: {
      id = R.id.pagertab;
      TYTabs pagertab = rootView.findViewById(id);
      if (pagertab == null) {
        break missingId;
      }

      return new SceneLayoutDialogTitlePagertabColorfulBinding((LinearLayout) rootView, pagertab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
