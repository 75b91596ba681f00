/*
 * Shows the success screen after a key application is sent and posts EVENT_FINISH, which
 * ApplyKeySearchActivity handles by finishing itself; the check link opens ApplyKeyRecordActivity
 * and closes this screen.
 */
package com.fenlanor.openui.ui.key;

import android.view.View;
import android.widget.TextView;

import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;

import org.greenrobot.eventbus.EventBus;

//发起钥匙申请成功
public class ApplyKeySuccessActivity extends BaseTitleActivity {

    private TextView commitCheckView;

    @Override
    public void setRootView() {
        setContentView(R.layout.apply_key_commit_succ);
        setTitle(getStringByID(R.string.commit_success));
        // Posted in setRootView, so the search screen closes as soon as this screen is built.
        EventBusBean bean = new EventBusBean<>(0,ZgUIEventConstants.EVENT_FINISH,"");
        EventBus.getDefault().post(bean);
    }

    @Override
    public void initView() {
        commitCheckView = (TextView) findViewById(R.id.apply_key_commit_succ_check);
    }

    @Override
    public void initData() {
        commitCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ApplyKeyRecordActivity.class);
                finish();
            }
        });
    }
}
