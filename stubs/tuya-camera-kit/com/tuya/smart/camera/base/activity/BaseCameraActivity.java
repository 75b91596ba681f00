// Stand-in for the camera kit's base page (not served): a smart-home page that its presenter can
// close.
package com.tuya.smart.camera.base.activity;

import com.syteno.stencil.base.activity.BaseActivity;

public class BaseCameraActivity extends BaseActivity {

    public void finishActivity() {
        finish();
    }
}
