/*
 * Binds the validation result dialog layout, a RelativeLayout root that also serves as the content
 * layout. It exposes a title row, a recycler list, four text views and three plain views. bind
 * checks nine ids in order and throws a NullPointerException naming the first one not found.
 * rlContent takes the root itself with no lookup. Both inflate overloads end in bind.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class SceneDialogZigbeeValidateResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llTitle;

    /**
     * The same object as rootView and getRoot, so changes made through either reference affect one
     * view.
     */
    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RecyclerView rvSceneTask;

    @NonNull
    public final TextView tvKnown;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvSceneName;

    @NonNull
    public final TextView tvValidate;

    @NonNull
    public final View vLineVertical;

    @NonNull
    public final View viewDivider;

    /**
     * Bound from the id view_divider_1.
     */
    @NonNull
    public final View viewDivider1;

    /**
     * Private; bind passes every view after its null checks, with rootView given twice, once as
     * the root and once as rlContent.
     */
    private SceneDialogZigbeeValidateResultBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlContent,
            @NonNull RecyclerView rvSceneTask, @NonNull TextView tvKnown, @NonNull TextView tvRetry,
            @NonNull TextView tvSceneName, @NonNull TextView tvValidate,
            @NonNull View vLineVertical, @NonNull View viewDivider, @NonNull View viewDivider1) {
        this.rootView = rootView;
        this.llTitle = llTitle;
        this.rlContent = rlContent;
        this.rvSceneTask = rvSceneTask;
        this.tvKnown = tvKnown;
        this.tvRetry = tvRetry;
        this.tvSceneName = tvSceneName;
        this.tvValidate = tvValidate;
        this.vLineVertical = vLineVertical;
        this.viewDivider = viewDivider;
        this.viewDivider1 = viewDivider1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDialogZigbeeValidateResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without container layout params, leaving placement to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDialogZigbeeValidateResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind receives the layout root. A true attachToParent with a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.scene_dialog_zigbee_validate_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDialogZigbeeValidateResultBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            // ll_title is checked first, so a layout missing it reports ll_title even if later
            // views are also missing.
            id = R.id.ll_title;
            LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            // The content layout is the root view itself.
            RelativeLayout rlContent = (RelativeLayout) rootView;

            // No lookup is done for rlContent, so id is reassigned here directly from ll_title to
            // the next view to search.
            id = R.id.rv_scene_task;
            RecyclerView rvSceneTask = (RecyclerView) rootView.findViewById(id);
            if (rvSceneTask == null) {
                break missingId;
            }

            id = R.id.tv_known;
            TextView tvKnown = (TextView) rootView.findViewById(id);
            if (tvKnown == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = (TextView) rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = (TextView) rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.tv_validate;
            TextView tvValidate = (TextView) rootView.findViewById(id);
            if (tvValidate == null) {
                break missingId;
            }

            id = R.id.v_line_vertical;
            // Plain View lookups need no cast, so any view type under these ids is accepted.
            View vLineVertical = rootView.findViewById(id);
            if (vLineVertical == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.view_divider_1;
            View viewDivider1 = rootView.findViewById(id);
            if (viewDivider1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a RelativeLayout. Both this
            // argument and rlContent refer to that one view.
            return new SceneDialogZigbeeValidateResultBinding((RelativeLayout) rootView, llTitle,
                    rlContent, rvSceneTask, tvKnown, tvRetry, tvSceneName, tvValidate,
                    vLineVertical, viewDivider, viewDivider1);
        }
        // Reached only by a break, with id set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
