/*
 * Keeps an in-memory cache of the current home's light scenes, fetched through the light scene SDK
 * and regrouped for the UI. getSceneList fetches every scene, then updateLightSceneList rebuilds
 * the per-room lists and the scene-id map, and updateSceneList fills the rule-id map with
 * room-prefixed names, all before the listener runs. Situations, icon lists, device uiids and a
 * detached copy of the scene being edited are stored alongside. Everything lives in the one shared
 * instance from getInstance, so all callers read and write the same maps and lists until clearMap
 * or onDestroy empties them.
 */
package com.tuya.smart.light.scene.data.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.scene.lighting.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneCacheDataManager {
    /**
     * These are keys in each action's extra property map, read by setCurEditSmartSceneBean to
     * build entries for currentGwIdBean.
     */
    public static final String EXTRA_PROPERTY_GWID = "gwId";
    public static final String EXTRA_PROPERTY_GID = "gid";
    public static final String EXTRA_PROPERTY_SID = "sid";

    /**
     * On success the listener receives the shared situationBeans list itself, not a fresh copy.
     */
    public interface SituationRequestListener {
        void onSuc(List<TuyaLightSceneSituationBean> situations);

        void onError(String code, String error);
    }

    /**
     * Reports only that getSceneList finished. The getters already hold the new data by the time
     * onSuc runs.
     */
    public interface SceneDataRequestListener {
        void onSuc();

        void onError(String code, String error);
    }

    public interface SceneDataDetailRequestListener {
        void onSuc(LightSmartSceneBean sceneBean);

        void onError(String code, String error);
    }

    public interface SceneAppearanceListener {
        void onSuc(ArrayList<String> appearances);

        void onError(String code, String error);
    }

    /**
     * Maps a room id, as decimal text, to that room's grouped scenes. updateLightSceneList
     * replaces entries room by room, and only clearMap removes them.
     */
    private Map<String, RoomSceneBean> roomSceneBeanMap = new HashMap<>();

    /**
     * Maps an actual rule id to a scene. Only updateSceneList fills it, and it prefixes each name
     * with the room name when the room is found.
     */
    private Map<String, LightSmartSceneBean> ruleIdSceneBeanMap = new HashMap<String, LightSmartSceneBean>();
    /**
     * Maps a scene id to a scene. List refreshes, detail fetches and updateCaches write to it, and
     * getSceneBeanMap hands out this live map.
     */
    private Map<String, LightSmartSceneBean> sceneBeanMap = new HashMap<String, LightSmartSceneBean>();

    /**
     * Maps a device id to a uiid. An unknown id reads back as null, and saving the same id again
     * overwrites the earlier value.
     */
    private Map<String, String> deviceUiidMap = new HashMap<>();

    /**
     * Maps a gateway id to a SceneIdBean for the scene being edited. Every
     * setCurEditSmartSceneBean call clears and rebuilds it.
     */
    private Map<String, SceneIdBean> currentGwIdBean = new HashMap<>();

    private List<String> sceneBgs = new ArrayList<>();
    private List<String> sceneColors = new ArrayList<>();
    private List<String> sceneIcons = new ArrayList<>();
    private List<TuyaLightSceneSituationBean> situationBeans = new ArrayList<>();

    /**
     * These two icon lists start empty. A successful icon fetch replaces them by reference rather
     * than refilling them, so a list taken earlier keeps its old contents.
     */
    private List<String> mDefaultList = new ArrayList<String>();

    private List<String> mClickList = new ArrayList<String>();

    /**
     * 当前编辑的 SceneBean
     */
    private LightSmartSceneBean curEditSmartSceneBean;

    /**
     * Rooms with their scenes, sorted by display order. Each updateLightSceneList swaps in a new
     * list, so a list obtained earlier is not updated.
     */
    private List<RoomSceneBean> mRoomSceneBeans = new ArrayList<>();

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization guarantees it is built only once.
     */
    private static class SingleInstance {
        private static final LightSceneCacheDataManager INSTANCE = new LightSceneCacheDataManager();
    }

    public static LightSceneCacheDataManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    public Map<String, LightSmartSceneBean> getSceneBeanMap() {
        return sceneBeanMap;
    }

    /**
     * Empties the three scene maps but keeps the room list, edit bean, icons, situations and
     * uiids.
     */
    public void clearMap() {
        sceneBeanMap.clear();
        roomSceneBeanMap.clear();
        ruleIdSceneBeanMap.clear();
    }

    public Map<String, SceneIdBean> getCurrentGwIdBean() {
        return currentGwIdBean;
    }

    public Map<String, LightSmartSceneBean> getRuleIdSceneBeanMap() {
        return ruleIdSceneBeanMap;
    }

    /**
     * Lazily creates an empty bean, so this method never returns null, even after onDestroy has
     * dropped the previous bean.
     */
    public LightSmartSceneBean getCurEditSmartSceneBean() {
        if (curEditSmartSceneBean == null) {
            curEditSmartSceneBean = new LightSmartSceneBean();
        }
        return curEditSmartSceneBean;
    }

    public RoomSceneBean getRoomSceneBean(String roomId) {
        return roomSceneBeanMap.get(roomId);
    }

    public List<RoomSceneBean> getRoomSceneBeans() {
        return mRoomSceneBeans;
    }

    @NonNull
    private void sceneBeanToSmartSceneBeans(List<TuyaLightSceneBean> sceneBeans, List<LightSmartSceneBean> lightSceneList) {
        for (TuyaLightSceneBean sceneBean : sceneBeans) {
            LightSmartSceneBean bean = new LightSmartSceneBean(sceneBean);
            lightSceneList.add(bean);
            sceneBeanMap.put(sceneBean.getSceneId(), bean);
        }
    }

    /**
     * On success the wrapped bean is marked cached and stored by id, replacing any earlier entry,
     * before the listener (which may be null) is told.
     */
    public void getSceneDetail(String sceneId, final SceneDataDetailRequestListener listener) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
                .getLightSceneDetail(LightSceneUtil.getHomeId(), sceneId, new ITuyaLightResultCallback<TuyaLightSceneBean>() {
                    @Override
                    public void onSuccess(TuyaLightSceneBean lightSceneBean) {

                        LightSmartSceneBean bean = new LightSmartSceneBean(lightSceneBean);
                        bean.setCached(true);
                        sceneBeanMap.put(bean.getId(), bean);

                        if (listener != null)
                            listener.onSuc(bean);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null)
                            listener.onError(errorCode, errorMessage);
                    }
                });

    }

    /**
     * Makes a partial copy with id, code, region, type and a room-prefixed name: room "Living" and
     * scene "Read" give "Living-Read". Every other field keeps its default.
     */
    private LightSmartSceneBean copyLightSmartSceneBean(LightSmartSceneBean sceneBean, String roomName) {
        LightSmartSceneBean lightSmartSceneBean = new LightSmartSceneBean();
        lightSmartSceneBean.setId(sceneBean.getId());
        lightSmartSceneBean.setCode(sceneBean.getCode());
        lightSmartSceneBean.setName(roomName + "-" + sceneBean.getName());
        lightSmartSceneBean.setParentRegionId(sceneBean.getParentRegionId());
        lightSmartSceneBean.setSceneType(sceneBean.getSceneType());
        return lightSmartSceneBean;
    }

    /**
     * Clears only the scene-id map and drops the edit bean. The rule-id and room maps survive
     * until clearMap.
     */
    public void onDestroy() {
        if (sceneBeanMap != null) {
            sceneBeanMap.clear();
        }
        if (curEditSmartSceneBean != null) {
            curEditSmartSceneBean = null;
        }
    }

    /**
     * Removes the scene from the scene-id map only. The rule-id map and the room lists still hold
     * it.
     */
    public void removeScene(String sceneId) {
        if (sceneBeanMap == null) {
            return;
        }
        sceneBeanMap.remove(sceneId);
    }

    /**
     * situationBeans is cleared and refilled in place, so lists obtained earlier from
     * getSituationData see the new contents. The listener must be non-null, because both callbacks
     * call it directly.
     */
    public void requestSituation(String criterionCode, final SituationRequestListener listener) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
                .getLightSceneSituationList(LightSceneUtil.getHomeId(), criterionCode, new ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>>() {
                    @Override
                    public void onSuccess(ArrayList<TuyaLightSceneSituationBean> lightSceneSituationBeans) {
                        situationBeans.clear();
                        situationBeans.addAll(lightSceneSituationBeans);
                        listener.onSuc(situationBeans);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        listener.onError(code, error);
                    }
                });
    }

    /**
     * A fire-and-forget fetch: a non-null result replaces both icon lists, and a failure leaves
     * the previous lists in place. Reading the getters right after this call still returns the old
     * lists.
     */
    public void getLightingSceneIcons() {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneIcons(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback<TuyaLightSceneIconsBean>() {
            @Override
            public void onSuccess(TuyaLightSceneIconsBean result) {
                if (result != null) {
                    mDefaultList = result.getDefaultList();
                    mClickList = result.getClickList();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    public List<String> getSceneIconsDefault() {
        return mDefaultList;
    }

    public List<String> getSceneIconsClick() {
        return mClickList;
    }

    /**
     * Adds or replaces scene-id entries without clearing other entries or changing the room
     * groupings.
     */
    public void updateCaches(List<TuyaLightSceneBean> sceneBeans) {
        for (TuyaLightSceneBean sceneBean : sceneBeans) {
            LightSmartSceneBean bean = new LightSmartSceneBean(sceneBean);
            sceneBeanMap.put(bean.getId(), bean);
        }
    }

    /**
     * Rebuilds the room groupings from a full scene list. An AllOn scene only sets its room's on
     * code and an AllOff scene only sets the off code, so neither appears in the room's list. A
     * scene whose region matches no room is cached by id but belongs to no room. A null home or a
     * null room list leaves the room list empty.
     */
    public void updateLightSceneList(HomeBean homeBean, List<TuyaLightSceneBean> sceneBeans) {
        List<LightSmartSceneBean> lightSceneList = new ArrayList<>();
        List<RoomSceneBean> roomSceneBeans = new ArrayList<>();
        sceneBeanToSmartSceneBeans(sceneBeans, lightSceneList);
        if (homeBean != null && homeBean.getRooms() != null) {
            for (RoomBean roomBean : homeBean.getRooms()) {
                RoomSceneBean roomSceneBean = new RoomSceneBean();
                List<LightSmartSceneBean> smartSceneBeans = new ArrayList<>();
                for (LightSmartSceneBean sceneBean : lightSceneList) {
                    // Example: room id 12 becomes "12" and matches only scenes whose parent region
                    // id is exactly "12".
                    if (TextUtils.equals(sceneBean.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                        // If a room has two AllOn scenes, the code of the later one is kept.
                        if (sceneBean.getSceneType() == TuyaLightSceneType.AllOn.getValue()) {
                            roomSceneBean.setOnCode(sceneBean.getCode());
                        } else if (sceneBean.getSceneType() == TuyaLightSceneType.AllOff.getValue()) {
                            roomSceneBean.setOffCode(sceneBean.getCode());
                        } else {
                            smartSceneBeans.add(sceneBean);
                        }
                    }
                }
                roomSceneBean.setRoomBean(roomBean);
                roomSceneBean.setSmartSceneBean(smartSceneBeans);
                roomSceneBeans.add(roomSceneBean);
                roomSceneBeanMap.put(String.valueOf(roomBean.getRoomId()), roomSceneBean);
            }
        }

        // Sorts by ascending display order. Integer.compare avoids the overflow that subtraction
        // could cause, and because Collections.sort is stable, rooms with equal order keep the
        // home's order.
        Collections.sort(roomSceneBeans, new Comparator<RoomSceneBean>() {
            public int compare(RoomSceneBean o1, RoomSceneBean o2) {
                return Integer.compare(o1.getRoomBean().getDisplayOrder(), o2.getRoomBean().getDisplayOrder());
            }
        });
        mRoomSceneBeans = roomSceneBeans;
    }

    public List<TuyaLightSceneSituationBean> getSituationData() {
        return situationBeans;
    }

    public List<String> getSceneBgs() {
        return sceneBgs;
    }

    public List<String> getSceneColors() {
        return sceneColors;
    }

    public List<String> getSceneIcons() {
        return sceneIcons;
    }

    /**
     * A home id of 0 returns at once, and neither listener method is called. On success both maps
     * and the room list are refreshed before onSuc runs. The listener must be non-null.
     */
    public void getSceneList(final HomeBean homeBean, final SceneDataRequestListener listener) {
        if (LightSceneUtil.getHomeId() == 0) {
            return;
        }

        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getAllLightSceneList(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightSceneBean> lightSceneBeans) {
                updateLightSceneList(homeBean, lightSceneBeans);
                updateSceneList(lightSceneBeans);
                listener.onSuc();
            }

            @Override
            public void onFailure(String code, String error) {
                listener.onError(code, error);
            }
        });

    }

    /**
     * Looks up each scene's owner home, and when the scene's parent region matches a room,
     * prefixes the room name to the scene's name. AllOn and AllOff scenes use the localized all-on
     * and all-off strings instead of their own names, so an AllOn scene in room "Hall" becomes
     * "Hall-" followed by the all-on string. An exception, such as one from a non-numeric id, is
     * printed and the lookup stops, and the scene keeps the name it had at that point.
     */
    public void updateSceneList(List<TuyaLightSceneBean> sceneBeans) {
        for (TuyaLightSceneBean sceneBean : sceneBeans) {
            LightSmartSceneBean bean = new LightSmartSceneBean(sceneBean);
            try {
                long longHomeId = Long.parseLong(sceneBean.getOwnerId());
                HomeBean homeBean = PluginManager.service(ITuyaHomePlugin.class).newHomeInstance(longHomeId).getHomeBean();
                if (homeBean != null) {
                    List<RoomBean> roomBeans = homeBean.getRooms();
                    for (int i = 0; i < roomBeans.size(); i++) {

                        if (Long.parseLong(sceneBean.getParentRegionId()) == roomBeans.get(i).getRoomId()) {
                            String name = sceneBean.getName();
                            if (sceneBean.getSceneType() == TuyaLightSceneType.AllOn.getValue()) {
                                name = MicroContext.getApplication().getResources().getString(R.string.ty_light_operate_all_on);
                            } else if (sceneBean.getSceneType() == TuyaLightSceneType.AllOff.getValue()) {
                                name = MicroContext.getApplication().getResources().getString(R.string.ty_light_operate_all_off);
                            }
                            bean.setName(roomBeans.get(i).getName() + "-" + name);
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try block, so every scene gets an entry, and a duplicate rule
            // id overwrites the earlier scene.
            ruleIdSceneBeanMap.put(sceneBean.getActualRuleId(), bean);
        }
    }

    /**
     * Stores a detached copy as the edit bean, and only the fields set below are carried over.
     * Actions and conditions are copied into new lists, so adding or removing entries during
     * editing leaves the source's lists unchanged, but the objects in those lists are shared with
     * the source. Each action with a non-empty gateway id adds one SceneIdBean per gateway id, and
     * for duplicate ids the last action's values are kept. The argument must be non-null.
     */
    public void setCurEditSmartSceneBean(LightSmartSceneBean lightSmartSceneBean) {
        currentGwIdBean.clear();
        LightSmartSceneBean sceneBean = new LightSmartSceneBean();
        if (lightSmartSceneBean.getActions() != null) {
            ArrayList<TuyaLightSceneActionBean> actionBeans = new ArrayList<TuyaLightSceneActionBean>(lightSmartSceneBean.getActions());
            sceneBean.setActions(actionBeans);
            for (TuyaLightSceneActionBean actionBean : actionBeans) {
                Map<String, Object> extraProperty = actionBean.getExtraProperty();
                if (extraProperty != null && !TextUtils.isEmpty((CharSequence) (extraProperty.get(EXTRA_PROPERTY_GWID)))) {
                    SceneIdBean mSceneIdBean = new SceneIdBean();
                    mSceneIdBean.setGwId(String.valueOf(extraProperty.get(EXTRA_PROPERTY_GWID)));
                    // String.valueOf turns a missing gid or sid into the text "null".
                    mSceneIdBean.setGid(String.valueOf(extraProperty.get(EXTRA_PROPERTY_GID)));
                    mSceneIdBean.setSid(String.valueOf(extraProperty.get(EXTRA_PROPERTY_SID)));
                    currentGwIdBean.put(mSceneIdBean.getGwId(), mSceneIdBean);
                }
            }
        }
        sceneBean.setBackground(lightSmartSceneBean.getBackground());

        if (lightSmartSceneBean.getConditions() != null) {
            sceneBean.setConditions(new ArrayList<>(lightSmartSceneBean.getConditions()));
        }
        sceneBean.setCode(lightSmartSceneBean.getCode());
        sceneBean.setId(lightSmartSceneBean.getId());
        sceneBean.setName(lightSmartSceneBean.getName());
        sceneBean.setMatchType(lightSmartSceneBean.getMatchType());
        sceneBean.setBoundForPanel(lightSmartSceneBean.isBoundForPanel());
        sceneBean.setEnabled(lightSmartSceneBean.isEnabled());
        sceneBean.setTop(lightSmartSceneBean.isTop());
        sceneBean.setLocalLinkage(lightSmartSceneBean.isLocalLinkage());
        sceneBean.setNewLocalScene(lightSmartSceneBean.isNewLocalScene());
        sceneBean.setDisableTime(lightSmartSceneBean.getDisableTime());
        sceneBean.setCoverColor(lightSmartSceneBean.getCoverColor());
        sceneBean.setCoverIcon(lightSmartSceneBean.getCoverIcon());
        sceneBean.setStar(lightSmartSceneBean.getStar());
        sceneBean.setRecommandDes(lightSmartSceneBean.getRecommandDes());
        sceneBean.setBoundForWiFiPanel(lightSmartSceneBean.isBoundForWiFiPanel());
        sceneBean.setPanelType(lightSmartSceneBean.getPanelType());
        sceneBean.setCached(lightSmartSceneBean.isCached());
        sceneBean.setParentRegionId(lightSmartSceneBean.getParentRegionId());
        sceneBean.setIcon(lightSmartSceneBean.getIcon());
        sceneBean.setClickIcon(lightSmartSceneBean.getClickIcon());
        sceneBean.setSort(lightSmartSceneBean.getSort());
        sceneBean.setSceneType(lightSmartSceneBean.getSceneType());
        sceneBean.setBrightVisiable(lightSmartSceneBean.isBrightVisiable());
        sceneBean.setBrightPercent(lightSmartSceneBean.getBrightPercent());
        curEditSmartSceneBean = sceneBean;
    }

    public void saveSceneDevUiid(String devId, String uiid) {
        deviceUiidMap.put(devId, uiid);
    }

    public String getSceneDevUiid(String devId) {
        return deviceUiidMap.get(devId);
    }
}
