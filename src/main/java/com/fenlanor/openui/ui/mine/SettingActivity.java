/*
 * Shows the settings screen: entries that open a system settings page or another activity, a
 * notification-status badge, and a right-side title action that logs out. initView finds every
 * view, points them all at the one onClick, and paints the badge. onResume repaints the badge, so
 * it reflects any change the user made in the system notification settings. The logout action only
 * posts an event on the default EventBus and closes this screen; the rest of the logout is left to
 * whoever subscribes to that event.
 */
package com.fenlanor.openui.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView checkVersionText, feedbackText, privacyText,aboutUsText;
    private TextView agreementText;
    private TextView userCancelText;
    private TextView sysPermText, notifiStateText;
    private RelativeLayout notifiLayout;

    /**
     * Reads the app-wide notification switch through NotificationManagerCompat. It shows a blue
     * badge with the "open" text or a gray badge with the "closed" text. It uses notifiStateText,
     * which initView looks up, so it must run after initView.
     */
    public void refreshNotifiState() {
        boolean hasOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (hasOpen) {
            notifiStateText.setBackgroundResource(R.drawable.setting_blue);
            notifiStateText.setText(getStringByID(R.string.system_noifi_state_open));
        } else {
            notifiStateText.setBackgroundResource(R.drawable.setting_gray);
            notifiStateText.setText(getStringByID(R.string.system_noifi_state_close));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        sysPermText = findViewById(R.id.text_sys_per);
        notifiLayout = findViewById(R.id.layout_notifi);
        notifiStateText = findViewById(R.id.text_notifi_state);
        checkVersionText = findViewById(R.id.text_check_version);
        feedbackText = findViewById(R.id.text_feedback);
        privacyText = findViewById(R.id.text_privacy);
        agreementText = findViewById(R.id.text_agreement);
        userCancelText = findViewById(R.id.text_user_cancel);
        aboutUsText = findViewById(R.id.text_about_us);
        notifiLayout.setOnClickListener(this);
        sysPermText.setOnClickListener(this);
        checkVersionText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        userCancelText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        refreshNotifiState();
        // The version entry is forced visible here, even though clicking it triggers nothing in
        // onClick.
        checkVersionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all eight views, so the view id picks the action. text_check_version
        // falls through with no action, and any id not listed here is ignored.
        int id = view.getId();
        if (id == R.id.text_sys_per) {//跳转到系统界面管理权限
            // The second argument is passed on as the request code for the permission screen.
            IntentUtils.openPermissionSetting(SettingActivity.this, 100);
        } else if (id == R.id.layout_notifi) {//跳转到通知设置界面
            IntentUtils.openNotificationSetting(SettingActivity.this);
        } else if (id != R.id.text_check_version) {//检查版本更新不做处理
            if (id == R.id.text_feedback) {//反馈意见
                startAct(FeedbackActivity.class);
            } else if (id == R.id.text_privacy) {//隐私协议
                startAct(UserPrivacyActivity.class);
            } else if (id == R.id.text_agreement) {//使用协议
                startAct(UserAgreementActivity.class);
            } else if (id == R.id.text_user_cancel) {//注销
                startAct(UserCancelActivity.class);
            } else if (id == R.id.text_about_us) {//关于我们
                startAct(AboutUsActivity.class);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on every return to this screen, so the badge is correct after the user comes
        // back from the notification settings opened above.
        refreshNotifiState();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting);
        setTitle(getStringByID(R.string.setting));
        setRightText(getStringByID(R.string.login_out), R.color.black_999, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout event carries code 0 and an empty payload. finish runs right after
                // posting, so this screen closes whether or not a subscriber handles the event.
                EventBus.getDefault().post(new EventBusBean<String>(0, ZgUIEventConstants.EVENT_LONGIN_OUT, ""));
                finish();
            }
        });
    }

}
