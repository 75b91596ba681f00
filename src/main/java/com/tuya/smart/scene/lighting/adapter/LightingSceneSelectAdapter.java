/*
 * Feeds a view pager with one page per lighting situation. When the function list is not empty, it
 * adds a leading "custom" page backed by LightingWhiteColorFragment, which receives the whole
 * function list. Every page's fragment also gets the LED type and old-light flag under the two
 * public keys. setData replaces both lists without notifying, and getItemPosition returns
 * POSITION_NONE, so after notifyDataSetChanged the pager rebuilds every page. setPrimaryItem keeps
 * track of the fragment currently on screen.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LightingSceneSelectAdapter extends FragmentStatePagerAdapter {
    private String switchLedType;
    private boolean isOldLight;
    private List<TuyaLightSceneSituationBean> situationBeans = new ArrayList<>();
    private List<TuyaLightSceneFunctionBean> functionListBeans = new ArrayList<>();
    private Fragment mCurrentFragment;
    /**
     * Argument keys for the old-light flag and LED type, shared with any class that reads the page
     * arguments.
     */
    public static final String DEVICE_DP_STATUS = "isOldLight";
    public static final String SWITCHLED_TYPE = "switchLedType";


    public LightingSceneSelectAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // The custom page shifts the situation pages by one: with 3 situations and a non-empty
        // function list there are 4 pages, and page 2 shows situation index 1.
        if (functionListBeans != null && !functionListBeans.isEmpty()) {
            return situationBeans.size() + 1;
        } else {
            return situationBeans.size();
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (functionListBeans != null && !functionListBeans.isEmpty()) {
            if (position == 0) {
                Fragment fragment = new LightingWhiteColorFragment();
                Bundle data = new Bundle();
                // The cast always succeeds because functionListBeans is created as an ArrayList
                // and never reassigned.
                data.putSerializable("functionList", (Serializable) functionListBeans);
                data.putString(SWITCHLED_TYPE, switchLedType);
                data.putBoolean(DEVICE_DP_STATUS, isOldLight);
                fragment.setArguments(data);
                if (fragment.isAdded()) {
                    return fragment;
                }
                return fragment;
            } else {
                Fragment fragment = new LightingSituationFragment();
                Bundle data = new Bundle();
                // The custom page takes position 0, so situations are read at position - 1.
                data.putSerializable("situation", situationBeans.get(position - 1));
                data.putString(SWITCHLED_TYPE, switchLedType);
                data.putBoolean(DEVICE_DP_STATUS, isOldLight);
                fragment.setArguments(data);
                return fragment;
            }
        } else {
            Fragment fragment = new LightingSituationFragment();
            Bundle data = new Bundle();
            data.putSerializable("situation", situationBeans.get(position));
            data.putString(SWITCHLED_TYPE, switchLedType);
            data.putBoolean(DEVICE_DP_STATUS, isOldLight);
            fragment.setArguments(data);
            return fragment;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (functionListBeans != null && !functionListBeans.isEmpty()) {
            if (position == 0) {
                // The custom page's title comes from a string resource loaded through the
                // application context, not from a situation.
                return MicroContext.getApplication().getString(R.string.ty_light_scene_custom);
            } else {
                return situationBeans.get(position - 1).getPlateName();
            }
        } else {
            return situationBeans.get(position).getPlateName();
        }
    }

    public List<TuyaLightSceneSituationBean> getSituationBeans() {
        return situationBeans;
    }

    /**
     * o is stored as the old-light flag and s as the LED type. Both lists are copied into the
     * adapter's own lists, and a null list would throw from addAll. Callers must call
     * notifyDataSetChanged afterwards for the pager to see the change.
     */
    public void setData(boolean o, String s, List<TuyaLightSceneSituationBean> sceneSituationBeans, List<TuyaLightSceneFunctionBean> functionListBean) {
        isOldLight = o;
        switchLedType = s;
        situationBeans.clear();
        situationBeans.addAll(sceneSituationBeans);

        functionListBeans.clear();
        functionListBeans.addAll(functionListBean);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the fragment the pager has made primary, which getCurrentFragment returns.
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentFragment) {
            mCurrentFragment = fragment;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as changed, so a data change recreates all fragments with
        // fresh arguments instead of keeping stale ones.
        return POSITION_NONE;
    }


}
