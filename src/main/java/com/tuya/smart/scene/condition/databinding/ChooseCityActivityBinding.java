/*
 * Binds the views of the choose_city_activity layout, a LinearLayout root holding a locate cell, a
 * city RecyclerView, a toolbar, a search view and two hint texts. The inflate methods build the
 * view tree and hand it to bind, which looks up each child by id and either returns a binding
 * holding them all or throws naming the first one it could not find.
 */
package com.tuya.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.condition.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.searchview.TYCommonSearchView;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class ChooseCityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYCommonCell cellLocateCity;

  @NonNull
  public final RecyclerView rvLocationCity;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvCityHint;

  @NonNull
  public final TYCommonSearchView tvCommonSv;

  @NonNull
  public final TextView tvLocationHint;

  /**
   * Private, so a binding only comes from bind, which has already checked that every view is
   * non-null.
   */
  private ChooseCityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TYCommonCell cellLocateCity, @NonNull RecyclerView rvLocationCity,
      @NonNull TYCommonToolbar toolbar, @NonNull TextView tvCityHint,
      @NonNull TYCommonSearchView tvCommonSv, @NonNull TextView tvLocationHint) {
    this.rootView = rootView;
    this.cellLocateCity = cellLocateCity;
    this.rvLocationCity = rvLocationCity;
    this.toolbar = toolbar;
    this.tvCityHint = tvCityHint;
    this.tvCommonSv = tvCommonSv;
    this.tvLocationHint = tvLocationHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. The parent
    // still supplies layout params for the root when it is given.
    View root = inflater.inflate(R.layout.choose_city_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one missing. For example, if
   * tv_city_hint is absent, the first three lookups succeed, id holds R.id.tv_city_hint, and the
   * message names that resource. If the root is not a LinearLayout, the cast throws a
   * ClassCastException.
   */
  @NonNull
  public static ChooseCityActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A break jumps past the return to the error code below, so that code runs only when a view is
    // missing.
    missingId: {
      id = R.id.cell_locate_city;
      TYCommonCell cellLocateCity = rootView.findViewById(id);
      if (cellLocateCity == null) {
        break missingId;
      }

      id = R.id.rv_location_city;
      RecyclerView rvLocationCity = rootView.findViewById(id);
      if (rvLocationCity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_city_hint;
      TextView tvCityHint = rootView.findViewById(id);
      if (tvCityHint == null) {
        break missingId;
      }

      id = R.id.tv_common_sv;
      TYCommonSearchView tvCommonSv = rootView.findViewById(id);
      if (tvCommonSv == null) {
        break missingId;
      }

      id = R.id.tv_location_hint;
      TextView tvLocationHint = rootView.findViewById(id);
      if (tvLocationHint == null) {
        break missingId;
      }

      return new ChooseCityActivityBinding((LinearLayout) rootView, cellLocateCity, rvLocationCity,
          toolbar, tvCityHint, tvCommonSv, tvLocationHint);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
