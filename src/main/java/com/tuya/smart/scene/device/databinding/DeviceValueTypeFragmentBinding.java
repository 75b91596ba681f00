/*
 * Binds the device_value_type_fragment layout to a holder of twelve typed child views under a
 * LinearLayout root. inflate expands the layout, bind looks up each child by ID in a fixed order,
 * and the private constructor stores them so callers read the public fields directly. The children
 * are two ConstraintLayout containers, start and end images, a RecyclerView, a seek bar, a time
 * number picker, an editable value field, range labels, and tip and unit text. Binding is all or
 * nothing: one absent child aborts with an exception and no holder is created.
 */
package com.tuya.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.device.R;
import com.tuya.smart.scene.device.datapoint.detail.widget.LastInputEditText;
import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.iviewImpl.TimeNumberPicker;

public final class DeviceValueTypeFragmentBinding implements ViewBinding {
    /**
     * The root of the inflated tree, kept private and exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clPicker;

    @NonNull
    public final ConstraintLayout clSeek;

    @NonNull
    public final ImageView ivDeviceEnd;

    @NonNull
    public final ImageView ivDeviceStart;

    @NonNull
    public final RecyclerView rvDeviceOperator;

    @NonNull
    public final SeekBar sbDeviceValue;

    @NonNull
    public final TimeNumberPicker timeNumberPicker;

    /**
     * Because bind assigns the lookup result to this type, the view under tv_device_value must be
     * a LastInputEditText or a subclass, or binding throws ClassCastException.
     */
    @NonNull
    public final LastInputEditText tvDeviceValue;

    @NonNull
    public final TextView tvRangeEnd;

    @NonNull
    public final TextView tvRangeStart;

    @NonNull
    public final TextView tvValueTip;

    @NonNull
    public final TextView tvValueUnit;

    /**
     * Only bind calls this constructor, and it does so only after every lookup returns non-null,
     * so each field is set once an instance exists.
     */
    private DeviceValueTypeFragmentBinding(@NonNull LinearLayout rootView,
                                           @NonNull ConstraintLayout clPicker,
                                           @NonNull ConstraintLayout clSeek, @NonNull ImageView ivDeviceEnd,
                                           @NonNull ImageView ivDeviceStart,
                                           @NonNull RecyclerView rvDeviceOperator,
                                           @NonNull SeekBar sbDeviceValue,
                                           @NonNull TimeNumberPicker timeNumberPicker,
                                           @NonNull LastInputEditText tvDeviceValue,
                                           @NonNull TextView tvRangeEnd,
                                           @NonNull TextView tvRangeStart,
                                           @NonNull TextView tvValueTip, @NonNull TextView tvValueUnit) {
        this.rootView = rootView;
        this.clPicker = clPicker;
        this.clSeek = clSeek;
        this.ivDeviceEnd = ivDeviceEnd;
        this.ivDeviceStart = ivDeviceStart;
        this.rvDeviceOperator = rvDeviceOperator;
        this.sbDeviceValue = sbDeviceValue;
        this.timeNumberPicker = timeNumberPicker;
        this.tvDeviceValue = tvDeviceValue;
        this.tvRangeEnd = tvRangeEnd;
        this.tvRangeStart = tvRangeStart;
        this.tvValueTip = tvValueTip;
        this.tvValueUnit = tvValueUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before calling findViewById, so when a lookup returns null and breaks
        // out, id names exactly that view. Checks run in field order and only the first missing
        // view is reported. For example, if cl_picker is found but cl_seek is absent, the block
        // exits with id set to R.id.cl_seek and the remaining ten views are never searched.
        missingId: {
            id = R.id.cl_picker;
            ConstraintLayout clPicker = rootView.findViewById(id);
            if (clPicker == null) {
                break missingId;
            }

            id = R.id.cl_seek;
            ConstraintLayout clSeek = rootView.findViewById(id);
            if (clSeek == null) {
                break missingId;
            }

            id = R.id.iv_device_end;
            ImageView ivDeviceEnd = rootView.findViewById(id);
            if (ivDeviceEnd == null) {
                break missingId;
            }

            id = R.id.iv_device_start;
            ImageView ivDeviceStart = rootView.findViewById(id);
            if (ivDeviceStart == null) {
                break missingId;
            }

            id = R.id.rv_device_operator;
            RecyclerView rvDeviceOperator = rootView.findViewById(id);
            if (rvDeviceOperator == null) {
                break missingId;
            }

            id = R.id.sb_device_value;
            SeekBar sbDeviceValue = rootView.findViewById(id);
            if (sbDeviceValue == null) {
                break missingId;
            }

            id = R.id.time_number_picker;
            TimeNumberPicker timeNumberPicker = rootView.findViewById(id);
            if (timeNumberPicker == null) {
                break missingId;
            }

            id = R.id.tv_device_value;
            LastInputEditText tvDeviceValue = rootView.findViewById(id);
            if (tvDeviceValue == null) {
                break missingId;
            }

            id = R.id.tv_range_end;
            TextView tvRangeEnd = rootView.findViewById(id);
            if (tvRangeEnd == null) {
                break missingId;
            }

            id = R.id.tv_range_start;
            TextView tvRangeStart = rootView.findViewById(id);
            if (tvRangeStart == null) {
                break missingId;
            }

            id = R.id.tv_value_tip;
            TextView tvValueTip = rootView.findViewById(id);
            if (tvValueTip == null) {
                break missingId;
            }

            id = R.id.tv_value_unit;
            TextView tvValueUnit = rootView.findViewById(id);
            if (tvValueUnit == null) {
                break missingId;
            }

            // This is reached only after all twelve lookups succeed; the cast requires the
            // layout's top view to be a LinearLayout.
            return new DeviceValueTypeFragmentBinding((LinearLayout) rootView, clPicker, clSeek,
                    ivDeviceEnd, ivDeviceStart, rvDeviceOperator, sbDeviceValue, timeNumberPicker,
                    tvDeviceValue, tvRangeEnd, tvRangeStart, tvValueTip, tvValueUnit);
        }
        // getResourceName turns the integer ID into its full resource name for the message, and it
        // throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent, so the root gets no layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied below rather than passed through, so inflate always returns
        // the layout's own root, which bind needs, instead of the parent.
        View root = inflater.inflate(R.layout.device_value_type_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
