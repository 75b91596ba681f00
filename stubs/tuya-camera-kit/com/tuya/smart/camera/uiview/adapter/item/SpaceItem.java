// Stand-in for the camera kit's settings list (not served): a gap between row groups.
package com.tuya.smart.camera.uiview.adapter.item;

public class SpaceItem extends NormaItem {
    public SpaceItem() {
        super("space", "", LOCATE.SINGLE);
    }
}
