/*
 * Binds the other_datapoint_item layout to a typed holder of one TYCommonCell under a
 * ConstraintLayout root. inflate expands the layout, optionally adds it to a parent, and hands the
 * root to bind. bind looks up the cell and creates the holder; getRoot returns the root for
 * display. A missing cell stops binding with an exception that names its resource ID.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class OtherDatapointItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TYCommonCell cellOtherDatapoint;

    private OtherDatapointItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TYCommonCell cellOtherDatapoint) {
        this.rootView = rootView;
        this.cellOtherDatapoint = cellOtherDatapoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherDatapointItemBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block keeps the searched ID in id when the lookup fails, so the code after
        // the block can name the exact missing view in the NullPointerException message.
        missingId: {
            id = R.id.cell_other_datapoint;
            TYCommonCell cellOtherDatapoint = rootView.findViewById(id);
            if (cellOtherDatapoint == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout; any other root
            // type throws ClassCastException.
            return new OtherDatapointItemBinding((ConstraintLayout) rootView, cellOtherDatapoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so that inflate returns this layout's root instead of the
        // parent; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.other_datapoint_item, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true; if parent is null at that point, addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
