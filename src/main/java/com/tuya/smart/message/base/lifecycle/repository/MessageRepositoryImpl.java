/*
 * Repository behind the message screens: list queries go to the TuyaHomeSdk message instance,
 * delete and mark-read calls go through PersonalBusiness, and family lookups go through
 * MessageBusiness. Each method that takes a Result first posts LOADING to its networkState. It
 * then posts either a failed state carrying the error code and message, or SUCCESS together with
 * the data. change turns a server MessageListBean into MessageStatusBean rows for the list UI.
 * cancelAll and onDestroy stop the work of both business objects.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.business.MessageBusiness;
import com.tuya.smart.message.base.business.PersonalBusiness;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {
    private static final String TAG = "MessageRepositoryImpl";
    /**
     * Handles the delete and mark-read calls; cancelAll and onDestroy both reach it.
     */
    private PersonalBusiness business = new PersonalBusiness();
    /**
     * Used only for the device and scene family lookups.
     */
    private MessageBusiness mMessageBusiness = new MessageBusiness();

    @Override
    public void cancelAll() {
        business.cancelAll();
        mMessageBusiness.cancelAll();
    }

    /**
     * Wraps every MessageBean from getDatas() in a new row that is neither checked nor in edit
     * mode, keeping input order. Expects a non-null data list, since the loop dereferences it
     * directly. Type 1 maps to display type 5, 2 to 2, 3 to 3, and any other value, including the
     * 0 passed by requestMessageBySrcId, maps to 4.
     */
    public List<MessageStatusBean> change(int type, MessageListBean messageListBean) {
        List<MessageStatusBean> messageStatusBeans = new ArrayList<>();
        for (MessageBean messageBean : messageListBean.getDatas()) {
            MessageStatusBean messageStatusBean = new MessageStatusBean();
            messageStatusBean.setChecked(false);
            messageStatusBean.setEdit(false);

            if (type == 1) {
                messageStatusBean.setType(5);
            } else if (type == 2) {
                messageStatusBean.setType(2);
            } else if (type == 3) {
                messageStatusBean.setType(3);
            } else {
                messageStatusBean.setType(4);
            }

            messageStatusBean.setData(messageBean);
            // Day and month are two-digit strings taken from the message time with the "dd" and
            // "MM" patterns, so the list can show a date per row.
            messageStatusBean.setDay(TimeUtils.format(messageStatusBean.getData().getTime(), "dd"));
            messageStatusBean.setMonth(TimeUtils.format(messageStatusBean.getData().getTime(), "MM"));
            messageStatusBeans.add(messageStatusBean);
        }
        return messageStatusBeans;
    }

    /**
     * On failure only networkState changes and data keeps its previous value. On success SUCCESS is
     * posted before the value, the reverse of the list requests below.
     */
    @Override
    public void deleteMessageByIds(int msgType, String ids, String msgSrcId, Result<Boolean> mDeleteBeanLiveData) {
        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        business.deleteMessageList(msgType, ids, msgSrcId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                mDeleteBeanLiveData.data.postValue(bizData);
            }
        });
    }

    /**
     * Plain pass-through: the caller's listener receives the result directly and no LiveData is
     * touched.
     */
    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> beanResultListener) {
        mMessageBusiness.getFamilyByDevice(devId, beanResultListener);
    }

    @Override
    public void getFamilyByScene(String sceneId, Business.ResultListener<GroupBean> beanResultListener) {
        mMessageBusiness.getFamilyByScene(sceneId, beanResultListener);
    }

    /**
     * Same LOADING, then SUCCESS-before-data sequence as deleteMessageByIds, but for every message
     * of msgType rather than a list of ids.
     */
    @Override
    public void hasReadAllMessages(int msgType, Result<Boolean> mDeleteBeanLiveData) {
        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        business.hasReadAllMessage(msgType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                mDeleteBeanLiveData.data.postValue(bizData);
            }
        });
    }

    /**
     * Marks only the given ids as read, using the same posting sequence as the delete call.
     */
    @Override
    public void hasReadMessageByIds(int msgType, String ids, Result<Boolean> mDeleteBeanLiveData) {
        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        business.hasReadMessageList(msgType, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                mDeleteBeanLiveData.data.postValue(bizData);
            }
        });
    }

    /**
     * Stops both business helpers; unlike cancelAll it calls onDestroy on each of them.
     */
    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
        if (mMessageBusiness != null) {
            mMessageBusiness.onDestroy();
        }
    }

    @Override
    public void requestMessageBySrcId(final int msgType, String ids, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        // The query always asks for MSG_REPORT messages from source ids and converts them with
        // type 0, so every row gets display type 4.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit, MessageType.MSG_REPORT, ids, true, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onError(String errorCode, String error) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode, error));
            }

            @Override
            public void onSuccess(final MessageListBean result) {
                // The value is posted before SUCCESS, so an observer reacting to SUCCESS can
                // already read data.
                mBeanResult.data.postValue(change(0, result));
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }

    @Override
    public void requestMessageListByType(final int msgType, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        MessageType messageType;
        // msgType 1 asks for reports and 2 for family messages; any other value asks for
        // notifications. e.g. msgType 3 gives MSG_NOTIFY and display type 3, while msgType 7 also
        // gives MSG_NOTIFY but display type 4.
        if (msgType == 1) {
            messageType = MessageType.MSG_REPORT;
        } else if (msgType == 2) {
            messageType = MessageType.MSG_FAMILY;
        } else {
            messageType = MessageType.MSG_NOTIFY;
        }

        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, messageType, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onError(String errorCode, String error) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode, error));
            }

            @Override
            public void onSuccess(MessageListBean result) {
                // Data goes out before SUCCESS here as well, matching requestMessageBySrcId.
                mBeanResult.data.postValue(change(msgType, result));
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }
}
