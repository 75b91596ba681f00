/*
 * A view binding for execute_result_fragment: the content layout, the scene name text, the result
 * list and the OK text, all under a FrameLayout root. inflate creates the layout and hands it to
 * bind, which resolves all four views by id and throws if any of them is absent.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.home.R;

/**
 * Holds the views of execute_result_fragment.
 */
public final class ExecuteResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvExecuteSceneName;

  @NonNull
  public final RecyclerView rvExecuteResult;

  @NonNull
  public final TextView tvExecuteOk;

  private ExecuteResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent, @NonNull TextView tvExecuteSceneName, @NonNull RecyclerView rvExecuteResult, @NonNull TextView tvExecuteOk) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvExecuteSceneName = tvExecuteSceneName;
    this.rvExecuteResult = rvExecuteResult;
    this.tvExecuteOk = tvExecuteOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though the root is not attached here. With
    // attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.execute_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExecuteResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first view not
    // found for the message below.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_execute_scene_name;
      TextView tvExecuteSceneName = rootView.findViewById(id);
      if (tvExecuteSceneName == null) {
        break missingId;
      }

      id = R.id.rv_execute_result;
      RecyclerView rvExecuteResult = rootView.findViewById(id);
      if (rvExecuteResult == null) {
        break missingId;
      }

      id = R.id.tv_execute_ok;
      TextView tvExecuteOk = rootView.findViewById(id);
      if (tvExecuteOk == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new ExecuteResultFragmentBinding((FrameLayout) rootView, clContent, tvExecuteSceneName, rvExecuteResult, tvExecuteOk);
    }
    // getResourceName turns the stored id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
