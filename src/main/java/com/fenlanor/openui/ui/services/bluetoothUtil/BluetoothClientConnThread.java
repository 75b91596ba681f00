/*
 * Opens an RFCOMM connection to one Bluetooth device on a background thread, so the blocking
 * connect does not stall the UI. It reports the outcome once through the handler: the open socket
 * when it connects, or an error with nothing attached when it fails.
 */
package com.fenlanor.openui.ui.services.bluetoothUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.util.UUID;

/**
 * Connects to the door's Bluetooth serial port. The handler gets what 2 with the open socket, or
 * what 3 when the connection fails.
 */
public class BluetoothClientConnThread extends Thread {
    /** The serial port profile the door listens on. */
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * The what values are shared with BluetoothCommunThread, which reports its own failures as
     * MSG_ERROR too.
     */
    static final int MSG_CONNECTED = 2;
    static final int MSG_ERROR = 3;

    private final Handler handler;
    private final BluetoothDevice device;

    public BluetoothClientConnThread(Handler handler, BluetoothDevice device) {
        this.handler = handler;
        this.device = device;
    }

    @Override
    public void run() {
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Discovery running during a connect slows it down or makes it fail, so it is
                // stopped first; a device without Bluetooth has no adapter and this step is
                // skipped.
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            // Blocks until the door accepts or the attempt fails; a failure throws and goes to the
            // catch.
            socket.connect();
            // From here the receiver owns the socket and must close it; this thread no longer
            // touches it.
            handler.obtainMessage(MSG_CONNECTED, socket).sendToTarget();
        } catch (Exception e) {
            // socket is still null when creating the socket failed, so only a socket that was made
            // gets closed.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            handler.obtainMessage(MSG_ERROR).sendToTarget();
        }
    }
}
