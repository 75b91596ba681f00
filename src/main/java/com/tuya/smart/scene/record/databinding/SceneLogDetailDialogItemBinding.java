/*
 * Binds the scene_log_detail_dialog_item layout, a LinearLayout root holding one TYCommonCell
 * under cell_log. inflate creates the view and passes it to bind, which finds the cell and throws
 * a NullPointerException naming the id if it is absent.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class SceneLogDetailDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYCommonCell cellLog;

  private SceneLogDetailDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TYCommonCell cellLog) {
    this.rootView = rootView;
    this.cellLog = cellLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a parent and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_log_detail_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell_log;
      // findViewById searches the root and its descendants, so cell_log may sit at any depth below
      // the root.
      TYCommonCell cellLog = rootView.findViewById(id);
      if (cellLog == null) {
        break missingId;
      }

      return new SceneLogDetailDialogItemBinding((LinearLayout) rootView, cellLog);
    }
    // Reached only through the break above, with id set to cell_log, the one id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
