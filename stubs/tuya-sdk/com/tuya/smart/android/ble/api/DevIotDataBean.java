// Stand-in for the smart-home SDK's Bluetooth transparent data packet (not served).
package com.tuya.smart.android.ble.api;

public class DevIotDataBean {
    public int type;
    public byte[] data;
    public int subCmd;
    public int packetMaxSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(int subCmd) {
        this.subCmd = subCmd;
    }

    public int getPacketMaxSize() {
        return packetMaxSize;
    }

    public void setPacketMaxSize(int packetMaxSize) {
        this.packetMaxSize = packetMaxSize;
    }
}
