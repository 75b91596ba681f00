/*
 * Slide-in panel that shows scene pages in a ViewPager under a tab strip, with a loading overlay,
 * a back button and open/close animations. init must run before setData or getCurrentFragment,
 * because init creates the page adapter and wires the pager, the tab strip and the listener.
 * setData hands the situation list to the adapter. It then walks the fragments held by the
 * FragmentManager to select the page whose situation matches the given item. open shows the panel
 * at once; close only starts an animation, and the end of that animation hides the view, clears
 * isOpen and notifies the listener.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.light.scene.view.adapter.LightSceneSelectAdapter;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯控功能面板
 */
public class LightSituationPanel extends FrameLayout {

    private Context context;
    private Animation openAnim = null;
    private Animation closeAnim = null;
    private ImageView ivShadow;
    private PagerTab ptFuncTab;// 功能分类Tab
    private ViewPager vpFuncPage;
    private LightSceneSelectAdapter mFunctionPageAdapter;
    private PanelListener mPanelListener;
    private ImageView ivBack;
    private FrameLayout flLoading;
    private View vTabMask;
    /**
     * Set true as soon as open runs but reset to false only when the close animation ends, so it
     * stays true while the panel is animating shut.
     */
    private boolean isOpen = false;
    /**
     * Kept from init so setData can scan the added fragments; while null, setData refreshes the
     * pages but selects none.
     */
    private FragmentManager mFragmentManager;

    public LightSituationPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LightSituationPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LightSituationPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onBackClicked(View v) {
        close();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.light_scene_layout_func_panel, this);
        ivShadow = findViewById(R.id.ivShadow);
        ptFuncTab = (PagerTab) findViewById(R.id.pt_scene);
        vpFuncPage = (ViewPager) findViewById(R.id.vp_scene);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        flLoading = findViewById(R.id.fl_loading);

        TyTheme theme = TyTheme.INSTANCE;
        // When the theme's getB1 color is dark, swaps in the dark shadow background and the dark
        // back icon; otherwise the layout's defaults stay.
        if(theme.isDarkColor(theme.getB1())) {
            ivShadow.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            ivBack.setImageResource(R.drawable.light_scene_icon_back_dark);
        }
        ivBack.setOnClickListener(v -> onBackClicked(v));
        setSaveButton(false);
        //操作动画
        openAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_open);

        closeAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_close);
        // Hiding waits for the animation end, because setting GONE in close itself would cut the
        // animation off before it is seen.
        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                isOpen = false;
                if(mPanelListener != null) {
                    mPanelListener.onClosed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setSaveButton(boolean dirty) {

    }

    /**
     * Selects page index and loads the item's situation into it, but only if that page is a
     * LightingSituationFragment and list.get(situationIndex) holds a data bean matching the item.
     * Does nothing if the item has no situation data.
     */
    private void showLightingSituationFragment(List<Fragment> fragments, int index, int situationIndex, ArrayList<TuyaLightSceneSituationBean> list, LightSceneActionItem item) {
        if(fragments.get(index) instanceof LightingSituationFragment && item.getSituationDataBean() != null) {
            TuyaLightSceneSituationDataBean bean = item.getSituationDataBean();
            TuyaLightSceneSituationBean situationBean = list.get(situationIndex);
            List<TuyaLightSceneSituationDataBean> situationDataBeans = situationBean.getData();
            for(int i = 0; i < situationDataBeans.size(); i++) {
                TuyaLightSceneSituationDataBean situationDataBean = situationDataBeans.get(i);
                // A match is the same situation id or the same name, and TextUtils.equals also
                // treats two null names as equal. For example, an item with id 7 matches an entry
                // with id 7 even if the names differ.
                if(situationDataBean.getSituationId() == bean.getSituationId() || TextUtils.equals(situationDataBean.getName(), bean.getName())) {
                    // Jumps without smooth scrolling. The inner loop stops at the first match, but
                    // setData goes on to later fragments, so a later matching page would win.
                    vpFuncPage.setCurrentItem(index, false);
                    ((LightingSituationFragment)fragments.get(index)).setCurrentSituationData(item.getSituationDataBean(), situationBean);
                    setSaveButton(true);
                    break;
                }
            }
        }
    }

    /**
     * 关闭面板
     */
    public void close() {
        startAnimation(closeAnim);
    }

    /**
     * 获取当前fragment
     */
    public Fragment getCurrentFragment() {
        return mFunctionPageAdapter.getCurrentFragment();
    }

    /**
     * Hides the overlay and shows the tab strip, and showLoading does the reverse; the pager's own
     * visibility is left alone by both.
     */
    public void hideLoading() {
        flLoading.setVisibility(GONE);
        ptFuncTab.setVisibility(VISIBLE);
    }

    public void init(FragmentManager fm, PanelListener listener) {
        this.mPanelListener = listener;
        this.mFragmentManager = fm;
        mFunctionPageAdapter = new LightSceneSelectAdapter(fm);
        mFunctionPageAdapter.setListener(listener);
        vpFuncPage.setAdapter(mFunctionPageAdapter);
        // Keeps up to ten pages on each side of the current one alive, so their fragments stay
        // with the FragmentManager that setData scans.
        vpFuncPage.setOffscreenPageLimit(10);
        ptFuncTab.setViewPager(vpFuncPage);
        vpFuncPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(mPanelListener != null) {
                    mPanelListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 打开面板
     */
    public void open() {
        isOpen = true;
        setVisibility(VISIBLE);
        startAnimation(openAnim);
    }

    /**
     * Refreshes the adapter and the tab indicator before the fragment scan, so the tabs already
     * reflect the new list when a page is selected.
     */
    public void setData(boolean oldLight, String switchLedPype, ArrayList<TuyaLightSceneSituationBean> list, LightSceneActionItem item) {
        mFunctionPageAdapter.setData(oldLight, switchLedPype, list);
        mFunctionPageAdapter.notifyDataSetChanged();
        ptFuncTab.updateIndicator();
        if(mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            // Each fragment index doubles as the list index: with two fragments, fragment 0 is
            // checked against list.get(0) and fragment 1 against list.get(1).
            for(int i = 0; i < fragments.size(); i++) {
                showLightingSituationFragment(fragments, i, i,list, item);
            }
        }
    }

    public void showLoading() {
        flLoading.setVisibility(VISIBLE);
        ptFuncTab.setVisibility(GONE);
    }

    /**
     * Host callbacks: onClosed fires after the close animation ends, and onPageSelected fires on
     * each pager page change. The same object is also handed to the page adapter.
     */
    public interface PanelListener {
        void onOpened();
        void onClosed();
        void onPageSelected(int position);
        void onSave();
    }

}
