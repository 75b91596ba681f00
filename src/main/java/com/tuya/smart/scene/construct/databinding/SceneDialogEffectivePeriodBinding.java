/*
 * Binds the effective-period dialog layout, a RelativeLayout root with one time picker found by
 * the id timePicker. The inflate methods funnel into bind, which either wraps the root and the
 * picker or throws a NullPointerException naming the missing id.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;

public final class SceneDialogEffectivePeriodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only child reference, set once in the constructor and non-null afterwards.
     */
    @NonNull
    public final SETimerPicker timePicker;

    private SceneDialogEffectivePeriodBinding(@NonNull RelativeLayout rootView,
            @NonNull SETimerPicker timePicker) {
        this.rootView = rootView;
        this.timePicker = timePicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDialogEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without parent layout params; the caller places the root, for
        // example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDialogEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflater returns the root for bind. Attaching happens
        // afterwards and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.scene_dialog_effective_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDialogEffectivePeriodBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view if it is missing.
        int id;
        missingId: {
            id = R.id.timePicker;
            SETimerPicker timePicker = (SETimerPicker) rootView.findViewById(id);
            if (timePicker == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a different root type raises
            // ClassCastException before any binding exists.
            return new SceneDialogEffectivePeriodBinding((RelativeLayout) rootView, timePicker);
        }
        // The id reported here can only be R.id.timePicker, the single lookup in this block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
