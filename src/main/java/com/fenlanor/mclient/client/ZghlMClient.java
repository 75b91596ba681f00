/*
 * Public entry point of the client library. Static init methods set up the utilities and the
 * shared ZghlMClientHelper, and most instance methods reached through getInstance forward their
 * arguments to that helper and return its result or hand on the listener. The only state kept here
 * is the static debug flag and private-mode flag, and the private-mode flag switches ad and
 * authorization calls to other helper methods or skips them. Call setDebug before any init method,
 * because initialisation reads the debug flag only once. Results of network calls arrive through
 * the ZghlStateListener or ZghlFileListener passed in.
 */
package com.fenlanor.mclient.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenlanor.mclient.client.beans.CallUpInfo;
import com.fenlanor.mclient.client.beans.FaceConfig;
import com.fenlanor.mclient.client.beans.MQFromPY;
import com.fenlanor.mclient.client.beans.MqttInfo;
import com.fenlanor.mclient.client.beans.SipInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.mclient.client.utils.ZghlUtil;
import com.fenlanor.mclient.others.ZghlMClientHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ZghlMClient {
    /**
     * Defaults to false and is read only by initUtils, so a change made after init reaches LogUtil
     * at once but reaches UtilsLib only when initUtils runs again.
     */
    private static boolean isDebug = false;
    /**
     * Defaults to false. initPrivate sets it to true and every other init sets it to false, so the
     * most recent init call decides the mode for later getAD, getDialogAD and autoOauthorization
     * calls.
     */
    private static boolean isPrivateMode;
    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * obtain an instance, and the instance itself holds no fields.
     */
    private static ZghlMClient client;

    private ZghlMClient() {
    }

    /**
     * The first null check avoids taking the class lock once the instance exists. The second check
     * inside the lock makes a thread that waited for the lock reuse an instance another thread
     * just created, instead of building a second one.
     */
    public static ZghlMClient getInstance() {
        if (client == null) {
            synchronized (ZghlMClient.class) {
                if (client == null) {
                    client = new ZghlMClient();
                }
            }
        }
        return client;
    }

    /**
     * Same as calling the boolean overload with isSandBox false, which takes the helper's init
     * path rather than initTest.
     */
    public static void init(Context context, String appID, String appSecret, ZghlStateListener callback) {
        init(context, appID, appSecret, false, callback);
    }

    /**
     * Takes no app ID, secret or listener. The mode flag is set first and the utilities are
     * initialised with the application context. Then the helper runs initPrivate before
     * setPrivateServer receives the host and path.
     */
    public static void initPrivate(Context context, String host, String path) {
        isPrivateMode = true;
        initUtils(context.getApplicationContext());
        ZghlMClientHelper.getInstance().initPrivate();
        ZghlMClientHelper.getInstance().setPrivateServer(host, path);
    }

    /**
     * Always leaves private mode and has no sandbox choice. It passes the domain together with a
     * fixed true to the helper's initWithUrl.
     */
    public static void init(Context context, String appID, String appSecret, String domain, ZghlStateListener callback) {
        isPrivateMode = false;
        initUtils(context.getApplicationContext());
        ZghlMClientHelper.getInstance().initWithUrl(appID, appSecret, domain, true, callback);
    }

    /**
     * With isSandBox true, the app ID, secret and callback go to initTest. Otherwise the same
     * three go to init.
     */
    public static void init(Context context, String appID, String appSecret, boolean isSandBox, ZghlStateListener callback) {
        isPrivateMode = false;
        initUtils(context.getApplicationContext());
        if (isSandBox) {
            ZghlMClientHelper.getInstance().initTest(appID, appSecret, callback);
        } else {
            ZghlMClientHelper.getInstance().init(appID, appSecret, callback);
        }
    }

    /**
     * Passes the debug flag as it stands at this moment. Every init method hands this method the
     * application context, but a direct caller's context is used exactly as given.
     */
    public static void initUtils(Context mContext) {
        UtilsLib.init(mContext, isDebug);
    }

    /**
     * LogUtil receives the new value immediately, while the stored flag only takes effect in
     * UtilsLib at the next initUtils call.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
        LogUtil.setDebug(debug);
    }

    public void getCountryCode(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getCountryCode(mCallback);
    }

    public void getCommunity(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getCommunity(mCallback);
    }

    public void getCommunityWithCity(String regionID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getCommunityWithCity(regionID, mCallback);
    }

    public String getAPPToken() {
        return ZghlMClientHelper.getInstance().getAPPToken();
    }


    /**
     * The package check runs before the mode check, so a package of gxymj gets the package ad
     * request even in private mode. For example, private mode with any other package leads to
     * getPrivateAD, and non-private mode with any other package leads to getAD.
     */
    public void getAD(ZghlStateListener mCallback) {
        if (TextUtils.equals("gxymj", ZghlUtil.getPackage())) {
            ZghlMClientHelper.getInstance().getPackageAD(mCallback);
        } else {
            if (isPrivateMode) {
                ZghlMClientHelper.getInstance().getPrivateAD(mCallback);
            } else {
                ZghlMClientHelper.getInstance().getAD(mCallback);
            }
        }

    }

    /**
     * Unlike getAD there is no package check, so only the private-mode flag chooses between the
     * two dialog ad requests.
     */
    public void getDialogAD(ZghlStateListener mCallback) {
        if (isPrivateMode) {
            ZghlMClientHelper.getInstance().getPrivateDialogAD(mCallback);
        } else {
            ZghlMClientHelper.getInstance().getDialogAD(mCallback);
        }
    }


    public String getAppConfig() {
        return ZghlMClientHelper.getInstance().getAppConfig();
    }

    public String getUrlNoticeDetail() {
        return ZghlMClientHelper.getInstance().getUrlNoticeDetail();
    }

    public String getProjectUIDs() {
        return ZghlMClientHelper.getInstance().getProjectUIDs();
    }

    public String getUserPhone() {
        return ZghlMClientHelper.getInstance().getUserPhone();
    }

    public String getTransferPhone() {
        return ZghlMClientHelper.getInstance().getTransferPhone();
    }


    public String getKeys() {
        return ZghlMClientHelper.getInstance().getKeys();
    }

    public boolean isShowAuthManager() {
        return ZghlMClientHelper.getInstance().isShowAuthManager();
    }

    public boolean hasDefRoom() {
        return ZghlMClientHelper.getInstance().hasDefRoom();
    }

    public String getLocalPhone() {
        return ZghlMClientHelper.getInstance().getLocalPhone();
    }

    public String getUserID() {
        return ZghlMClientHelper.getInstance().getUserID();
    }

    /**
     * The MQTT listener is stored in the helper, not in this class, so getMqttListener and
     * setMqttListener read and write the helper's value.
     */
    public ZghlMqttListener getMqttListener() {
        return ZghlMClientHelper.getInstance().getMqttListener();
    }

    public void setMqttListener(ZghlMqttListener mMqttListener) {
        ZghlMClientHelper.getInstance().setMqttListener(mMqttListener);
    }

    public List<String> getMqttTopics() {
        return ZghlMClientHelper.getInstance().getMqttTopics();
    }

    public boolean isRoomOwenr() {
        return ZghlMClientHelper.getInstance().isRoomOwenr();
    }


    public void checkUpdate(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().checkUpdate(mCallback);
    }

    public void feedBack(String msg, List<String> files, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().feedBack(msg, files, mCallback);
    }

    public String getScanOpenMsg(String msg, ZghlStateListener mCallback) {
        return ZghlMClientHelper.getInstance().getScanOpenMsg(msg, mCallback);
    }


    public boolean hasFace() {
        return ZghlMClientHelper.getInstance().hasFace();
    }

    public CallUpInfo getCallUpInfo() {
        return ZghlMClientHelper.getInstance().getCallUpInfo();
    }

    /**
     * Two ways to record call-up data: from a parsed MQFromPY message here, or from a raw push
     * string in saveCallUpInfoFromPush.
     */
    public void saveCallUpInfo(MQFromPY mq) {
        ZghlMClientHelper.getInstance().saveCallUpInfo(mq);
    }

    public void saveCallUpInfoFromPush(String str) {
        ZghlMClientHelper.getInstance().saveCallUpInfoFromPush(str);
    }

    public int getDefProject_UID() {
        return ZghlMClientHelper.getInstance().getDefProject_UID();
    }

    public void getQiNiuToken(int expire, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getQiNiuToken(expire, mCallback);
    }

    public void getFaceQiNiuToken(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getFaceQiNiuToken(mCallback);
    }


    public FaceConfig getFaceConfig() {
        return ZghlMClientHelper.getInstance().getFaceConfig();
    }

    public int getFaceNum() {
        return ZghlMClientHelper.getInstance().getFaceNum();

    }

    public MqttInfo getMqttInfo() {
        return ZghlMClientHelper.getInstance().getMqttInfo();
    }

    public SipInfo getSipInfo() {
        return ZghlMClientHelper.getInstance().getSipInfo();
    }


    public int getLock() {
        return ZghlMClientHelper.getInstance().getLock();
    }

    /**
     * The overload without a room calls sendFreeSMS on the helper, while the overload that takes a
     * roomUid is routed to the helper's separate sendRoomFreeSMS.
     */
    public void sendFreeSMS(String phone, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().sendFreeSMS(phone, mCallback);
    }

    public void sendFreeSMS(String roomUid, String phone, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().sendRoomFreeSMS(roomUid, phone, mCallback);
    }

    public void checkOauth(String phone, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().checkOauth(phone, mCallback);
    }

    /**
     * Makes the same helper call as getKeys, so both methods return identical results.
     */
    public String getKeyWithLocks() {
        return ZghlMClientHelper.getInstance().getKeys();
    }


    public void getNoticeList(int type, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getNoticeList(type, mCallback);
    }

    public void getNoticeUnRead(int count, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getNoticeUnRead(count, mCallback);
    }


    /**
     * In private mode the method returns without calling the helper, so the listener is never
     * invoked. A caller that waits for this callback in private mode waits indefinitely.
     */
    public void autoOauthorization(final ZghlStateListener mCallback) {
        if (!isPrivateMode) {
            ZghlMClientHelper.getInstance().autoOauthorization(mCallback);
        }
    }

    /**
     * Passing a room UID uses the helper's room-specific temporary-password request. The overload
     * without a room below uses getTempPassword.
     */
    public void getTempPassword(String mRoomUid, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getRoomTempPassword(mRoomUid, mCallback);
    }

    public void getTempPassword(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getTempPassword(mCallback);
    }

    public String getDoorPassword() {
        return ZghlMClientHelper.getInstance().getDoorPassword();
    }

    public String getDoorPasswordEndDate() {
        return ZghlMClientHelper.getInstance().getDoorPasswordEndDate();
    }


    public void setDefRoom(String roomUID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().setDefRoom(roomUID, mCallback);
    }

    /**
     * The caller builds both the parameter map and the URL, and this method forwards them
     * unchanged. Each of the four okGo methods maps to the helper method with the same name.
     */
    public void okGoPOST(Map<String, String> params, String url, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().okGoPOST(params, url, mCallback);
    }

    public void okGoGET(Map<String, String> params, String url, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().okGoGET(params, url, mCallback);
    }

    public void okGoDelete(Map<String, String> params, String url, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().okGoDelete(params, url, mCallback);
    }

    public void okGoPUT(Map<String, String> params, String url, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().okGoPUT(params, url, mCallback);
    }

    public void registerMyFace(String path, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().registerMyFace(path, mCallback);
    }

    public void registerMyFamilyFace(String accessKO, String path, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().registerMyFamilyFace(accessKO, path, mCallback);
    }

    public void getFaceInfo(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getFaceInfo(mCallback);
    }

    public void getMyRooms(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getMyRooms(mCallback);
    }

    public void getUrlOauthroomList(ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getUrlOauthroomList(mCallback);
    }

    public void addOauth(Map<String, String> params, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().addOauth(params, mCallback);
    }

    public void deleteOauth(String accessKID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().deleteOauth(accessKID, mCallback);
    }

    public void deleteFace(String faceKID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().deleteFace(faceKID, mCallback);
    }

    public void editOauth(String accessKID, Map<String, String> params, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().editOauth(accessKID, params, mCallback);
    }

    public void deleteRoom(String roomUID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().deleteRoom(roomUID, mCallback);
    }

    public void deleteNotice(String msgID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().deleteNotice(msgID, mCallback);
    }

    public void editNomalKey(String keyID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().editNomalKey(keyID, mCallback);
    }

    public void getAllKeys(final ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().getAllKeys(mCallback);
    }

    public void applyKeysRecord(int pageNo, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().applyKeysRecord(pageNo, mCallback);
    }

    /**
     * Inserts a fixed "1" as the first argument of the helper's applyKeys, ahead of the caller's
     * values, which keep their order. Callers cannot choose that first value.
     */
    public void applyKeys(String idcardNum, String areaId, String buildId, String roomId, String name, String idType, String remark, List<String> fileNameList, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().applyKeys("1", idcardNum, areaId, buildId, roomId, name, idType, remark, fileNameList, mCallback);
    }

    public void remewalKeys(String projectId, String buildId, String roomId, String idType, String remark, final ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().remewalKeys(projectId, buildId, roomId, idType, remark, mCallback);
    }

    public String getCoplock() {
        return ZghlMClientHelper.getInstance().getCoplock();
    }

    public void putCouponCount(int couponCount) {
        ZghlMClientHelper.getInstance().putCouponCount(couponCount);
    }

    public int getCouponCount() {
        return ZghlMClientHelper.getInstance().getCouponCount();
    }

    /**
     * Forwards a null listener, so the result of the door-open request is not reported to the
     * caller.
     */
    public void openDoor(String roomUID) {
        openDoor(roomUID, null);
    }

    public void openDoor(String roomUID, ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().openDoor(roomUID, mCallback);
    }

    public String getDefRoomUid() {
        return ZghlMClientHelper.getInstance().getDefRoomUid();
    }

    public String getDefRoomInfo() {
        return ZghlMClientHelper.getInstance().getDefRoomInfo();
    }

    public long getDefRoomTuyaHomeID() {
        return ZghlMClientHelper.getInstance().getDefRoomTuyaHomeID();
    }

    public void setDefRoomTuyaHomeID(long tuyaHomeID) {
        // Written through android.util.Log at error level, so the value appears in the system log
        // on every call whatever the debug flag says.
        Log.e("SyteNoUtil", "setDefRoomTuyaHomeID " + tuyaHomeID);

        ZghlMClientHelper.getInstance().setDefRoomTuyaHomeID(tuyaHomeID);
    }

    public String getDefRoomid() {
        return ZghlMClientHelper.getInstance().getDefRoomid();
    }

    public String getDefRoomProjectName() {
        return ZghlMClientHelper.getInstance().getDefRoomProjectName();
    }

    public String getDefRoomDetailName() {
        return ZghlMClientHelper.getInstance().getDefRoomDetailName();
    }

    public String getDefRoomProjectID() {
        return ZghlMClientHelper.getInstance().getDefRoomProjectID();
    }

    public String getDefRoomAlarmState() {
        return ZghlMClientHelper.getInstance().getDefRoomAlarmState();
    }


    public void login(String account, final ZghlStateListener callBack) {
        // Logging in with only an account uses the helper's login. The overload that also takes a
        // verification code is routed to loginWithCode.
        ZghlMClientHelper.getInstance().login(account, callBack);
    }

    public void getBuildings(String areaId, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().getBuildings(areaId, callBack);
    }

    public void getRooms(String buildingUid, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().getRooms(buildingUid, callBack);
    }

    public void login(String account, String code, final ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().loginWithCode(account, code, callBack);
    }

    public void freshMainData(final ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().freshMainData(callBack);
    }


    public void setRoomAlarm(String defencestatus, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().setRoomAlarm(defencestatus, callBack);
    }


    /**
     * 更新租客转移到的手机号
     */
    public void upDateTransferPhone(String roomUid, String newPhone, ZghlStateListener callBack) {
        // This overload targets the helper's room-specific update, while the overload without a
        // roomUid calls upDateTransferPhone.
        ZghlMClientHelper.getInstance().upDateRoomTransferPhone(roomUid, newPhone, callBack);
    }

    /**
     * 更新租客转移到的手机号
     */
    public void upDateTransferPhone(String newPhone, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().upDateTransferPhone(newPhone, callBack);
    }

    /**
     * 清除所有的app缓存
     */
    public void clearAllData() {
        ZghlMClientHelper.getInstance().clearAllData();
    }

    /**
     * 获取当前用户的名字
     *
     * @return
     */
    public String getUserNickName() {
        return ZghlMClientHelper.getInstance().getUserNickName();
    }


    public void searchCommunity(String content, int pageSize, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().searchCommunity(content, pageSize, callBack);
    }

    /**
     * 三方服务
     */
    public void getThirdService(ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().getThirdService(callBack);

    }

    /**
     * 私有化模式分页请求三方服务列表
     */
    public void getPrivateTokenList(String thirdServiceUrl, java.util.Map<String, String> params, ZghlStateListener callBack) {
        // Both private third-service calls take an explicit service URL and parameter map and
        // forward them unchanged. This one calls getPrivateTokenList, and getPrivateToken below
        // calls the helper method of that name.
        ZghlMClientHelper.getInstance().getPrivateTokenList(thirdServiceUrl, params, callBack);
    }

    /**
     * 私有化三方服务
     */
    public void getPrivateToken(String thirdServiceUrl, java.util.Map<String, String> params, ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().getPrivateToken(thirdServiceUrl, params, callBack);


    }

    /**
     * 获取开门记录
     */
    public void getOpenDoorRecord(String roomUid, int page, int size, String month, ZghlStateListener listener) {
        // With a roomUid the helper's getRoomOpenDoorRecord is used. Without one, the call goes to
        // getOpenDoorRecord with the same page, size and month.
        ZghlMClientHelper.getInstance().getRoomOpenDoorRecord(roomUid, page, size, month, listener);
    }

    /**
     * 获取开门记录
     */
    public void getOpenDoorRecord(int page, int size, String month, ZghlStateListener listener) {
        ZghlMClientHelper.getInstance().getOpenDoorRecord(page, size, month, listener);
    }

    /**
     * 获取验证码
     */
    public void getLoginCode(String mobile, String countryCode, final ZghlStateListener callBack) {
        ZghlMClientHelper.getInstance().getLoginCode(mobile, countryCode, callBack);
    }

    /**
     * 登出
     */
    public void logout() {
        // Neither the private-mode flag nor the debug flag is reset here, so they keep their
        // values across logout until the next init or setDebug call.
        ZghlMClientHelper.getInstance().logout();
    }

    public void checkIfAppliedRoom(String roomUID,
                                   ZghlStateListener mCallback) {
        ZghlMClientHelper.getInstance().checkIfAppliedRoom(roomUID, mCallback);
    }

    /**
     * 下载文件
     */
    public void downloadFile(String imgUrl, String imgPath, String fileNAme, ZghlFileListener mCallback) {
        // Outcome and progress come back through the ZghlFileListener. Its inProgress hook does
        // nothing unless the caller overrides it, so only onError and onSuccess are certain to be
        // handled.
        ZghlMClientHelper.getInstance().downloadFile(imgUrl, imgPath, fileNAme, mCallback);
    }

    /**
     * 停止所有下载任务
     */
    public void cancelDownload() {
        ZghlMClientHelper.getInstance().cancelDownload();
    }

    /**
     * 上传文件
     */
    public void uploadFile2Private(String filePath, java.util.Map<String, String> extentions,
                                   File file, final ZghlStateListener mCallback) {
        // The path string, the extension map and the File object all reach the helper's
        // uploadFile2Private unchanged. The result is reported through the state listener.
        ZghlMClientHelper.getInstance().uploadFile2Private(filePath, extentions, file, mCallback);
    }
}
