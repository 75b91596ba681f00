/*
 * Gives typed access to the log_detail_list layout, whose root is a RecyclerView. Both inflate
 * overloads inflate the layout and pass the root to bind, which casts it; no child views are
 * looked up.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;

public final class LogDetailListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LogDetailListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params, and the call returns
    // the inflated root rather than the parent; a true attachToParent therefore needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.log_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogDetailListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new LogDetailListBinding((RecyclerView) rootView);
  }
}
