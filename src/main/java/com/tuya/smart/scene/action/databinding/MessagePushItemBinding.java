/*
 * Wraps the message_push_item layout, a ConstraintLayout root holding one required TYCommonCell.
 * inflate creates the view tree and delegates to bind, which returns a binding with the root and
 * cell or throws naming cell_message_push.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class MessagePushItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellMessagePush;

  private MessagePushItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellMessagePush) {
    this.rootView = rootView;
    this.cellMessagePush = cellMessagePush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated and returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the ConstraintLayout root, not parent.
    View root = inflater.inflate(R.layout.message_push_item, parent, false);
    // addView is called on parent directly, so it must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePushItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // With a single lookup, any error message names cell_message_push.
    missingId: {
      id = R.id.cell_message_push;
      TYCommonCell cellMessagePush = rootView.findViewById(id);
      if (cellMessagePush == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new MessagePushItemBinding((ConstraintLayout) rootView, cellMessagePush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
