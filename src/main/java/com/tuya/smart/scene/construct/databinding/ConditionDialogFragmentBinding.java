/*
 * Wraps the condition dialog layout, a FrameLayout root holding one RecyclerView. inflate builds
 * the tree and bind resolves the list by ID into a binding that keeps both references. When the
 * list is absent, bind throws a NullPointerException that names it.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class ConditionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDetailCondition;

  private ConditionDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDetailCondition) {
    this.rootView = rootView;
    this.rvDetailCondition = rvDetailCondition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root has no layout params until a caller adds
   * it to a container.
   */
  @NonNull
  public static ConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.condition_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root that is not a FrameLayout fails the cast with ClassCastException, even when the list
   * itself is found.
   */
  @NonNull
  public static ConditionDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.rv_detail_condition;
      RecyclerView rvDetailCondition = rootView.findViewById(id);
      if (rvDetailCondition == null) {
        break missingId;
      }

      return new ConditionDialogFragmentBinding((FrameLayout) rootView, rvDetailCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
