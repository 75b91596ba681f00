/*
 * Binds the views of the offline device list dialog layout to typed fields. The root
 * RelativeLayout doubles as the content field, and bind then resolves a RecyclerView, three
 * TextViews and a divider view by id in a fixed order. The first one not found stops the search
 * and is reported by resource name in a NullPointerException. Either inflate overload builds the
 * layout and passes its root to bind.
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

public final class SceneDialogFragmentOfflineDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind stores the root itself here, so this and getRoot() are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvOfflineDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view type carrying this id is accepted without a cast.
   */
  @NonNull
  public final View viewLine;

  private SceneDialogFragmentOfflineDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvOfflineDevice,
      @NonNull TextView tvCancel, @NonNull TextView tvHelp, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvOfflineDevice = rvOfflineDevice;
    this.tvCancel = tvCancel;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any lookup; a root of another type throws ClassCastException
      // here, before id is ever assigned or read.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.rv_offline_device;
      RecyclerView rvOfflineDevice = rootView.findViewById(id);
      if (rvOfflineDevice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only presence is checked for the divider, since it is held as a plain View.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded; the root is passed twice, once as
      // rootView and once as rlContent.
      return new SceneDialogFragmentOfflineDeviceListBinding((RelativeLayout) rootView, rlContent,
          rvOfflineDevice, tvCancel, tvHelp, tvTitle, viewLine);
    }
    // The name reported is the first missing view in lookup order, for example tv_cancel even if
    // tv_help is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
