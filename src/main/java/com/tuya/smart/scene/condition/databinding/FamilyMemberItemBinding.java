/*
 * Binds the family_member_item layout, a ConstraintLayout root that holds one cell. The inflate
 * overloads create the view and pass it to bind, which confirms the cell exists and wraps it, or
 * throws with the resource name of the missing id.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class FamilyMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellFamilyMember;

  /**
   * Private, so only bind builds an instance, after it has checked that the cell is non-null.
   */
  private FamilyMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellFamilyMember) {
    this.rootView = rootView;
    this.cellFamilyMember = cellFamilyMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching; the parent, when given, only supplies layout params.
    // Adding the view to the parent is done separately below.
    View root = inflater.inflate(R.layout.family_member_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: a missing cell throws a NullPointerException, and a root that is not a
   * ConstraintLayout throws a ClassCastException at the cast.
   */
  @NonNull
  public static FamilyMemberItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.cell_family_member;
      TYCommonCell cellFamilyMember = rootView.findViewById(id);
      if (cellFamilyMember == null) {
        break missingId;
      }

      return new FamilyMemberItemBinding((ConstraintLayout) rootView, cellFamilyMember);
    }
    // Runs only after the break and gives the id's resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
