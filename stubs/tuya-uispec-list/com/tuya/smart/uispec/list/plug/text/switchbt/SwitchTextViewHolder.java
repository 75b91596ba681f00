// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

/** Holder of a switch row: the title (id tv_title_delegate) and the switch (id sb_switch). */
public class SwitchTextViewHolder extends AbsTextViewHolder<SwitchTextBean> {
    private final TextView title;
    private final CompoundButton switchButton;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title_delegate);
        switchButton = itemView.findViewById(R.id.sb_switch);
    }

    public void updateSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    @Override
    public void update(SwitchTextBean dataBean) {
        super.update(dataBean);
        title.setText(dataBean.getText());
        switchButton.setTag(dataBean);
        if (switchButton.isChecked() != dataBean.isOpen()) {
            switchButton.setChecked(dataBean.isOpen());
        }
    }
}
