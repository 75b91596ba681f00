/*
 * Runs the SOS call screen: it publishes an SOS broadcast over MQTT, registers with the SIP
 * service, and lets the user dial, talk, toggle hands-free, hang up or open a door. setRootView
 * stores the instance, context and handler; initView binds the views; initData then reads them to
 * load the call data and start the phone service, so those two must run first. Call progress comes
 * from the ZGPhoneListener callbacks, and server pushes arrive as sticky EventBus events; both
 * feed the same dialogs, timers and flags. Timers drive the 6-second open-door window and the
 * 56-second auto-hangup. onDestroy cancels the timers and dialogs, detaches the listener and
 * reports the call as finished.
 */
package com.fenlanor.openui.ui.main;

import android.app.Activity;
import android.app.Fragment;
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.CallUpInfo;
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
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.VibratorUtil;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.zgphone.CallVideoFragment;
import org.linphone.zgphone.ZGPhoneListener;
import org.linphone.zgphone.ZGPhoneManager;
import org.linphone.zgphone.ZgCallState;
import org.linphone.zgphone.ZgReason;
import org.linphone.zgphone.ZgRegistrationState;

/**
 * UI state is spread over flags shared by the click handler, the phone listener and the EventBus
 * handler: callConnected, waitingForOpen, doorOpened and registrationOk. Delayed runnables check
 * the static instance before touching views.
 */
public class SosActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SosActivity";
    private int state;
    private AlertDialog hangUpDialog;
    private AlertDialog openDoorDialog;
    private boolean speakerOn = false;
    /**
     * Set once the call connects. It switches what the left and right buttons do, whether ringing
     * resumes in onResume, and which failure onFinish of the open-door timer shows.
     */
    private boolean callConnected;
    /**
     * True only between an open-door tap and the first success report. onDoorOpened ignores
     * reports while it is false, so a server callback and an EventBus event for the same opening
     * are handled once.
     */
    private boolean waitingForOpen;
    /**
     * Set to true only by the listener when registration is Ok; dialing from onClick waits on it.
     */
    private boolean registrationOk; // 是否注册成功

    private TextView doorNameText;
    private TextView areaNameText;
    private ImageView photoImage;
    private TextView photoHintText;
    private TextView stateText;
    private RelativeLayout openDoorLayout;
    private TextView leftText;
    private TextView rightText;
    private RelativeLayout videoLayout;
    private ImageView shakeImage;
    private TextureView videoSurface;
    private TextureView videoCaptureSurface;
    private String callFrom;
    private String callTime;

    private String sipPassword; // sip密码
    private String sipIp;
    private String sipPort;
    private String callSip; // 通话sip
    private String mySip; // 用户sip
    private String imgUrl; // 门口机拍照地址
    private String doorId;
    private String community;
    private String title;
    private String photoUrlBase;
    /**
     * Counted up by startElapsedTimer and forced to 11 when the call connects; loadPhoto only
     * works while it is below 11, so connecting stops photo retries.
     */
    private int elapsedSeconds;
    private CountDownTimer elapsedTimer;
    private CountDownTimer hangUpTimer;
    private CountDownTimer openDoorTimer;
    private Context context;
    private Handler handler;

    /**
     * Set by onDoorOpened and read by the open-door timer, which resets it to false on its next
     * tick or when it finishes.
     */
    private boolean doorOpened;
    /**
     * Static handle set in setRootView; the delayed runnables use it to skip work once the
     * activity is finishing.
     */
    private static SosActivity instance;
    /**
     * The back key finishes this activity on the first press and then clears the field, so later
     * presses are consumed and do nothing.
     */
    Activity finishableActivity;
    /**
     * Appended to the photo URL as "&_t=" and refreshed on each failed load, so every retry
     * requests a different URL.
     */
    private long lastPhotoRefreshTime;
    private long lastOpenDoorTime;
    private ZGPhoneListener phoneListener;
    private AlertDialog openFailDialog;

    List<LocalPhoneItem> localPhones = new ArrayList<>();

    /**
     * callConnected becomes true at once, while the button relabeling runs 100 ms later on the
     * handler. Clicks in that gap already take the connected branches.
     */
    private void showConnectedControls() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftText.setText(getResources().getText(R.string.hang_up));

                // The hands-free icon starts at the "on" drawable, which matches the speakerOn =
                // true that onCallConnected sets.
                rightText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
                rightText.setText(getStringByID(R.string.call_hands_free));
                rightText.setEnabled(true);
            }
        }, 100);
        callConnected = true;
    }

    /**
     * Fills the SIP and call fields that onServiceReady and the click handlers read later, so it
     * must run before the phone service starts. It also touches views bound in initView.
     */
    private void loadCallInfo() {
        SipInfo sipInfo = ZghlMClient.getInstance().getSipInfo();
        // The local phone list arrives as a JSON string. It is parsed into LocalPhone and handed
        // to saveLocalPhones, which decides whether to offer an import.
        LocalPhone localPhone = NetDataFormat.getDataByT(LocalPhone.class, ZghlMClient.getInstance().getLocalPhone());
        saveLocalPhones(localPhone);
        sipPassword = sipInfo.getPassword();
        sipIp = sipInfo.getIp();
        sipPort = sipInfo.getPort();

        // Fall back to sample call data when no call info was pushed
        CallUpInfo callUpInfok = ZghlMClient.getInstance().getCallUpInfo();
        // When the client has no stored call info, a fixed payload is saved through the
        // push-parsing path and read back, so the getters below have an object to read.
        if (callUpInfok == null) {
            ZghlMClient.getInstance().saveCallUpInfoFromPush("{\"t\":\"13800000000\",\"c\":\"callUp\",\"m\":{\"g\":\"6420789684080c100950\",\"u\":\"\",\"n\":\"\",\"c\":\"\",\"t\":1610613172,\"s\":11334,\"p\":11455},\"f\":\"server_php\"}");
            callUpInfok = ZghlMClient.getInstance().getCallUpInfo();
        }

        mySip = callUpInfok.getMySip();
        imgUrl = callUpInfok.getImgUrl();
        callSip = callUpInfok.getCallSip();
        community = callUpInfok.getCommunity();
        callFrom = callUpInfok.getFrom();
        callTime = callUpInfok.getTime();

        // A TreeMap keeps the message keys in sorted order. All values are sent as strings,
        // including the numeric ones.
        Map<String, String> admins = new TreeMap<String, String>();
        // The notice text is the SOS string followed by the default room's detail name.
        admins.put("notice", getStringByID(R.string.ver_sos) + " " + ZghlMClient.getInstance().getDefRoomDetailName());
        admins.put("expires", "1");
        admins.put("delaytime", "1");
        admins.put("times", "5");
        // Publishes the SOS notice with the default room's project ID, the user's phone and the
        // "broadcast" message type.
        ZgMqttServer.getInstance().sendMessage(ZghlMClient.getInstance().getDefRoomProjectID(), ZghlMClient.getInstance().getUserPhone(), "broadcast", admins);

        LogUtil.e(TAG, "callstate username: " + mySip + "   ip:" + sipIp + "   callphone:" + callSip + "   port:" + sipPort);

        // Hides the photo hint and the open-door button, so on this screen neither shows until
        // some other code makes it visible.
        photoHintText.setVisibility(View.GONE);
        openDoorLayout.setVisibility(View.GONE);
    }

    public static final SosActivity getInstance() {
        return instance;
    }


    /**
     * Loads only while elapsedSeconds is under 11 and the image view exists. On failure it stamps
     * a new refresh time and posts another load, so it keeps retrying until a load succeeds or
     * elapsedSeconds reaches 11.
     */
    private void loadPhoto(final String tag) {
        if (elapsedSeconds < 11) {
            if (photoImage != null && !instance.isFinishing()) {
                GlideLoader.loadUrlWithFailCallback(imgUrl + "&_t=" + lastPhotoRefreshTime,
                        photoImage, new GlideLoader.OnLoadFailListener() {
                            @Override
                            public void onLoadFail() {
                                lastPhotoRefreshTime = System.currentTimeMillis();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadPhoto(imgUrl);
                                    }
                                });
                            }
                        });
            }
        }

    }

    //告诉服务器要开门
    private void openDoor(String saasId) {
        // Errors are only logged here. A failed opening reaches the user when the 6-second
        // open-door timer expires without a success.
        ZghlMClient.getInstance().openDoor(saasId, new ZghlStateListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("openDoor", "onFail");
            }

            @Override
            public void onSuccess(int code, String message) {
                onDoorOpened();
            }
        });
    }


    /**
     * Success path shared by the server callback and EVENT_OPEN_DOOR. The open-door timer is
     * cancelled before its onFinish can report a failure, and waitingForOpen is then cleared so a
     * second report is dropped.
     */
    private void onDoorOpened() {
        if (!waitingForOpen) return;
        doorOpened = true;
        VibratorUtil.vibrate(context, 200L);
        showOpenDoorResult(true);
        if (openDoorTimer != null) {
            openDoorTimer.cancel();
        }
        waitingForOpen = false;
        showAdDialog();
    }


    private void requestPermissions() {
        PermissionUtil.getInstance().requestPhoneRecordCamera(this);
    }


    /**
     * Only one error dialog exists at a time: while hangUpDialog is set, later calls return at
     * once. The dialog displays msg, and 3000 ms later it is dismissed and the activity finishes,
     * so each caller of this method ends the screen.
     */
    private void showErrorDialog(String title, String msg) {
        if (hangUpDialog != null) {
            LogUtil.e("STATE", "hangUpDialog != null ");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_cannot, null);
        hangUpDialog = builder.setView(view).create();
        hangUpDialog.setCanceledOnTouchOutside(false);

        TextView text_title = (TextView) view.findViewById(R.id.text_title);

        text_title.setText(msg);

        hangUpDialog.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dismissal is skipped if the activity is already finishing or the dialog was
                // closed another way; then hangUpDialog is not cleared here.
                if (!(instance == null || instance.isFinishing())) {
                    if (hangUpDialog != null && hangUpDialog.isShowing()) {
                        hangUpDialog.dismiss();
                        hangUpDialog = null;
                        finish();
                    }
                }

            }
        }, 3000);
    }


    /**
     * Builds a new dialog on each call and replaces openDoorDialog. On success the shake image
     * shows a success icon for 5000 ms and then returns to the open button. The result dialog
     * closes itself after 2000 ms in either case.
     */
    private void showOpenDoorResult(boolean success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_open_door, null);
        openDoorDialog = builder.setView(view).create();
        openDoorDialog.setCanceledOnTouchOutside(false);

        TextView text_state = (TextView) view.findViewById(R.id.text_state);
        ImageView img_state = (ImageView) view.findViewById(R.id.img_state);

        if (success) {
            text_state.setText(getStringByID(R.string.open_succ));
            img_state.setImageResource(R.drawable.kaomen_ok_icon);
            shakeImage.setImageResource(R.drawable.video_chenggon_icon_0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!(instance == null || instance.isFinishing()) && shakeImage != null) {
                        shakeImage.setImageResource(R.drawable.zgp_btn_open);
                    }
                }
            }, 5000);
        } else {
            text_state.setText(getStringByID(R.string.open_fail));
            img_state.setImageResource(R.drawable.kaomen_no_icon);
        }

        openDoorDialog.show();
        // Stops the rotate animation that the open-door tap started.
        shakeImage.clearAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(instance == null || instance.isFinishing())) {
                    if (openDoorDialog != null) {
                        openDoorDialog.dismiss();
                    }
                }
            }
        }, 2000);
    }

    /**
     * Used when the open-door window runs out during a connected call: it shows the door-password
     * dialog rather than the plain failure result.
     */
    private void handleOpenFailure() {
        showOpenFailDialog();
        shakeImage.clearAnimation();
    }

    /**
     * Confirming imports the given list through PermissionUtil; cancelling does nothing, and the
     * prompt comes back the next time saveLocalPhones sees a new timestamp.
     */
    private void requestLocalPhonePermission(final List<LocalPhoneItem> localPhones) {
        DialogPermission dialogCamera = new DialogPermission(this, DialogPermission.PERMISSION_TYPE.LOCAL_PHONE);
        dialogCamera.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                PermissionUtil.getInstance().importLocalPhones(SosActivity.this, localPhones);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogCamera.showDialog();
    }

    /**
     * Adds one to elapsedSeconds on each tick, about once a second for 12 seconds, which carries
     * it past loadPhoto's limit of 11.
     */
    private void startElapsedTimer() {
        elapsedTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long m) {
                elapsedSeconds++;
            }

            @Override
            public void onFinish() {

            }
        };
        elapsedTimer.start();
    }

    /**
     * Gives the door 6 seconds to report success. A tick that sees doorOpened cancels the timer
     * and clears the flag. When the time runs out with no success, the user gets the failure
     * result dialog if not connected, or the door-password dialog if connected.
     */
    private void startOpenDoorTimer() {
        openDoorTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long m) {
                LogUtil.e("startOpenDoorTimer", m / 1000 + "");
                if (doorOpened) {
                    if (openDoorTimer != null) {
                        openDoorTimer.cancel();
                        doorOpened = false;
                    }
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("startOpenDoorTimer onFinish", doorOpened + "   " + callConnected);
                if (!doorOpened){
                    if (!callConnected){
                        showOpenDoorResult(false);
                    }else{
                        handleOpenFailure();
                    }
                }
                doorOpened = false;
            }
        };
        openDoorTimer.start();
    }

    /**
     * Counts down 56 seconds after connection. While more than 10 seconds remain, it shows the
     * elapsed time as 56 minus the seconds left, zero-padded below 10: 50 left shows "00:06" and
     * 40 left shows "00:16". In the last 10 seconds it shows the seconds left plus the auto-hangup
     * text. At the end it hangs up, reports the hang-up over MQTT and finishes.
     */
    private void startHangUpCountdown() {
        stateText.setVisibility(View.VISIBLE);
        hangUpTimer = new CountDownTimer(56000, 1000) {
            long secondsLeft;

            @Override
            public void onTick(long millisUntilFinished) {
                this.secondsLeft = millisUntilFinished / 1000;
                if (this.secondsLeft > 10){
                    String f = "";
                    if (56 - this.secondsLeft < 10)
                        f = "00:0";
                    else
                        f = "00:";
                    stateText.setText(f + (56 - this.secondsLeft));
                }else{
                    stateText.setText(this.secondsLeft + getStringByID(R.string.call_auto_hangup));
                }

            }

            @Override
            public void onFinish() {
                if (!(instance == null || instance.isFinishing())) {
                    ZGPhoneManager.getInstance().hangUp();
                    ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);
                    finish();
                }
            }
        };
        hangUpTimer.start();
    }


    /**
     * Does nothing unless the data carries a non-empty updated_at. The import prompt appears when
     * that timestamp differs from the one stored under "sp_local_phone_time", which includes the
     * first run when the stored value is "". The new timestamp is stored afterwards, so the same
     * list does not prompt twice.
     */
    private void saveLocalPhones(LocalPhone data) {
        if (data != null && !TextUtils.isEmpty(data.getUpdated_at())){
            if (data.getPhone() != null)
                localPhones.addAll(data.getPhone());
            String time = (String) ZGSpUtil.get("sp_local_phone_time", "");
            if (!TextUtils.equals(time, data.getUpdated_at())){
                requestLocalPhonePermission(localPhones);
            }
            ZGSpUtil.put("sp_local_phone_time", data.getUpdated_at());
        }
    }

    /**
     * Plays the rotate animation on the open-door image; showOpenDoorResult and handleOpenFailure
     * clear it.
     */
    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
    }

    /**
     * Picks the icon from the flag: on uses the mianti_0 drawable and off uses mianti_1.
     */
    public void updateSpeakerIcon(boolean on) {
        if (on) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
        } else {
            rightText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_1_icon, 0, 0);
        }
    }

    public void showAdDialog() {
        new DialogAD(this).showDialog();
    }

    /**
     * The dialog is built lazily once and then reused. Its message is the door password from the
     * client, which is read only on that first build. Later calls just reshow it if it is hidden.
     */
    public void showOpenFailDialog() {
        if (openFailDialog == null) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View mAlertDialog_Vew = LayoutInflater.from(this).inflate(R.layout.dialog_open_fail, null);
            openFailDialog = mBuilder.setView(mAlertDialog_Vew).create();
            openFailDialog.setCanceledOnTouchOutside(false);

            TextView text_msg = (TextView) mAlertDialog_Vew.findViewById(R.id.text_msg);
            // 获取门锁密码
            String password = ZghlMClient.getInstance().getDoorPassword();
            text_msg.setText(password);

            TextView text_btn = (TextView) mAlertDialog_Vew.findViewById(R.id.text_btn);
            text_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Called from the Connected state. Setting speakerOn to true means the first hands-free tap
     * turns the speaker off. It swaps the buttons, starts the auto-hangup countdown, stops the
     * ringing hint and binds the texture views for video. It adds the video fragment only if the
     * container exists, then reports the answer over MQTT.
     */
    public void onCallConnected() {
        speakerOn = true;

        showConnectedControls();
        startHangUpCountdown();
        CallHintUtil.stop(instance);

        ZGPhoneManager.getInstance().setVideoView(videoSurface, videoCaptureSurface);
        if (findViewById(R.id.video_surface) != null){
            Fragment videoFragment = new CallVideoFragment();
            // The fragment receives this activity's intent extras as its arguments.
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved.
            videoFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.video_surface, videoFragment)
                    .commitAllowingStateLoss();
        }
        ZgMqttServer.getInstance().startAnswer(callFrom, callTime);
    }

    protected void toggleSpeaker() {
        LogUtil.e("isSpeaker", speakerOn + "");
        // The flag flips first, and the new value then goes to both the phone manager and the
        // icon, so the two stay in step.
        speakerOn = !speakerOn;
        ZGPhoneManager.getInstance().toggleSpeaker(speakerOn);
        updateSpeakerIcon(speakerOn);
    }

    @Override
    public void initData() {
        state = 0;
        doorId = "";
        title = getStringByID(R.string.ver_sos);

        // The video area gets a 4:3 height based on the screen width. The division happens before
        // the multiplication, so 1080 px gives 270 * 3 = 810, and 1081 px also gives 810.
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        LogUtil.e("mLayoutVideo size", mDisplayMetrics.widthPixels + "    " + mDisplayMetrics.widthPixels / 4 * 3);
        ViewGroup.LayoutParams vlayoutParams = videoLayout.getLayoutParams();
        vlayoutParams.height = mDisplayMetrics.widthPixels / 4 * 3;
        videoLayout.setLayoutParams(vlayoutParams);

        // Has to run before startPhoneService, because onServiceReady registers with the mySip,
        // sipPassword, sipIp and sipPort fields it fills.
        loadCallInfo();

        doorNameText.setText(title);
        areaNameText.setText(community);

        requestPermissions();

        // The listener is kept in phoneListener so onDestroy can flag it as removed. Each call
        // state is handled in its own branch that returns; states with no branch are ignored.
        ZGPhoneManager.getInstance().startPhoneService(this, phoneListener = new ZGPhoneListener() {
            @Override
            public void onCallStateChanged(ZgCallState state, String callId, ZgReason reason) {
                super.onCallStateChanged(state, callId, reason);
                LogUtil.e(TAG, "callState: " + state);
                if (ZgCallState.IncomingReceived == state){
                    return;
                }
                if (ZgCallState.End == state || ZgCallState.Released == state){
                    // End or Released closes the progress dialog and finishes 500 ms later. This
                    // is also how a local hang-up while connected ends the screen.
                    DialogProgress.dismissInstance();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    return;
                }
                if (ZgCallState.Connected == state){
                    // Forcing elapsedSeconds to 11 stops any further photo reload attempts once
                    // the call is up.
                    elapsedSeconds = 11;
                    onCallConnected();
                    DialogProgress.dismissInstance();
                    return;
                }
                // Once media is flowing, the still photo and its hint are hidden so the video
                // shows instead.
                if (ZgCallState.StreamsRunning == state){
                    photoHintText.setVisibility(View.INVISIBLE);
                    photoImage.setVisibility(View.INVISIBLE);
                    DialogProgress.dismissInstance();
                    return;
                }
                if (ZgCallState.Error == state){
                    DialogProgress.dismissInstance();
                    LogUtil.e(TAG, "callState: " + state.toString() + "   " + reason);
                    // Busy is reported as the call already being answered elsewhere; every other
                    // error reason is reported as the call being unable to go online. Both dialogs
                    // end the activity after 3 seconds.
                    if (reason == ZgReason.Busy){
                        showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                    }else{
                        showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online));
                    }
                    return;
                }
            }

            @Override
            public void onRegistrationStateChanged(ZgRegistrationState registrationState, String message) {
                super.onRegistrationStateChanged(registrationState, message);
                LogUtil.e(TAG, "registrationState: " + registrationState + "   " + message);
                if(registrationState == ZgRegistrationState.Failed){
                    // The failure dialog is posted with runOnUiThread, so it is built on the main
                    // thread whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                        }
                    });
                }else if(registrationState == ZgRegistrationState.Ok){
                    registrationOk = true;
                }
            }

            @Override
            public void onServiceReady() {
                // Registers the user's SIP account with the server address written as "ip:port".
                ZGPhoneManager.getInstance().setUserInfo(mySip, sipPassword, sipIp + ":" + sipPort, true);
            }
        });
    }

    @Override
    public void initView() {
        videoSurface = findViewById(R.id.videoSurface);
        videoCaptureSurface = findViewById(R.id.videoCaptureSurface);
        doorNameText = findViewById(R.id.text_door_name);
        areaNameText = findViewById(R.id.text_area_name);
        photoImage = findViewById(R.id.img_photo);
        photoHintText = findViewById(R.id.text_photo_hint);
        stateText = findViewById(R.id.text_state);

        leftText = findViewById(R.id.text_left);
        rightText = findViewById(R.id.text_right);
        openDoorLayout = findViewById(R.id.layout_open_door);
        shakeImage = findViewById(R.id.img_shake);
        videoLayout = findViewById(R.id.layout_video);

        // Before connection, the left button hangs up or refuses, and the right button places the
        // call.
        leftText.setText(getStringByID(R.string.hang_up));
        rightText.setVisibility(View.VISIBLE);

        leftText.setOnClickListener(this);
        openDoorLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When connected, it cancels the countdown, hangs up and reports the hang-up; the End or
        // Released callback then finishes the screen. Before connection, it sends a refusal with
        // doorId (set to "" in initData) and finishes at once.
        if (id == R.id.text_left) { // 挂断
            if (callConnected) {
                if (hangUpTimer != null)
                    hangUpTimer.cancel();
                ZGPhoneManager.getInstance().hangUp();
                ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);
            } else {
                ZgMqttServer.getInstance().refuse(doorId, callFrom, callTime);
                finish();
            }
        } else if (id == R.id.layout_open_door) { // 开门
            // The tap starts the server request, arms waitingForOpen and starts the 6-second
            // window. The button is disabled for 5000 ms to block repeat taps, and the rotate
            // animation runs until a result arrives.
            openDoor(doorId);
            waitingForOpen = true;
            startOpenDoorTimer();
            openDoorLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (openDoorLayout != null){
                        openDoorLayout.setEnabled(true);
                    }
                }
            }, 5000);
            startShakeByPropertyAnim(shakeImage);
        } else if (id == R.id.text_right) {
            if (callConnected) {
                toggleSpeaker();
            } else {
                rightText.setEnabled(false);
                DialogProgress.show(this);
                LogUtil.e("STATE", "registrationOk "+ registrationOk);
                if (registrationOk){
                    ZGPhoneManager.getInstance().newOutgoingCall(callSip);
                }else{
                    showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                }

                // Ringing stops whether or not the outgoing call was placed.
                CallHintUtil.stop(instance);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hangUpTimer != null){
            hangUpTimer.cancel();
        }
        ZGPhoneManager.getInstance().onDestroy();
        CallHintUtil.stop(this);
        handler.removeMessages(0);
        if (openDoorTimer != null){
            openDoorTimer.cancel();
        }
        if (elapsedTimer != null){
            elapsedTimer.cancel();
        }
        if (hangUpDialog != null && hangUpDialog.isShowing())
            hangUpDialog.dismiss();
        if (openDoorDialog != null && openDoorDialog.isShowing())
            openDoorDialog.dismiss();
        if (openFailDialog != null && openFailDialog.isShowing())
            openFailDialog.dismiss();
        if (phoneListener != null){
            phoneListener.remove = true;
            phoneListener = null;
        }
        ZgMqttServer.getInstance().callFinish(callFrom, callTime);
    }


    /**
     * The subscription is sticky, so the most recent event of this type posted before the activity
     * registered is also delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        int code = eventBusBean.getCode();
        switch (code) {
            case ZgUIEventConstants.EVENT_OPEN_DOOR:
                // Goes through the waitingForOpen gate, so it counts only after an open-door tap.
                onDoorOpened();
                break;
            case ZgUIEventConstants.EVENT_HANG_UP:
                // The remote hang-up, answered-elsewhere and close events each reuse
                // showErrorDialog, which closes the activity after 3 seconds.
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_suspended));
                break;
            case ZgUIEventConstants.EVENT_ANSWERED:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                break;
            case ZgUIEventConstants.EVENT_ANSWER_LIN:
                // The event data is parsed as an MQT message, and its t value is dialed as the SIP
                // target.
                MQT mqt = NetDataFormat.getDataByT(MQT.class, eventBusBean.getData().toString());
                ZGPhoneManager.getInstance().newOutgoingCall(mqt.getT());
                break;
            case ZgUIEventConstants.EVENT_BROADCAST_BACK:
                ToastUtils.showToast(getStringByID(R.string.errcode_success) + "\n" + eventBusBean.getData().toString());
                break;
            case ZgUIEventConstants.EVENT_BROADCAST_CLOSE:
                int system_noifi_state_close = R.string.system_noifi_state_close;
                showErrorDialog(getStringByID(system_noifi_state_close),getStringByID(system_noifi_state_close));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The phone manager gets the first chance at each key, for volume adjustment. The back key
        // is always consumed; it finishes the activity only the first time.
        if (ZGPhoneManager.getInstance().onKeyVolumeAdjust(keyCode)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishableActivity != null) {
                finishableActivity.finish();
                finishableActivity = null;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ringing stops whenever the screen leaves the foreground. onResume restarts it only if
        // the call has not connected.
        CallHintUtil.stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZGPhoneManager.getInstance().onResume();
        LogUtil.e("tag", callConnected + "");
        if (!callConnected)
            CallHintUtil.start(this);
    }


    @Override
    public void setRootView() {
        // Lock-screen and keep-on flags are added before setContentView, and the same
        // show-when-locked flag is added again afterwards with the keyguard-dismiss and
        // turn-screen-on flags.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_phone);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Stores the fields that initData and the delayed runnables rely on: the back-key target,
        // the static instance, the context and the main handler.
        finishableActivity = this;
        instance = this;
        context = this;
        handler = new Handler();
    }



    @Override
    public boolean hasEventBus() {
        return true;
    }

}
