/*
 * Binds the scene_app_widget layout. It can inflate the layout or take a root that is already
 * inflated, then looks up each required child by id and exposes them as final fields for callers
 * to fill in. Both inflate overloads end in bind, the one place where views are resolved, and a
 * missing child aborts with a NullPointerException naming its resource id. The LinearLayout root
 * is exposed twice, as getRoot() and as llSceneContent.
 */
package com.tuya.smart.scene.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.widget.R;

public final class SceneAppWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWidgetContent;

  @NonNull
  public final GridView gvWidgetScene;

  /**
   * This is the root view itself, not a looked-up child; see the cast in bind.
   */
  @NonNull
  public final LinearLayout llSceneContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvWidgetAppName;

  @NonNull
  public final TextView tvWidgetConnector;

  @NonNull
  public final TextView tvWidgetName;

  @NonNull
  public final TextView tvWidgetTip;

  /**
   * Private, so instances come only from bind, which passes an argument only after it has been
   * found non-null.
   */
  private SceneAppWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flWidgetContent, @NonNull GridView gvWidgetScene,
      @NonNull LinearLayout llSceneContent, @NonNull LinearLayout llTitle,
      @NonNull TextView tvLine, @NonNull TextView tvWidgetAppName,
      @NonNull TextView tvWidgetConnector, @NonNull TextView tvWidgetName,
      @NonNull TextView tvWidgetTip) {
    this.rootView = rootView;
    this.flWidgetContent = flWidgetContent;
    this.gvWidgetScene = gvWidgetScene;
    this.llSceneContent = llSceneContent;
    this.llTitle = llTitle;
    this.tvLine = tvLine;
    this.tvWidgetAppName = tvWidgetAppName;
    this.tvWidgetConnector = tvWidgetConnector;
    this.tvWidgetName = tvWidgetName;
    this.tvWidgetTip = tvWidgetTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent but leaves
    // attaching to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.scene_app_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAppWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before findViewById, so breaking out leaves id naming the first missing
    // view. For example, if ll_title is absent, id is R.id.ll_title and the message carries its
    // resource name.
    missingId: {
      id = R.id.fl_widget_content;
      FrameLayout flWidgetContent = rootView.findViewById(id);
      if (flWidgetContent == null) {
        break missingId;
      }

      id = R.id.gv_widget_scene;
      GridView gvWidgetScene = rootView.findViewById(id);
      if (gvWidgetScene == null) {
        break missingId;
      }

      // The root doubles as llSceneContent, so there is no lookup here. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llSceneContent = (LinearLayout) rootView;

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_widget_app_name;
      TextView tvWidgetAppName = rootView.findViewById(id);
      if (tvWidgetAppName == null) {
        break missingId;
      }

      id = R.id.tv_widget_connector;
      TextView tvWidgetConnector = rootView.findViewById(id);
      if (tvWidgetConnector == null) {
        break missingId;
      }

      id = R.id.tv_widget_name;
      TextView tvWidgetName = rootView.findViewById(id);
      if (tvWidgetName == null) {
        break missingId;
      }

      id = R.id.tv_widget_tip;
      TextView tvWidgetTip = rootView.findViewById(id);
      if (tvWidgetTip == null) {
        break missingId;
      }

      return new SceneAppWidgetBinding((LinearLayout) rootView, flWidgetContent, gvWidgetScene,
          llSceneContent, llTitle, tvLine, tvWidgetAppName, tvWidgetConnector, tvWidgetName,
          tvWidgetTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
