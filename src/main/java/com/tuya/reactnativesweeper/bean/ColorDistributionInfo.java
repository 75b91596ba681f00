/*
 * Accumulates one colour's pixels so that a centre can be found: dividing the sums by the count
 * gives the mean position, e.g. sums 30 and 60 over 3 pixels give (10, 20).
 */
package com.tuya.reactnativesweeper.bean;

/**
 * The pixels of one colour of the map: the sums of their x and y, and how many there are.
 */
public class ColorDistributionInfo {
    /**
     * Long, because sums over a whole map can pass the int range.
     */
    private long x;
    private long y;
    private int num;

    public ColorDistributionInfo(long x, long y, int num) {
        this.x = x;
        this.y = y;
        this.num = num;
    }

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    public long getY() {
        return y;
    }

    public void setY(long y) {
        this.y = y;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
