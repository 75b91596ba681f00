// Stand-in for the Bluetooth lock SDK (com.ttlock.*, not served): a lock seen by a scan.
package com.ttlock.bl.sdk.scanner;

/**
 * A lock as seen over the air: its advertised name, its address and whether it is in setting
 * mode (no administrator yet). Two sightings of the same lock are equal (same address).
 */
public class ExtendedBluetoothDevice {
    private final String name;
    private final String address;
    private boolean settingMode;

    public ExtendedBluetoothDevice(String name, String address, boolean settingMode) {
        this.name = name;
        this.address = address;
        this.settingMode = settingMode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    public void setSettingMode(boolean settingMode) {
        this.settingMode = settingMode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtendedBluetoothDevice
                && address != null && address.equalsIgnoreCase(((ExtendedBluetoothDevice) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.toUpperCase().hashCode();
    }
}
