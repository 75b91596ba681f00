// Part of the stand-in for the smart-home cloud SDK (not served): the user's temperature unit.
package com.tuya.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius(1),
    Fahrenheit(2);

    private final int type;

    TempUnitEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
