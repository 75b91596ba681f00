/*
 * Holds the single data-binding id constant, all, set to 0.
 */
package com.fenlanor.openui;

public class BR {
  public static final int all = 0;
}
