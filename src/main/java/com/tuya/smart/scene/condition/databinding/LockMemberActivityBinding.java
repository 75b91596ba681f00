/*
 * Binds the lock_member_activity layout, a ConstraintLayout root holding a RecyclerView of family
 * members and a toolbar. inflate builds the tree and calls bind, which finds the two children in a
 * fixed order. It returns a binding when both exist and otherwise throws naming the first missing
 * id.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class LockMemberActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFamilyMember;

  @NonNull
  public final TYCommonToolbar toolbar;

  /**
   * Private, so a binding comes only from bind with both views non-null.
   */
  private LockMemberActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFamilyMember, @NonNull TYCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvFamilyMember = rvFamilyMember;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a given parent only supplies layout params, and the add is done
    // by hand below.
    View root = inflater.inflate(R.layout.lock_member_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up rv_family_member and then toolbar. With both missing, the message names
   * rv_family_member alone. A root that is not a ConstraintLayout fails at the cast.
   */
  @NonNull
  public static LockMemberActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.rv_family_member;
      RecyclerView rvFamilyMember = rootView.findViewById(id);
      if (rvFamilyMember == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new LockMemberActivityBinding((ConstraintLayout) rootView, rvFamilyMember, toolbar);
    }
    // Reached only through a break; id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
