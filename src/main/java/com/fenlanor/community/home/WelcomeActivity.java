/*
 * Shows four guide images in a SimpleGuideBanner and places the skip text below the status bar.
 * Tapping the skip text or the banner's outside-click hook runs one shared listener, which closes
 * the banner, opens ZGLoginActivity and finishes this screen.
 */
package com.fenlanor.community.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlanor.community.R;
import com.fenlanor.community.SimpleGuideBanner;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    private SimpleGuideBanner bannerView;
    private TextView skipText;

    @Override
    public void setRootView() {
        setContentView(R.layout.sign_activity_welcome);
    }

    @Override
    public void initView() {
        bannerView = (SimpleGuideBanner) findViewById(R.id.banner);
        skipText = findViewById(R.id.tv_jump);
        applyStatusBarPadding();
    }

    @Override
    public void initData() {

        LogUtil.e("zg", "WelcomeActivity initData");
        bannerView.addItemData(R.mipmap.welcome_bg1);
        bannerView.addItemData(R.mipmap.welcome2);
        bannerView.addItemData(R.mipmap.welcome3);
        bannerView.addItemData(R.mipmap.welcome4);
        bannerView.showBanner();
        bannerView.setIndicatorHeight(100);

        // The same listener serves both entry points, so skip and banner taps leave the screen in
        // the same way.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bannerView.setCloseBanner(true);
                startAct(ZGLoginActivity.class);
                finish();

            }
        };
        skipText.setOnClickListener(clickListener);
        bannerView.setOutSideOnClickListener(clickListener);

    }

    /**
     * Looks up the platform's status_bar_height dimen. When it exists (id > 0), the top margin
     * becomes that height plus the dp18 dimension; otherwise the layout's margin is left alone.
     * The cast requires skipText's parent to be a RelativeLayout.
     */
    private void applyStatusBarPadding() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
            layoutParams.topMargin = (int) (getResources().getDimensionPixelSize(resourceId) + getResources().getDimension(R.dimen.dp18));
            skipText.setLayoutParams(layoutParams);
        }
    }
}
