/*
 * Drives the full-screen intercom call screen for a door unit. setRootView prepares the window and
 * the handler, initView binds the views, and initData reads the call details from ZghlMClient,
 * reports the call over MQTT and starts the SIP phone service, whose listener reacts to call and
 * registration states. A connected call switches the buttons to hang-up and speaker, attaches the
 * video views and starts a 56-second countdown that hangs up on its own. Tapping the door area
 * sends an open request and starts a 6-second timer; success comes from the request callback or a
 * sticky EventBus event and is handled through the doorOpening and doorOpenedFlag fields.
 * onDestroy cancels the timers, dismisses the dialogs, detaches the listener and reports that the
 * call finished.
 */
package com.fenlanor.openui.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.CallUpInfo;
import com.fenlanor.mclient.client.beans.MQPST;
import com.fenlanor.mclient.client.beans.MQT;
import com.fenlanor.mclient.client.beans.SipInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.LocalPhone;
import com.fenlanor.openui.beans.LocalPhoneItem;
import com.fenlanor.openui.dialog.DialogAD;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.CallHintUtil;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.VibratorUtil;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.zgphone.CallVideoFragment;
import org.linphone.zgphone.ZGPhoneListener;
import org.linphone.zgphone.ZGPhoneManager;
import org.linphone.zgphone.ZgCallState;
import org.linphone.zgphone.ZgReason;
import org.linphone.zgphone.ZgRegistrationState;

public class CallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference set in setRootView and returned by getInstance; delayed runnables check it
     * together with isFinishing so they do nothing once the screen is closing.
     */
    private static CallActivity activeInstance;
    private TextView stateView, leftButton, rightButton;
    private RelativeLayout openDoorLayout, videoLayout;
    private ImageView shakeImage;
    private long callEndTime;
    private TextureView videoView;
    private TextureView captureView;
    private TextView doorNameView;
    private TextView areaNameView, photoHintView;
    private ImageView photoView;
    private boolean doorOpenedFlag;//开门成功标识
    /**
     * doorOpening is true only from a door tap until the first success, so onDoorOpened handles
     * one success per tap even if the callback and the EventBus event both arrive. callConnected
     * is set on the Connected state and decides between hang-up and refuse, which timeout message
     * appears, and whether the ringtone restarts on resume.
     */
    private boolean doorOpening, callConnected;
    /**
     * While hangUpDialog is non-null, showErrorDialog returns at once, so only the first error or
     * end notice is shown.
     */
    private AlertDialog hangUpDialog, openDoorDialog, openFailDialog;
    private CountDownTimer hangUpTimer, openDoorTimer;
    /**
     * Filled in initData; callFrom and callTime identify the call in every MQTT report
     * (startAnswer, hangUpAnswed, refuse, callFinish).
     */
    private String serverIp, serverPort, password, mySip, guid, areaName, callName, doorName, callFrom, callTime, imageUrl;
    private ZGPhoneListener zgPhoneListener;
    private int callType;
    private boolean registrationOk; //sip是否注册成功
    private Context context;
    private Handler handler;
    /**
     * Set to true in onCallStarted and flipped by toggleSpeaker before the new value is passed to
     * ZGPhoneManager.
     */
    private boolean speakerOn = false;

    private long lastCallTime;

    /**
     * Set to this in setRootView; the back key finishes it once and clears it, so later back
     * presses are consumed without effect.
     */
    Activity activity;

    /**
     * 呼叫接通
     */
    private void onCallConnected() {
        // The button changes wait 100 ms, but callConnected is set at once, so a hang-up tap
        // during that gap already takes the connected path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftButton.setText(getResources().getText(R.string.hang_up));
                // This icon is the one updateSpeakerIcon uses for speaker on, matching speakerOn =
                // true set in onCallStarted.
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
                rightButton.setText(getStringByID(R.string.call_hands_free));
                rightButton.setEnabled(true);
            }
        }, 100);
        callConnected = true;
    }

    /**
     * Returns the instance set in setRootView, or null if none has been created yet.
     */
    public static final CallActivity getInstance() {
        return activeInstance;
    }


    /**
     * 开门
     */
    private void openDoor(String guid) {
        // The result arrives asynchronously; an error is only logged, and failure is shown later
        // by the open-door timer.
        ZghlMClient.getInstance().openDoor(guid, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errStr) {
                LogUtil.e("openDoor", "onFail");
            }

            @Override
            public void onSuccess(int successCode, String successStr) {
                onDoorOpened();
            }
        });

    }

    private void onDoorOpened() {
        // Ignores a success with no pending tap, including a second success for the same tap.
        if (!doorOpening) {
            return;
        }
        doorOpenedFlag = true;
        VibratorUtil.vibrate(context, 200);
        showOpenDoorResult(true);
        // Cancelling the timer keeps its onFinish from reporting a failure after the door has
        // opened.
        if (openDoorTimer != null) {
            openDoorTimer.cancel();
        }
        doorOpening = false;
        showAdDialog();
    }

    private void requestPermissions() {
        PermissionUtil.getInstance().requestPhoneRecordCamera(this);
    }

    private void showErrorDialog(final String title, final String cause) {
        if (hangUpDialog != null) {
            LogUtil.e("STATE", "hangUpDialog != null ");
            return;
        }
        // The dialog holds only the cause text; the title argument is not placed in the layout.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_phone_cannot, null);
        hangUpDialog = builder.setView(view).create();
        hangUpDialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.text_title)).setText(cause);
        hangUpDialog.show();
        //3秒后关闭对话框并结束页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activeInstance == null || activeInstance.isFinishing()) {
                    return;
                }
                if (hangUpDialog != null && hangUpDialog.isShowing()) {
                    hangUpDialog.dismiss();
                    hangUpDialog = null;
                    finish();
                }
            }
        }, 3 * 1000);
    }

    /**
     * Each call builds a new dialog and replaces openDoorDialog, which is dismissed after 2
     * seconds. On success the shake image shows the success icon for 5 seconds and then returns to
     * the open-door icon.
     */
    private void showOpenDoorResult(boolean success) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_phone_open_door, null);
        openDoorDialog = builder.setView(view).create();
        openDoorDialog.setCanceledOnTouchOutside(false);
        TextView stateView = view.findViewById(R.id.text_state);
        ImageView imageView = view.findViewById(R.id.img_state);
        if (success) {
            stateView.setText(getStringByID(R.string.open_succ));
            imageView.setImageResource(R.drawable.kaomen_ok_icon);
            shakeImage.setImageResource(R.drawable.video_chenggon_icon_0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activeInstance == null || activeInstance.isFinishing()) {
                        return;
                    }
                    if (shakeImage != null) {
                        shakeImage.setImageResource(R.drawable.zgp_btn_open);
                    }
                }
            }, 5 * 1000);
        } else {
            stateView.setText(getStringByID(R.string.open_fail));
            imageView.setImageResource(R.drawable.kaomen_no_icon);
        }
        openDoorDialog.show();
        // Stops the rotation started when the door area was tapped.
        shakeImage.clearAnimation();
        //对话框消失
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activeInstance == null || activeInstance.isFinishing()) {
                    return;
                }
                if (openDoorDialog != null) {
                    openDoorDialog.dismiss();
                }
            }
        }, 1000 * 2);
    }

    /**
     * 开门超时，显示开门失败
     */
    private void onOpenDoorTimeout() {
        showOpenFailDialog();
        shakeImage.clearAnimation();
    }

    /**
     * Contacts from loadLocalPhones are appended here and the list is never cleared, so repeated
     * loads add duplicates.
     */
    List<LocalPhoneItem> contactList = new ArrayList<>();

    private void showLocalPhoneDialog(final List<LocalPhoneItem> shortcutRows) {
        DialogPermission dialogPermission = new DialogPermission(this, DialogPermission.PERMISSION_TYPE.LOCAL_PHONE);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                // Only confirmation imports the contacts; cancelling does nothing.
                PermissionUtil.getInstance().importLocalPhones(CallActivity.this, shortcutRows);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogPermission.showDialog();
    }

    /**
     * 开门超时计时器
     */
    private void startOpenDoorTimer() {
        // Counts down 6 seconds in 1-second ticks. Each tick stops the timer early if the door has
        // opened; otherwise onFinish reports failure. For example, after a tap with no success
        // within 6 seconds, a connected call shows the failure dialog with the password, and an
        // unconnected one shows the brief "open failed" result for 2 seconds.
        openDoorTimer = new CountDownTimer(1000 * 6, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("startOpenDoorTimer", (millisUntilFinished / 1000) + "");
                if (doorOpenedFlag && openDoorTimer != null) {
                    openDoorTimer.cancel();
                    doorOpenedFlag = false;
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("startOpenDoorTimer onFinish", doorOpenedFlag + "   " + callConnected);
                if (!doorOpenedFlag) {
                    if (callConnected) {
                        onOpenDoorTimeout();
                    } else {
                        showOpenDoorResult(false);
                    }
                }
                doorOpenedFlag = false;
            }
        };
        openDoorTimer.start();
    }

    /**
     * 开始挂断倒计时
     */
    private void startHangUpCountdown() {
        stateView.setVisibility(View.VISIBLE);
        // Runs 56 seconds. Above 10 seconds left it shows elapsed time: millisUntilFinished 50000
        // gives 50 seconds left and "00:06"; 41000 gives "00:15". From 10 seconds down it shows
        // the remaining seconds followed by the auto-hangup text, for example 9500 gives "9".
        hangUpTimer = new CountDownTimer(1000 * 56, 1000) {
            /**
             * 剩余时间, 单位：秒
             */
            private long secondsLeft;

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                secondsLeft = seconds;
                if (secondsLeft > 10) {
                    stateView.setText("00:" + ((56 - secondsLeft) < 10 ? "0" : "") + (56 - secondsLeft));
                } else {
                    stateView.setText(secondsLeft + getStringByID(R.string.call_auto_hangup));
                }
            }

            public void onFinish() {
                if (activeInstance == null || activeInstance.isFinishing()) {
                    return;
                }
                // Automatic hang-up reports the answered call as hung up over MQTT and closes the
                // screen.
                ZGPhoneManager.getInstance().hangUp();
                ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);
                finish();
            }

        };
        hangUpTimer.start();
    }

    private void loadLocalPhones(LocalPhone localPhone) {
        // Contacts without an update timestamp are ignored completely.
        if (localPhone == null || TextUtils.isEmpty(localPhone.getUpdated_at())) {
            return;
        }
        if (localPhone.getPhone() != null) {
            contactList.addAll(localPhone.getPhone());
        }
        // The import dialog appears only when the stored timestamp differs from the new one. The
        // new timestamp is saved before the user answers, so declining still keeps the same list
        // from being offered again.
        if (!TextUtils.equals((String) ZGSpUtil.get("sp_local_phone_time", ""), localPhone.getUpdated_at())) {
            showLocalPhoneDialog(contactList);
        }
        ZGSpUtil.put("sp_local_phone_time", localPhone.getUpdated_at());
    }

    private void startShakeByPropertyAnim(final View view) {
        if (view == null) {
            return;
        }
        //加载动画效果
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        view.startAnimation(animation);

    }

    /**
     * 切换扬声器图标
     */
    public void updateSpeakerIcon(boolean usingSpeaker) {
        // Icon 0 means speaker on and icon 1 means speaker off.
        if (usingSpeaker) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_1_icon, 0, 0);
        }
    }

    public void showAdDialog() {
        DialogAD dialogAD = new DialogAD(CallActivity.this);
        dialogAD.showDialog();
    }

    public void showOpenFailDialog() {
        // The dialog is built once with the door password from ZghlMClient and reused; later calls
        // only show it again if it is hidden.
        if (openFailDialog == null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_open_fail, null);

            openFailDialog = builder.setView(view).create();
            openFailDialog.setCanceledOnTouchOutside(false);
            ((TextView) view.findViewById(R.id.text_msg)).setText(ZghlMClient.getInstance().getDoorPassword());
            view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openFailDialog != null) {
                        openFailDialog.dismiss();
                    }
                }
            });
            openFailDialog.show();
        } else if (!openFailDialog.isShowing()) {
            openFailDialog.show();
        }
    }

    /**
     * Called on the Connected state. It stops the ringtone, passes the video views to
     * ZGPhoneManager, and adds CallVideoFragment with the intent extras only when the container
     * exists. commitAllowingStateLoss lets the add go through even if the activity state was
     * already saved. Finally it reports the answer over MQTT.
     */
    public void onCallStarted() {
        speakerOn = true;
        onCallConnected();
        startHangUpCountdown();
        CallHintUtil.stop(activeInstance);
        ZGPhoneManager.getInstance().setVideoView(videoView, captureView);
        int containerId = R.id.video_surface;
        if (findViewById(containerId) != null) {
            CallVideoFragment videoFragment = new CallVideoFragment();
            videoFragment.setArguments(getIntent().getExtras());
            getFragmentManager()
                    .beginTransaction()
                    .add(containerId, videoFragment)
                    .commitAllowingStateLoss();
        }
        ZgMqttServer.getInstance().startAnswer(callFrom, callTime);

    }

    /**
     * 切换扬声器
     */
    protected void toggleSpeaker() {
        LogUtil.e("isSpeaker", "" + speakerOn);
        speakerOn = !speakerOn;
        //扬声器
        ZGPhoneManager.getInstance().toggleSpeaker(speakerOn);
        updateSpeakerIcon(speakerOn);
    }

    @Override
    public void initData() {
        // Reads intent extras "type", "guid" and "call_name"; guid identifies the door for MQTT
        // messages and open requests.
        callType = getIntent().getIntExtra("type", 0);
        guid = getIntent().getStringExtra("guid");
        callName = getIntent().getStringExtra("call_name");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LogUtil.e("mLayoutVideo size", dm.widthPixels + "    " + (dm.widthPixels / 4 * 3));
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        // Gives the video a 4:3 height from the screen width. Division comes first, so a width of
        // 1082 gives 1082 / 4 = 270, then 270 * 3 = 810.
        params.height = dm.widthPixels / 4 * 3;
        videoLayout.setLayoutParams(params);
        // getSipInfo must return non-null, because its password, IP and port are read without a
        // check.
        SipInfo sipInfo = ZghlMClient.getInstance().getSipInfo();
        LocalPhone localPhone = NetDataFormat.getDataByT(LocalPhone.class, ZghlMClient.getInstance().getLocalPhone());
        loadLocalPhones(localPhone);
        password = sipInfo.getPassword();
        serverIp = sipInfo.getIp();
        serverPort = sipInfo.getPort();
        CallUpInfo callUpInfo = ZghlMClient.getInstance().getCallUpInfo();
        if (callUpInfo == null) {
            String data = "{\"t\":\"13000000000\",\"c\":\"callUp\",\"m\":{\"g\":\"6420789684080c100950\",\"u\":\"\",\"n\":\"\",\"c\":\"\",\"t\":1610613172,\"s\":11334,\"p\":11455},\"f\":\"server_php\"}";
            ZghlMClient.getInstance().saveCallUpInfoFromPush(data);
            callUpInfo = ZghlMClient.getInstance().getCallUpInfo();
        }
        mySip = callUpInfo.getMySip();
        areaName = callUpInfo.getCommunity();
        callFrom = callUpInfo.getFrom();
        callTime = callUpInfo.getTime();
        doorNameView.setText(callName);
        areaNameView.setText(areaName);
        String defRoomCode = ZghlMClient.getInstance().getDefRoomDetailName();
        // Keeps only the last four characters of the default room name. For example, "B-1203-0502"
        // becomes "0502". A name shorter than four characters is kept whole.
        defRoomCode = defRoomCode.substring(Math.max(0, defRoomCode.length() - 4));
        // Sends the room code, the user phone and the current time in milliseconds as a string to
        // the door guid under the "cctv" tag.
        MQPST mqpst = new MQPST(defRoomCode, ZghlMClient.getInstance().getUserPhone(),
                System.currentTimeMillis() + "");
        ZgMqttServer.getInstance().sendMessage(guid, ZghlMClient.getInstance().getUserPhone(), "cctv", mqpst);
        //请求权限
        requestPermissions();
        // The listener is kept in zgPhoneListener so onDestroy can mark it and drop it. Once the
        // service is ready, the SIP account is registered with the server as "ip:port".
        ZGPhoneManager.getInstance().startPhoneService(this, zgPhoneListener = new ZGPhoneListener() {
            @Override
            public void onServiceReady() {
                ZGPhoneManager.getInstance().setUserInfo(mySip, password, serverIp + ":" + serverPort, true);
            }

            @Override
            public void onCallStateChanged(ZgCallState state, String from, ZgReason reason) {
                super.onCallStateChanged(state, from, reason);
                LogUtil.e("PhoneActivity", "callState: " + state);
                // Incoming calls are ignored here. End or Released closes the screen after 500 ms.
                // Connected starts the call UI. StreamsRunning hides the placeholder photo and its
                // hint. Error shows an "answered" message for Busy and a "cannot connect" message
                // otherwise. Each handled state except Incoming first dismisses the progress
                // dialog.
                if (ZgCallState.IncomingReceived  == state) {
                    return;
                } else if (state == ZgCallState.End || state == ZgCallState.Released) {
                    DialogProgress.dismissInstance();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else if (state == ZgCallState.Connected) {
                    onCallStarted();
                    DialogProgress.dismissInstance();
                } else if (state == ZgCallState.StreamsRunning) { //接通
                    photoHintView.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.INVISIBLE);
                    DialogProgress.dismissInstance();
                }
                //呼叫异常
                else if (state == ZgCallState.Error) {
                    DialogProgress.dismissInstance();
                    LogUtil.e("PhoneActivity", "callState: " + state.toString() + "   " + reason);
                    if (reason == ZgReason.Busy) {
                        showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                    } else {
                        showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online));
                    }
                }
            }

            @Override
            public void onRegistrationStateChanged(ZgRegistrationState state, String message) {
                super.onRegistrationStateChanged(state, message);
                LogUtil.e("PhoneActivity", "registrationState: " + state + "   " + message);
                if (state == ZgRegistrationState.Failed) {
                    // The dialog builds views, so it is posted to the UI thread with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                        }
                    });
                } else if (state == ZgRegistrationState.Ok) {
                    // Only records a successful registration; no other shown code reads it.
                    registrationOk = true;
                }
            }

        });
    }

    @Override
    public void initView() {
        videoView = (TextureView) findViewById(R.id.videoSurface);
        captureView = (TextureView) findViewById(R.id.videoCaptureSurface);
        doorNameView = findViewById(R.id.text_door_name);
        areaNameView = findViewById(R.id.text_area_name);
        photoView = findViewById(R.id.img_photo);
        photoHintView = findViewById(R.id.text_photo_hint);
        stateView = findViewById(R.id.text_state);
        leftButton = findViewById(R.id.text_left);
        rightButton = findViewById(R.id.text_right);
        openDoorLayout = findViewById(R.id.layout_open_door);
        shakeImage = findViewById(R.id.img_shake);
        videoLayout = findViewById(R.id.layout_video);
        // Before connection the left button rejects the call; onCallConnected keeps the same label
        // but the click handler switches to hang-up once callConnected is true.
        leftButton.setText(getStringByID(R.string.hang_up));
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        openDoorLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.text_left) {//挂断
            // Connected: stop the countdown, hang up and report; the screen closes later when the
            // End or Released state arrives. Not connected: send a refusal over MQTT and close at
            // once.
            if (callConnected) {
                if (hangUpTimer != null) {
                    hangUpTimer.cancel();
                }
                ZGPhoneManager.getInstance().hangUp();
                ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);
            } else {
                ZgMqttServer.getInstance().refuse(guid, callFrom, callTime);
                CallActivity.this.finish();
            }
        } else if (viewId == R.id.layout_open_door) {
            // doorOpening and the reset flag arm the result handling for this tap. The door area
            // is disabled for 5 seconds to block repeat taps while the 6-second timer runs.
            openDoor(guid);
            doorOpening = true;
            doorOpenedFlag = false;
            startOpenDoorTimer();
            openDoorLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (openDoorLayout != null) {
                        openDoorLayout.setEnabled(true);
                    }
                }
            }, 1000 * 5);
            startShakeByPropertyAnim(shakeImage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hangUpTimer != null) {
            hangUpTimer.cancel();
        }
        //停止通话
        ZGPhoneManager.getInstance().onDestroy();
        //Activity销毁时  停止播放提示铃声
        CallHintUtil.stop(CallActivity.this);
        handler.removeMessages(0);
        if (openDoorTimer != null) {
            openDoorTimer.cancel();
        }
        if (hangUpDialog != null && hangUpDialog.isShowing()) {
            hangUpDialog.dismiss();
        }
        if (openDoorDialog != null && openDoorDialog.isShowing()) {
            openDoorDialog.dismiss();
        }
        if (openFailDialog != null && openFailDialog.isShowing()) {
            openFailDialog.dismiss();
        }
        // Sets the listener's remove field and drops the reference held here.
        if (zgPhoneListener != null) {
            zgPhoneListener.remove = true;
            zgPhoneListener = null;
        }
        // Reports the end of the call over MQTT on every path that destroys the screen.
        ZgMqttServer.getInstance().callFinish(callFrom, callTime);
    }

    //EventBus
    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * sticky means an event posted before registration is still delivered when the screen
     * registers, on the main thread. EVENT_OPEN_DOOR goes through onDoorOpened, so it counts only
     * while a tap is pending. EVENT_ANSWER_LIN parses the event data as MQT and places an outgoing
     * call to its t value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {
            case ZgUIEventConstants.EVENT_OPEN_DOOR:
                onDoorOpened();
                break;
            case ZgUIEventConstants.EVENT_HANG_UP:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_suspended));
                break;
            case ZgUIEventConstants.EVENT_ANSWERED:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                break;
            case ZgUIEventConstants.EVENT_ANSWER_LIN:
                ZGPhoneManager.getInstance().newOutgoingCall(NetDataFormat.getDataByT(MQT.class, eventBusBean.getData().toString()).getT());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are offered to the phone manager first and consumed if it handles them.
        if (ZGPhoneManager.getInstance().onKeyVolumeAdjust(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity != null) {
                activity.finish();
                activity = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Activity  不可见时  停止播放提示铃声
        CallHintUtil.stop(CallActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZGPhoneManager.getInstance().onResume();
        LogUtil.e("tag", callConnected + "");
        // The ringtone restarts on resume only before the call connects; onPause stops it again.
        if (!callConnected) {
            CallHintUtil.start(CallActivity.this);
        }
    }

    @Override
    public void setRootView() {
        // These flags keep the screen on and show it over the lock screen. The second set, added
        // after the layout, also wakes the screen and dismisses the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_phone);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        activity = this;
        activeInstance = this;
        context = activeInstance;
        // Created here on the main thread; initView, initData and the click handlers depend on
        // this setup, so setRootView must run before them.
        handler = new Handler();
    }
}
