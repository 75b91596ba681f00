/*
 * Wraps the action list layout, a LinearLayout root holding one RecyclerView. inflate creates the
 * tree and bind looks the list up, so callers work with typed fields instead of repeated
 * findViewById calls. An absent list makes bind throw a NullPointerException carrying its resource
 * name.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class ConstructActionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConstructAction;

  private ConstructActionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConstructAction) {
    this.rootView = rootView;
    this.rvConstructAction = rvConstructAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; when attachToParent is true it is added to the
   * end of parent, which therefore must not be null.
   */
  @NonNull
  public static ConstructActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast below to succeed, otherwise ClassCastException is
   * thrown.
   */
  @NonNull
  public static ConstructActionFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.rv_construct_action;
      RecyclerView rvConstructAction = rootView.findViewById(id);
      if (rvConstructAction == null) {
        break missingId;
      }

      return new ConstructActionFragmentBinding((LinearLayout) rootView, rvConstructAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
