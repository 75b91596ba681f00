/*
 * Holds the single data binding id ALL, which DataBinderMapperImpl names "_all".
 */
package com.fenlanor.community;

public class BR {
  public static final int ALL = 0;
}
