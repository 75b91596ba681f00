/*
 * Binds the validation dialog layout: a FrameLayout root holding two image views and two text
 * views. bind looks up iv_validate, iv_validate_anim, tv_is_validating and tv_scene_name in that
 * order and throws a NullPointerException naming the first one not found. Lookups are confined to
 * this root's subtree, so the same id, such as tv_scene_name, used in other layouts does not
 * interfere.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class SceneDialogZigbeeValidateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivValidate;

    @NonNull
    public final ImageView ivValidateAnim;

    @NonNull
    public final TextView tvIsValidating;

    @NonNull
    public final TextView tvSceneName;

    /**
     * Private; bind supplies all four views after its null checks.
     */
    private SceneDialogZigbeeValidateBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivValidate, @NonNull ImageView ivValidateAnim,
            @NonNull TextView tvIsValidating, @NonNull TextView tvSceneName) {
        this.rootView = rootView;
        this.ivValidate = ivValidate;
        this.ivValidateAnim = ivValidateAnim;
        this.tvIsValidating = tvIsValidating;
        this.tvSceneName = tvSceneName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDialogZigbeeValidateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor sized by container layout params until
        // the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDialogZigbeeValidateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false so that bind gets the layout root and not the parent. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.scene_dialog_zigbee_validate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDialogZigbeeValidateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            // The order of these checks decides which id is reported. If both image views are
            // missing, iv_validate is named.
            id = R.id.iv_validate;
            ImageView ivValidate = (ImageView) rootView.findViewById(id);
            if (ivValidate == null) {
                break missingId;
            }

            id = R.id.iv_validate_anim;
            ImageView ivValidateAnim = (ImageView) rootView.findViewById(id);
            if (ivValidateAnim == null) {
                break missingId;
            }

            id = R.id.tv_is_validating;
            TextView tvIsValidating = (TextView) rootView.findViewById(id);
            if (tvIsValidating == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = (TextView) rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new SceneDialogZigbeeValidateBinding((FrameLayout) rootView, ivValidate,
                    ivValidateAnim, tvIsValidating, tvSceneName);
        }
        // id holds the failed lookup's id, and getResourceName renders it as package:type/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
