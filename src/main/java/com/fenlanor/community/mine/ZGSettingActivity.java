/*
 * Settings screen. It shows whether system notifications are enabled and refreshes that on every
 * resume. It keeps a show_eyelock switch in shared preferences and sends taps to system settings,
 * the update check, feedback, privacy, agreement, about and a family screen. The title-bar action
 * and the cancel entry both post an EventBus event with code 10001 and close the screen, so what
 * happens next is up to its subscribers. Toggling the switch saves the flag and posts code 17001.
 */
package com.fenlanor.community.mine;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.UpDateUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.ui.mine.AboutUsActivity;
import com.fenlanor.openui.ui.mine.FeedbackActivity;
import com.fenlanor.openui.ui.mine.UserAgreementActivity;
import com.fenlanor.openui.ui.mine.UserPrivacyActivity;
import com.fenlanor.openui.utils.IntentUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

import org.greenrobot.eventbus.EventBus;

public class ZGSettingActivity extends BaseTitleActivity implements View.OnClickListener {
    private RelativeLayout notifiLayout, lockLayout;
    private TextView notifiStateText, cancelUserText;

    private TextView checkVersionText, feedbackText, privacyText, agreementText, aboutUsText;
    private TextView sysPermissionText;
    private TextView tuyaHomeText;
    private Switch lockSwitch;

    @Override
    public void initView() {
        lockLayout = (RelativeLayout) findViewById(R.id.layout_lock);
        lockSwitch = (Switch) findViewById(R.id.switch_notifi);
        sysPermissionText = (TextView) findViewById(R.id.text_sys_per);
        notifiLayout = (RelativeLayout) findViewById(R.id.layout_notifi);
        notifiStateText = (TextView) findViewById(R.id.text_notifi_state);
        checkVersionText = (TextView) findViewById(R.id.text_check_version);
        feedbackText = (TextView) findViewById(R.id.text_feedback);
        tuyaHomeText = (TextView) findViewById(R.id.tv_tuya_home);
        privacyText = (TextView) findViewById(R.id.text_privacy);
        agreementText = (TextView) findViewById(R.id.text_agreement);
        aboutUsText = (TextView) findViewById(R.id.text_about_us);
        cancelUserText = (TextView) findViewById(R.id.text_user_cancel);

        notifiLayout.setOnClickListener(this);
        sysPermissionText.setOnClickListener(this);
        checkVersionText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        cancelUserText.setOnClickListener(this);
        tuyaHomeText.setOnClickListener(this);

        // Called here as well as in onResume, so the label is right the first time the screen
        // appears.
        refreshNotifiState();
        checkVersionText.setVisibility(View.VISIBLE);
        tuyaHomeText.setVisibility(View.VISIBLE);
        // Falls back to false when the key has never been saved. The cast requires the stored
        // value to be a Boolean.
        boolean isShowInfrare = (Boolean) ZGSpUtil.get("show_eyelock", Boolean.FALSE);
        if (isShowInfrare) {
            lockSwitch.setChecked(true);
        } else {
            lockSwitch.setChecked(false);
        }
        // The listener is attached after setChecked, so restoring the saved state neither saves it
        // again nor posts an event.
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ZGSpUtil.put("show_eyelock", Boolean.TRUE);
                    // The event carries only its code, so a receiver has to read show_eyelock to
                    // learn the new state. Both branches post the same event.
                    EventBus.getDefault().post(new EventBusBean<>("", 17001, ""));
                } else {
                    ZGSpUtil.put("show_eyelock", Boolean.FALSE);
                    EventBus.getDefault().post(new EventBusBean<>("", 17001, ""));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_notifi:
                IntentUtils.openNotificationSetting(ZGSettingActivity.this);
                break;
            case R.id.text_sys_per:
                IntentUtils.openPermissionSetting(ZGSettingActivity.this, 100);
                break;
            case R.id.text_feedback:
                startAct(FeedbackActivity.class);
                break;
            case R.id.text_check_version:
                UpDateUtil.getInstance().checkUpdate(this, true);
                break;
            case R.id.text_privacy:
                startAct(UserPrivacyActivity.class);
                break;
            case R.id.text_agreement:
                startAct(UserAgreementActivity.class);
                break;
            case R.id.text_about_us:
                startAct(AboutUsActivity.class);
                break;
            case R.id.text_user_cancel:
                // Same event and finish as the title-bar action set in setRootView.
                EventBus.getDefault().post(new EventBusBean<>(0, 10001, ""));
                finish();
                break;
            case R.id.tv_tuya_home:
                TransitCenter.openTuyaFamily(this);
                break;
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNotifiState();

    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting_zg);
        setTitle(getStringByID(R.string.setting));
        // The right title text posts the 10001 event and closes the screen, like the cancel entry
        // in onClick.
        setRightText(getStringByID(R.string.login_out), R.color.black_999, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusBean<>(0, 10001, ""));
                finish();
            }
        });
    }

    /**
     * Reads the system setting each time instead of caching it. Enabled shows the blue background
     * with the open text; disabled shows gray with the closed text.
     */
    public void refreshNotifiState() {
        boolean isOpened = NotificationManagerCompat.from(ZGSettingActivity.this).areNotificationsEnabled();
        if (isOpened) {
            notifiStateText.setBackgroundResource(R.drawable.setting_blue);
            notifiStateText.setText(getStringByID(R.string.system_noifi_state_open));
        } else {
            notifiStateText.setBackgroundResource(R.drawable.setting_gray);
            notifiStateText.setText(getStringByID(R.string.system_noifi_state_close));

        }
    }
}
