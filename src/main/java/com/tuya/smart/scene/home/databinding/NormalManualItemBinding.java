/*
 * Binds the manual scene list item layout, a LinearLayout holding one card view, to typed fields.
 * The inflate overloads build the layout and pass its root to bind, which resolves the card by id
 * or throws a NullPointerException naming the missing id.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;
import com.tuya.smart.uibizcomponents.oneClickGo.TYOneClickGoItemView;

public final class NormalManualItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYOneClickGoItemView cardManual;

  private NormalManualItemBinding(@NonNull LinearLayout rootView,
      @NonNull TYOneClickGoItemView cardManual) {
    this.rootView = rootView;
    this.cardManual = cardManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_manual_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalManualItemBinding bind(@NonNull View rootView) {
    // id holds the view id to report when the view is missing.
    int id;
    missingId: {
      // With a single lookup, id is assigned only on the failure path; a found card goes straight
      // into the constructor.
      TYOneClickGoItemView cardManual = rootView.findViewById(R.id.card_manual);
      if (cardManual == null) {
        id = R.id.card_manual;
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new NormalManualItemBinding((LinearLayout) rootView, cardManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
