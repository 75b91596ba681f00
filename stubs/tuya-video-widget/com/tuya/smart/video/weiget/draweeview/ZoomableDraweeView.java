// Stand-in for the smart-home SDK's zoomable image widget (not served): a Fresco picture that is
// drawn scaled by its controller's zoom, with tap handling; while zoomed it may keep its parent
// from taking the touch stream.
package com.tuya.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    private AnimatedZoomableControllerSupport zoomableController = AnimatedZoomableControllerSupport.newInstance();
    private boolean allowTouchInterceptionWhileZoomed = true;
    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedZoomableControllerSupport getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(AnimatedZoomableControllerSupport controller) {
        zoomableController = controller;
        applyZoom();
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    /** shows the controller's zoom */
    public void applyZoom() {
        setScaleX(zoomableController.getScaleFactor());
        setScaleY(zoomableController.getScaleFactor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowTouchInterceptionWhileZoomed && !zoomableController.isIdentity() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = tapDetector != null && tapDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event) || tapDetector != null;
    }
}
