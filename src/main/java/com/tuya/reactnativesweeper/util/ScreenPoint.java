/*
 * A mutable pair of whole grid coordinates whose public fields are changed in place.
 */
package com.tuya.reactnativesweeper.util;

/**
 * A cell of the map grid (x column, y row).
 */
public class ScreenPoint {
    public int x;
    public int y;

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
