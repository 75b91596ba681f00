/*
 * Declares the single data-binding resource id, `all`, fixed at zero.
 */
package com.fenlanor.bluetoothlock;

public class BR {
  public static final int all = 0;
}
