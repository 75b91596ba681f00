// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/** Makes text rows tappable. */
public interface IClickAble {
    IOperator<?> generateOperator();

    void setOnTextItemClickListener(OnTextItemClickListener listener);
}
