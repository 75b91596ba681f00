/*
 * Holds a list of BluetoothLockBean lock records in its one data field; the setter stores the
 * given list reference and the getter returns it, null until set.
 */
package com.fenlanor.bluetoothlock.locks.beans;

import com.fenlanor.bluetoothlock.model.BluetoothLockBean;

import java.util.List;

public class BleLockList {
    private List<BluetoothLockBean> data;

    /**
     * 获取 data
     *
     * @return List<BluetoothLockBean>
     */
    public List<BluetoothLockBean> getData() {
        return data;
    }

    /**
     * set data
     *
     * @param data
     */
    public void setData(List<BluetoothLockBean> data) {
        this.data = data;
    }
}
