// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.operate;

/** Binds a delegate's listeners to a view holder when the holder is made. */
public interface IOperator<VH> {
    void listenerBind(VH viewHolder);
}
