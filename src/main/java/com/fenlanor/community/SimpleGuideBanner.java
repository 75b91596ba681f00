/*
 * Guide banner whose pages are integer drawable resources. The first page plays a looping key
 * animation and the last page shows a skip label. initGuideView sets up each page; on page 0 it
 * calls startKeyGuide, which chains loading and success animations through one shared Handler and
 * reposts itself until closed is set or the view is detached. The skip label forwards its clicks
 * to the listener given to setOutSideOnClickListener.
 */
package com.fenlanor.community;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseGuideBanner;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.KeysAnimUtil;
import com.fenlanor.openui.views.CustomCircleProgressBar;

public class SimpleGuideBanner extends BaseGuideBanner<Integer> {

    ImageView keyImage;
    CustomCircleProgressBar keyProgress;
    Handler handler = new Handler();
    /**
     * Set through setCloseBanner and checked before each repeat of the key loop.
     */
    boolean closed = false;//关闭view

    public SimpleGuideBanner(Context context) {
        this(context, null);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBarShowWhenLast(true);

        //set indicator
        setIndicatorHeight(15);
        setIndicatorWidth(15);
        setIndicatorStyle(0);
        setIndicatorSelectorRes(R.drawable.welcome_dot1, R.drawable.welcome_dot2);
        setIndicatorGap(15);

        barPadding(0, 0, 0, 30);


    }

    /**
     * view闪烁
     */
    private void startBlink(View v) {
        // Fades from full to 30% alpha over 1000 ms and back again, repeating without end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        v.startAnimation(alphaAnimation);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * One cycle plays the loading animation now and the success animation 2300 ms later; 2000 ms
     * after that animation ends, the next cycle starts if closed is still false. Only the first
     * call (useHandler true) clears pending posts and starts the blink; repeats pass false and a
     * null tagView.
     */
    final void startKeyGuide(final ImageView view, final CustomCircleProgressBar bar, final View tagView, boolean useHandler) {
        if (useHandler) {
            // A fresh start from page 0 replaces any loop that is still pending.
            handler.removeCallbacksAndMessages(null);
        }
        KeysAnimUtil.showLoadingAnim(mContext, view, bar, 1, 2);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeysAnimUtil.showSuccessAnim(mContext, null, view, bar, 1, handler, 2, new KeysAnimUtil.KeysuccListener() {
                    @Override
                    public void onAnimEnd() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is checked only here, so setCloseBanner(true) stops the
                                // loop at the next cycle boundary, not in the middle of an
                                // animation.
                                if (!closed) {
                                    startKeyGuide(view, bar, null, false);
                                }
                            }
                        }, 2000);
                    }
                });
            }
        }, 2300);
        if(useHandler) {
            startBlink(tagView);
        }
    }

    @Override
    protected View getItemViewBaseData(Integer itemData, int position) {
        return View.inflate(mContext, R.layout.simple_guide_banner_layout, null);
    }

    @Override
    public void initGuideView(View guideView, int position) {
        TextView tvJumpOver = guideView.findViewById(R.id.tv_jump_over);
        ImageView photoImageView = guideView.findViewById(R.id.iv_guide_pic);

        int guideResource = getItemData(position);

        // Page 0 gets no picture from its data; it shows the key layout instead.
        if (position != 0)
            GlideLoader.loadResource(guideResource, photoImageView);
        RelativeLayout keyLayout = guideView.findViewById(R.id.layout_img3);

        // These fields are reassigned each time a page is set up, so they point at the last page
        // built; the loop uses the references passed in to it.
        keyImage = guideView.findViewById(R.id.img_key1);
        ImageView img1Tag = guideView.findViewById(R.id.img_1_tag);
        keyProgress = guideView.findViewById(R.id.img_key_progress);
        if (position == 0) {
            keyLayout.setVisibility(View.VISIBLE);
            img1Tag.setVisibility(View.VISIBLE);

            // Every initialisation of page 0 restarts the loop; a loop still pending is dropped.
            startKeyGuide(keyImage, keyProgress, img1Tag, true);
        } else {
            keyLayout.setVisibility(View.GONE);
            img1Tag.setVisibility(View.GONE);
        }
        tvJumpOver.setVisibility(View.GONE);
        // Only the last page shows the skip label; with 4 pages, that is position 3.
        if (position == getDataCountInBanner() - 1) {
            tvJumpOver.setVisibility(View.VISIBLE);
        }
        // The field is read now, so setOutSideOnClickListener must be called before the pages are
        // set up.
        tvJumpOver.setOnClickListener(outsideClickListener);
    }

    public void setCloseBanner(boolean bclose) {
        closed = bclose;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending step of the key loop, so nothing is posted to a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private OnClickListener outsideClickListener;

    public void setOutSideOnClickListener(OnClickListener onClickListener) {
        outsideClickListener = onClickListener;
    }
}
