/*
 * A view binding for invalid_automation_item: one TYSceneAutoCardView under a FrameLayout root.
 * bind finds it and keeps it in a final field, so callers reach the card directly.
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
import com.tuya.smart.uibizcomponents.sceneAutoCard.TYSceneAutoCardView;

/**
 * Holds the views of invalid_automation_item.
 */
public final class InvalidAutomationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TYSceneAutoCardView cardAutomation;

  private InvalidAutomationItemBinding(@NonNull FrameLayout rootView, @NonNull TYSceneAutoCardView cardAutomation) {
    this.rootView = rootView;
    this.cardAutomation = cardAutomation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidAutomationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidAutomationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.invalid_automation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidAutomationItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view the block holds a single lookup; a missing card_automation
    // throws a NullPointerException naming it.
    missingId: {
      id = R.id.card_automation;
      TYSceneAutoCardView cardAutomation = rootView.findViewById(id);
      if (cardAutomation == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new InvalidAutomationItemBinding((FrameLayout) rootView, cardAutomation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
