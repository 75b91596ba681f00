/*
 * Binds a list item layout made of a ConstraintLayout root and a single cell widget under
 * cell_scene_detail. Inflating goes through bind, which returns the binding when the cell is found
 * and otherwise throws a NullPointerException carrying that id's resource name.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.cell.TYCommonCell;

public final class SceneDetailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TYCommonCell cellSceneDetail;

    private SceneDetailItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TYCommonCell cellSceneDetail) {
        this.rootView = rootView;
        this.cellSceneDetail = cellSceneDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        // The three-argument form with a parent and false gives it the parent's params without
        // attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that bind always receives the layout root.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.scene_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view if it is missing.
        int id;
        missingId: {
            id = R.id.cell_scene_detail;
            TYCommonCell cellSceneDetail = (TYCommonCell) rootView.findViewById(id);
            if (cellSceneDetail == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new SceneDetailItemBinding((ConstraintLayout) rootView, cellSceneDetail);
        }
        // The block has a single check, so the name reported here is always that of
        // cell_scene_detail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
