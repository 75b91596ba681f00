/*
 * Shows one image full screen in a zoomable PhotoView. setRootView reads the "imgUrl" and
 * "imgPath" intent extras, initView enables zooming, and initData loads the image with a
 * cross-fade.
 */
package com.fenlanor.openui.ui.main;

import android.text.TextUtils;

import com.bm.library.PhotoView;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;

public class PhotoActivity extends BaseActivity {

    private String imgUrl;
    private PhotoView photoView;
    private String imgPath;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_photo);
        imgUrl = getIntent().getStringExtra("imgUrl");
        imgPath = getIntent().getStringExtra("imgPath");
        LogUtil.e("imgurl", imgUrl);
    }

    @Override
    public void initData() {
        // A non-empty URL wins over the local path. The path is turned into a URI through
        // AppUtils. If both are empty, the view stays blank.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideLoader.loadUrlCrossFade(imgUrl, (PhotoView) findViewById(R.id.photo_view));
        } else if (!TextUtils.isEmpty(imgPath)) {
            GlideLoader.loadUriCrossFade(AppUtils.getFileUri(this, imgPath), (PhotoView) findViewById(R.id.photo_view));
        }


    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.photo_view);
        photoView.enable();
    }
}
