package com.fenlanor.bluetoothlock.locks.beans;

/**
 * The room part of MainData; nothing reads its contents.
 */
public class RoomBean {
}
