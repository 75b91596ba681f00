/*
 * Binds the scene_logs_item_report layout, a ConstraintLayout root, to seven child views: two
 * ConstraintLayouts, an IconView, three TextViews and a plain View. inflate creates the view and
 * delegates to bind, which looks each id up under the root in declaration order and constructs the
 * binding once all seven resolve. A missing id ends the labelled block early, and the id left in
 * the shared variable is turned into a resource name for the NullPointerException.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;
import com.tuya.smart.uispecs.component.IconView;

public final class SceneLogsItemReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cl_content and fl_content are both typed ConstraintLayout, so each id must point to a
   * ConstraintLayout in the layout, or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final IconView ivTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExecResult;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any view class found under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private SceneLogsItemReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout flContent,
      @NonNull IconView ivTag, @NonNull TextView tvContent, @NonNull TextView tvExecResult,
      @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flContent = flContent;
    this.ivTag = ivTag;
    this.tvContent = tvContent;
    this.tvExecResult = tvExecResult;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the manual addView afterwards keeps the returned root
    // the inflated ConstraintLayout and needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_logs_item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsItemReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      ConstraintLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      IconView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exec_result;
      TextView tvExecResult = rootView.findViewById(id);
      if (tvExecResult == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Last check: a layout missing only view_line passes the six earlier lookups and reports
      // view_line.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new SceneLogsItemReportBinding((ConstraintLayout) rootView, clContent, flContent,
          ivTag, tvContent, tvExecResult, tvTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
