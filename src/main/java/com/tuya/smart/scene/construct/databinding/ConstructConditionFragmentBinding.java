/*
 * Wraps the condition screen layout, a LinearLayout root holding two RecyclerViews: the main
 * condition list and a second ext list. inflate builds the tree and bind resolves both lists by ID
 * in a fixed order. It returns one binding that keeps all three references, or throws a
 * NullPointerException naming the first list not found.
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

public final class ConstructConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConstructCondition;

  @NonNull
  public final RecyclerView rvExtConstructCondition;

  private ConstructConditionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConstructCondition, @NonNull RecyclerView rvExtConstructCondition) {
    this.rootView = rootView;
    this.rvConstructCondition = rvConstructCondition;
    this.rvExtConstructCondition = rvExtConstructCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since the root is inflated unattached
   * and then added with addView.
   */
  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; any other root type makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static ConstructConditionFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Lookups stop at the first failure. If both lists are absent, only rv_construct_condition is
    // reported, and rv_ext_construct_condition is reported only when the first list was found.
    missingId: {
      id = R.id.rv_construct_condition;
      RecyclerView rvConstructCondition = rootView.findViewById(id);
      if (rvConstructCondition == null) {
        break missingId;
      }

      id = R.id.rv_ext_construct_condition;
      RecyclerView rvExtConstructCondition = rootView.findViewById(id);
      if (rvExtConstructCondition == null) {
        break missingId;
      }

      return new ConstructConditionFragmentBinding((LinearLayout) rootView,
          rvConstructCondition, rvExtConstructCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
