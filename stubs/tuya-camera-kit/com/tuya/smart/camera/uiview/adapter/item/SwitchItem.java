// Stand-in for the camera kit's settings list (not served): an on/off row.
package com.tuya.smart.camera.uiview.adapter.item;

public class SwitchItem extends NormaItem {
    private boolean open;

    public SwitchItem(String id, String title, LOCATE locate, boolean open) {
        super(id, title, locate);
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
