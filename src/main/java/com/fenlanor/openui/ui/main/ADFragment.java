/*
 * Runs the advertisement banner. loadAd fetches ads from the client, keeps those whose play
 * window, in epoch seconds, contains the current time, and adds one slider page per ad with its
 * link and timing stored in the page's bundle. A one-second Timer decrements playCountdown on its
 * own thread and, once the value is below zero with more than one ad, posts message 1 to the
 * handler, which moves to the next page or removes an expired one. A placeholder image is shown
 * while loading; it is hidden after a second when there are zero or several ads, or kept with a
 * transparent background and made clickable when there is exactly one. Clicking an ad that has a
 * URL posts EVENT_TO_WEBVIEW, and an EVENT_FRESH_AD event reloads everything.
 */
package com.fenlanor.openui.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.AdInfo;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.views.ImageSliderView;
import com.fenlanor.openui.views.MyTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告页面Fragment
 */
@SuppressLint("ValidFragment")
public class ADFragment extends BaseFragment {
    private SliderLayout sliderLayout;
    private Timer timer;
    /**
     * Ads inside their play window, in the order received; rebuilt on each successful load and
     * read by the timer and the single-ad click.
     */
    private List<AdInfo> adList = new ArrayList<>();
    private ImageView adImage;
    /**
     * Seconds left for the current page; set on the main thread and decremented on the timer
     * thread.
     */
    private int playCountdown = 0;

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 rotates pages, 2 hides the placeholder and 4 clears its background; other
            // codes do nothing.
            switch (msg.what) {
                case 1:
                    try {
                        Bundle bundle = sliderLayout.getCurrentSlider().getBundle();
                        long nowTime = System.currentTimeMillis() / 1000;
                        // If the showing ad's end time has passed, its page is removed and the
                        // countdown reset to that ad's play time, with no explicit move. For
                        // example, etime 1000 at now 1005 removes the page.
                        if (bundle.getLong("ad_play_etime") <= nowTime) {
                            playCountdown = bundle.getInt("ad_play_time");
                            sliderLayout.removeSliderAt(sliderLayout.getCurrentPosition());
                            return;
                        }
                        // Otherwise the slider advances and the countdown takes the new page's
                        // play time. With 5, ticks go 4, 3, 2, 1, 0, -1, so the next switch comes
                        // after about six seconds.
                        sliderLayout.moveNextPosition();
                        Bundle bundle1 = sliderLayout.getCurrentSlider().getBundle();
                        playCountdown = bundle1.getInt("ad_play_time");
                    } catch (Exception ignored) {
                    }
                    break;
                case 2:
                    adImage.setVisibility(View.GONE);
                    break;
                case 4:
                    adImage.setBackgroundResource(R.color.transparent);
                    break;
            }
        }
    };

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Loads once on init; later loads come only from EVENT_FRESH_AD.
        loadAd();
    }

    @Override
    public void initView(View mainView) {
        adImage = mainView.findViewById(R.id.img_ad);
        sliderLayout = mainView.findViewById(R.id.imageslider);
        sliderLayout.setPagerTransformer(true, new MyTransformer());
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        sliderLayout.setPresetTransformer(0);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.getPagerIndicator().setDefaultIndicatorColor(0xFFA1C8FB, 0xFFE4EFFE);
        // Auto-cycling is off, so pages change only through the timer and handler.
        sliderLayout.stopAutoCycle();
    }

    public void loadAd() {
        // The placeholder banner is shown before the request, so the area is not blank while
        // loading or after an error.
        adImage.setVisibility(View.VISIBLE);
        adImage.setBackgroundResource(R.drawable.banner_bg);
        ZghlMClient.getInstance().getAD(new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // On error all pages and ads are dropped; an existing timer keeps ticking but
                // rotates nothing, because adList is empty.
                sliderLayout.removeAllSliders();
                adList.clear();
            }

            @Override
            public void onSuccess(int code, String adarrayjson) {
                List<AdInfo> adInfos = NetDataFormat.getDataByTArray(adarrayjson, AdInfo.class);
                sliderLayout.removeAllSliders();
                adList.clear();
                try {
                    // The comparisons are strict: an ad whose start or end equals the current
                    // second is left out.
                    for (int i = 0; i < adInfos.size(); i++) {
                        long nowTime = System.currentTimeMillis() / 1000;
                        AdInfo adInfo = adInfos.get(i);
                        if (adInfo.getAd_play_etime() > nowTime && adInfo.getAd_play_stime() < nowTime) {
                            adList.add(adInfo);
                        }
                    }
                    for (int j = 0; j < adList.size(); j++) {
                        AdInfo adInfo = adList.get(j);
                        // The countdown starts from the first kept ad's play time.
                        if (j == 0) {
                            playCountdown = adInfo.getAd_play_time();
                        }
                        ImageSliderView imageSliderView = new ImageSliderView(mContext);
                        imageSliderView.image(adInfo.getAd_file_url()).error(R.drawable.banner_bg).empty(R.drawable.banner_bg).setScaleType(BaseSliderView.ScaleType.Fit);
                        // Each page's bundle carries its URL and timing, so the handler and click
                        // listener read them from the slider, not from adList.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", adInfo.getAd_url());
                        bundle.putInt("ad_play_time", adInfo.getAd_play_time());
                        bundle.putLong("ad_play_stime", adInfo.getAd_play_stime());
                        bundle.putLong("ad_play_etime", adInfo.getAd_play_etime());
                        imageSliderView.bundle(bundle);
                        imageSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Bundle extra = slider.getBundle();
                                String url = extra.getString("url");
                                // Pages with an empty URL do nothing when clicked.
                                if (!TextUtils.isEmpty(url)) {
                                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_TO_WEBVIEW, url));
                                }
                            }
                        });
                        sliderLayout.addSlider(imageSliderView);
                    }

                    // A previous timer is cancelled before the new one is made, so a reload never
                    // leaves two tasks ticking; each starts after one second and repeats every
                    // second.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(new ADTimerTask(), 1000, 1000);
                    } else {
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new ADTimerTask(), 1000, 1000);
                    }

                    // With one ad there is nothing to rotate, so the placeholder stays visible:
                    // message 4 clears its background after a second, and tapping it opens that
                    // ad's URL.
                    if (adList.size() == 1) {
                        handler.sendEmptyMessageDelayed(4, 1000);
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (adList.size() > 0) {
                                    String adurl = adList.get(0).getAd_url();
                                    if (!TextUtils.isEmpty(adurl)) {
                                        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_TO_WEBVIEW, adurl));
                                    }
                                }
                            }
                        });
                    } else {
                        // With zero or several ads the placeholder is hidden after a second; with
                        // zero this leaves an empty slider.
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it does not keep posting to the handler after the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean busBean) {
        // Only EVENT_FRESH_AD triggers a reload; other codes are ignored.
        if (busBean.getCode() == ZgUIEventConstants.EVENT_FRESH_AD) {
            loadAd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    /**
     * Countdown tick scheduled by loadAd's Timer, off the main thread.
     */
    class ADTimerTask extends TimerTask {

        @Override
        public void run() {
            // With fewer than two ads the count keeps falling without any effect; with more, every
            // tick below zero posts message 1 until the handler resets the count.
            playCountdown--;
            if (playCountdown < 0 && adList.size() > 1) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
