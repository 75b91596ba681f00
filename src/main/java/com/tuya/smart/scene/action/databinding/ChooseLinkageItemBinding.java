/*
 * Holds typed references into the choose_linkage_item layout, a ConstraintLayout root with an
 * animated checkbox, a Flow helper and name and hint TextViews. inflate produces the view tree and
 * delegates to bind, and bind can also be called directly on an existing root. bind returns only
 * when all four children are present; otherwise it throws with the resource name of the first one
 * missing.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

public final class ChooseLinkageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbLinkage;

  @NonNull
  public final Flow flowTip;

  @NonNull
  public final TextView tvLinkageHint;

  @NonNull
  public final TextView tvLinkageName;

  private ChooseLinkageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbLinkage, @NonNull Flow flowTip, @NonNull TextView tvLinkageHint,
      @NonNull TextView tvLinkageName) {
    this.rootView = rootView;
    this.cbLinkage = cbLinkage;
    this.flowTip = flowTip;
    this.tvLinkageHint = tvLinkageHint;
    this.tvLinkageName = tvLinkageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the ConstraintLayout root; when a parent
    // is given, the root's layout params still come from that parent.
    View root = inflater.inflate(R.layout.choose_linkage_item, parent, false);
    // When attachToParent is true the caller must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLinkageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id naming it.
    int id;
    // Lookups run in the order cb_linkage, flow_tip, tv_linkage_hint, tv_linkage_name, so if both
    // the hint and name views are absent the error names tv_linkage_hint.
    missingId: {
      id = R.id.cb_linkage;
      CheckBoxWithAnim cbLinkage = rootView.findViewById(id);
      if (cbLinkage == null) {
        break missingId;
      }

      id = R.id.flow_tip;
      Flow flowTip = rootView.findViewById(id);
      if (flowTip == null) {
        break missingId;
      }

      id = R.id.tv_linkage_hint;
      TextView tvLinkageHint = rootView.findViewById(id);
      if (tvLinkageHint == null) {
        break missingId;
      }

      id = R.id.tv_linkage_name;
      TextView tvLinkageName = rootView.findViewById(id);
      if (tvLinkageName == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails at this cast with ClassCastException.
      return new ChooseLinkageItemBinding((ConstraintLayout) rootView, cbLinkage, flowTip,
          tvLinkageHint, tvLinkageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
