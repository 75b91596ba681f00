/*
 * Runs the door-intercom call screen. It reads SIP credentials and the current call-up details
 * from ZghlMClient, shows the door's snapshot image, registers with ZGPhoneManager, and lets the
 * user answer, refuse or hang up, toggle the speaker, and open the door. setRootView must run
 * before initView, and initView before initData, because initData uses the views and the handler
 * those steps create. After that, the ZGPhoneListener callbacks drive the screen. The flags
 * callConnected, doorOpening and doorOpenedFlag are shared by the click handler, the phone
 * callbacks, the EventBus handler and the countdown timers, and decide which dialog or action
 * follows.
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

/**
 * 可视对讲通话界面
 */

public class PhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PhoneActivity";
    /**
     * Set in setRootView and returned by getInstance. The delayed runnables check it so they skip
     * their work once the activity is finishing.
     */
    private static PhoneActivity instance;

    private TextureView videoView;
    private TextureView captureView;
    private ZGPhoneListener zgPhoneListener;
    private String callFrom;
    private String callTime;

    private TextView doorNameView;
    private TextView areaNameView;
    private ImageView photoView;
    private TextView photoHintView;
    private TextView stateView;
    private TextView leftButton;
    private TextView rightButton;
    private String mySip;
    private String password;
    private String serverIp;
    private String serverPort;
    private String callSip;
    private String doorName;
    private String areaName;
    private String imageUrl;
    private String guid;
    private Handler handler;
    private CountDownTimer openDoorTimer;
    private CountDownTimer hangUpTimer;
    /**
     * Set by onCallConnected. It switches the left button from refuse to hang up and the right
     * button from answer to speaker. It also decides whether an open-door timeout shows the
     * door-password dialog or the plain failure dialog.
     */
    private boolean callConnected;
    private CountDownTimer imageRefreshTimer;
    private boolean speakerOn = false;
    Activity activity;
    /**
     * Incremented about once a second by the image refresh timer. Once it reaches 11,
     * loadPhotoImage stops retrying. The Connected state forces it to 11.
     */
    private int elapsedSeconds;
    private RelativeLayout openDoorLayout;
    private ImageView shakeImage;
    private AlertDialog hangUpDialog;
    private AlertDialog openDoorDialog;
    private AlertDialog openFailDialog;
    /**
     * Becomes true only on ZgRegistrationState.Ok. Pressing the answer button places the call only
     * when this is true; otherwise it shows the registration-failure dialog.
     */
    private boolean registrationOk;
    private Context context;
    /**
     * Marks that a door-open success arrived, so the open-door timer's tick and finish callbacks
     * skip the failure path.
     */
    private boolean doorOpenedFlag;
    /**
     * True only between an open-door click and the first success report, so onDoorOpened acts at
     * most once per click.
     */
    private boolean doorOpening;
    /**
     * Sent as the "_t" query value, so each retry asks for a distinct URL and does not reuse a
     * cached failed response.
     */
    private long lastImageTime;
    private long imageStartTime;
    private RelativeLayout videoLayout;

    /**
     * The label and icon changes are posted 100 ms later, but callConnected is set at once. A tap
     * that lands inside that gap already acts as hang up or speaker toggle.
     */
    private void onCallConnected() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftButton.setText(getResources().getText(R.string.hang_up));
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
                rightButton.setText(getStringByID(R.string.call_hands_free));
                rightButton.setEnabled(true);
            }
        }, 100);

        callConnected = true;
    }

    /**
     * Fills the SIP and call fields from ZghlMClient. initData calls it before startPhoneService
     * because onServiceReady later uses mySip, password, serverIp and serverPort.
     */
    private void loadCallInfo() {
        SipInfo sipInfo = ZghlMClient.getInstance().getSipInfo();
        String localPhone = ZghlMClient.getInstance().getLocalPhone();
        // The local-phone JSON is parsed into a LocalPhone and handed to saveLocalPhones, which
        // may show the import prompt.
        LocalPhone data = NetDataFormat.getDataByT(LocalPhone.class, localPhone);
        saveLocalPhones(data);
        password = sipInfo.getPassword();
        serverIp = sipInfo.getIp();
        serverPort = sipInfo.getPort();

        CallUpInfo callUpInfo = ZghlMClient.getInstance().getCallUpInfo();
        guid = callUpInfo.getGuid();
        mySip = callUpInfo.getMySip();
        imageUrl = callUpInfo.getImgUrl();
        callSip = callUpInfo.getCallSip();
        doorName = callUpInfo.getName();
        areaName = callUpInfo.getCommunity();
        callFrom = callUpInfo.getFrom();
        callTime = callUpInfo.getTime();

        LogUtil.e(TAG, "callstate username: " + mySip + "   ip:" + serverIp + "   callphone:" + callSip
                + "   port:" + serverPort);
        // With no image URL, nothing is loaded and the refresh timer is not started, so
        // elapsedSeconds stays at 0.
        if (TextUtils.isEmpty(imageUrl)) {
        } else {
            LogUtil.e("image", imageUrl);
            imageStartTime= lastImageTime = System.currentTimeMillis();
            loadPhotoImage(imageUrl);
            startImageRefreshTimer();
        }
        // Type "1" hides the photo hint and the open-door button, so this screen then offers no
        // door opening.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "1")) {
            photoHintView.setVisibility(View.GONE);
            openDoorLayout.setVisibility(View.GONE);
        }
    }

    public final static PhoneActivity getInstance() {
        return instance;
    }

    /**
     * Loads the snapshot from the imageUrl field plus "&_t=" and a millisecond timestamp, appended
     * after the URL's existing query. On failure, it takes a new timestamp and tries again.
     * Retries continue until elapsedSeconds reaches 11 or the activity is finishing.
     */
    private void loadPhotoImage(String imageUrl) {
        if (elapsedSeconds >= 11 || photoView == null || instance.isFinishing()) {
            return;
        }
        GlideLoader.loadUrlWithFailCallback(this.imageUrl + "&_t=" + lastImageTime, photoView, new GlideLoader.OnLoadFailListener() {
            @Override
            public void onLoadFail() {
                lastImageTime = System.currentTimeMillis();
                // The retry is posted to the handler instead of being called from inside the Glide
                // failure callback, so it runs in a later main-thread message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPhotoImage(PhoneActivity.this.imageUrl);
                    }
                });
            }
        });
    }

    /**
     * Only success leads anywhere, through onDoorOpened. An error is just logged, so a failed open
     * reaches the user only when the open-door timer finishes.
     */
    private void openDoor(String guid) {
        ZghlMClient.getInstance().openDoor(guid, new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e("openDoor", "onFail");
            }

            @Override
            public void onSuccess(int code, String msg) {
                onDoorOpened();
            }
        });
    }

    /**
     * 开门成功
     */
    private void onDoorOpened() {
        // Success can be reported both by this callback path and by the EVENT_OPEN_DOOR bus event.
        // The first report clears doorOpening, so the second is ignored. A sticky event that
        // arrives without a click is ignored too.
        if (!doorOpening)
            return;
        doorOpenedFlag = true;
        VibratorUtil.vibrate(context, 200);
        showOpenDoorResult(true);
        if (openDoorTimer != null)
            openDoorTimer.cancel();
        doorOpening = false;
        showAdDialog();
    }

    private void requestPermissions() {
        PermissionUtil.getInstance().requestPhoneRecordCamera(this);
    }


    /**
     * Shows msg in a dialog that closes itself after 3 s and then finishes the activity. While
     * hangUpDialog is non-null, further calls are dropped, so only the first error of a call is
     * shown.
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
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(msg);
        hangUpDialog.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable may fire after the activity has been torn down, so it does nothing
                // then.
                if (instance == null || instance.isFinishing()) {
                    return;
                }
                if (hangUpDialog != null && hangUpDialog.isShowing()) {
                    hangUpDialog.dismiss();
                    hangUpDialog = null;
                    finish();
                }
            }
        }, 3000);
    }


    /**
     * Shows an open-door result dialog that is dismissed after 2 s. On success, the shake icon
     * shows the success image for 5 s and then goes back to the normal open button image.
     */
    private void showOpenDoorResult(boolean succ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_open_door, null);
        openDoorDialog = builder.setView(view).create();
        openDoorDialog.setCanceledOnTouchOutside(false);
        TextView textView = view.findViewById(R.id.text_state);
        ImageView imageView = view.findViewById(R.id.img_state);
        if (succ) {
            textView.setText(getStringByID(R.string.open_succ));
            imageView.setImageResource(R.drawable.kaomen_ok_icon);
            shakeImage.setImageResource(R.drawable.video_chenggon_icon_0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (instance == null || instance.isFinishing()) {
                        return;
                    }
                    if (shakeImage != null)
                        shakeImage.setImageResource(R.drawable.zgp_btn_open);
                }
            }, 5000);
        } else {
            textView.setText(getStringByID(R.string.open_fail));
            imageView.setImageResource(R.drawable.kaomen_no_icon);
        }
        openDoorDialog.show();
        // Stops the rotate animation started by startShakeByPropertyAnim when the door button was
        // pressed.
        shakeImage.clearAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance == null || instance.isFinishing()) {
                    return;
                }
                if (openDoorDialog != null) {
                    openDoorDialog.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Reached only when a connected call gets no open-door success within the timer's 6 s. The
     * user sees the door password as a fallback.
     */
    private void onOpenDoorTimeout() {
        showOpenFailDialog();
        shakeImage.clearAnimation();
    }

    /**
     * On confirm, the given list goes to PermissionUtil for import. Cancel does nothing.
     */
    private void showPermissionDialog(final List<LocalPhoneItem> items) {
        DialogPermission dialogPermission = new DialogPermission(this, DialogPermission.PERMISSION_TYPE.LOCAL_PHONE);
        dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void confirm() {
                PermissionUtil.getInstance().importLocalPhones(PhoneActivity.this, items);
            }
        });
        dialogPermission.showDialog();
    }

    /**
     * Runs for 12 s with a 1 s interval and only counts ticks into elapsedSeconds. That count is
     * the cap that loadPhotoImage checks.
     */
    private void startImageRefreshTimer() {
        imageRefreshTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
            }

            @Override
            public void onFinish() {

            }
        };
        imageRefreshTimer.start();
    }

    /**
     * Gives an open-door request 6 s. For example, if a success arrives at 2 s, onDoorOpened
     * cancels the timer. If none has arrived by 6 s, onFinish shows the password dialog when the
     * call is connected, or the failure result when it is not.
     */
    private void startOpenDoorTimer() {
        openDoorTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("startOpenDoorTimer", "" + millisUntilFinished / 1000);
                // A backup cancel for a success that was flagged without the timer being stopped.
                // The flag is cleared for the next request.
                if (doorOpenedFlag && openDoorTimer != null) {
                    openDoorTimer.cancel();
                    doorOpenedFlag = false;
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("startOpenDoorTimer onFinish", doorOpenedFlag + "   " + callConnected);
                if (!doorOpenedFlag) {
                    if (callConnected)
                        onOpenDoorTimeout();
                    else
                        showOpenDoorResult(false);
                }
                // Reset so that the next open-door request starts clean.
                doorOpenedFlag = false;
            }
        };
        openDoorTimer.start();
    }

    /**
     * Limits a connected call to 56 s. The tick shows elapsed time until the last 10 s, then a
     * countdown. onFinish hangs up both the SIP call and the MQTT session, then closes the screen.
     */
    private void startHangUpTimer() {
        stateView.setVisibility(View.VISIBLE);
        hangUpTimer = new CountDownTimer(56000, 1000) {

            private long secondsLeft;

            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft = millisUntilFinished / 1000;
                if (secondsLeft > 10)
                    stateView.setText("00:" + ((56 - secondsLeft) < 10 ? 0 : "") + (56 - secondsLeft));
                else {
                    stateView.setText(secondsLeft + getStringByID(R.string.call_auto_hangup));
                }
            }

            @Override
            public void onFinish() {
                if (instance == null || instance.isFinishing()) {
                    return;
                }
                ZGPhoneManager.getInstance().hangUp();
                ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);

                finish();
            }
        };
        hangUpTimer.start();
    }

    /**
     * Accumulates the phone entries passed to the import dialog. addAll appends, so calling
     * saveLocalPhones again would add the entries twice.
     */
    List<LocalPhoneItem> localPhoneList = new ArrayList<>();

    /**
     * Prompts for import only when updated_at differs from the value stored under
     * sp_local_phone_time. It then stores the new value, so the same data does not prompt again. A
     * null result or an empty updated_at returns before anything is stored.
     */
    private void saveLocalPhones(LocalPhone result) {
        if (result == null || TextUtils.isEmpty(result.getUpdated_at()))
            return;
        if (null != result.getPhone()) {
            localPhoneList.addAll(result.getPhone());
        }
        String time = (String) ZGSpUtil.get("sp_local_phone_time", "");
        if (!TextUtils.equals(time, result.getUpdated_at())) {
            showPermissionDialog(localPhoneList);
        }
        ZGSpUtil.put("sp_local_phone_time", result.getUpdated_at());
    }

    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
    }

    /**
     * The mianti_0 icon means the speaker is on, and mianti_1 means it is off. onCallConnected
     * sets the "on" icon to match speakerOn being true after answering.
     */
    public void updateSpeakerIcon(boolean speakerOn) {
        if (speakerOn) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_1_icon, 0, 0);
        }
    }

    public void showAdDialog() {
        new DialogAD(this).showDialog();
    }

    /**
     * Built on first use and reused afterwards. Later calls only re-show it if it is hidden. The
     * message is the door password from ZghlMClient, read when the dialog is first built.
     */
    public void showOpenFailDialog() {
        if (openFailDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_open_fail, null);
            openFailDialog = builder.setView(view).create();
            openFailDialog.setCanceledOnTouchOutside(false);
            TextView textView = view.findViewById(R.id.text_msg);

            textView.setText(ZghlMClient.getInstance().getDoorPassword());
            view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openFailDialog != null)
                        openFailDialog.dismiss();
                }
            });
            openFailDialog.show();
        } else {
            if (!openFailDialog.isShowing())
                openFailDialog.show();
        }

    }

    /**
     * Runs on the Connected state. speakerOn starts as true, so the first toggle turns the speaker
     * off. The 56 s limit starts, video views are attached, and the video fragment is added only
     * if its container exists. commitAllowingStateLoss lets that commit go through even after the
     * state has been saved. Finally, MQTT is told the call was answered.
     */
    public void onCallAnswered() {
        speakerOn = true;
        onCallConnected();
        startHangUpTimer();
        ZGPhoneManager.getInstance().setVideoView(videoView, captureView);
        if (null != findViewById(R.id.video_surface)) {
            Fragment callFragment = new CallVideoFragment();
            callFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.video_surface, callFragment).commitAllowingStateLoss();
        }
        ZgMqttServer.getInstance().startAnswer(callFrom, callTime);
    }

    /**
     * Flips speakerOn first, then pushes the new value both to the phone manager and to the icon
     * so they stay in step.
     */
    protected void toggleSpeaker() {
        LogUtil.e("isSpeaker", speakerOn + "");
        speakerOn = !speakerOn;
        ZGPhoneManager.getInstance().toggleSpeaker(speakerOn);
        updateSpeakerIcon(speakerOn);
    }

    @Override
    public void initData() {
        // Gives the video area a 4:3 height from the screen width. The division runs first, so a
        // width of 1080 gives 270 × 3 = 810 and a width of 1081 also gives 810.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        LogUtil.e("mLayoutVideo size", metrics.widthPixels + "    " + metrics.widthPixels / 4 * 3);
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        layoutParams.height = metrics.widthPixels / 4 * 3;
        videoLayout.setLayoutParams(layoutParams);

        loadCallInfo();
        doorNameView.setText(doorName);
        areaNameView.setText(areaName);

        requestPermissions();

        ZGPhoneManager.getInstance().startPhoneService(this, zgPhoneListener = new ZGPhoneListener() {
            @Override
            public void onCallStateChanged(ZgCallState state, String phoneNumber, ZgReason reason) {
                super.onCallStateChanged(state, phoneNumber, reason);
                LogUtil.e(TAG, "callState: " + state);
                // Incoming-call notifications are ignored. This screen drives the call through
                // newOutgoingCall.
                if (ZgCallState.IncomingReceived == state) {
                    return;
                }
                // End and Released close the screen after 500 ms, after the progress dialog is
                // removed.
                if (state == ZgCallState.End || state == ZgCallState.Released) { //挂了
                    DialogProgress.dismissInstance();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else if (state == ZgCallState.Connected) { //通上话了
                    // Setting 11 stops any further snapshot retries now that live video replaces
                    // the photo.
                    elapsedSeconds = 11;
                    onCallAnswered();
                    DialogProgress.dismissInstance();
                } else if (state == ZgCallState.StreamsRunning) {
                    // Once media is flowing, the snapshot and its hint are hidden so the video
                    // underneath shows.
                    photoHintView.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.INVISIBLE);
                    DialogProgress.dismissInstance();
                } else if (state == ZgCallState.Error) {
                    DialogProgress.dismissInstance();
                    LogUtil.e(TAG, "callState: " + state.toString() + "   " + reason);
                    // Busy shows the "answered" message; every other error reason shows the
                    // "cannot get online" message. showErrorDialog then closes the screen after 3
                    // s.
                    if (reason == ZgReason.Busy) {
                        showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                    } else
                        showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online));
                }
            }

            @Override
            public void onRegistrationStateChanged(ZgRegistrationState registrationState, String message) {
                super.onRegistrationStateChanged(registrationState, message);
                LogUtil.e(TAG, "registrationState: " + registrationState + "   " + message);
                if (registrationState == ZgRegistrationState.Failed) {
                    // The dialog is built on the UI thread because this callback is not assumed to
                    // arrive there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                        }
                    });
                } else if (registrationState == ZgRegistrationState.Ok) {
                    registrationOk = true;
                }
            }

            @Override
            public void onServiceReady() {
                // Supplies the credentials once the service is up. The result comes back through
                // onRegistrationStateChanged, which sets registrationOk.
                ZGPhoneManager.getInstance().setUserInfo(mySip, password, serverIp + ":" + serverPort, true);
            }

        });
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.videoSurface);
        captureView = findViewById(R.id.videoCaptureSurface);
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
        leftButton.setOnClickListener(this);
        openDoorLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_left) {
            // Once connected, the hang-up timer is cancelled and both the SIP side and MQTT are
            // told. The screen then closes on the End or Released state, not here.
            if (callConnected) {
                if (hangUpTimer != null)
                    hangUpTimer.cancel();
                ZGPhoneManager.getInstance().hangUp();
                ZgMqttServer.getInstance().hangUpAnswed(callFrom, callTime);
            } else {
                // Before connecting, the left button refuses the call over MQTT and closes at
                // once.
                ZgMqttServer.getInstance().refuse(guid, callFrom, callTime);  //拒接
                finish();
            }
        } else if (id == R.id.layout_open_door) {
            // Starts the request, arms the 6 s timer, and disables the button for 5 s to block
            // repeat requests while the icon spins.
            openDoor(guid);
            doorOpening = true;
            doorOpenedFlag = false;
            startOpenDoorTimer();
            openDoorLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (openDoorLayout != null)
                        openDoorLayout.setEnabled(true);
                }
            }, 5000);
            startShakeByPropertyAnim(shakeImage);
        } else if (id == R.id.text_right) {
            if (callConnected) {
                toggleSpeaker();
            } else {
                // Before connecting, the right button answers by calling callSip. It is disabled
                // and a progress dialog shows until a state callback dismisses it. The ringing
                // hint stops whether or not the call could be placed.
                rightButton.setEnabled(false);
                DialogProgress.show(this);
                LogUtil.e("STATE", "registrationOk " + registrationOk);
                if (registrationOk)
                    ZGPhoneManager.getInstance().newOutgoingCall(callSip);
                else {
                    showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                }
                CallHintUtil.stop(instance);
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * Stops the timers, dismisses open dialogs, and sets remove on the listener before dropping
     * it. MQTT is then told the call screen has finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hangUpTimer != null)
            hangUpTimer.cancel();
        ZGPhoneManager.getInstance().onDestroy();
        CallHintUtil.stop(this);
        handler.removeMessages(0);
        if (null != openDoorTimer)
            openDoorTimer.cancel();
        if (null != imageRefreshTimer)
            imageRefreshTimer.cancel();
        if (hangUpDialog != null && hangUpDialog.isShowing())
            hangUpDialog.dismiss();
        if (openDoorDialog != null && openDoorDialog.isShowing())
            openDoorDialog.dismiss();
        if (openFailDialog != null && openFailDialog.isShowing())
            openFailDialog.dismiss();
        if (zgPhoneListener != null) {
            zgPhoneListener.remove = true;
            zgPhoneListener = null;
        }
        ZgMqttServer.getInstance().callFinish(callFrom, callTime);
    }

    /**
     * Because the subscription is sticky, the last posted EventBusBean is delivered when this
     * activity registers, even if it was posted before the activity opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventBusBean busBean) {
        int code = busBean.getCode();
        switch (code) {
            case ZgUIEventConstants.EVENT_OPEN_DOOR: //开门成功
                onDoorOpened();
                break;
            case ZgUIEventConstants.EVENT_HANG_UP:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_suspended));
                break;
            case ZgUIEventConstants.EVENT_ANSWERED:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the phone manager first, and it consumes any it handles.
        if (ZGPhoneManager.getInstance().onKeyVolumeAdjust(keyCode)) {
            return true;
        }
        // Back finishes the activity through the activity field and then clears that field. Any
        // later Back press is consumed and does nothing.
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
        CallHintUtil.stop(this);
    }


    /**
     * The ringing hint restarts on resume only while the call is not yet connected. onPause always
     * stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ZGPhoneManager.getInstance().onResume();
        LogUtil.e("tag", "" + callConnected);
        if (!callConnected) {
            CallHintUtil.start(this);
        }
    }

    /**
     * Shows the screen over the lock screen, turns the display on and keeps it on. Also sets
     * instance, context and the handler, which every later step uses.
     */
    @Override
    public void setRootView() {
        //在锁屏之上，保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_phone);
        //点亮屏幕并解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        activity = this;
        instance = this;
        context = this;
        handler = new Handler();
    }
}
