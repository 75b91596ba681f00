/*
 * Runs one door-intercom video call screen. setRootView wakes and unlocks the screen. initView
 * binds the views, and initData sizes the video area, loads SIP credentials and call details from
 * ZghlMClient, and starts the phone service; its listener registers the account and reacts to call
 * and registration states. The right button places the call once registration has reported Ok, and
 * after Connected it toggles the speaker. Door opening sends a request, starts a six-second timer
 * and waits for a sticky EventBus event. Countdown timers, delayed handler posts and three dialogs
 * share the activity's fields, and onDestroy cancels or dismisses them.
 */
package com.fenlanor.community.home;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlanor.community.R;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.CallUpInfo;
import com.fenlanor.mclient.client.beans.SipInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogAD;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.VibratorUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.zgphone.CallVideoFragment;
import org.linphone.zgphone.ZGPhoneListener;
import org.linphone.zgphone.ZGPhoneManager;
import org.linphone.zgphone.ZgCallState;
import org.linphone.zgphone.ZgReason;
import org.linphone.zgphone.ZgRegistrationState;

public class PhoneTestActivity extends BaseActivity implements View.OnClickListener {

    private AlertDialog openDoorDialog;
    private AlertDialog hangUpDialog;
    private AlertDialog openFailDialog;

    private TextureView remoteVideoView, localVideoView;
    private RelativeLayout videoLayout;//视频外层布局， 和视频界面保持4：3
    private ImageView shakeImage, photoImage;
    private TextView doorNameText, areaNameText, photoHintText, stateText;
    private TextView leftButtonText, rightButtonText;
    private RelativeLayout openDoorLayout;

    private String sipPassword, sipIp, sipPort, guid, mySip, imageUrl, callSip, callerName, communityName, callFrom, callTime;

    /**
     * openDoorPending is raised by the door button and cleared by the success event, so a success
     * event that arrives with no request outstanding is ignored; doorOpened lets the open-door
     * timer's tick and finish callbacks see that success already came.
     */
    private boolean callConnected, doorOpened, openDoorPending;//callConnected用来标记是否接通, doorOpened用来标记门是否打开
    /**
     * imageLoadTime is appended to the image URL as the _t parameter and renewed on every failed
     * load, so each retry requests a different URL.
     */
    private long imageLoadTime, imageFirstLoadTime;//用来标记获取图片的时间
    private CountDownTimer autoHangUpTimer, openDoorTimer, elapsedTimer;
    /**
     * Counted up by elapsedTimer's ticks; loadImage stops retrying once it reaches 11, and the
     * Connected state forces it to 11 to stop retries at once.
     */
    private int elapsedSeconds;//通话经过的时间，用来判断是否加载图片
    private ZGPhoneListener phoneListener;
    /**
     * Set in setRootView and read by delayed runnables and timer callbacks, which skip their work
     * when the activity is finishing.
     */
    private static PhoneTestActivity instance;

    /**
     * Starts false, is set true by startVideoCall, and is flipped by toggleSpeaker; true selects
     * the video_mianti_0_icon drawable.
     */
    private boolean speakerOn = false;

    private Context context;
    private Handler handler;


    /**
     * Set only by the registration listener on Ok and checked before an outgoing call is placed.
     */
    private boolean registrationOk;

    /**
     * 获取单例引用
     */
    public static final PhoneTestActivity getInstance() {
        return instance;
    }

    /**
     * callConnected is set at once while the button changes run 100 ms later, so a click arriving
     * in between already takes the connected branches in onClick.
     */
    private void showConnectedState() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftButtonText.setText(getResources().getText(R.string.hang_up));
                rightButtonText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
                rightButtonText.setText(getStringByID(R.string.call_hands_free));
                rightButtonText.setEnabled(true);

            }
        }, 100);

        callConnected = true;
    }


    @Override
    public void setRootView() {
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_phone);

        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);


        hostActivity = this;
        instance = this;
        context = this;
        handler = new Handler();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * 获取推送的呼叫信息
     */
    private void loadCallInfo() {

        SipInfo sipInfo = ZghlMClient.getInstance().getSipInfo();
        sipPassword = sipInfo.getPassword();
        sipIp = sipInfo.getIp();
        sipPort = sipInfo.getPort();


        CallUpInfo callUpInfo = ZghlMClient.getInstance().getCallUpInfo();
        guid = callUpInfo.getGuid();
        mySip = callUpInfo.getMySip();
        imageUrl = callUpInfo.getImgUrl();
        callSip = callUpInfo.getCallSip();
        callerName = callUpInfo.getName();
        communityName = callUpInfo.getCommunity();
        callFrom = callUpInfo.getFrom();
        callTime = callUpInfo.getTime();

        LogUtil.e("PhoneActivity", "username: " + mySip + "   ip:" + sipIp + "   callphone:" + callSip + "   port:" + sipPort);

        if (!TextUtils.isEmpty(imageUrl)) {
            LogUtil.e("image", imageUrl);
            imageLoadTime = imageFirstLoadTime = System.currentTimeMillis();
            loadImage(imageUrl);

            startElapsedTimer();
        }

    }


    /**
     * The request is always built from the imageUrl field plus the current imageLoadTime, not from
     * the url argument. On failure the timestamp is renewed and a retry is posted to the handler,
     * so a run of failures keeps retrying until elapsedSeconds reaches 11, the view is gone or the
     * activity is finishing.
     */
    private void loadImage(final String url) {

        if (elapsedSeconds < 11 && photoImage != null && !instance.isFinishing()) {

            GlideLoader.loadUrlWithFailCallback(imageUrl + "&_t=" + imageLoadTime, photoImage, new GlideLoader.OnLoadFailListener() {
                @Override
                public void onLoadFail() {
                    imageLoadTime = System.currentTimeMillis();

                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            loadImage(imageUrl);
                        }
                    });

                }
            });
        }
    }


    /**
     * 业务服务器接口： 请求开门
     */
    private void requestOpenDoor(String orderID) {
        ZghlMClient.getInstance().openDoor(orderID, new ZghlStateListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("openDoor", "onFail");
            }

            @Override
            public void onSuccess(int code, String message) {
                LogUtil.e("openDoor", "onSuccess");
            }
        });
    }


    /**
     * 请求权限
     */
    private void requestPermission() {
        PermissionUtil.getInstance().requestPhoneRecordCamera(this);
    }

    /**
     * 显示呼叫失败及自动挂断对话框（异常的通话状态都显示此界面）
     */
    private void showErrorDialog(String title, String desc) {
        if (hangUpDialog != null) {
            LogUtil.e("STATE", "hangUpDialog != null ");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_cannot, null);
        hangUpDialog = builder.setView(view).create();
        hangUpDialog.setCanceledOnTouchOutside(false);


        TextView titleText = (TextView) view.findViewById(R.id.text_title);
        titleText.setText(desc);

        hangUpDialog.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance != null && !instance.isFinishing()) {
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
     * 显示开门成功与失败的对话框
     *
     * @param success 开门是否成功
     */
    private void showOpenDoorResult(boolean success) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_open_door, null);
        openDoorDialog = builder.setView(view).create();
        openDoorDialog.setCanceledOnTouchOutside(false);


        TextView textView = (TextView) view.findViewById(R.id.text_state);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_state);

        if (success) {
            textView.setText(getStringByID(R.string.open_succ));
            imageView.setImageResource(R.drawable.kaomen_ok_icon);
            shakeImage.setImageResource(R.drawable.video_chenggon_icon_0);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (instance != null && !instance.isFinishing()) {
                        if (shakeImage != null) {
                            shakeImage.setImageResource(R.drawable.zgp_btn_open);
                        }
                    }
                }
            }, 5000);
        } else {
            textView.setText(getStringByID(R.string.open_fail));

            imageView.setImageResource(R.drawable.kaomen_no_icon);
        }
        openDoorDialog.show();


        shakeImage.clearAnimation();


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance != null && !instance.isFinishing()) {
                    if (openDoorDialog != null) {
                        openDoorDialog.dismiss();
                    }
                }
            }
        }, 2000);

    }

    /**
     * 开门超时处理
     */
    private void onOpenDoorTimeout() {
        showOpenFailDialog();

        shakeImage.clearAnimation();
    }

    /**
     * Runs 12 s with 1 s ticks and only increments elapsedSeconds, giving loadImage a rough clock
     * for its retry cutoff of 11.
     */
    private void startElapsedTimer() {

        elapsedTimer = new CountDownTimer(12000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
            }

            @Override
            public void onFinish() {

            }
        };

        elapsedTimer.start();

    }


    /**
     * 开门计时器
     */
    private void startOpenDoorTimer() {
        openDoorTimer = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("startOpenDoorTimer", millisUntilFinished / 1000 + "");
                if (doorOpened && openDoorTimer != null) {
                    openDoorTimer.cancel();
                    doorOpened = false;
                }

            }

            @Override
            public void onFinish() {
                LogUtil.e("startOpenDoorTimer onFinish", doorOpened + "   " + callConnected);
                if (!doorOpened) {
                    if (callConnected) {
                        onOpenDoorTimeout();
                    } else {
                        showOpenDoorResult(false);
                    }
                }
                doorOpened = false;
            }
        };

        openDoorTimer.start();
    }

    /**
     * Limits a connected call to 56 s. Above 10 seconds remaining it shows elapsed time:
     * millisUntilFinished 50500 gives seconds 50, elapsed 6 and "00:06", while 45000 gives 11 and
     * "00:45". From 10 seconds down it shows the remaining count before the auto-hangup text. On
     * finish it hangs up and closes.
     */
    private void startAutoHangUpTimer() {
        stateText.setVisibility(View.VISIBLE);
        autoHangUpTimer = new CountDownTimer(56000, 1000) {

            private long seconds;

            @Override
            public void onTick(long millisUntilFinished) {
                seconds = millisUntilFinished / 1000;

                if (seconds > 10) {
                    String prefix = 56 - seconds < 10 ? "00:0" : "00:";

                    stateText.setText(prefix + (56 - seconds));
                } else {
                    stateText.setText(seconds + getStringByID(R.string.call_auto_hangup));
                }
            }

            @Override
            public void onFinish() {
                if (instance != null && !instance.isFinishing()) {
                    ZGPhoneManager.getInstance().hangUp();
                    finish();
                }
            }
        };

        autoHangUpTimer.start();

    }

    /**
     * Plays the view animation from R.anim.rotate. showOpenDoorResult and onOpenDoorTimeout clear
     * it when a result or timeout arrives.
     */
    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        view.startAnimation(rotateAnim);
    }


    public void updateSpeakerIcon(boolean isSpeaker) {
        if (isSpeaker) {
            rightButtonText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_0_icon, 0, 0);
        } else {
            rightButtonText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_mianti_1_icon, 0, 0);
        }
    }

    public void showAd() {
        new DialogAD(this).showDialog();
    }

    /**
     * Built once on first use and then reused, so later calls only reshow it if hidden. Its
     * message is the door password from ZghlMClient. Its button only dismisses it, leaving the
     * call screen open.
     */
    public void showOpenFailDialog() {
        if (openFailDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_open_fail, null);
            openFailDialog = builder.setView(view).create();
            openFailDialog.setCanceledOnTouchOutside(false);

            TextView doorPasswordText = view.findViewById(R.id.text_msg);
            doorPasswordText.setText(ZghlMClient.getInstance().getDoorPassword());

            view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openFailDialog != null) {
                        openFailDialog.dismiss();
                    }
                }
            });

            openFailDialog.show();
        } else {
            if (!openFailDialog.isShowing()) {
                openFailDialog.show();
            }
        }
    }

    /**
     * Called from the Connected state. speakerOn is set true to match the handsfree icon shown by
     * showConnectedState. The video views are handed to the manager before the CallVideoFragment
     * is added. commitAllowingStateLoss lets the transaction go through even if the activity state
     * was already saved.
     */
    public void startVideoCall() {
        speakerOn = true;
        showConnectedState();
        startAutoHangUpTimer();

        ZGPhoneManager.getInstance().setVideoView(remoteVideoView, localVideoView);

        if (findViewById(R.id.video_surface) != null) {

            Fragment callFragment = new CallVideoFragment();
            callFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.video_surface, callFragment).commitAllowingStateLoss();
        }

    }


    /**
     * Because startVideoCall sets speakerOn true, the first press after connecting turns the
     * speaker off and shows the other icon.
     */
    protected void toggleSpeaker() {
        LogUtil.e("isSpeaker", speakerOn + "");
        speakerOn = !speakerOn;
        ZGPhoneManager.getInstance().toggleSpeaker(speakerOn);
        updateSpeakerIcon(speakerOn);
    }


    @Override
    public void initData() {
        //设置视频宽高的比例    视频的正常比例为4:3
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        LogUtil.e("mLayoutVideo size", displayMetrics.widthPixels + "    " + displayMetrics.widthPixels / 4 * 3);
        // Integer division runs before the multiply, so a 1080 px width gives 1080 / 4 * 3 = 810,
        // and a 1082 px width also gives 810.
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        layoutParams.height = displayMetrics.widthPixels / 4 * 3;
        videoLayout.setLayoutParams(layoutParams);

        //写入固定的测试呼叫信息
        ZghlMClient.getInstance().saveCallUpInfoFromPush("{\"t\":\"13000000000\",\"c\":\"callUp\",\"m\":{\"g\":\"6420789684080c100950\",\"u\":\"\",\"n\":\"\",\"c\":\"\",\"t\":1610613172,\"s\":11334,\"p\":11455},\"f\":\"server_php\"}");

        // Must run after the call details are saved above, because it reads them back from
        // ZghlMClient.
        loadCallInfo();

        doorNameText.setText(callerName);
        areaNameText.setText(communityName);

        requestPermission();

        // starts linphone as service
        ZGPhoneManager.getInstance().startPhoneService(this, phoneListener = new ZGPhoneListener() {
            // IncomingReceived is ignored. End and Released close the screen after 500 ms.
            // Connected switches to the video call and stops image retries. StreamsRunning hides
            // the still photo and its hint. Error shows a dialog that itself finishes the
            // activity, with Busy choosing the answered-elsewhere text. Every handled branch
            // dismisses the progress dialog raised by the call button.
            @Override
            public void onCallStateChanged(ZgCallState state, String message, ZgReason reason) {
                super.onCallStateChanged(state, message, reason);

                LogUtil.e("PhoneActivity", "callState: " + state);
                if (ZgCallState.IncomingReceived == state) {
                    return;
                }

                if (state == ZgCallState.End || state == ZgCallState.Released) {

                    DialogProgress.dismissInstance();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);

                } else if (state == ZgCallState.Connected) {
                    elapsedSeconds = 11; //通话接通后不再延时加载图片

                    startVideoCall();

                    DialogProgress.dismissInstance();

                } else if (state == ZgCallState.StreamsRunning) {
                    photoHintText.setVisibility(View.INVISIBLE);
                    photoImage.setVisibility(View.INVISIBLE);

                    DialogProgress.dismissInstance();
                } else if (state == ZgCallState.Error) {
                    DialogProgress.dismissInstance();
                    LogUtil.e("PhoneActivity", "callState: " + state.toString() + "   " + reason);
                    if (reason == ZgReason.Busy) {
                        showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                    } else {
                        showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online));
                    }
                }
            }

            // Failed is shown through runOnUiThread so the dialog is built on the UI thread. Ok
            // only sets registrationOk, so a call is placed only after this callback has delivered
            // Ok.
            @Override
            public void onRegistrationStateChanged(ZgRegistrationState state, String reason) {
                super.onRegistrationStateChanged(state, reason);
                LogUtil.e("PhoneActivity", "registrationState: " + state + "   " + reason);

                if (state == ZgRegistrationState.Failed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                        }
                    });
                } else if (state == ZgRegistrationState.Ok) {
                    registrationOk = true;
                }
            }

            // Registration starts only once the service reports ready; the server address is built
            // as ip + ":" + port from the loaded SipInfo.
            @Override
            public void onServiceReady() {
                ZGPhoneManager.getInstance().setUserInfo(mySip, sipPassword, sipIp + ":" + sipPort, true);
            }

        });
    }


    @Override
    public void initView() {


        remoteVideoView = (TextureView) findViewById(R.id.videoSurface);


        localVideoView = (TextureView) findViewById(R.id.videoCaptureSurface);


        doorNameText = (TextView) findViewById(R.id.text_door_name);
        areaNameText = (TextView) findViewById(R.id.text_area_name);
        photoImage = (ImageView) findViewById(R.id.img_photo);
        photoHintText = (TextView) findViewById(R.id.text_photo_hint);
        stateText = (TextView) findViewById(R.id.text_state);
        leftButtonText = (TextView) findViewById(R.id.text_left);
        rightButtonText = (TextView) findViewById(R.id.text_right);
        openDoorLayout = (RelativeLayout) findViewById(R.id.layout_open_door);
        shakeImage = (ImageView) findViewById(R.id.img_shake);
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);


        leftButtonText.setOnClickListener(this);
        openDoorLayout.setOnClickListener(this);
        rightButtonText.setOnClickListener(this);
    }

    /**
     * Left button: when connected, it cancels the auto-hangup timer and hangs up, and the End or
     * Released state then closes the screen; otherwise it just finishes. Door layout: it marks a
     * request pending, starts the timeout, disables itself for 5 s against repeated requests and
     * starts the shake animation. Right button before connecting: it disables itself and shows
     * progress. The call goes out only if registration succeeded; otherwise the error dialog ends
     * the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_left) {

            if (callConnected) {
                if (autoHangUpTimer != null) {
                    autoHangUpTimer.cancel();
                }
                ZGPhoneManager.getInstance().hangUp();
            } else {

                finish();
            }

        } else if (id == R.id.layout_open_door) {
            requestOpenDoor(guid);
            openDoorPending = true;
            doorOpened = false;
            startOpenDoorTimer();

            openDoorLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (openDoorLayout != null) {
                        openDoorLayout.setEnabled(true);
                    }
                }
            }, 5000);
            startShakeByPropertyAnim(shakeImage);

        } else if (id == R.id.text_right) {

            if (callConnected) {// 接通后的"免提"按钮
                toggleSpeaker();
            } else {//未接通前的"呼叫"按钮

                rightButtonText.setEnabled(false);
                DialogProgress.show(this);

                LogUtil.e("STATE", "registrationOk " + registrationOk);

                if (registrationOk) {
                    ZGPhoneManager.getInstance().newOutgoingCall(callSip);
                } else {
                    showErrorDialog(getStringByID(R.string.call_error), getStringByID(R.string.call_cannot_online_regis_fail));
                }
            }

        }
    }

    /**
     * Timers are cancelled so none of their callbacks fires after destruction. The listener's
     * remove flag is set and the reference dropped after the phone manager has been told to shut
     * down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (autoHangUpTimer != null) {
            autoHangUpTimer.cancel();
        }

        ZGPhoneManager.getInstance().onDestroy();

        handler.removeMessages(0);

        if (openDoorTimer != null) {
            openDoorTimer.cancel();
        }

        if (elapsedTimer != null) {
            elapsedTimer.cancel();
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

        if (phoneListener != null) {
            phoneListener.remove = true;
            phoneListener = null;
        }


    }

    /**
     * Sticky delivery can hand over an event posted before this activity subscribed; the
     * openDoorPending check stops such an event from reporting a door opening that was never
     * requested. Code 30001 runs the success path: vibrate 200 ms, result dialog, timer cancel,
     * then the ad dialog. Codes 30002 and 30003 end the call through showErrorDialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {
            case 30001:
                if (!openDoorPending) {
                    return;
                }

                doorOpened = true;
                VibratorUtil.vibrate(context, 200);
                showOpenDoorResult(true);

                if (openDoorTimer != null) {
                    openDoorTimer.cancel();
                }

                openDoorPending = false;
                showAd();
                break;
            case 30002:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_suspended));
                break;
            case 30003:
                showErrorDialog(getStringByID(R.string.call_end), getStringByID(R.string.call_answered));
                break;

        }
    }

    /**
     * Assigned this in setRootView. The back key finishes it once and nulls it, so later back
     * presses are consumed without effect.
     */
    Activity hostActivity;

    /**
     * The phone manager sees each key first and consumes volume keys it handles. Back always
     * returns true here, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ZGPhoneManager.getInstance().onKeyVolumeAdjust(keyCode)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hostActivity != null) {
                hostActivity.finish();
                hostActivity = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Resumes the phone manager each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ZGPhoneManager.getInstance().onResume();
        LogUtil.e("tag", callConnected + "");
    }


}
