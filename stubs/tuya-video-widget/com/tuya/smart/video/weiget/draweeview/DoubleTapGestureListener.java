// Stand-in for the smart-home SDK's zoomable image widget (not served): a double tap zooms the
// picture to its maximum, another back to its fitted size.
package com.tuya.smart.video.weiget.draweeview;

import android.view.MotionEvent;

public class DoubleTapGestureListener {
    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
            AnimatedZoomableControllerSupport controller = view.getZoomableController();
            controller.setScaleFactor(controller.isIdentity() ? controller.getMaxScaleFactor() : 1.0f);
            view.applyZoom();
        }
        return true;
    }
}
