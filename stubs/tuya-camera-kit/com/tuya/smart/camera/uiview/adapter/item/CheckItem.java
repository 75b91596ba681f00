// Stand-in for the camera kit's settings list (not served): one option of a choice, ticked when
// chosen.
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckItem extends NormaItem {
    private boolean checked;

    public CheckItem(String id, String title, LOCATE locate, boolean checked) {
        super(id, title, locate);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
