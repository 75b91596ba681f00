/*
 * Holds only the View interface for pages that draw areas. Through it a presenter sends a picture
 * and an area list, toggles the add control, and asks for a redraw or a finish.
 */
package com.tuya.smart.ipc.panelmore.contract;

import android.graphics.Bitmap;

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

/**
 * Drawing areas over the camera's picture (privacy zones, detection areas).
 */
public class CameraMultiScreenNapShotContract {
    public interface View {
        void setRenderBitmap(Bitmap bitmap);

        void updateItems(List<CameraPolygonDetectionAreaBean> items);

        void setMultipleDetectionAreasViewVisibility(boolean visible);

        void notifyDataSetChanged();

        void finish();
    }
}
