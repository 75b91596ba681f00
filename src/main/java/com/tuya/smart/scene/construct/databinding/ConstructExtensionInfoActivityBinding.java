/*
 * Wraps the extension info screen layout: a ConstraintLayout root with three TYCommonCell rows, a
 * ScrollView, four text views and a clearable name input. inflate builds the tree and bind looks
 * up all nine children by ID in a fixed order. It returns one binding that keeps them in final
 * fields so each view is reached directly. If any child is absent, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.clearedittext.TYCommonClearEditText;

/**
 * Fields are assigned once in the constructor and never change, so each binding stays tied to the
 * view tree it was built from.
 */
public final class ConstructExtensionInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TYCommonCell cellEffectivePeriod;

  @NonNull
  public final TYCommonCell cellRecoverStyle;

  @NonNull
  public final TYCommonCell cellShowHome;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNameAlert;

  @NonNull
  public final TextView tvTilte;

  @NonNull
  public final TYCommonClearEditText tyCommonEtName;

  private ConstructExtensionInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TYCommonCell cellEffectivePeriod, @NonNull TYCommonCell cellRecoverStyle,
      @NonNull TYCommonCell cellShowHome, @NonNull ScrollView scrollview,
      @NonNull TextView tvConfirm, @NonNull TextView tvDelete, @NonNull TextView tvNameAlert,
      @NonNull TextView tvTilte, @NonNull TYCommonClearEditText tyCommonEtName) {
    this.rootView = rootView;
    this.cellEffectivePeriod = cellEffectivePeriod;
    this.cellRecoverStyle = cellRecoverStyle;
    this.cellShowHome = cellShowHome;
    this.scrollview = scrollview;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvNameAlert = tvNameAlert;
    this.tvTilte = tvTilte;
    this.tyCommonEtName = tyCommonEtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no layout params until it is placed in a
   * container.
   */
  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching. When attachToParent is true the root is added
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_extension_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated tree; the root must be a ConstraintLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ConstructExtensionInfoActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // The nine lookups run in the order below and id keeps the last one tried, so a break reports
    // the first absent view. For example, with tv_delete absent, the three cells, the ScrollView
    // and tv_confirm pass, and the message names tv_delete while the later views go unchecked.
    missingId: {
      id = R.id.cell_effective_period;
      TYCommonCell cellEffectivePeriod = rootView.findViewById(id);
      if (cellEffectivePeriod == null) {
        break missingId;
      }

      id = R.id.cell_recover_style;
      TYCommonCell cellRecoverStyle = rootView.findViewById(id);
      if (cellRecoverStyle == null) {
        break missingId;
      }

      id = R.id.cell_show_home;
      TYCommonCell cellShowHome = rootView.findViewById(id);
      if (cellShowHome == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name_alert;
      TextView tvNameAlert = rootView.findViewById(id);
      if (tvNameAlert == null) {
        break missingId;
      }

      id = R.id.tv_tilte;
      TextView tvTilte = rootView.findViewById(id);
      if (tvTilte == null) {
        break missingId;
      }

      id = R.id.ty_common_et_name;
      TYCommonClearEditText tyCommonEtName = rootView.findViewById(id);
      if (tyCommonEtName == null) {
        break missingId;
      }

      return new ConstructExtensionInfoActivityBinding((ConstraintLayout) rootView,
          cellEffectivePeriod, cellRecoverStyle, cellShowHome, scrollview, tvConfirm, tvDelete,
          tvNameAlert, tvTilte, tyCommonEtName);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
