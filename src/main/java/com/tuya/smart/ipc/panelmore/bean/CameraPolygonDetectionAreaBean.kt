/*
 * Mutable holder for one polygon: a point list that starts empty, where each point's two ints
 * default to 0.
 */
package com.tuya.smart.ipc.panelmore.bean

/**
 * One area drawn over the camera's picture: its corners, in percent of the picture (0..100).
 */
class CameraPolygonDetectionAreaBean {
    var points: MutableList<Point> = mutableListOf()

    class Point {
        var x: Int = 0
        var y: Int = 0
    }
}
