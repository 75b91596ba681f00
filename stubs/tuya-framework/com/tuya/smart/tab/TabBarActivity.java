// Stand-in for the host app's tab bar (the smart-home module framework's host; not served): a plain
// screen with the tabs the registry names (tab.<key>=<BaseTabWidget class>, in key order). It shows
// each widget's indicator view, on a tap the tab's fragment, and tells the widgets onEnter, onLeave
// and updateCurrentFragment. Like a host app it first signs its user in to the smart-home cloud
// (extras uid and passwd), makes the user's first home the current one and hands the scene module
// what ITuyaSceneBusinessService asks of its host: that home (SceneScope), the phone's position
// (taken to be the home's) and its map screen (SceneMapActivity, over the map stand-in). The
// modules' pages are Hilt fragments, so it is a Hilt entry point, as their host is.
package com.tuya.smart.tab;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.Registry;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.scene.business.bean.SceneScope;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@AndroidEntryPoint(AppCompatActivity.class)
public class TabBarActivity extends Hilt_TabBarActivity {

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_PASSWD = "passwd";
    private static final String TAG = "TabBarActivity";

    private final List<String> keys = new ArrayList<>();
    private final List<BaseTabWidget> widgets = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private LinearLayout bar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(this);
        bar.setId(android.R.id.tabs);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", getIntent().getStringExtra(EXTRA_UID),
                getIntent().getStringExtra(EXTRA_PASSWD), true, new IUidLoginCallback() {
                    @Override
                    public void onSuccess(User user, long homeId) {
                        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                            @Override
                            public void onSuccess(List<HomeBean> homeBeans) {
                                if (!homeBeans.isEmpty()) {
                                    start(homeBeans.get(0));
                                }
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                Log.e(TAG, "no homes: " + error);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "sign-in failed: " + error);
                    }
                });
    }

    private void start(HomeBean home) {
        AbsBizBundleFamilyService family = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (family != null) {
            family.shiftCurrentFamily(home.getHomeId(), home.getName());
        }
        ITuyaSceneBusinessService scene = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        if (scene != null) {
            SceneScope.setHomeId(home.getHomeId());
            scene.setAppLocation(home.getLon(), home.getLat());
            scene.setMapActivity(SceneMapActivity.class);
        }
        loadTabs();
        if (!widgets.isEmpty()) {
            select(0);
        }
    }

    private void loadTabs() {
        for (Map.Entry<String, Class<?>> tab : Registry.classes("tab.").entrySet()) {
            Object widget = Registry.instance(tab.getValue());
            View indicator = widget instanceof BaseTabWidget ? ((BaseTabWidget) widget).getIndicatorView(this) : null;
            if (indicator == null) {
                continue;
            }
            int index = widgets.size();
            keys.add(tab.getKey());
            widgets.add((BaseTabWidget) widget);
            indicators.add(indicator);
            indicator.setOnClickListener(v -> select(index));
            bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Shows the tab's page (the one the fragment manager holds, else the widget's new one) in place of the current tab's. */
    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (current >= 0) {
            widgets.get(current).onLeave();
            indicators.get(current).setSelected(false);
            Fragment shown = fm.findFragmentByTag(keys.get(current));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        BaseTabWidget widget = widgets.get(index);
        Fragment fragment = fm.findFragmentByTag(keys.get(index));
        if (fragment != null) {
            widget.updateCurrentFragment(fragment);
            transaction.show(fragment);
        } else {
            fragment = widget.getFragment();
            if (fragment != null) {
                transaction.add(android.R.id.tabcontent, fragment, keys.get(index));
            }
        }
        transaction.commitNow();
        current = index;
        indicators.get(index).setSelected(true);
        widget.onEnter();
    }
}
