/*
 * Binds the scene guide item layout, a CardView holding an icon image and a content text, to typed
 * fields. The inflate overloads build the layout and pass its root to bind, which resolves both
 * children by id, icon first, and throws a NullPointerException naming the first missing one.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.home.R;

public final class SceneGuideItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Image view for the guide icon; its type must match the view declared under this id or the
   * assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView sdvGuideIcon;

  @NonNull
  public final TextView tvGuideContent;

  private SceneGuideItemBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView sdvGuideIcon, @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.sdvGuideIcon = sdvGuideIcon;
    this.tvGuideContent = tvGuideContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneGuideItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The icon is checked before the text, so if both are missing the message names
      // sdv_guide_icon.
      id = R.id.sdv_guide_icon;
      SimpleDraweeView sdvGuideIcon = rootView.findViewById(id);
      if (sdvGuideIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = rootView.findViewById(id);
      if (tvGuideContent == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout root must be that type.
      return new SceneGuideItemBinding((CardView) rootView, sdvGuideIcon, tvGuideContent);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
