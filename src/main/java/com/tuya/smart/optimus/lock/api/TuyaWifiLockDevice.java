/*
 * Wraps one Wi-Fi lock device, chosen by id, and turns lock operations into cloud requests through
 * a WifiLockBusiness helper, or into dp publishes through the inherited wrapper. Each request
 * method wraps the caller's ITuyaResultCallback in a Business.ResultListener. That listener
 * forwards the server's error, or a fixed "-1" code with a message when no response object is
 * present. Returned records have their dp ids mapped back to dp codes through the device schema,
 * and user lists merge family and non-family members into one bean type. A device listener
 * registered in the constructor watches dp pushes for an unlock request and hands it to the
 * remote-unlock listener set through setRemoteUnlockListener. onDestroy cancels outstanding
 * requests before destroying the helper.
 */
package com.tuya.smart.optimus.lock.api;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;
import com.tuya.smart.sdk.optimus.lock.manager.TuyaDeviceWrapper;
import com.tuya.smart.sdk.optimus.lock.network.WifiLockBusiness;
import com.tuya.smart.sdk.optimus.lock.utils.LockUtil;
import com.tuya.smart.sdk.optimus.lock.utils.StandardDpConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * <pre>
 *     Description: 一把高仿锁，用于实现标品的指令下发和数据解析
 * </pre>
 */

class TuyaWifiLockDevice extends TuyaDeviceWrapper implements ITuyaWifiLock {

    /**
     * Log tag shared by every L call in this class.
     */
    public static final String TAG = "TuyaLockDevice";
    /**
     * One request helper per device instance, created in the constructor and shut down in
     * onDestroy; every cloud call in this class goes through it.
     */
    private final WifiLockBusiness wifiLockBusiness;
    /**
     * Written by setRemoteUnlockListener and read inside the dp listener callback; while it is
     * null, unlock requests from the lock are not forwarded anywhere.
     */
    private RemoteUnlockListener remoteUnlockListener;
    /**
     * Dp codes that tell how the lock was opened, scanned in this order by convertId2Code. The
     * first code whose value is a String wins, so this order decides the result when one record
     * entry carries several of them.
     */
    private static List<String> unlockTypes = new ArrayList<String>(){{
        add("unlock_fingerprint");
        add("unlock_password");
        add("unlock_temporary");
        add("unlock_dynamic");
        add("unlock_card");
        add("unlock_face");
        add("unlock_key");
        add("unlock_app");
        add("unlock_eye");
        add("unlock_hand");
        add("unlock_finger_vein");
    }};

    /**
     * The dp listener is registered as soon as the object is built, so a remote-unlock listener
     * set later still gets every push that arrives after it is set.
     */
    public TuyaWifiLockDevice(String devId) {
        super(devId);
        wifiLockBusiness = new WifiLockBusiness();

        registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Pushes for other device ids are ignored; only this instance's mDevId is handled.
                if (devId.equals(TuyaWifiLockDevice.this.mDevId)) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    // Converts the pushed id-keyed dp string to a code-keyed map with this
                    // device's schema, so "unlock_request" can be looked up by its code.
                    Map<String, Object> dpCodeMap = StandardDpConverter.convertIdToCodeMap(dpStr,
                            StandardDpConverter.getSchemaMap(TuyaWifiLockDevice.this.mDevId));
                    // A push with as many entries as there are non-null cached dps is treated as a
                    // full state report and returns early, so a value that is only part of a
                    // snapshot does not fire the listener. For example, 9 non-null cached dps and
                    // a 9-entry push stop here, while a 2-entry push goes on.
                    if (deviceBean != null
                            && deviceBean.getDps() != null
                            && dpCodeMap != null
                            && filterNonNullCount(deviceBean.getDps()) == dpCodeMap.size()) {
                        L.i(TAG, "whole dps,return");
                        return;
                    }
                    // Only an Integer value counts; a missing code, a null map or a value of
                    // another type leaves nothing to forward.
                    Object linkage = dpCodeMap != null ? dpCodeMap.get("unlock_request") : null;
                    if (remoteUnlockListener != null
                            && linkage instanceof Integer) {
                        L.d(TAG, "remoteUnlockListener : " + linkage);
                        // The integer is passed on unchanged, together with the device id.
                        remoteUnlockListener.onReceive(devId, (Integer) linkage);
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
    }

    /*将 dp 的id转换为code过滤解锁数据*/
    private void convertId2Code(Record record) {
        // Updates each record entry in place. It stores the code-keyed dp map and, when one of
        // unlockTypes holds a String value, an UnlockRelation with that type and the parsed
        // number. For example, {"unlock_card": "5"} gives unlockType "unlock_card" and
        // passwordNumber 5. Entries without dpData are left as they are.
        List<Record.DataBean> datas = record.datas;
        if (datas != null) {
            for (Record.DataBean config : datas) {
                HashMap<String, Object> dpData = config.dpData;
                if (dpData != null) {
                    Map<String, Object> dpCodeMap = StandardDpConverter.convertIdToCodeMap(dpData,
                            StandardDpConverter.getSchemaMap(mDevId));
                    // The converted map is stored even when it holds no unlock code, so callers
                    // can read codes for other records such as alarms.
                    config.dpCodeMap = dpCodeMap;
                    // With no converted dps there is nothing to match, so the unlock scan is
                    // skipped for this entry.
                    if (dpCodeMap.isEmpty()) {
                        continue;
                    }
                    for (String unlockType : unlockTypes) {
                        Object passwordId = dpCodeMap.get(unlockType);
                        // Only String values are taken as unlock ids; values of other types are
                        // passed over.
                        if (passwordId instanceof String) {
                            UnlockRelation relation = new UnlockRelation();
                            relation.passwordNumber = Integer.parseInt((String) passwordId);
                            relation.unlockType = unlockType;
                            config.unlockRelation = relation;
                            // One relation per entry: the first matching type ends the scan.
                            break;
                        }
                    }
                }
            }
        }
    }

    /*统计非空 dp 的数量*/
    private int filterNonNullCount(Map<String, Object> dps) {
        // Counts map entries whose value is not null; dps cached as null are left out of the
        // full-report comparison in the dp listener. An empty map gives 0.
        Set<Map.Entry<String, Object>> entries = dps.entrySet();
        int size = 0;
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() != null) {
                size++;
            }
        }
        return size;
    }

    /*转换用户数据*/
    private ArrayList<WifiLockUser> getLockUserBeans(WifiLockUserResultBean bean) {
        // Builds one flat list with family members first, then non-family members, each copied
        // field by field. userType is 1 for family and 2 for non-family. A null or empty group
        // adds nothing, and the result is never null.
        List<WifiLockUserResultBean.FamilyMemberBean> memberBeans = bean.getFamilyMember();
        ArrayList<WifiLockUser> userList = new ArrayList<>();
        if (memberBeans != null && !memberBeans.isEmpty()) {
            for (WifiLockUserResultBean.FamilyMemberBean memberBean : memberBeans) {
                WifiLockUser user = new WifiLockUser();
                user.devId = memberBean.getDevId();
                // For family members the gid is stored as ownerId; non-family members use their
                // own ownerId getter below.
                user.ownerId = memberBean.getGid();
                user.userId = memberBean.getFamilyUserId();
                user.userName = memberBean.getUserName();
                user.contact = memberBean.getUserAccount();
                // The server's unlock id strings are turned into UnlockRelation objects for this
                // device.
                user.unlockRelations = LockUtil.convertUnlockRelation(user.devId, memberBean.getUnlockIds());
                user.userType = 1;
                userList.add(user);
            }
        }

        List<WifiLockUserResultBean.NonFamilyMemberBean> otherMemberBeans = bean.getNonFamilyMember();
        if (otherMemberBeans != null && !otherMemberBeans.isEmpty()) {
            for (WifiLockUserResultBean.NonFamilyMemberBean memberBean : otherMemberBeans) {
                WifiLockUser user = new WifiLockUser();
                user.devId = memberBean.getDevId();
                user.ownerId = memberBean.getOwnerId();
                user.userId = memberBean.getUserId();
                user.userName = memberBean.getUserName();
                user.contact = memberBean.getContact();
                user.unlockRelations = LockUtil.convertUnlockRelation(user.devId, memberBean.getUnlockIds());
                // Only non-family members get an avatar; family entries leave avatarUrl unset.
                user.avatarUrl = memberBean.getAvatar();
                user.userType = 2;
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * Second step of addLockUser. It converts the relations to this device's unlock id strings and
     * posts the add request; on success the caller receives only the new user's id. avatarUrl is
     * the uploaded URL, or an empty string when no image was given.
     */
    private void realAddUser(final String userName, final String avatarUrl, final List<UnlockRelation> unlockInfo, final ITuyaResultCallback<String> callback) {
        ArrayList<String> unlockIds = LockUtil.convertUnlockId(mDevId, unlockInfo);
        wifiLockBusiness.addUser(mDevId, avatarUrl, userName, unlockIds, new Business.ResultListener<AddUserResultBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, AddUserResultBean addUserResponse, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "add lock user failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddUserResultBean addUserResponse, String s) {
                callback.onSuccess(addUserResponse.getUserId());
            }
        });
    }

    /**
     * Shared by updateLockUser and updateFamilyUserUnlockMode. The relations are turned into
     * unlock ids, the updateUnlockOnly flag is copied onto the request bean, and the server's
     * Boolean goes to the callback.
     */
    private void realUpdateUser(final List<UnlockRelation> unlockInfo, final String userId, final String userName, final String avatarUrl, boolean updateUnlockOnly, final ITuyaResultCallback<Boolean> callback) {
        ArrayList<String> unlockIds = LockUtil.convertUnlockId(mDevId, unlockInfo);
        UpdateUserRequestBean requestBean = new UpdateUserRequestBean(mDevId, userId, userName, avatarUrl, unlockIds);
        requestBean.setUpdateUnlockOnly(updateUnlockOnly);
        wifiLockBusiness.updateUser(requestBean, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Error pattern used by every request here: a present BusinessResponse supplies
                // the code and message, otherwise "-1" with a method-specific message is reported.
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "update lock member failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    /**
     * When the file exists, the avatar is uploaded first and the add request is sent only after
     * the upload succeeds. An upload error ends the flow with no user added. A null or absent file
     * skips the upload and sends an empty avatar URL.
     */
    @Override
    public void addLockUser(final String userName, File file, final List<UnlockRelation> unlockInfo, final ITuyaResultCallback<String> callback) {
        if (file != null && file.exists()) {
            // The name joins the user name, the current millis and a random UUID, so repeated
            // uploads for one name get distinct names. The ".png" suffix is added whatever the
            // file's real format.
            String fileName = userName + System.currentTimeMillis() + UUID.randomUUID().toString() + ".png";
            wifiLockBusiness.upload(fileName, file, new ITuyaResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(final String avatarUrl) {
                    realAddUser(userName, avatarUrl, unlockInfo, callback);
                }
            });
        } else {
            realAddUser(userName, "", unlockInfo, callback);
        }
    }

    /**
     * Builds the request, replaces its plain password with the AES encryption under the device's
     * local key, then posts it.
     */
    @Override
    public void createTempPassword(TempPasswordBuilder builder, final ITuyaResultCallback<Boolean> callback) {
        TempPasswordRequestBean requestBean = builder.build();
        requestBean.setDevId(mDevId);
        String password = requestBean.getPassword();
        String aesPsd = null;
        // Any exception during encryption is only logged; aesPsd then stays null and is caught by
        // the empty check below.
        try {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            AESUtil aesUtil = new AESUtil();
            // Without a cached DeviceBean no encryption takes place, which also ends in the
            // "password is null" error.
            if (deviceBean != null) {
                aesUtil.setALGO("AES");
                aesUtil.setKeyValue(deviceBean.getLocalKey().getBytes());
                aesPsd = aesUtil.encrypt(password);
            }
        } catch (Exception e) {
            L.w(TAG, e.toString(), e);
        }
        // This error is reported before any network call, so this method never posts an
        // unencrypted password.
        if (TextUtils.isEmpty(aesPsd)) {
            callback.onError("-1", "password is null");
            return;
        }
        // The ciphertext overwrites the plain password on the same bean that is sent.
        requestBean.setPassword(aesPsd);
        wifiLockBusiness.createTempPassword(requestBean, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "create lock dynamic password failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    @Override
    public void deleteLockUser(String userId, final ITuyaResultCallback<Boolean> callback) {
        // Deletes the user with this id on this device; the callback receives the server's
        // Boolean.
        wifiLockBusiness.deleteUser(mDevId, userId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "delete lock user failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    @Override
    public void deleteTempPassword(int id, final ITuyaResultCallback<Boolean> callback) {
        // The id is the server id of a temp password, as returned in TempPassword.id by
        // getTempPasswords.
        wifiLockBusiness.deleteTempPassword(mDevId, id, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "delete lock dynamic password failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    @Override
    public void getDynamicPassword(final ITuyaResultCallback<String> callback) {
        // Only the password string taken from DynamicPasswordBean reaches the caller.
        wifiLockBusiness.getDynamicPassword(mDevId, new Business.ResultListener<DynamicPasswordBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock dynamic password failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String s) {
                callback.onSuccess(dynamicPasswordBean.getDynamicPassword());
            }
        });
    }

    @Override
    public void getHijackRecords(int offset, int limit, final ITuyaResultCallback<Record> callback) {
        // The record query is limited to the dp id that the schema maps to the "hijack" code.
        ArrayList<String> dpCodes = new ArrayList<>();
        dpCodes.add("hijack");
        List<String> dpIds = LockUtil.convertDpCodes2Ids(mDevId, dpCodes);
        wifiLockBusiness.getHijackingRecord(mDevId, dpIds, offset, limit, new Business.ResultListener<Record>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Record recordBean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock hijack record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record recordBean, String s) {
                // Ids are converted to codes before the caller sees the record, so each entry's
                // dpCodeMap and unlockRelation are filled.
                convertId2Code(recordBean);
                callback.onSuccess(recordBean);
            }
        });
    }

    @Override
    public void getLockUsers(final ITuyaResultCallback<List<WifiLockUser>> callback) {
        // The server result is flattened by getLockUserBeans before delivery.
        wifiLockBusiness.getDoorUsers(mDevId, new Business.ResultListener<WifiLockUserResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WifiLockUserResultBean deviceMembersResponse, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WifiLockUserResultBean wifiLockUserBeans, String s) {
                callback.onSuccess(getLockUserBeans(wifiLockUserBeans));
            }
        });
    }

    @Override
    public void getRecords(List<String> dpCodes, int offset, int limit, final ITuyaResultCallback<Record> callback) {
        // Callers name dps by code; they are converted to this device's ids for the query, and
        // results are converted back to codes in onSuccess.
        List<String> dpIds = LockUtil.convertDpCodes2Ids(mDevId, dpCodes);
        wifiLockBusiness.getRecordListWithDp(mDevId, dpIds, offset, limit, new Business.ResultListener<Record>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Record recordBean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock alarm record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record recordBean, String s) {
                convertId2Code(recordBean);
                callback.onSuccess(recordBean);
            }
        });
    }

    @Override
    public void getTempPasswords(final ITuyaResultCallback<List<TempPassword>> callback) {
        wifiLockBusiness.getTempPasswords(mDevId, new Business.ResultListener<ArrayList<TempPasswordResultBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TempPasswordResultBean> tempPasswordResponse, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock passwords failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TempPasswordResultBean> tempPasswordResponse, String s) {
                // The delivered list is never null; a null or empty response gives an empty list.
                ArrayList<TempPassword> tempPasswords = new ArrayList<>();
                if (tempPasswordResponse != null && !tempPasswordResponse.isEmpty()) {
                    for (TempPasswordResultBean passwordBean : tempPasswordResponse) {
                        TempPassword tempPassword = new TempPassword();
                        tempPassword.countryCode = passwordBean.getTimeZoneId();
                        tempPassword.createTime = passwordBean.getGmtCreate();
                        tempPassword.id = passwordBean.getId();
                        // Appending "000" to the text scales the value by 1000 before parsing, so
                        // 1700 becomes 1700000; invalidTime below is scaled the same way.
                        tempPassword.effectiveTime = Long.parseLong(passwordBean.getEffectiveTime() + "000");
                        tempPassword.invalidTime = Long.parseLong(passwordBean.getInvalidTime() + "000");
                        tempPassword.name = passwordBean.getName();
                        tempPassword.phone = passwordBean.getPhone();
                        tempPassword.sequenceNumber = passwordBean.getSn();
                        // status starts as the server's effective flag.
                        tempPassword.status = passwordBean.getEffective();
                        int phase = passwordBean.getPhase();
                        // Phase 0 forces status to 0, whatever the effective flag said.
                        if (phase == 0) {
                            tempPassword.status = 0;
                        }
                        tempPasswords.add(tempPassword);
                    }
                }
                callback.onSuccess(tempPasswords);
            }
        });
    }

    @Override
    public void getUnlockRecords(int offset, int limit, final ITuyaResultCallback<Record> callback) {
        // The same eleven unlock codes as unlockTypes are converted to ids and queried through the
        // record call that getHijackRecords also uses. Results then pass through convertId2Code.
        ArrayList<String> dpCodes = new ArrayList<>();
        dpCodes.add("unlock_fingerprint");
        dpCodes.add("unlock_password");
        dpCodes.add("unlock_temporary");
        dpCodes.add("unlock_dynamic");
        dpCodes.add("unlock_card");
        dpCodes.add("unlock_face");
        dpCodes.add("unlock_key");
        dpCodes.add("unlock_app");
        dpCodes.add("unlock_eye");
        dpCodes.add("unlock_hand");
        dpCodes.add("unlock_finger_vein");
        List<String> dpIds = LockUtil.convertDpCodes2Ids(mDevId, dpCodes);
        wifiLockBusiness.getHijackingRecord(mDevId, dpIds, offset, limit, new Business.ResultListener<Record>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Record recordBean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get unlock record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record recordBean, String s) {
                convertId2Code(recordBean);
                callback.onSuccess(recordBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Wrapper teardown runs first; then pending requests are cancelled before the helper
        // itself is destroyed.
        super.onDestroy();
        wifiLockBusiness.cancelAll();
        wifiLockBusiness.onDestroy();
    }

    @Override
    public void removeHijackingConfig(UnlockRelation relation, final ITuyaResultCallback<Boolean> callback) {
        // The unlock type code is mapped to its dp id, and the config id is that id, a hyphen and
        // the password number. For example, id "12" with number 3 gives "12-3"; both values are
        // sent.
        String linkage = relation.unlockType;
        String unlockId = LockUtil.convertCode2Id(mDevId, linkage);
        String realId = unlockId + "-" + relation.passwordNumber;
        wifiLockBusiness.removeHijackingConfig(mDevId, unlockId, realId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "remove hijacking config failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    @Override
    public void replyRemoteUnlock(boolean unlock, final ITuyaResultCallback<Boolean> callback) {
        // Publishes the single boolean dp "reply_unlock_request", converted to an id string
        // through the schema. The callback receives TRUE once publishDps reports success.
        HashMap<String, Object> dpCode = new HashMap<>(1);
        dpCode.put("reply_unlock_request", unlock);
        String dps = StandardDpConverter.convertCodeToIdString(dpCode, StandardDpConverter.getSchemaMap(mDevId));
        publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(Boolean.TRUE);
            }
        });
    }

    @Override
    public void setHijackingConfig(UnlockRelation relation, final ITuyaResultCallback<Boolean> callback) {
        // Uses the same id derivation as removeHijackingConfig, so passing the same relation there
        // targets the config set here.
        String linkage = relation.unlockType;
        String unlockId = LockUtil.convertCode2Id(mDevId, linkage);
        String realId = unlockId + "-" + relation.passwordNumber;
        wifiLockBusiness.setHijackingConfig(mDevId, unlockId, realId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "set hijacking config failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }
        });
    }

    @Override
    public void setRemoteUnlockListener(RemoteUnlockListener remoteUnlockListener) {
        // Replaces any earlier listener; passing null stops unlock requests from being forwarded.
        this.remoteUnlockListener = remoteUnlockListener;
    }

    @Override
    public void updateFamilyUserUnlockMode(String userId, final List<UnlockRelation> unlockInfo, final ITuyaResultCallback<Boolean> callback) {
        // Name and avatar are sent as empty strings with updateUnlockOnly set to true, so the
        // request's content is the unlock ids alone.
        realUpdateUser(unlockInfo, userId, "", "", true, callback);
    }

    @Override
    public void updateLockUser(final String userId, final String userName, File file, final List<UnlockRelation> unlockInfo, final ITuyaResultCallback<Boolean> callback) {
        // Same upload-then-request flow as addLockUser, except the file name starts with userId.
        // Without a usable file, an empty avatar URL is sent with updateUnlockOnly false.
        if (file != null && file.exists()) {
            String fileName = userId + System.currentTimeMillis() + UUID.randomUUID().toString() + ".png";
            wifiLockBusiness.upload(fileName, file, new ITuyaResultCallback<String>() {

                @Override
                public void onSuccess(final String avatarUrl) {
                    realUpdateUser(unlockInfo, userId, userName, avatarUrl, false, callback);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            realUpdateUser(unlockInfo, userId, userName, "", false, callback);
        }
    }
}
