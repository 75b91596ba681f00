/*
 * Supplies the homepage device list for the current home by delegating to a family service looked
 * up through MicroServiceManager, behind a lazily created singleton. fetchDevList first checks
 * whether a current home id is set; when it is 0 it asks the family service for the current family
 * info, and only once that arrives with a non-zero id does it load the home detail. Otherwise it
 * loads the detail at once. Results reach the caller through TuyaHomeResultCallback.
 * getDataInstance and getRelation return proxies that resolve the data manager or a per-home
 * instance when asked.
 */
package com.tuya.smart.homepage.repo.api.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.ITuyaHomeResultCallbackEx;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.repo.api.IHomeDevListRepo;
import com.tuya.smart.homepage.repo.proxy.IProxy;
import com.tuya.smart.homepage.repo.proxy.TuyaHomeDataManagerProxy;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

import java.util.Locale;

public class HomeDevListRepo implements IHomeDevListRepo {
    private static final String TAG = "DevListRepo";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed repo.
     */
    private static volatile HomeDevListRepo sRepo;
    private AbsFamilyService mFamilyService;

    private HomeDevListRepo() {
        checkFamilyService();
    }

    /**
     * The lookup may return null, so it is retried here and again on each fetch; once found, the
     * service is kept for the life of the singleton.
     */
    private void checkFamilyService() {
        if (mFamilyService == null) {
            mFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        }
    }

    public static HomeDevListRepo getInstance() {
        if (sRepo == null) {
            synchronized (HomeDevListRepo.class) {
                if (sRepo == null) {
                    sRepo = new HomeDevListRepo();
                }
            }
        }
        return sRepo;
    }

    /**
     * With no family service the call only logs a warning and cb is never invoked. isNeedLocalData
     * is passed straight through to getHomeDetail on both paths.
     */
    @Override
    public void fetchDevList(final IDevListRepo.IDevDataCallback cb, boolean isNeedLocalData) {
        L.v(TAG, "fetchDevList.");
        checkFamilyService();
        if (mFamilyService != null) {
            if (0 == mFamilyService.getCurrentHomeId()) {
                L.d(TAG, "currentHome is not ready! requestCurrentFamilyInfo.");

                // Network availability is passed on to requestCurrentFamilyInfo rather than used
                // to decide anything here.
                boolean isNetAvailable = NetworkUtil.networkAvailable(MicroContext.getApplication());

                L.d(TAG, "isNetAvailable: " + isNetAvailable);

                mFamilyService.requestCurrentFamilyInfo(new OnCurrentFamilyDefaultGetter() {
                    @Override
                    public void onCurrentFamilyInfoGet(long id, String name) {
                        L.d(TAG, String.format(Locale.getDefault(), "onCurrentFamilyInfoGet. id: %d, name: %s", id, name));
                        if (mFamilyService != null) {
                            // The getter unregisters itself before loading, so it is removed from
                            // the family service after its first call.
                            mFamilyService.cancelRequestCurrentFamilyInfo(this);
                            // A zero id means there is still no current home; in that case nothing
                            // is loaded and cb receives neither success nor error.
                            if (id != 0L) {
                                mFamilyService.getHomeDetail(new TuyaHomeResultCallback(cb), isNeedLocalData);
                            }
                        }
                    }
                }, isNetAvailable);
            } else {
                L.d(TAG, "getHomeDetail.");
                mFamilyService.getHomeDetail(new TuyaHomeResultCallback(cb), isNeedLocalData);
            }
        } else {
            L.w(TAG, "Unbelievable, mFamilyService is null, pls check it.");
        }
    }

    @Override
    public IProxy<ITuyaHomeDataManager> getDataInstance() {
        // A new proxy on every call; getDevList resolves it straight away and reads the HomeBean
        // for the given id.
        return new TuyaHomeDataManagerProxy();
    }

    @Override
    public IProxy<ITuyaHome> getRelation(final long homeId) {
        return new IProxy<ITuyaHome>() {
            @Override
            public ITuyaHome getRealSubject() {
                // The plugin is resolved on each getRealSubject call, and null is returned when no
                // ITuyaHomePlugin is registered, so callers must check the result.
                ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
                if (plugin != null) {
                    return plugin.newHomeInstance(homeId);
                }
                return null;
            }
        };
    }

    @Override
    public void refreshDevList(IDevListRepo.IDevDataCallback cb) {
        L.v(TAG, "refreshDevList.");
        // A refresh is a fetch with isNeedLocalData set to false.
        fetchDevList(cb, false);
    }

    @Override
    public HomeBean getDevList(long homeId) {
        IProxy<ITuyaHomeDataManager> tuyaHomeDataManagerProxy = getDataInstance();
        ITuyaHomeDataManager tuyaHomeDataManager = tuyaHomeDataManagerProxy.getRealSubject();
        return tuyaHomeDataManager.getHomeBean(homeId);
    }

    /**
     * Static, so it keeps no reference to the repo. It forwards both outcomes to mCb, does nothing
     * when mCb is null, and logs any exception the caller's callback throws instead of letting it
     * propagate.
     */
    private static class TuyaHomeResultCallback extends ITuyaHomeResultCallbackEx {
        private IDevListRepo.IDevDataCallback mCb;

        TuyaHomeResultCallback(IDevListRepo.IDevDataCallback cb) {
            mCb = cb;
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            L.e("DevListRepo", "getHomeDetail onError. errorCode: " + errorCode + ", errorMsg: " + errorMsg);
            if (mCb != null) {
                try {
                    mCb.onError(errorCode, errorMsg);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(HomeBean bean, boolean isLoadFromLocalCache) {
            L.v(TAG, "getHomeDetail onSuccess. isLoadFromLocalCache: " + isLoadFromLocalCache);
            if (mCb != null) {
                try {
                    mCb.onSuccess(bean, isLoadFromLocalCache);
                } catch (Exception e) {
                    L.e("DevListRepo", e.getMessage());
                }
            }
        }
    }
}
