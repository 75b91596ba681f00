/*
 * Builds the three message-center tabs (alarm, a second tab titled family or device, and
 * notification) and refreshes their "has new" flags from the server. getMessageList reads each
 * tab's flag from a PreferencesUtil key. requestMessageNew writes those same keys from the server
 * reply, then rebuilds the list through getMessageList and posts it to the caller's LiveData. The
 * preferences are the state the two methods share, so a freshly built list shows the last
 * successful reply, or false for every tab before any reply.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.message.base.business.PersonalBusiness;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    /**
     * Request helper behind requestMessageNew; cancelAll ends its work through onDestroy.
     */
    private PersonalBusiness mPersonalBusiness = new PersonalBusiness();

    @Override
    public void cancelAll() {
        mPersonalBusiness.onDestroy();
    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        // A new list is built on each call, always holding three beans in fixed order with type
        // ids 1, 2 and 3.
        List<MessageContainerBean> mDefaultMessageList = new ArrayList<>();
        mDefaultMessageList.add(new MessageContainerBean(
                context.getString(R.string.message_center_alarm),
                1, PreferencesUtil.getBoolean("message_alarm_has_new", false),
                context.getString(R.string.auto_test_message_tag_alarm),
                "4lPNGV7FJd0TytMWAIlYq",
                R.drawable.personal_message_icon_tab_alarm));

        // Both branches keep type 2, the same preference key and the same tag string; only the
        // title and the icon depend on home-manager support.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mDefaultMessageList.add(new MessageContainerBean(
                    context.getString(R.string.message_center_family),
                    2, PreferencesUtil.getBoolean("message_family_has_new", false),
                    context.getString(R.string.auto_test_message_tag_family),
                    "44NhlNmZYtiAkePW4MFus",
                    R.drawable.personal_message_icon_tab_family
            ));
        } else {
            mDefaultMessageList.add(new MessageContainerBean(
                    context.getString(R.string.ty_message_center_device),
                    2, PreferencesUtil.getBoolean("message_family_has_new", false),
                    context.getString(R.string.auto_test_message_tag_family),
                    "44NhlNmZYtiAkePW4MFus",
                    R.drawable.personal_message_icon_tab_device
            ));
        }
        mDefaultMessageList.add(new MessageContainerBean(
                context.getString(R.string.message_center_notify),
                3, PreferencesUtil.getBoolean("message_notification_has_new", false),
                context.getString(R.string.auto_test_message_tag_notify),
                "4iaqCi29r7orQ4GCrnENN",
                R.drawable.personal_message_icon_tab_notification
        ));
        return mDefaultMessageList;
    }

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans) {
        // On failure the preferences and the LiveData are left unchanged, so observers keep the
        // previous list.
        mPersonalBusiness.requestMessageNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageHasNew bizData, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew bizData, String apiName) {
                // A null payload is treated like a failure: nothing is written or posted.
                if (bizData != null) {
                    PreferencesUtil.set("message_alarm_has_new", bizData.isAlarm());
                    PreferencesUtil.set("message_family_has_new", bizData.isFamily());
                    PreferencesUtil.set("message_notification_has_new", bizData.isNotification());
                    // The rebuilt list reads back the values just stored, e.g. isAlarm() true with
                    // the other two false gives a first bean flagged new and the other two not.
                    // postValue is used because this callback may not run on the main thread.
                    List<MessageContainerBean> messageList = getMessageList(context);
                    beans.postValue(messageList);
                }
            }
        });
    }
}
