/*
 * Wraps the views of the shopping service layout so callers reach them through typed fields
 * instead of repeated lookups. Callers go through either inflate method, which builds the view
 * tree and then hands it to bind. bind looks up five child views by id and constructs the binding
 * only once all of them are found, so every public field is non-null. getRoot returns the outer
 * FrameLayout that holds them.
 */
package com.tuya.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.action.R;
import com.tuya.smart.widget.common.button.TYCommonButton;

public final class ShoppingServiceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TYCommonButton btnShopping;

  @NonNull
  public final ImageView ivShoppingBg;

  @NonNull
  public final ImageView ivShoppingClose;

  @NonNull
  public final TextView tvPushType;

  @NonNull
  public final TextView tvServiceHint;

  private ShoppingServiceFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TYCommonButton btnShopping, @NonNull ImageView ivShoppingBg,
      @NonNull ImageView ivShoppingClose, @NonNull TextView tvPushType,
      @NonNull TextView tvServiceHint) {
    this.rootView = rootView;
    this.btnShopping = btnShopping;
    this.ivShoppingBg = ivShoppingBg;
    this.ivShoppingClose = ivShoppingClose;
    this.tvPushType = tvPushType;
    this.tvServiceHint = tvServiceHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params apply and the new tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so attachToParent true needs
    // a non-null parent for parent.addView to succeed.
    View root = inflater.inflate(R.layout.shopping_service_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingServiceFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that failed,
    // which skips the constructor.
    missingId: {
      id = R.id.btn_shopping;
      TYCommonButton btnShopping = rootView.findViewById(id);
      if (btnShopping == null) {
        break missingId;
      }

      id = R.id.iv_shopping_bg;
      ImageView ivShoppingBg = rootView.findViewById(id);
      if (ivShoppingBg == null) {
        break missingId;
      }

      id = R.id.iv_shopping_close;
      ImageView ivShoppingClose = rootView.findViewById(id);
      if (ivShoppingClose == null) {
        break missingId;
      }

      id = R.id.tv_push_type;
      TextView tvPushType = rootView.findViewById(id);
      if (tvPushType == null) {
        break missingId;
      }

      id = R.id.tv_service_hint;
      TextView tvServiceHint = rootView.findViewById(id);
      if (tvServiceHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ShoppingServiceFragmentBinding((FrameLayout) rootView, btnShopping, ivShoppingBg,
          ivShoppingClose, tvPushType, tvServiceHint);
    }
    // Turns the numeric id into its readable resource name, so if the fourth lookup failed the
    // message ends in id/tv_push_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
