/*
 * Wraps the action dialog layout, whose FrameLayout root holds one RecyclerView. inflate builds
 * the tree and bind looks the list up by ID, returning a binding that keeps both references. If
 * the list is absent, bind throws a NullPointerException that names it.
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

public final class ActionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDetailAction;

  private ActionDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDetailAction) {
    this.rootView = rootView;
    this.rvDetailAction = rvDetailAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation and attaching happens separately;
   * requesting it with a null parent makes addView throw.
   */
  @NonNull
  public static ActionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a tree whose root is a FrameLayout; findViewById searches the whole subtree, so
   * the list may sit at any depth below the root.
   */
  @NonNull
  public static ActionDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // With a single lookup, a break always reports rv_detail_action, the only ID ever tried.
    missingId: {
      id = R.id.rv_detail_action;
      RecyclerView rvDetailAction = rootView.findViewById(id);
      if (rvDetailAction == null) {
        break missingId;
      }

      return new ActionDialogFragmentBinding((FrameLayout) rootView, rvDetailAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
