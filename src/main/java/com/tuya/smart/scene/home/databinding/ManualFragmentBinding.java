/*
 * A view binding for manual_fragment that holds only its FrameLayout root and no child view
 * fields. It is reached through getRoot.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.scene.home.R;

/**
 * Holds the views of manual_fragment.
 */
public final class ManualFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ManualFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.manual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualFragmentBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so bind can never report a missing view. A root that is not a
    // FrameLayout fails the cast with a ClassCastException.
    return new ManualFragmentBinding((FrameLayout) rootView);
  }
}
