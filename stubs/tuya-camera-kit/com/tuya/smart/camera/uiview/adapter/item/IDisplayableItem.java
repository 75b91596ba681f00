// Stand-in for the camera kit's settings list (not served): one row of a camera settings list; T
// is the row's own type.
package com.tuya.smart.camera.uiview.adapter.item;

public interface IDisplayableItem<T> {
    /** what the row stands for (the func's id, with the option for choice rows) */
    String getId();

    /** the row itself */
    T getData();
}
