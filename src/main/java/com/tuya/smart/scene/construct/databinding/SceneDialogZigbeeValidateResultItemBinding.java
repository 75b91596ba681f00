/*
 * Holds direct references to the views of one inflated layout, so callers avoid repeated lookups:
 * an IconView, a ProgressBar and three TextViews under a RelativeLayout root. Both inflate
 * overloads funnel into bind, which looks up every child by ID and either builds the holder or
 * throws, naming the first ID it could not find. The instance keeps nothing beyond these final
 * references, so it reflects exactly one inflated view tree.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.uispecs.component.IconView;

public final class SceneDialogZigbeeValidateResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconView ivDevIcon;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvSceneStatus;

  @NonNull
  public final TextView tvTaskDescribe;

  private SceneDialogZigbeeValidateResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView ivDevIcon, @NonNull ProgressBar pbSceneExecute,
      @NonNull TextView tvDevName, @NonNull TextView tvSceneStatus,
      @NonNull TextView tvTaskDescribe) {
    this.rootView = rootView;
    this.ivDevIcon = ivDevIcon;
    this.pbSceneExecute = pbSceneExecute;
    this.tvDevName = tvDevName;
    this.tvSceneStatus = tvSceneStatus;
    this.tvTaskDescribe = tvTaskDescribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogZigbeeValidateResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogZigbeeValidateResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params for the root
    // without adding it. Adding happens below only when asked, so passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.scene_dialog_zigbee_validate_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogZigbeeValidateResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so when a view is missing the break leaves
    // id holding exactly that ID. The lookups run in this order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.iv_dev_icon;
      IconView ivDevIcon = rootView.findViewById(id);
      if (ivDevIcon == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      ProgressBar pbSceneExecute = rootView.findViewById(id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = rootView.findViewById(id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_scene_status;
      TextView tvSceneStatus = rootView.findViewById(id);
      if (tvSceneStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_describe;
      TextView tvTaskDescribe = rootView.findViewById(id);
      if (tvTaskDescribe == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new SceneDialogZigbeeValidateResultItemBinding((RelativeLayout) rootView, ivDevIcon,
          pbSceneExecute, tvDevName, tvSceneStatus, tvTaskDescribe);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the exception
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
