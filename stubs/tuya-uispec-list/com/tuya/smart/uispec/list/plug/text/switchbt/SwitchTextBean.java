// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text.switchbt;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/** A text row with an on/off switch. */
public class SwitchTextBean extends TextBean {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
