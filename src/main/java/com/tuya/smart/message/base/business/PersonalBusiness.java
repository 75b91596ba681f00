/*
 * Sends the message-center requests: fetching the message list, checking for new messages, marking
 * messages as read one batch or one type at a time, and deleting messages. Every method needs a
 * session and builds one ApiParams for an API name held in a constant. The list and delete calls
 * use version 2.0 and the rest use 1.0. Results reach the caller through Business.ResultListener,
 * as a Boolean, a MessageHasNew or a list of MessageBean.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.ArrayList;

public class PersonalBusiness extends Business {

    /**
     * 公共配置
     */
    private static final String API_COMMON_CONFIG = "tuya.m.app.build.common.get";

    /**
     * 查询新消息
     */
    private static final String API_MESSAGE_NEW = "tuya.m.msg.new";

    /**
     * 删除消息
     */
    private static final String API_MESSAGE_DELETE = "tuya.m.msg.remove";

    /**
     * 标记已读
     */
    private static final String API_MESSAGE_HAS_READ = "tuya.m.msg.read.batch";

    private static final String API_MESSAGE_HAS_READ_ALL = "tuya.m.msg.read.all";

    /**
     * 获取消息列表
     */
    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";

    private static final String API_SETTING_USER_MFA = "tuya.m.user.mfa.setting";

    /**
     * 查询用户是否有新消息
     */
    private static final String API_MESSAGE_USER_NEW = "tuya.m.user.msg.new";

    /**
     * msgType is always posted. ids and msgSrcIds are each added only when non-null and non-empty,
     * so a call with both empty sends only msgType. The reply is read as a Boolean.
     */
    public void deleteMessageList(int msgType, String ids, String msgSrcIds, Business.ResultListener<Boolean> resultListener) {
        ApiParams localApiParams = new ApiParams(API_MESSAGE_DELETE, "2.0");
        localApiParams.setSessionRequire(true);
        localApiParams.putPostData("msgType", msgType);
        if ((ids != null) && (!ids.isEmpty())) {
            localApiParams.putPostData("ids", ids);
        }
        if ((msgSrcIds != null) && (!msgSrcIds.isEmpty())) {
            localApiParams.putPostData("msgSrcIds", msgSrcIds);
        }
        asyncRequestBoolean(localApiParams, resultListener);
    }

    /**
     * Marks every message of the given msgType as read in one call, with no ids sent.
     */
    public void hasReadAllMessage(int type, ResultListener<Boolean> listIResultListener) {
        ApiParams localApiParams = new ApiParams(API_MESSAGE_HAS_READ_ALL, "1.0");
        localApiParams.setSessionRequire(true);
        localApiParams.putPostData("msgType", type);
        asyncRequestBoolean(localApiParams, listIResultListener);
    }

    /**
     * ids is omitted when null or empty, so that request carries only msgType.
     */
    public void hasReadMessageList(int type, String strings, ResultListener<Boolean> listIResultListener) {
        ApiParams localApiParams = new ApiParams(API_MESSAGE_HAS_READ, "1.0");
        localApiParams.setSessionRequire(true);
        localApiParams.putPostData("msgType", type);
        if ((strings != null) && (!strings.isEmpty())) {
            localApiParams.putPostData("ids", strings);
        }
        asyncRequestBoolean(localApiParams, listIResultListener);
    }

    /**
     * Sends no post fields beyond the session. The reply is parsed into a list of MessageBean.
     */
    public void requestMessageList(final ResultListener<ArrayList<MessageBean>> listIResultListener) {
        ApiParams localApiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        localApiParams.setSessionRequire(true);
        asyncArrayList(localApiParams, MessageBean.class, listIResultListener);
    }

    /**
     * The reply is parsed into MessageHasNew.
     */
    public void requestMessageNew(ResultListener<MessageHasNew> hasMessageNew) {
        ApiParams params = new ApiParams(API_MESSAGE_NEW, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, MessageHasNew.class, hasMessageNew);
    }

    /**
     * Asks at the user level whether any new message exists, and the reply is read as a Boolean.
     */
    public void requestMessageUserNew(ResultListener<Boolean> listIResultListener) {
        ApiParams localApiParams = new ApiParams(API_MESSAGE_USER_NEW, "1.0");
        localApiParams.setSessionRequire(true);
        asyncRequestBoolean(localApiParams, listIResultListener);
    }

}
