/*
 * Keeps a per-family record of which homepage item ids are marked as shown, persisted in
 * preferences as JSON under a key that ends with the family id. loadCacheByFamilyId sets the
 * current family and loads its list; later writes go to the key of mCurrentFamilyId, which is 0
 * until a non-zero family is loaded. updateLocalCache sets the chosen item's flag and clears the
 * flags of the other listed items. updateRemovedData drops entries for items that are no longer
 * listed. Reads and writes share the one in-memory list held by the singleton.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.homepage.bean.ShowBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UsefulToolShowCacheManager {

    private static final String PREFS_SHOW_CONFIG = "device_show_more_config_json";

    /**
     * A CopyOnWriteArrayList lets foundData iterate without a ConcurrentModificationException
     * while entries are added or removed.
     */
    private List<ShowBean> mShownCache = new CopyOnWriteArrayList<>();

    /**
     * A value of 0 means no family has been loaded, and loadCacheByFamilyId ignores 0.
     */
    private long mCurrentFamilyId = 0;

    /**
     * Holder idiom: the instance is created on first getInstance, and class loading makes that
     * creation thread-safe.
     */
    private static final class Holder {
        private static final UsefulToolShowCacheManager INSTANCE = new UsefulToolShowCacheManager();
    }

    public static UsefulToolShowCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Linear search that returns the first entry with a non-empty id equal to id; it returns null
     * when there is no match or id is null.
     */
    private ShowBean foundData(String id) {
        ShowBean bean = null;
        for (ShowBean showBean : mShownCache) {
            if (!TextUtils.isEmpty(showBean.getHomeBeanId()) && showBean.getHomeBeanId().equals(id)) {
                bean = showBean;
                break;
            }
        }
        return bean;
    }

    /**
     * 更新本地配置
     */
    private boolean updateLocalConfig(String id, boolean showStatus) {
        // Returns true only when the cache changed, either because a new entry was added (even one
        // with false) or because an existing flag was flipped. Callers use this result to decide
        // whether to persist.
        boolean needUpdate = false;
        ShowBean bean = foundData(id);
        if (bean == null) {
            bean = new ShowBean();
            bean.setHomeBeanId(id);
            bean.setShown(showStatus);
            mShownCache.add(bean);
            needUpdate = true;
        } else {
            if (bean.isShown() != showStatus) {
                bean.setShown(showStatus);
                needUpdate = true;
            }
        }

        return needUpdate;
    }

    public boolean getUsefulShowStatus(String deviceId) {
        ShowBean bean = foundData(deviceId);
        // An unknown id reads as not shown.
        return bean != null && bean.isShown();
    }

    public void loadCacheByFamilyId(long familyId) {
        // Reloads only when the family changes, so repeated calls for the same family keep the
        // in-memory list. An empty stored string clears it.
        if (familyId != 0 && familyId != mCurrentFamilyId) {
            mCurrentFamilyId = familyId;
            String json = PreferencesUtil.getString(PREFS_SHOW_CONFIG + familyId,"");
            if (TextUtils.isEmpty(json)) {
                mShownCache.clear();
            } else {
                List<ShowBean> tmpList = JSON.parseArray(json, ShowBean.class);
                if (tmpList != null) {
                    mShownCache.clear();
                    mShownCache.addAll(tmpList);
                }
            }
        }
    }

    /**
     * With list [A, B, C], bean B and isCheck true, A and C become false and B becomes true. The
     * call is placed before "|| needUpdate" so that short-circuiting never skips an update.
     */
    public void updateLocalCache(List<HomeItemUIBean> list, HomeItemUIBean bean, boolean isCheck) {
        boolean needUpdate = false;
        if (list == null || list.isEmpty()) {
            needUpdate = updateLocalConfig(bean.getId(), isCheck);
        } else {
            for (HomeItemUIBean itemUIBean : list) {
                if (itemUIBean.equals(bean)) {
                    needUpdate = updateLocalConfig(itemUIBean.getId(), isCheck) || needUpdate;
                } else {
                    needUpdate = updateLocalConfig(itemUIBean.getId(), false) || needUpdate;
                }
            }
        }
        // Saves at most once per call, and only after a change.
        if (needUpdate) {
            PreferencesUtil.set(PREFS_SHOW_CONFIG + mCurrentFamilyId, JSON.toJSONString(mShownCache));
        }
    }

    /**
     * 如果有删除的设备，需要更新本地存储
     */
    public void updateRemovedData(List<HomeItemUIBean> list) {
        // Every cached entry starts as a candidate for removal. Entries whose ids are still listed
        // are then taken out of the map. For example, a cache {a, b, c} with list {a, c} removes b
        // and saves.
        Map<String, ShowBean> tmpMap = new HashMap<>();
        for (ShowBean showBean : mShownCache) {
            tmpMap.put(showBean.getHomeBeanId(), showBean);
        }

        for (HomeItemUIBean uiBean : list) {
            tmpMap.remove(uiBean.getId());
        }

        // Preferences are rewritten only when at least one stale entry was removed.
        if (!tmpMap.isEmpty()) {
            Set<Map.Entry<String, ShowBean>> entrySet = tmpMap.entrySet();
            for (Map.Entry<String, ShowBean> entry : entrySet) {
                mShownCache.remove(entry.getValue());
            }
            PreferencesUtil.set(PREFS_SHOW_CONFIG + mCurrentFamilyId, JSON.toJSONString(mShownCache));
        }
    }

    private UsefulToolShowCacheManager() {}
}
