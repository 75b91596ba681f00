// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text;

/** Told the bean of the text row tapped. */
public interface OnTextItemClickListener {
    void onItemClick(TextBean bean);
}
