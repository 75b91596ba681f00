// Part of the stand-in for the smart-home cloud SDK (not served): the message centre's kinds.
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT(1),
    MSG_FAMILY(2),
    MSG_NOTIFY(3);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static MessageType of(int type) {
        for (MessageType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return MSG_NOTIFY;
    }
}
