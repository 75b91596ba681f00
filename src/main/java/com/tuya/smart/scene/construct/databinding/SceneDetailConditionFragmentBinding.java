/*
 * Binds the condition fragment layout, whose root is a ConstraintLayout, to six typed child views:
 * an add icon, a swipe-menu recycler list, three text views and a plain divider View. The inflate
 * overloads funnel into bind, which resolves the ids in field order. bind either returns a fully
 * populated instance or throws a NullPointerException naming the first absent id. The instance
 * holds only references, so it stays meaningful only while the inflated tree is in use.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.uispecs.component.IconView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class SceneDetailConditionFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconView ivConditionAdd;

    @NonNull
    public final SwipeMenuRecyclerView rvSceneDetailCondition;

    @NonNull
    public final TextView tvActionTitle;

    @NonNull
    public final TextView tvConditionTip;

    @NonNull
    public final TextView tvEmptyCondition;

    /**
     * Kept as a plain View, so bind needs no cast and accepts any view type under this id.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Private; every instance comes from bind with all six views already checked for null.
     */
    private SceneDetailConditionFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconView ivConditionAdd,
            @NonNull SwipeMenuRecyclerView rvSceneDetailCondition,
            @NonNull TextView tvActionTitle, @NonNull TextView tvConditionTip,
            @NonNull TextView tvEmptyCondition, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivConditionAdd = ivConditionAdd;
        this.rvSceneDetailCondition = rvSceneDetailCondition;
        this.tvActionTitle = tvActionTitle;
        this.tvConditionTip = tvConditionTip;
        this.tvEmptyCondition = tvEmptyCondition;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root's layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from the parent and still
        // returns the root itself, which bind requires. A true attachToParent then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.scene_detail_condition_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in field order, and the id that fails first stays in id and is the one
            // reported below.
            id = R.id.iv_condition_add;
            IconView ivConditionAdd = (IconView) rootView.findViewById(id);
            if (ivConditionAdd == null) {
                break missingId;
            }

            id = R.id.rv_scene_detail_condition;
            SwipeMenuRecyclerView rvSceneDetailCondition = (SwipeMenuRecyclerView) rootView.findViewById(id);
            if (rvSceneDetailCondition == null) {
                break missingId;
            }

            id = R.id.tv_action_title;
            TextView tvActionTitle = (TextView) rootView.findViewById(id);
            if (tvActionTitle == null) {
                break missingId;
            }

            id = R.id.tv_condition_tip;
            TextView tvConditionTip = (TextView) rootView.findViewById(id);
            if (tvConditionTip == null) {
                break missingId;
            }

            id = R.id.tv_empty_condition;
            TextView tvEmptyCondition = (TextView) rootView.findViewById(id);
            if (tvEmptyCondition == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // No cast here because the field type is View.
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            return new SceneDetailConditionFragmentBinding((ConstraintLayout) rootView, ivConditionAdd,
                    rvSceneDetailCondition, tvActionTitle, tvConditionTip, tvEmptyCondition,
                    viewDivider);
        }
        // Reached only through a break; getResourceName maps the id to a readable resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
