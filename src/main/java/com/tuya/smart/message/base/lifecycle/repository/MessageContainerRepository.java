/*
 * getMessageList returns the tab list directly, while requestMessageNew delivers its answer
 * through the MutableLiveData passed in.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The tabs of the message centre and their unread marks.
 */
public interface MessageContainerRepository {
    List<MessageContainerBean> getMessageList(Context context);

    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans);

    void cancelAll();
}
