/*
 * Exposes the RecyclerView and toolbar of the message_push_activity layout as typed fields over a
 * LinearLayout root. The inflate overloads build the view tree and end in bind, and bind alone can
 * wrap an existing root. bind either returns an instance with both fields non-null or throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class MessagePushActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMessagePush;

  @NonNull
  public final TYCommonToolbar toolbar;

  private MessagePushActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMessagePush, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvMessagePush = rvMessagePush;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which the binding keeps; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.message_push_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePushActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // If rv_message_push is present but toolbar is not, the break leaves id at R.id.toolbar and
    // the message names it.
    missingId: {
      id = R.id.rv_message_push;
      RecyclerView rvMessagePush = rootView.findViewById(id);
      if (rvMessagePush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new MessagePushActivityBinding((LinearLayout) rootView, rvMessagePush, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
