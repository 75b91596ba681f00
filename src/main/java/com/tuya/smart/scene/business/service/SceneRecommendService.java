/*
 * Abstract contract the framework resolves at run time; screens ask it for ready-made fragments
 * and ListAdapters, so they can show recommendations without knowing the implementation. The
 * adapters are ListAdapters, fed through submitList, and the two dialogs are named by class-name
 * strings rather than by classes.
 */
package com.tuya.smart.scene.business.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.scene.business.interfaces.ILoadDataListener;
import com.tuya.smart.scene.business.interfaces.IRecommendWithDevicesResult;
import com.tuya.smart.scene.model.RecommendScene;
import com.tuya.smart.scene.model.recommend.RecommendPlainScene;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Scene recommendations: lists, detail, the dashboard cards and the device-match popup.
 */
public abstract class SceneRecommendService extends MicroService {

    /**
     * It both returns a list and takes a callback; devIds is a single String, and its format is
     * left to the implementation.
     */
    public abstract List<RecommendPlainScene> requestRecommendSceneWithDeviceIds(String devIds, IRecommendWithDevicesResult callback);

    public abstract void matchScene(Activity activity);

    public abstract void loadRecommendData(Activity activity, String devId, ILoadDataListener listener);

    public abstract void onDestroy(Activity activity);

    public abstract void launchRecommendDetailForResult(Activity context, String recommendId);

    public abstract void launchRecommendDetail(Context context, long recommendId, RecommendScene recommendScene, String source);

    public abstract void exposeTemplateRecommend(RecommendScene recommendScene, int sort);

    public abstract Fragment providerRecommendAutomationFragment();

    public abstract ListAdapter<RecommendScene, RecyclerView.ViewHolder> providerRecommendAutomationAdapter(Context context);

    public abstract Fragment providerRecommendManualFragment();

    public abstract ListAdapter<RecommendScene, RecyclerView.ViewHolder> providerRecommendManualAdapter(Context context);

    /**
     * unlikeRecommend is a Kotlin (Long) -> Unit seen from Java, and startForResult is a launcher
     * the host registered and hands to the adapter.
     */
    public abstract ListAdapter<RecommendScene, RecyclerView.ViewHolder> providerDashboardRecommendAdapter(
            Context context, ActivityResultLauncher<Intent> startForResult, Function1<Long, Unit> unlikeRecommend);

    /**
     * titleSize is a boxed Integer, so a Java caller may pass null.
     */
    public abstract ListAdapter<String, RecyclerView.ViewHolder> providerAutomationTitleAdapter(Integer titleSize);

    public abstract ListAdapter<String, RecyclerView.ViewHolder> providerManualTitleAdapter(Integer titleSize);

    public abstract String getRecommendDialogFragmentName();

    public abstract String getRecommendDialogActivityName();

    public abstract int getRecommendDeviceCount();
}
