/*
 * Keeps P2P pre-connections open to at most three cameras of the current home, tracked in an
 * LruCache whose eviction closes the evicted connection. The feature runs only when a backend
 * flag, fetched once and cached, is true. handleDeviceReady starts the work for a home. The
 * candidate ids come from that home's persisted order in shared preferences, or else from the
 * home's device list. Several threads then share one iterator through tryPreConnect, and each
 * thread walks the ids until one connection succeeds. preConnect, device removal and reset adjust
 * the same cache later. Each add or removal is written back as a JSON array keyed by home id.
 */
package com.tuya.smart.camera.preconnect;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.asynclib.Async;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.camera.ICameraResultCallback;
import com.tuya.smart.camera.utils.chaos.SDKSharePreferencesUtil;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreConnectManager {

    private static final String CACHE_KEY = "preConnectCache";
    /**
     * Zero means no home has been handled yet, and tryPreConnect skips its home check in that
     * case; a nonzero value that differs from a thread's homeId stops that thread's chain.
     */
    volatile long currentHomeId;
    /**
     * Null until the backend answers successfully; after that, every call to
     * isPreConnectManagerEnable is answered from this value without a request.
     */
    private volatile Boolean isEnabled;
    private volatile SDKSharePreferencesUtil sp;
    private static final String TAG = "PreConnectManager";
    private static final int MAX_SIZE = 3;
    /**
     * Access-ordered: get and put make a key most recent, and putting a fourth camera evicts the
     * least recent one. entryRemoved also fires on explicit remove, with evicted false, so every
     * removal path closes the camera's pre-connection.
     */
    final LruCache<String, PreConnectCamera> lru = new LruCache<String, PreConnectCamera>(MAX_SIZE) {
        @Override
        protected void entryRemoved(boolean evicted, String key, PreConnectCamera oldValue, PreConnectCamera newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            L.i(TAG, "lru entry removed: " + key + ", is evicted: " + evicted);
            handleLruRemove(oldValue);
        }
    };


    /**
     * Fires when a cached device is removed from the account. It drops the device on the io
     * executor and rewrites the persisted order, but only while the feature is enabled.
     */
    private PreConnectCamera.OnRemovedListener onRemovedListener = new PreConnectCamera.OnRemovedListener() {

        @Override
        public void onRemoved(String devId) {
            L.i(TAG, "device onRemoved: " + devId);
            isPreConnectManagerEnable(new ICameraResultCallback<Boolean>() {
                @Override
                public void onCallback(Boolean obj) {
                    if (obj) {
                        runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                lruRemove(devId);
                            }
                        });
                    }
                }
            });

        }
    };
    /**
     * Set when a batch of pre-connect threads has started for the current home, so that repeated
     * device-ready events do not start a second batch. It is cleared by a chain that finds no id
     * left, by a home change, or by reset.
     */
    boolean interceptDeviceReady = false;
    private PreConnectBusiness business;

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once even under concurrent calls.
     */
    static class PreConnectManagerHolder {
        static PreConnectManager instance = new PreConnectManager();
    }

    private void destroy() {
        business.onDestroy();
    }

    public static PreConnectManager getInstance() {
        return PreConnectManagerHolder.instance;
    }

    /**
     * Double-checked lazy creation; sp is volatile so other threads see a fully constructed
     * object.
     */
    private SDKSharePreferencesUtil getSp() {
        if (sp == null) {
            synchronized (this) {
                if (sp == null) {
                    L.d(TAG, "sp init");
                    sp = new SDKSharePreferencesUtil(TuyaSmartSdk.getApplication(), CACHE_KEY);
                }
            }
        }
        return sp;
    }

    /**
     * The first call fetches the flag from the backend. On success it stores the flag and calls
     * back only when the flag is true. On failure nothing is called back and isEnabled stays null,
     * so the next call asks again. Once the flag is cached, the callback is called with true or
     * false.
     */
    private void isPreConnectManagerEnable(ICameraResultCallback<Boolean> callback) {
        if (isEnabled == null) {
            business.getP2pPreConnectStatus(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.e(TAG, "getP2pPreConnectStatus failure");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.i(TAG, "getP2pPreConnectStatus result:" + aBoolean);
                    isEnabled = aBoolean;
                    if (isEnabled && callback != null) {
                        callback.onCallback(true);
                    }
                }
            });
        } else {
            if (isEnabled && callback != null) {
                callback.onCallback(true);
            } else if (callback != null) {
                L.d(TAG, "PreConnectManager disable");
                callback.onCallback(false);
            }
        }
    }

    /**
     * Synchronized, so concurrent pre-connect threads cannot interleave their checks and puts. If
     * the id is already most recent, nothing changes and the cache is not rewritten. Example: with
     * a snapshot of [A,B,C], adding A calls get(A) and the order becomes [B,C,A]. Adding a new D
     * puts it, which evicts A's predecessor B, the least recent, and closes B's connection.
     */
    final synchronized void lruAdd(PreConnectCamera preConnectCamera, boolean needUpdateCache) {
        String id = preConnectCamera.getDevId();
        List<String> cacheDevIds = snapshot();
        if (cacheDevIds.size() > 0 && cacheDevIds.contains(id)) {
            if ((id.equals(cacheDevIds.get(cacheDevIds.size() - 1)))) {
                return;
            }
            lru.get(id); //提高命中次数, 保证该键使用时最后被删除
            if (needUpdateCache) {
                updateCacheBySp(currentHomeId);
            }
        } else {
            L.i(TAG, "lru entry add: " + id);
            lru.put(id, preConnectCamera);
            // Only a newly stored camera gets the removal listener; a camera passed for an id
            // already cached is not kept or registered.
            preConnectCamera.setRemovedListener(onRemovedListener);
            if (needUpdateCache) {
                updateCacheBySp(currentHomeId);
            }
        }
    }

    /**
     * Removing fires entryRemoved, which closes the connection, and the persisted order is then
     * rewritten without this id.
     */
    private synchronized void lruRemove(String devId) {
        lru.remove(devId);
        updateCacheBySp(currentHomeId);
    }

    /**
     * Iterates over a snapshot copy because removing from the live cache while iterating it is not
     * allowed. Each remove closes a connection through entryRemoved. The persisted order is left
     * untouched, so it can be restored later.
     */
    final void removeAll() {
        if (lru.size() > 0) {
            L.d(TAG, "removeAll");
            for (Map.Entry<String, PreConnectCamera> cameraEntry : lru.snapshot().entrySet()) {
                lru.remove(cameraEntry.getKey());
            }
        }
    }

    /**
     * Reads and parses on the io executor, and the callback runs on that thread. An absent value,
     * an empty value or a parse error all end in onSuccess, with null or an empty list, rather
     * than onError.
     */
    final void resumeCacheBySp(final long homeId, final ITuyaResultCallback<List<String>> callback) {
        runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<String> cacheDevIds = null;
                try {
                    String result = getSp().getStringValue(CACHE_KEY + homeId, null);
                    if (!TextUtils.isEmpty(result)) {
                        L.i(TAG, "get lru cache:" + result);
                    }
                    cacheDevIds = JSON.parseArray(result, String.class);
                    L.i(TAG, "get cache devId size: " + (cacheDevIds == null ? 0 : cacheDevIds.size()));
                    callback.onSuccess(cacheDevIds);
                } catch (Exception e) {
                    L.e(TAG, "parse json error: " + e.toString());
                    callback.onSuccess(null);
                }

            }
        });

    }

    private void runOnBackgroundThread(Runnable runnable) {
        ThreadEnv.io().execute(runnable);
    }

    final void runOnNewThread(String name, Runnable runnable) {
        Async.newThread(name, runnable, 5, true);
    }

    /**
     * LruCache.snapshot is ordered from least to most recently used, so the returned ids carry
     * that order; for [B,C,A], A is the most recent.
     */
    final List<String> snapshot() {
        Map<String, PreConnectCamera> snap = lru.snapshot();
        List<String> devs = new ArrayList<>();
        for (Map.Entry<String, PreConnectCamera> entry : snap.entrySet()) {
            devs.add(entry.getKey());
        }
        return devs;
    }

    /**
     * Each call takes one id from the shared iterator and tries it. A failure or an unsupported
     * device recurses to the next id on the same thread. A success ends the chain after adding the
     * camera to the cache. Example: with devices [A,B,C,D] and three threads, if B is offline then
     * the thread that took it moves on to D, so at most three connections succeed.
     */
    final void tryPreConnect(final long homeId, final Iterator<String> iterator) {
        if (homeId != currentHomeId && currentHomeId != 0) {
            L.i(TAG, "change home, stop try preConnect");
            return;
        }
        final String finalDevId;
        // The iterator is shared between threads, so hasNext and next are taken under one
        // class-wide lock. Any exception from the iterator leaves devId null, which ends this
        // chain.
        synchronized (PreConnectManager.class) {
            String devId = null;
            try {
                if (iterator.hasNext()) {
                    devId = iterator.next();
                }
            } catch (Exception e) {
                L.e(TAG, "tryPreConnect " + e.toString());
            }
            finalDevId = devId;
        }
        if (!TextUtils.isEmpty(finalDevId)) {

            final PreConnectCamera preConnectCamera = new PreConnectCamera(finalDevId);
            if (preConnectCamera.isSupportPreConnect()) {
                preConnectCamera.startPreConnect(new ITuyaResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The home may have changed while the connection was starting. In that
                        // case the fresh connection is closed instead of being cached under the
                        // new home.
                        if (homeId == currentHomeId) {
                            L.i(TAG, "startPreConnect suc: " + finalDevId);
                            lruAdd(preConnectCamera, true);
                        } else {
                            L.i(TAG, "startPreConnect suc but change home, close pre connect" + finalDevId);
                            preConnectCamera.closePreConnect();
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        L.e(TAG, "startPreConnect error: " + s + ", " + finalDevId);
                        tryPreConnect(homeId, iterator);
                    }
                });
            } else {
                DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(finalDevId);
                if (deviceBean != null)
                    L.i(TAG, "not support pre connect:" + finalDevId + ", " + deviceBean.getName());
                tryPreConnect(homeId, iterator);
            }
        } else {
            L.i(TAG, "try pre connect end");
            // Reached only by a chain that finds no id left; chains that all end in success leave
            // the flag set.
            interceptDeviceReady = false;
        }
    }

    /**
     * Stores the ids from least to most recent as JSON. For homeId 42 the key is
     * "preConnectCache42" and the value is, for example, ["B","C","A"]. Restoring re-adds the ids
     * in that order, so recency is preserved.
     */
    private void updateCacheBySp(final long homeId) {
        final String order = JSON.toJSONString(snapshot());
        getSp().putStringValue(CACHE_KEY + homeId, order);
        L.d(TAG, "update cache order:" + order);
    }

    /**
     * Does nothing unless the feature is enabled. A new home id first clears every cached
     * connection. Work is started only when the cache is empty; if connections from this home are
     * still cached, the call returns without starting threads.
     */
    public void handleDeviceReady(final long homeId) {
        isPreConnectManagerEnable(new ICameraResultCallback<Boolean>() {
            @Override
            public void onCallback(Boolean obj) {
                if (obj) {
                    if (currentHomeId != homeId) {
                        currentHomeId = homeId;
                        L.d(TAG, "change home, homeId:" + homeId);
                        removeAll();
                        interceptDeviceReady = false;
                    }
                    if (lru.size() == 0) {
                        L.d(TAG, "handlePreConnect");
                        resumeCacheBySp(homeId, new ITuyaResultCallback<List<String>>() {
                            @Override
                            public void onSuccess(List<String> cacheDevIds) {
                                if (cacheDevIds != null && !cacheDevIds.isEmpty()) {
                                    // Checked inside the async callback, because several
                                    // device-ready events can pass the empty-cache check before
                                    // any of them sets the flag.
                                    if (interceptDeviceReady) {
                                        L.i(TAG, "already try");
                                        return;
                                    }
                                    interceptDeviceReady = true;
                                    // Re-adding the stored ids in order rebuilds the same recency
                                    // order. The cache is not rewritten, because it already holds
                                    // this order. At most three ids remain, as the LRU evicts any
                                    // surplus.
                                    ArrayList<String> devIds = new ArrayList<>(cacheDevIds);
                                    for (String s : devIds) {
                                        PreConnectCamera preConnectCamera = new PreConnectCamera(s);
                                        lruAdd(preConnectCamera, false);
                                    }
                                    List<String> snapshotDevIds = snapshot();
                                    final Iterator<String> iterator = snapshotDevIds.iterator();
                                    // One thread per restored id; every thread draws from the same
                                    // iterator over a snapshot of the cache, so each id is tried
                                    // by only one thread.
                                    for (int i = 0; i < snapshotDevIds.size(); i++) {
                                        runOnNewThread("preConnect" + i, new Runnable() {
                                            @Override
                                            public void run() {
                                                tryPreConnect(homeId, iterator);
                                            }
                                        });
                                    }
                                } else {
                                    // Without a stored order, the home's full device list is used
                                    // as the candidate list.
                                    AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                                    if (service != null) {
                                        ITuyaHome tuyaHome = service.getTuyaHome();
                                        if (tuyaHome != null) {
                                            tuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
                                                @Override
                                                public void onSuccess(HomeBean bean) {
                                                    if (interceptDeviceReady) {
                                                        L.i(TAG, "already try");
                                                        return;
                                                    }
                                                    List<DeviceBean> deviceList = bean.getDeviceList();
                                                    if (!deviceList.isEmpty()) {
                                                        // A CopyOnWriteArrayList iterator works on a fixed
                                                        // copy of the array, so the threads share a list
                                                        // that cannot change under them.
                                                        CopyOnWriteArrayList<String> devices = new CopyOnWriteArrayList<>();
                                                        for (DeviceBean d : deviceList) {
                                                            devices.add(d.getDevId());
                                                        }
                                                        final Iterator<String> iterator = devices.iterator();
                                                        interceptDeviceReady = true;
                                                        L.i(TAG, "begin try");
                                                        // MAX_SIZE threads run in parallel; each stops at
                                                        // its first successful connection, so the cache
                                                        // fills to at most three cameras.
                                                        for (int i = 0; i < MAX_SIZE; i++) {
                                                            runOnNewThread("preConnect" + i, new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    tryPreConnect(homeId, iterator);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String s, String s1) {
                                                    L.e(TAG, "getHomeDetail error: " + s1);
                                                }
                                            });
                                        }
                                    }
                                }

                            }


                            @Override
                            public void onError(String s, String s1) {

                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * Called from entryRemoved, for both evictions and explicit removals; the removed camera's
     * connection is closed.
     */
    void handleLruRemove(PreConnectCamera oldPreConnectCamera) {
        if (oldPreConnectCamera != null) {
            L.d(TAG, "disconnect: " + oldPreConnectCamera.getDevId());
            oldPreConnectCamera.closePreConnect();
        }
    }

    /**
     * Called when a device's panel is entered. It tries just that device on the io executor under
     * the current home. A success makes the device the most recent cache entry, which may evict
     * the least recent one.
     */
    public void preConnect(final String devId) {
        L.i(TAG, "enter panel:" + devId);
        isPreConnectManagerEnable(new ICameraResultCallback<Boolean>() {
            @Override
            public void onCallback(Boolean obj) {
                if (obj) {
                    runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> preConnectDevIds = new ArrayList<>();
                            preConnectDevIds.add(devId);
                            tryPreConnect(currentHomeId, preConnectDevIds.iterator());
                        }
                    });
                }
            }
        });

    }

    /**
     * Closes all cached connections and returns to the no-home state, so the next
     * handleDeviceReady restores the cache from scratch. The persisted orders are kept.
     */
    public void reset() {
        isPreConnectManagerEnable(new ICameraResultCallback<Boolean>() {
            @Override
            public void onCallback(Boolean obj) {
                if (obj) {
                    removeAll();
                    currentHomeId = 0;
                    interceptDeviceReady = false;
                }
            }
        });

    }


    /**
     * Initialises the P2P SDK with the logged-in user's uid and its log module. Any exception here
     * is only logged, and the singleton is still created.
     */
    private PreConnectManager() {
        business = new PreConnectBusiness();
        try {
            String uid = TuyaIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            ITuyaP2P p2PInstance = TuyaIPCSdk.getP2P();
            p2PInstance.init(uid);
            p2PInstance.initLogModule();
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }
}
