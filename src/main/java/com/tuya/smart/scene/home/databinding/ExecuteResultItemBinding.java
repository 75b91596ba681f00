/*
 * A view binding for one execute_result_item row: the action's icon, name and description, a
 * progress bar, a rotating image, and a status row with an icon and a text, all under a
 * ConstraintLayout root. The eight views are looked up in field order. The first one not found
 * stops the lookup and is reported by its resource name in a NullPointerException.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.home.R;
import com.tuya.smart.scene.home.widget.RotateImageView;
import com.tuya.smart.uispecs.component.IconView;

/**
 * Holds the views of execute_result_item.
 */
public final class ExecuteResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Fresco SimpleDraweeView, so the action icon can be set from an image URI.
   */
  @NonNull
  public final SimpleDraweeView ivActionIcon;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionDescription;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final RotateImageView ivRotate;

  @NonNull
  public final LinearLayout llExecuteStatus;

  @NonNull
  public final IconView ivExecuteStatus;

  @NonNull
  public final TextView tvExecuteStatus;

  private ExecuteResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ivActionIcon, @NonNull TextView tvActionName, @NonNull TextView tvActionDescription, @NonNull ProgressBar pbSceneExecute, @NonNull RotateImageView ivRotate, @NonNull LinearLayout llExecuteStatus, @NonNull IconView ivExecuteStatus, @NonNull TextView tvExecuteStatus) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionName = tvActionName;
    this.tvActionDescription = tvActionDescription;
    this.pbSceneExecute = pbSceneExecute;
    this.ivRotate = ivRotate;
    this.llExecuteStatus = llExecuteStatus;
    this.ivExecuteStatus = ivExecuteStatus;
    this.tvExecuteStatus = tvExecuteStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards only when asked. The parent still shapes
    // the layout params, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.execute_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExecuteResultItemBinding bind(@NonNull View rootView) {
    int id;
    // The views are checked in the order they are declared. If, say, iv_rotate is missing, the
    // lookups of the status row never run and the message names iv_rotate.
    missingId: {
      id = R.id.iv_action_icon;
      SimpleDraweeView ivActionIcon = rootView.findViewById(id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = rootView.findViewById(id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_action_description;
      TextView tvActionDescription = rootView.findViewById(id);
      if (tvActionDescription == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      ProgressBar pbSceneExecute = rootView.findViewById(id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      RotateImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_execute_status;
      LinearLayout llExecuteStatus = rootView.findViewById(id);
      if (llExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_execute_status;
      IconView ivExecuteStatus = rootView.findViewById(id);
      if (ivExecuteStatus == null) {
        break missingId;
      }

      id = R.id.tv_execute_status;
      TextView tvExecuteStatus = rootView.findViewById(id);
      if (tvExecuteStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws a
      // ClassCastException here.
      return new ExecuteResultItemBinding((ConstraintLayout) rootView, ivActionIcon, tvActionName, tvActionDescription, pbSceneExecute, ivRotate, llExecuteStatus, ivExecuteStatus, tvExecuteStatus);
    }
    // Runs only after a break, with id holding a real resource id, so getResourceName can name the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
