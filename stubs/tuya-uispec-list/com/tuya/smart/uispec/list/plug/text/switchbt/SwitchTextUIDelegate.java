// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

/** Rows of SwitchTextBean: flipping a switch sets the bean's state and tells the listener. */
public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {

    public interface OnSwitchListener {
        void onSwitchChanged(SwitchTextBean bean);
    }

    private OnSwitchListener onSwitchListener;

    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            if (tag instanceof SwitchTextBean) {
                ((SwitchTextBean) tag).setOpen(isChecked);
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitchChanged((SwitchTextBean) tag);
                }
            }
        }
    };

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.custom_ui_baselist_delegate_text_switch;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SwitchTextBean;
    }

    @Override
    public SwitchTextViewHolder generateViewHolder(View view) {
        return new SwitchTextViewHolder(view);
    }

    @Override
    public void updateViewHolder(SwitchTextViewHolder viewHolder, SwitchTextBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        return new IOperator<SwitchTextViewHolder>() {
            @Override
            public void listenerBind(SwitchTextViewHolder viewHolder) {
                viewHolder.updateSwitchListener(checkedListener);
            }
        };
    }
}
