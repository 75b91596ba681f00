/*
 * Keeps typed references to a Fresco SimpleDraweeView and a plain View inside a RelativeLayout
 * root. Callers inflate, optionally attaching the result to a parent, and every path goes through
 * bind. bind resolves both children by ID and throws a NullPointerException carrying the resource
 * name of the first one absent. The references are final, so each inflated tree needs its own
 * holder.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.construct.R;

public final class SceneItemDialogContentChooseIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvDevice;

  @NonNull
  public final View viewCover;

  private SceneItemDialogContentChooseIconBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvDevice, @NonNull View viewCover) {
    this.rootView = rootView;
    this.sdvDevice = sdvDevice;
    this.viewCover = viewCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneItemDialogContentChooseIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneItemDialogContentChooseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params. The explicit addView below
    // attaches the root only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_item_dialog_content_choose_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneItemDialogContentChooseIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on break it names the child that came back null.
    // sdv_device is checked before view_cover.
    missingId: {
      id = R.id.sdv_device;
      SimpleDraweeView sdvDevice = rootView.findViewById(id);
      if (sdvDevice == null) {
        break missingId;
      }

      id = R.id.view_cover;
      View viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      return new SceneItemDialogContentChooseIconBinding((RelativeLayout) rootView, sdvDevice,
          viewCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
