/*
 * Gives typed access to the toolbar and six TYCommonCell rows of the
 * scene_activity_effective_period layout, whose root is a LinearLayout. inflate creates the layout
 * and passes its root to bind, and bind can also wrap a view that already exists. Lookups run in a
 * fixed order: toolbar, all-day, custom, day, location, night, then period-repeat. The first one
 * missing stops binding with a NullPointerException naming that resource, so later IDs are never
 * checked.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class SceneActivityEffectivePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TYCommonCell tyCellAllDay;

  @NonNull
  public final TYCommonCell tyCellCustom;

  @NonNull
  public final TYCommonCell tyCellDay;

  @NonNull
  public final TYCommonCell tyCellLocation;

  @NonNull
  public final TYCommonCell tyCellNight;

  @NonNull
  public final TYCommonCell tyCellPeriodRepeat;

  private SceneActivityEffectivePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull TYCommonToolbar toolbar, @NonNull TYCommonCell tyCellAllDay,
      @NonNull TYCommonCell tyCellCustom, @NonNull TYCommonCell tyCellDay,
      @NonNull TYCommonCell tyCellLocation, @NonNull TYCommonCell tyCellNight,
      @NonNull TYCommonCell tyCellPeriodRepeat) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tyCellAllDay = tyCellAllDay;
    this.tyCellCustom = tyCellCustom;
    this.tyCellDay = tyCellDay;
    this.tyCellLocation = tyCellLocation;
    this.tyCellNight = tyCellNight;
    this.tyCellPeriodRepeat = tyCellPeriodRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. When it is false, the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The explicit addView below is the only
    // place the root is attached.
    View root = inflater.inflate(R.layout.scene_activity_effective_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneActivityEffectivePeriodBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when the block is left early it names the failed view. For
    // example, if tyCellDay is found but ty_cell_location is absent, the message reports
    // ty_cell_location, and ty_cell_night and ty_cell_period_repeat are never searched.
    missingId: {
      // R.id.toolbar is also used by ConstructGuideLayoutBinding. findViewById searches only below
      // this rootView, so each binding finds its own toolbar.
      id = R.id.toolbar;
      TYCommonToolbar toolbar = (TYCommonToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ty_cell_all_day;
      // Each cast assumes the layout declares this ID as a TYCommonCell. Another view class throws
      // ClassCastException instead of the missing-view error.
      TYCommonCell tyCellAllDay = (TYCommonCell) rootView.findViewById(id);
      if (tyCellAllDay == null) {
        break missingId;
      }

      id = R.id.ty_cell_custom;
      TYCommonCell tyCellCustom = (TYCommonCell) rootView.findViewById(id);
      if (tyCellCustom == null) {
        break missingId;
      }

      id = R.id.ty_cell_day;
      TYCommonCell tyCellDay = (TYCommonCell) rootView.findViewById(id);
      if (tyCellDay == null) {
        break missingId;
      }

      id = R.id.ty_cell_location;
      TYCommonCell tyCellLocation = (TYCommonCell) rootView.findViewById(id);
      if (tyCellLocation == null) {
        break missingId;
      }

      id = R.id.ty_cell_night;
      TYCommonCell tyCellNight = (TYCommonCell) rootView.findViewById(id);
      if (tyCellNight == null) {
        break missingId;
      }

      id = R.id.ty_cell_period_repeat;
      TYCommonCell tyCellPeriodRepeat = (TYCommonCell) rootView.findViewById(id);
      if (tyCellPeriodRepeat == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException once all seven children have been found.
      return new SceneActivityEffectivePeriodBinding((LinearLayout) rootView, toolbar, tyCellAllDay,
          tyCellCustom, tyCellDay, tyCellLocation, tyCellNight, tyCellPeriodRepeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
