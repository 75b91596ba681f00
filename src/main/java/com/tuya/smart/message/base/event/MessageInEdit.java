/*
 * Event that carries the count in a public, mutable field set by the constructor.
 */
package com.tuya.smart.message.base.event;

/**
 * Posted while a message list is edited: how many messages are selected.
 */
public class MessageInEdit {
    public int selectedNum;

    public MessageInEdit(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}
