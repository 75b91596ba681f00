/*
 * Wraps the user's message, settings and configuration server calls. Each method names an API and
 * its version, states whether a logged-in session is required, adds any POST fields, and passes
 * the request to an inherited Business helper. That helper answers asynchronously through the
 * given ResultListener. The helper chosen sets the result shape: asyncRequestBoolean gives a
 * true/false result, asyncRequest gives one object of the given class, and asyncArrayList gives a
 * list of that class.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal.base.bean.AvaterBeanResult;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.personal.ui.base.bean.ThirdIntegrationBean;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.ArrayList;

public class PersonalBusiness extends Business {

    /**
     * API names only; the version used with each is set where its request is built.
     */
    private final static String API_SETTING_USER_MFA = "tuya.m.user.mfa.setting";
    private final static String API_MESSAGE_LIST = "tuya.m.msg.list";
    private final static String API_MESSAGE_DELETE = "tuya.m.msg.remove";
    private final static String API_MESSAGE_HAS_READ = "tuya.m.msg.read.batch";
    private final static String API_MESSAGE_HAS_READ_ALL = "tuya.m.msg.read.all";
    private final static String API_MESSAGE_NEW = "tuya.m.msg.new";
    private final static String API_MESSAGE_USER_NEW = "tuya.m.user.msg.new";
    private final static String API_COMMON_CONFIG = "tuya.m.app.build.common.get";
    private final static String API_HEALTH_CENTER_HOME = "tuya.m.health.center.home.get";
    private final static String API_ICON_LIST = "tuya.m.app.domain.query";
    private final static String API_THIRD_PARTY_INFO = "tuya.m.app.third.party.info";

    /**
     * msgType is always sent. ids and msgSrcIds are each sent only when non-null and non-empty, so
     * when both are empty only the type goes out.
     */
    public void deleteMessageList(int msgType,String ids,String msgSrcIds, ResultListener<Boolean> listener) {

        TuyaApiParams apiParams = new ApiParams(API_MESSAGE_DELETE, "2.0");

        apiParams.setSessionRequire(true);

        apiParams.putPostData("msgType", msgType);
        if (ids != null && !ids.isEmpty()) {
        apiParams.putPostData("ids", ids);
        }

        if (msgSrcIds != null && !msgSrcIds.isEmpty()) {
            apiParams.putPostData("msgSrcIds", msgSrcIds);
        }
        asyncRequestBoolean(apiParams,listener);
    }

    public void hasReadAllMessage(int msgType,final ResultListener<Boolean> listener){

        TuyaApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ_ALL,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType" , msgType);
        asyncRequestBoolean(apiParams,listener);
    }

    public void hasReadMessageList(int msgType,String msgSrcIds , final ResultListener<Boolean> listener){

        TuyaApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType" , msgType);
        // The source ids are sent under the key "ids", while deleteMessageList uses "msgSrcIds"
        // for them.
        if (msgSrcIds != null && !msgSrcIds.isEmpty()) {
            apiParams.putPostData("ids" , msgSrcIds);
        }

       asyncRequestBoolean(apiParams,listener);
    }

    public void mfaUserSetting(final ResultListener<Boolean> listener  , Integer mfaOn) {
        TuyaApiParams apiParams = new ApiParams(API_SETTING_USER_MFA, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("mfaOn", mfaOn);
        asyncRequestBoolean(apiParams, listener);
    }

    public void requestCommonConfig(ResultListener<CommonConfigBean> listener){
        TuyaApiParams apiParams = new ApiParams(API_COMMON_CONFIG, "1.0");
        // This is the only request in the class that does not require a session.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CommonConfigBean.class, listener);
    }


    public void requestHealthHome(ResultListener<Boolean> listener){
        TuyaApiParams apiParams = new ApiParams(API_HEALTH_CENTER_HOME, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    public void requestIconList(ResultListener<AvaterBeanResult> listener){
        TuyaApiParams apiParams = new ApiParams(API_ICON_LIST, "2.0");
        // The fixed bizCode is the only POST field sent with this request.
        apiParams.putPostData("bizCode", "default_avatar");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AvaterBeanResult.class, listener);
    }



    public void requestMessageList(final ResultListener<ArrayList<MessageBean>> listener) {
        TuyaApiParams apiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        apiParams.setSessionRequire(true);
        // The response is read as a list of MessageBean.
        asyncArrayList(apiParams,MessageBean.class, listener);
    }

    public void requestMessageNew(ResultListener<MessageHasNew> listener){
        TuyaApiParams api = new ApiParams(API_MESSAGE_NEW,"1.0");
        api.setSessionRequire(true);
        asyncRequest(api , MessageHasNew.class , listener);
    }

    public void requestMessageUserNew(final ResultListener<Boolean> listener){
        TuyaApiParams api = new ApiParams(API_MESSAGE_USER_NEW, "1.0");
        api.setSessionRequire(true);
        asyncRequestBoolean(api, listener);
    }

    /**
     * 获取第三方集成列表
     *
     * @param listener
     */
    public void requestThirdIntegration(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {

        // Version 4.0 of the API is used, and the response is read as a list of
        // ThirdIntegrationBean.
        TuyaApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }
}
