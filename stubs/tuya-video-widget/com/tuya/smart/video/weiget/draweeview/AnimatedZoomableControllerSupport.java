// Stand-in for the smart-home SDK's zoomable image widget (not served): how far a picture may be
// zoomed, and how far it is.
package com.tuya.smart.video.weiget.draweeview;

public class AnimatedZoomableControllerSupport {
    private float maxScaleFactor = 2.0f;
    private float scaleFactor = 1.0f;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /** the zoom, kept between 1 and the maximum */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = Math.max(1.0f, Math.min(maxScaleFactor, scaleFactor));
    }

    public boolean isIdentity() {
        return scaleFactor == 1.0f;
    }
}
