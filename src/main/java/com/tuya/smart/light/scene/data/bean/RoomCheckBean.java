/*
 * Wraps a room area bean together with its own checked flag for selection. The constructor copies
 * seven properties into a new TuyaLightAreaBean instead of keeping the bean it was given, and
 * takes the checked state from the source bean's isChecked.
 */
package com.tuya.smart.light.scene.data.bean;

import com.tuya.light.android.scene.bean.TuyaLightAreaBean;

public class RoomCheckBean {
    private TuyaLightAreaBean roomBean;
    private boolean checked;

    public RoomCheckBean(TuyaLightAreaBean bean) {
        roomBean = new TuyaLightAreaBean();
        roomBean.setBackground(bean.getBackground());
        roomBean.setDeviceList(bean.getDeviceList());
        roomBean.setGroupList(bean.getGroupList());
        roomBean.setDisplayOrder(bean.getDisplayOrder());
        roomBean.setName(bean.getName());
        roomBean.setRoomId(bean.getRoomId());
        roomBean.setSel(bean.isSel());
        // From here on, the checked state lives only in this wrapper. setChecked does not change
        // roomBean.
        checked = bean.isChecked();
    }

    public TuyaLightAreaBean getRoomBean() {
        return roomBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Unlike the constructor, this stores the given instance itself.
     */
    public void setRoomBean(TuyaLightAreaBean roomBean) {
        this.roomBean = roomBean;
    }
}
