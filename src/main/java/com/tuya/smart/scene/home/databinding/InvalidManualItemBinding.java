/*
 * A view binding for invalid_manual_item: one TYOneClickGoItemView under a LinearLayout root. bind
 * finds it and keeps it in a final field, so callers reach the card directly.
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

/**
 * Holds the views of invalid_manual_item.
 */
public final class InvalidManualItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYOneClickGoItemView cardManual;

  private InvalidManualItemBinding(@NonNull LinearLayout rootView, @NonNull TYOneClickGoItemView cardManual) {
    this.rootView = rootView;
    this.cardManual = cardManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidManualItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidManualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.invalid_manual_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidManualItemBinding bind(@NonNull View rootView) {
    int id;
    // Only card_manual is required; if it is not found, the NullPointerException below names it.
    missingId: {
      id = R.id.card_manual;
      TYOneClickGoItemView cardManual = rootView.findViewById(id);
      if (cardManual == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new InvalidManualItemBinding((LinearLayout) rootView, cardManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
