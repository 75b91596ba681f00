package com.fenlanor.openui.ui.services.bluetoothUtil;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Talks with the door over a connected socket: objects written are sent as Java serialized
 * objects, each text the door sends back goes to the handler as what 4. A broken connection, or a
 * reply of any other class, is what 3. Setting running to false ends the conversation and closes
 * the socket.
 */
public class BluetoothCommunThread extends Thread {
    static final int MSG_DATA = 4;

    public volatile boolean running = true;
    private final Handler handler;
    private final BluetoothSocket socket;
    private ObjectOutputStream out;

    public BluetoothCommunThread(Handler handler, BluetoothSocket socket) {
        this.handler = handler;
        this.socket = socket;
        try {
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
        } catch (Exception e) {
            running = false;
            handler.obtainMessage(BluetoothClientConnThread.MSG_ERROR).sendToTarget();
        }
    }

    @Override
    public void run() {
        try {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream()) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // the door answers with text only; no other class is read
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a door reply");
                    }
                    return super.resolveClass(desc);
                }
            };
            while (running) {
                Object data = in.readObject();
                if (running) {
                    handler.obtainMessage(MSG_DATA, data).sendToTarget();
                }
            }
        } catch (Exception e) {
            if (running) {
                handler.obtainMessage(BluetoothClientConnThread.MSG_ERROR).sendToTarget();
            }
        } finally {
            running = false;
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Sends one object to the door. */
    public void write(Serializable data) {
        if (out == null) {
            return;
        }
        try {
            synchronized (this) {
                out.writeObject(data);
                out.flush();
            }
        } catch (Exception e) {
            handler.obtainMessage(BluetoothClientConnThread.MSG_ERROR).sendToTarget();
        }
    }
}
