/*
 * Contract whose list, read and delete calls report through Result objects that the caller keeps,
 * while the home lookups answer a Business.ResultListener.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

/**
 * The messages of the message centre: lists by kind or source, read marks, deletion, and the home
 * a device or scene belongs to.
 */
public interface MessageRepository {
    /**
     * offset and limit page the list; MessageFragment asks for offset 0 with limit 30.
     */
    void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult);

    /**
     * The source id travels in ids; MessageFragment passes the message's msgSrcId here.
     */
    void requestMessageBySrcId(int msgType, String ids, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult);

    void deleteMessageByIds(int msgType, String ids, String msgSrcId, Result<Boolean> mDeleteBeanLiveData);

    void hasReadMessageByIds(int msgType, String ids, Result<Boolean> mDeleteBeanLiveData);

    void hasReadAllMessages(int msgType, Result<Boolean> mDeleteBeanLiveData);

    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> beanResultListener);

    void getFamilyByScene(String sceneId, Business.ResultListener<GroupBean> beanResultListener);

    void cancelAll();

    /**
     * MessageFragment calls this from its own onDestroy.
     */
    void onDestroy();
}
