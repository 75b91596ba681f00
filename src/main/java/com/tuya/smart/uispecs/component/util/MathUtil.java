/*
 * Turns a point relative to a centre into a whole-degree angle from the x axis.
 */
package com.tuya.smart.uispecs.component.util;

public class MathUtil {
    /**
     * 通过x轴和y轴的坐标点，求出它与圆心之间的直线和x轴之间的夹角
     *
     * @param px 横坐标点
     * @param py 纵坐标点
     * @return
     */
    public static double angel(double px, double py) {
        long angel;

        // Every branch yields 180 minus this rounded atan2 angle, so results run from 0 to 360.
        long cos = Math.round((float) Math.atan2(py, px) * 180 / Math.PI);
        if (px < 0 && py < 0) {
            angel = 180 + (-1 * cos);
        } else if (px > 0 && py < 0) {
            angel = 180 + (-1 * cos);
        } else if (px > 0 && py > 0) {
            angel = 180 - cos;

        } else {
            angel = 180 - cos;
        }

        return angel;

    }
}
