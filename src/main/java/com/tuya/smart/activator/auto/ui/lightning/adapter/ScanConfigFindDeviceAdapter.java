/*
 * Shows scanned devices grouped into cards, where each element of the outer list becomes one
 * RecyclerView row. A row has a type label, an add button and a hand-built LinearLayout with one
 * entry per device. Tapping an entry flips that bean's selected flag, recolors the add button by
 * how many entries in the group are selected, and reports the bean through
 * OnDeviceAddSelectedListener. Tapping the add button reports the row position through
 * OnDeviceAddListener. Both listeners must be set before the user taps, because the click handlers
 * call them directly. Selection is stored in the beans, so it survives rebinding.
 */
package com.tuya.smart.activator.auto.ui.lightning.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.uispecs.component.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigFindDeviceAdapter extends RecyclerView.Adapter<ScanConfigFindDeviceAdapter.ScanConfigFindDeviceViewHolder> {
    private Context mContext;
    private List<List<DeviceScanConfigBean>> mScanedDevBeans = new ArrayList<>();
    private OnDeviceAddListener mOnDeviceAddListener;
    private OnDeviceAddSelectedListener mOnDeviceAddSelectedListener;

    /**
     * A count of zero dims the add icon to alpha 50 out of 255 and uses the unselected background.
     * Any count above zero restores full alpha and the selected background.
     */
    private void updateAddDevViewStatus(int selectedNum, ImageView addDev) {
        if (selectedNum == 0) {
            addDev.setImageAlpha(50);
            addDev.setBackgroundResource(R.drawable.config_scan_to_add_unselect_shape);
        } else {
            addDev.setImageAlpha(255);
            addDev.setBackgroundResource(R.drawable.config_scan_to_add_select_shape);
        }
    }

    /**
     * Rebuilds the group's entries on every bind: old children are removed, one row is inflated
     * per bean, and each checkbox mirrors bean.isSelected(). selectedNum is a one-element array so
     * that all the click listeners, which can only capture effectively final locals, share and
     * change one counter. Example: in a group of three with one preselected bean, the count starts
     * at 1. Tapping an unselected entry raises it to 2, and tapping that entry again lowers it
     * back to 1.
     */
    private void updateDevListLayout(LinearLayout devsContainer, List<DeviceScanConfigBean> devs, final ImageView addDev) {
        devsContainer.removeAllViews();
        final int[] selectedNum = {0};
        for (final DeviceScanConfigBean bean : devs) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View childView = inflater.inflate(R.layout.scan_config_find_devs_list_layout, null);
            SimpleDraweeView findDevIcon = childView.findViewById(R.id.iv_scan_find_dev_icon);
            if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())) {
                findDevIcon.setImageURI(Uri.parse(bean.getDeviceConfigIcon()));
            }

            TextView findDevName = childView.findViewById(R.id.tv_scan_find_dev_name);
            if (!TextUtils.isEmpty(bean.getDeviceConfigName())) {
                findDevName.setText(bean.getDeviceConfigName());
            } else {
                findDevName.setText("New Device");
            }

            // The checkbox only shows state: it is made non-clickable so taps reach the row's
            // listener, and its animation is turned off.
            CheckBoxWithAnim anim = childView.findViewById(R.id.cb_scan_find_dev_select_icon);
            anim.setClickable(false);
            anim.setSupportAnimate(false);
            if (bean.isSelected()) {
                selectedNum[0] += 1;
                anim.setChecked(true);
            } else {
                anim.setChecked(false);
            }

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped on the shared bean, so the new selection is also what
                    // the next bind reads.
                    bean.setSelected(!bean.isSelected());
                    if (bean.isSelected()) {
                        selectedNum[0] += 1;
                    } else {
                        selectedNum[0] -= 1;
                    }
                    updateAddDevViewStatus(selectedNum[0], addDev);
                    mOnDeviceAddSelectedListener.onItemSelected(bean);
                }
            });
            devsContainer.addView(childView);
            // Runs after each child is added, so once the loop ends the button shows the final
            // count. An empty group leaves the button as it was.
            updateAddDevViewStatus(selectedNum[0], addDev);
        }
    }

    public ScanConfigFindDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mScanedDevBeans.size();
    }

    /**
     * Copies the group references into the adapter's own outer list, so later changes to the
     * caller's outer list have no effect here. The inner lists and beans are still shared with the
     * caller.
     */
    public void setData(List<List<DeviceScanConfigBean>> scanDevBeans) {
        mScanedDevBeans.clear();
        mScanedDevBeans.addAll(scanDevBeans);
        notifyDataSetChanged();
    }

    public void setOnDeviceAddListener(OnDeviceAddListener listener) {
        mOnDeviceAddListener = listener;
    }

    public interface OnDeviceAddSelectedListener {
        void onItemSelected(DeviceScanConfigBean bean);
    }

    public void setOnDeviceAddSelectedListener(OnDeviceAddSelectedListener listener) {
        mOnDeviceAddSelectedListener = listener;
    }

    public interface OnDeviceAddListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanConfigFindDeviceViewHolder holder, final int position) {
        // Null or empty groups leave the row unbound. The label is taken from the first bean only,
        // so every bean in a group is treated as having that bean's type. Types other than 9 and 8
        // leave the label text unchanged.
        List<DeviceScanConfigBean> devs = mScanedDevBeans.get(position);
        if (devs == null || devs.size() == 0) {
            return;
        }
        // device type 9: Wi-Fi device, 8: gateway sub-device
        if (devs.get(0).getDeviceType() == 9) {
            holder.deviceType.setText(mContext.getString(R.string.ty_config_wifi_dev));
        } else if (devs.get(0).getDeviceType() == 8) {
            holder.deviceType.setText(mContext.getString(R.string.ty_config_gateway_sub_dev));
        }

        // On each bind, the add icon is tinted with the current theme's N1 color.
        Drawable addDeviceDrawable = ContextCompat.getDrawable(mContext, R.drawable.add_device);
        holder.addDev.setImageDrawable(DrawableUtils.tintDrawable(addDeviceDrawable, TyTheme.INSTANCE.M1().getN1()));
        holder.addDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound.
                mOnDeviceAddListener.onItemClick(view, position);
            }
        });
        holder.itemView.setClickable(true);
        updateDevListLayout(holder.devListLayout, devs, holder.addDev);
    }

    @NonNull
    @Override
    public ScanConfigFindDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View v = layoutInflater.inflate(R.layout.scan_config_find_device_adapter_layout, null);
        return new ScanConfigFindDeviceAdapter.ScanConfigFindDeviceViewHolder(v);
    }

    /**
     * Holds the group's type label, add button and the container that updateDevListLayout fills.
     */
    public class ScanConfigFindDeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView deviceType;
        final ImageView addDev;
        final LinearLayout devListLayout;

        public ScanConfigFindDeviceViewHolder(View itemView) {
            super(itemView);
            deviceType = itemView.findViewById(R.id.tv_dev_type);
            addDev = itemView.findViewById(R.id.iv_dev_add);
            devListLayout = itemView.findViewById(R.id.ll_scaned_device_list);
        }
    }
}
