/*
 * Lists the operations a session can aim at; UNLOCK is the only constant.
 */
package com.fenlanor.bluetoothlock.enumtype;

/**
 * The operation a BleSession is aimed at.
 */
public enum Operation {
    UNLOCK
}
