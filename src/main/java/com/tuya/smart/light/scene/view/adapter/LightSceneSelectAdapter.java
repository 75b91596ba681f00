/*
 * Pages through lighting situations, one LightingSituationFragment for each situation, with each
 * page titled by its plate name. setData stores the flag, the switch type and a copy of the
 * situations but does not notify, so the caller must call notifyDataSetChanged afterwards. Because
 * getItemPosition always returns POSITION_NONE, each notify destroys every page and rebuilds it
 * from the current data. setPrimaryItem records the page being shown so getCurrentFragment can
 * return it.
 */
package com.tuya.smart.light.scene.view.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.view.LightSituationPanel;

import java.util.ArrayList;
import java.util.List;

public class LightSceneSelectAdapter extends FragmentStatePagerAdapter {
    private List<TuyaLightSceneSituationBean> situationBeans = new ArrayList<>();

    /**
     * Bundle keys under which getItem passes the two settings to each fragment.
     */
    public static final String DEVICE_DP_STATUS = "isOldLight";
    public static final String SWITCHLED_TYPE = "switchLedType";

    private boolean isOldLight;
    private String switchLedType;
    private LightSituationPanel.PanelListener mListener;
    private Fragment mCurrentFragment;

    public LightSceneSelectAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Builds a fresh fragment for position i, with the situation stored under the key
        // "situation".
        LightingSituationFragment fragment = new LightingSituationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("situation", situationBeans.get(i));
        bundle.putString(SWITCHLED_TYPE, switchLedType);
        bundle.putBoolean(DEVICE_DP_STATUS, isOldLight);
        fragment.setArguments(bundle);
        // The listener is set directly rather than through the bundle, so setListener must be
        // called before pages are built.
        fragment.setListener(mListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return situationBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return situationBeans.get(position).getPlateName();
    }

    public void setData(boolean isOldLight, String switchLedType, List<TuyaLightSceneSituationBean> list) {
        this.isOldLight = isOldLight;
        this.switchLedType = switchLedType;
        situationBeans.clear();
        situationBeans.addAll(list);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    public void setListener(LightSituationPanel.PanelListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentFragment) {
            mCurrentFragment = fragment;
        }
    }

    /**
     * Returns null until the pager first calls setPrimaryItem.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what getCount
     * and getItem see.
     */
    public List<TuyaLightSceneSituationBean> getSituationBeans() {
        return situationBeans;
    }
}
