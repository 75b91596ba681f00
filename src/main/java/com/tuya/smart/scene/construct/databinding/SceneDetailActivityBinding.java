/*
 * Wraps the scene detail screen layout, whose root is a ConstraintLayout, and holds direct
 * references to eleven of its child views so callers need no lookups of their own. Both inflate
 * overloads end in bind. bind looks up every view by id and builds an instance only when all of
 * them are found; otherwise it throws, naming the first missing id. The private constructor makes
 * bind the only way to get an instance, and its fields never change after construction.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.widget.common.button.TYCommonButton;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class SceneDetailActivityBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TYCommonButton btnSave;

    @NonNull
    public final FragmentContainerView fcvDetailAction;

    @NonNull
    public final FragmentContainerView fcvDetailCondition;

    /**
     * A ConstraintLayout Flow helper, which arranges the sibling views it references rather than
     * drawing content itself.
     */
    @NonNull
    public final Flow flowTip;

    @NonNull
    public final ImageView ivMoreSetting;

    @NonNull
    public final NestedScrollView nsvSceneDetail;

    @NonNull
    public final TYCommonToolbar toolbar;

    @NonNull
    public final TextView tvEffectiveTime;

    @NonNull
    public final TextView tvLocalTip;

    @NonNull
    public final TextView tvSceneName;

    /**
     * Typed as TextView despite its spacer-style name. bind casts the found view to TextView, so
     * any other type under this id fails with ClassCastException.
     */
    @NonNull
    public final TextView viewEffectiveTipSpace;

    /**
     * Only bind calls this, after checking every argument for null, so each public field is set
     * once and never null.
     */
    private SceneDetailActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TYCommonButton btnSave, @NonNull FragmentContainerView fcvDetailAction,
            @NonNull FragmentContainerView fcvDetailCondition, @NonNull Flow flowTip,
            @NonNull ImageView ivMoreSetting, @NonNull NestedScrollView nsvSceneDetail,
            @NonNull TYCommonToolbar toolbar, @NonNull TextView tvEffectiveTime,
            @NonNull TextView tvLocalTip, @NonNull TextView tvSceneName,
            @NonNull TextView viewEffectiveTipSpace) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.fcvDetailAction = fcvDetailAction;
        this.fcvDetailCondition = fcvDetailCondition;
        this.flowTip = flowTip;
        this.ivMoreSetting = ivMoreSetting;
        this.nsvSceneDetail = nsvSceneDetail;
        this.toolbar = toolbar;
        this.tvEffectiveTime = tvEffectiveTime;
        this.tvLocalTip = tvLocalTip;
        this.tvSceneName = tvSceneName;
        this.viewEffectiveTipSpace = viewEffectiveTipSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container. The caller places it, for example with setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be derived from it. Attaching is done
        // separately below because inflating with attach set to true returns the parent rather
        // than the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
        // attachToParent true requires a non-null parent, since parent.addView would otherwise
        // throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each step sets id before it searches, so after a break id still names the view that was
        // not found. If both toolbar and tv_local_tip are absent, the checks stop at toolbar and
        // only that id is reported.
        missingId: {
            id = R.id.btn_save;
            // findViewById searches rootView and all its descendants, so a match anywhere in the
            // tree passes. The cast throws ClassCastException if the view has another type.
            TYCommonButton btnSave = (TYCommonButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.fcv_detail_action;
            FragmentContainerView fcvDetailAction = (FragmentContainerView) rootView.findViewById(id);
            if (fcvDetailAction == null) {
                break missingId;
            }

            id = R.id.fcv_detail_condition;
            FragmentContainerView fcvDetailCondition = (FragmentContainerView) rootView.findViewById(id);
            if (fcvDetailCondition == null) {
                break missingId;
            }

            id = R.id.flow_tip;
            Flow flowTip = (Flow) rootView.findViewById(id);
            if (flowTip == null) {
                break missingId;
            }

            id = R.id.iv_more_setting;
            ImageView ivMoreSetting = (ImageView) rootView.findViewById(id);
            if (ivMoreSetting == null) {
                break missingId;
            }

            id = R.id.nsv_scene_detail;
            NestedScrollView nsvSceneDetail = (NestedScrollView) rootView.findViewById(id);
            if (nsvSceneDetail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TYCommonToolbar toolbar = (TYCommonToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_effective_time;
            TextView tvEffectiveTime = (TextView) rootView.findViewById(id);
            if (tvEffectiveTime == null) {
                break missingId;
            }

            id = R.id.tv_local_tip;
            TextView tvLocalTip = (TextView) rootView.findViewById(id);
            if (tvLocalTip == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = (TextView) rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.view_effective_tip_space;
            TextView viewEffectiveTipSpace = (TextView) rootView.findViewById(id);
            if (viewEffectiveTipSpace == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast requires the root to be a
            // ConstraintLayout.
            return new SceneDetailActivityBinding((ConstraintLayout) rootView, btnSave,
                    fcvDetailAction, fcvDetailCondition, flowTip, ivMoreSetting, nsvSceneDetail,
                    toolbar, tvEffectiveTime, tvLocalTip, tvSceneName, viewEffectiveTipSpace);
        }
        // getResourceName turns the numeric id into its package:type/entry form for a readable
        // message; the absent view is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
