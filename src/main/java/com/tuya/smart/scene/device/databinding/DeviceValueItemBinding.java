/*
 * Binds the device_value_item layout to a typed holder. inflate expands the layout, bind finds its
 * one required TextView and wraps it together with the ConstraintLayout root, and getRoot returns
 * that root for display. If the view is missing, binding stops with an exception that names the
 * absent ID.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;

public final class DeviceValueItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvValueStatus;

    private DeviceValueItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView tvValueStatus) {
        this.rootView = rootView;
        this.tvValueStatus = tvValueStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceValueItemBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block lets a failed lookup break out while id still holds the ID that was
        // searched, so the code after the block can name it in the error.
        missingId: {
            id = R.id.tv_value_status;
            TextView tvValueStatus = rootView.findViewById(id);
            if (tvValueStatus == null) {
                break missingId;
            }

            // The cast requires the root view passed in to be a ConstraintLayout; any other root
            // type throws ClassCastException.
            return new DeviceValueItemBinding((ConstraintLayout) rootView, tvValueStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false so that inflate returns the layout's own
        // root rather than the parent, while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.device_value_item, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true; a null parent here throws
            // NullPointerException, so a caller passing true must also pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
