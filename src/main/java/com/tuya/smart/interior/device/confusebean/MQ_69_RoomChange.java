/*
 * Immutable holder of one string, set once in the constructor and returned by its getter.
 */
package com.tuya.smart.interior.device.confusebean;

public class MQ_69_RoomChange {
    private final String eType;

    public MQ_69_RoomChange(String eType){
        this.eType = eType;
    }

    public String geteType() {
        return eType;
    }

}
