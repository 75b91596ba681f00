// Stand-in for the camera kit's playback action bar (not served): the download button shown while
// a range is chosen on the time bar.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CameraCloudVideoOpera extends LinearLayout {

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout download = ChildViews.row(context);
        download.setId(R.id.ll_cloud_download);
        ChildViews.text(download, View.NO_ID, context.getString(R.string.ipc_cloud_download_start));
        addView(download);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void showDownloadView() {
        findViewById(R.id.ll_cloud_download).setVisibility(VISIBLE);
    }
}
