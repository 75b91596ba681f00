// Stand-in for the camera kit's settings feature base (not served): a feature whose tap sends the
// given message to the handler.
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DevFunc implements ICameraFunc {
    private final int msgClick;

    public DevFunc(int msgClick) {
        this.msgClick = msgClick;
    }

    /** the message a tap sends */
    public int getMsgClick() {
        return msgClick;
    }

    @Override
    public String getId() {
        return getClass().getSimpleName();
    }

    @Override
    public List<IDisplayableItem<?>> getDisplayableItemClassType(Context context) {
        return new ArrayList<>();
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (handler != null && type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(msgClick);
        }
    }
}
