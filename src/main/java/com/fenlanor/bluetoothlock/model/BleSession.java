/*
 * Carries the parameters of one Bluetooth lock action: an Operation, the target lock's MAC address
 * string and an optional password, with getInstance building a session from the first two.
 */
package com.fenlanor.bluetoothlock.model;

import com.fenlanor.bluetoothlock.enumtype.Operation;

public class BleSession {

    /**
     * 操作命令
     */
    private Operation operation;
    /**
     * 锁mac地址
     */
    private String lockmac;
    private String password;

    /**
     * The password is left null here; a caller that needs one calls setPassword on the returned
     * session.
     */
    public static BleSession getInstance(Operation operation, String lockmac) {
        BleSession session = new BleSession();
        session.setOperation(operation);
        session.setLockmac(lockmac);
        return session;
    }

    public String getLockmac() {
        return lockmac;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getPassword() {
        return password;
    }

    public void setLockmac(String lockmac) {
        this.lockmac = lockmac;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
