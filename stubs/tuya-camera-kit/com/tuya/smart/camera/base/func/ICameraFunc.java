// Stand-in for the camera kit's settings feature (not served): one feature of a camera's settings,
// its rows, and what a tap, tick or switch on them does.
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {

    enum OPERATE_TYPE {
        CLICK,
        CHECK,
        SWITCH
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem<?>> getDisplayableItemClassType(Context context);

    /** the result goes to the handler as a message */
    void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler);

    /** the feature's value for rows that show one */
    default Object getCurrentValue() {
        return null;
    }

    /** the row type's name for rows made from server settings */
    default String dynamicTypeName() {
        return getClass().getSimpleName();
    }
}
