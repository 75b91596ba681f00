package com.tuya.smart.camera.newpanel.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.DeviceInfoUtils;
import com.tuya.smart.camera.base.utils.StatusBarCompat;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.blackpanel.view.ScaleButtonView;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.newpanel.playback.action.DeleteCheckAction;
import com.tuya.smart.camera.newpanel.playback.action.DeleteResultAction;
import com.tuya.smart.camera.newpanel.playback.action.DialogActionListener;
import com.tuya.smart.camera.newpanel.playback.action.DownLoadCheckAction;
import com.tuya.smart.camera.newpanel.playback.action.DownLoadResultAction;
import com.tuya.smart.camera.newpanel.playback.action.ProgressAction;
import com.tuya.smart.camera.newpanel.playback.action.RecordCheckAction;
import com.tuya.smart.camera.newpanel.playback.action.SdCardFormatCheckAction;
import com.tuya.smart.camera.newpanel.playback.action.SdCardFormatProgressAction;
import com.tuya.smart.camera.newpanel.playback.adapter.PlayBackDayAdapter;
import com.tuya.smart.camera.newpanel.playback.utils.ValuesUtil;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.tuya.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.tuya.smart.camera.uiview.timerrulerview.TuyaTimelineUnitMode;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.tuya.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.DateUtils;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.ipc.panel.api.basemvp.IBasePresenter;
import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.tuya.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraPlayBackPanelActivity extends BaseCameraMVPActivity<IPlayBackPresenter> implements IPlayBackView, RXClickUtils.IRxCallback, CameraPlayBackVideoController.OnChildClickListener, FakeConfigurator {

    /**
     * Key under which querySdCardFormatPercent posts its delayed progress query to
     * handlerActionHelper.
     */
    public static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Listens for the end of a drag on the timeline ruler and turns it into a seek. It holds the
     * activity only through a WeakReference, so the listener that mTimeView keeps does not
     * strongly reference the activity, and every callback checks that the activity is still
     * reachable.
     */
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {

        private WeakReference<CameraPlayBackPanelActivity> activityWeak;

        public OnBarMoveListener(CameraPlayBackPanelActivity activity) {
            activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
        }

        /**
         * Called when the user lets go of the timeline. Times are cast to int for TimePieceBean,
         * which stores second values; the ruler itself works in milliseconds (see
         * onRecVideoFrameInfo).
         */
        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long currentTime, final long type, final boolean isEvent) {
            if (activityWeak != null && activityWeak.get() != null) {
                // All three values at -1 is the case where no seek is wanted, so the ruler is only
                // told it may query data again.
                if (-1 == startTime && -1 == endTime && -1 == currentTime){
                    activityWeak.get().mTimeView.setCanQueryData();
                }else {
                    // When a recording is running the user is asked first; onStop performs the
                    // seek, while onContinue leaves playback where it is and only unblocks the
                    // ruler.
                    activityWeak.get().checkRecordingAction(new RecordCallback() {
                        @Override
                        public void onStop() {
                            TimePieceBean timePieceBean = new TimePieceBean();
                            timePieceBean.setStartTime((int) startTime);
                            timePieceBean.setPlayTime((int) currentTime);
                            timePieceBean.setEndTime((int) endTime);
                            timePieceBean.setType(type);
                            timePieceBean.setEvent(isEvent);
                            // The presenter seeks from the released bar position, keeping the
                            // piece's type and event flag from the ruler.
                            activityWeak.get().mPresenter.seekPlayVideo(timePieceBean);
                            // Called after the seek in this branch and in onContinue, so the ruler
                            // can query data again on either answer.
                            activityWeak.get().mTimeView.setCanQueryData();
                        }

                        @Override
                        public void onContinue() {
                            activityWeak.get().mTimeView.setCanQueryData();
                        }
                    });
                }
            }
        }
    }

    public LinearLayout timelineTip;
    public RecyclerView rv_day_list;
    /**
     * Backs the horizontal strip of days that have recordings; filled by onPlayBackDateList.
     */
    public PlayBackDayAdapter dayAdapter;
    public ImageView iv_play_calendar;
    public ImageView mPlayBtn;
    public RelativeLayout rl_time;
    public RelativeLayout rl_video;
    public TuyaCameraView mVideoView;
    public PlayBackTimebarView mTimeView;
    public ImageView mMuteView;
    public LoadingImageView mLoadingImageView;
    public TextView mCameraVideoOsd;
    public FlickerImageView mIvCameraPhoto;
    public LinearLayout playbackNoSdcard;
    public CameraPlayBackVideoController mCameraVideoController;
    public CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    public ImageView mFullPlayBtn;
    public CameraCloudVideoOpera mCameraCloudVideoOpera;
    public FrameLayout mFLTimeBarView;
    public ScaleButtonView mScaleButton;
    public ScaleButtonView mScaleButtonFull;

    public boolean isShowNetTip; //是否显示过流量提示

    public PhotoLayout mCameraPhotoLayout;
    public MobileNetworkTipLayout mobileNetworkTipLayout;
    public ChronometerLayout mTimer;
    public CameraFullToolBar fullToolBar;
    public LinearLayout cameraVideoOperaRl;
    public TextView mTvCameraSpeed;
    public TextView mTvCameraSpeedFullScreen;
    public TextView mTBTitleView;
    /**
     * Holds the selected day and the month being viewed, and supplies the day strings handed to
     * chooseCalenderData and updateDayText.
     */
    public CalendarManager calendarManager;

    public String TAG = CameraPlayBackPanelActivity.class.getSimpleName();

    /**
     * Range last dragged in the ruler's selection area, passed to startDownload; both are reset to
     * 0 whenever the selection view is hidden.
     */
    public long mSelectStartTime;
    public long mSelectEndTime;
    public boolean isAnimation = false;//防止重复点击，重复执行多次动画，出现的画面显示异常

    /**
     * Start time from the launch intent ("time" key or "extra_playback_start_time"), handed to
     * mPresenter.initStartTime in initData.
     */
    public int startPlaytime = 0;
    /**
     * Launch flag read in initView and passed to mPresenter.initStartTime together with
     * startPlaytime.
     */
    public boolean destroyCamera;
    public boolean defaultShowTabs;//默认竖屏全屏
    /**
     * Flipped on every tap on the video view; the value before the flip is sent to
     * setAutoRotation, so the first tap passes true.
     */
    public boolean autoRotation = true;
    /**
     * Rotation angle from the launch intent, applied to the video view once its render view is
     * created.
     */
    public int rotateZ = 0;
    /**
     * Runs delayed Runnables under integer keys (2096 for hiding the landscape snapshot preview,
     * MSG_REQUEST_SD_FORMAT_PERCENT for format polling), so a pending one can be cancelled by key.
     */
    public HandlerActionHelper handlerActionHelper;
    /**
     * The four dp heights below are used by requestVideoLayout and resetTimerBarView to size the
     * video area and the timebar container in each layout.
     */
    public final int TimerPortraitHeightDp = 134;
    public final int TimerLanceHeightDp = 46;
    public final int TimeDayHeightDp = 52;
    public final int ControlHeightDp = 44;
    /**
     * 竖屏半屏模式中播放控制倒影layout是否竖屏全屏
     */
    public boolean isVFullScreen;

    /**
     * Animates rl_video's height when toggling portrait full-screen;
     * onCameraVideoControllerChildClick ignores the toggle while it is running.
     */
    public VideoAnimationHelper videoAnimationHelper = new VideoAnimationHelper();


    /**
     * Portrait full-screen starts off here; initData later replaces it with defaultShowTabs.
     */
    public CameraPlayBackPanelActivity() {
        handlerActionHelper = new HandlerActionHelper();
        isVFullScreen = false;
    }

    /**
     * Forwards the FakeConfigurator notification to the presenter without any UI change here.
     */
    @Override
    public void fakeConfigurationChanged(boolean newDeviceConfiguration) {
        mPresenter.fakeConfigurationChanged(newDeviceConfiguration);
    }

    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_playback_panel_layout;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.pps_flashback);
    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        // The presenter is bound to this screen's device id; every later presenter call works on
        // that device.
        return new PlayBackPanelPresenter(mDevId);
    }

    /**
     * Registers each dialog action class under its own actionName. Methods such as
     * checkRecordingAction and startDownLoad later ask actionHoldHelper for an adapter by these
     * names and silently do nothing when none is returned.
     */
    @Override
    public void onInitAction(Map<String, Class<? extends BaseAction>> actions) {
        actions.put(DownLoadCheckAction.actionName, DownLoadCheckAction.class);
        actions.put(DownLoadResultAction.actionName, DownLoadResultAction.class);
        actions.put(RecordCheckAction.actionName, RecordCheckAction.class);
        actions.put(DeleteCheckAction.actionName, DeleteCheckAction.class);
        actions.put(DeleteResultAction.actionName, DeleteResultAction.class);
        actions.put(ProgressAction.actionName, ProgressAction.class);
        actions.put(SdCardFormatCheckAction.actionName, SdCardFormatCheckAction.class);
        actions.put(SdCardFormatProgressAction.actionName, SdCardFormatProgressAction.class);
    }

    /**
     * Reads launch options first, because the video view uses rotateZ and initData uses
     * startPlaytime, defaultShowTabs and destroyCamera; then finds views and wires their click
     * handling to rxOnClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // finish() only schedules the activity to close; the rest of initView still runs in this
        // call.
        if (!mPresenter.isCameraInit()) {
            finish();
        }
        if (getIntent() != null) {
            // Two launch formats are accepted: a serialized "readableMap" HashMap with optional
            // "rotate", "time" and "defaultShowTabs" keys, or plain int extras.
            // ValuesUtil.getValue gets the current field value as its default, so a missing or
            // unreadable entry keeps it.
            HashMap readableMap = (HashMap) getIntent().getSerializableExtra("readableMap");
            if (readableMap != null) {
                try {
                    L.i(TAG, "initView: readableMap=" + readableMap.toString());
                    if (readableMap.containsKey("rotate")) {
                        rotateZ = ValuesUtil.getValue(readableMap.get("rotate"), rotateZ);
                    }
                    if (readableMap.containsKey("time")) {
                        startPlaytime = ValuesUtil.getValue(readableMap.get("time"), startPlaytime);
                    }
                    if (readableMap.containsKey("defaultShowTabs")){
                        defaultShowTabs = ValuesUtil.getValue(readableMap.get("defaultShowTabs"), defaultShowTabs);
                    }
                } catch (Exception e) {
                    // Any exception while reading the map is printed and the fields keep whatever
                    // values were already set.
                    e.printStackTrace();
                }
            } else {
                // Without the map the start time and rotation come from separate int extras, both
                // defaulting to 0, and defaultShowTabs stays false.
                rotateZ = this.getIntent().getIntExtra("rotateZ", 0);
                startPlaytime = this.getIntent().getIntExtra("extra_playback_start_time", 0);
            }

            // Read in both launch formats, unlike the other options.
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
        }
        // The calendar and day list are built before anything else that calls updateDayText or
        // chooseCalenderData, since both dereference calendarManager and dayAdapter.
        initToolbar();
        initCalendar();
        initDayRecyclerView();
        mPlayBtn = (ImageView) findViewById(R.id.iv_play);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        playbackNoSdcard = findViewById(R.id.playback_no_sdcard);
        iv_play_calendar = findViewById(R.id.iv_play_calendar);
        RXClickUtils.clickView(iv_play_calendar, this);
        initCameraFulltoolBar();
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        mTimer = findViewById(R.id.camera_record_ly);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        mMuteView = (ImageView) findViewById(R.id.iv_camera_mute);
        RXClickUtils.clickView(mMuteView, this);

        mTvCameraSpeed = (TextView) findViewById(R.id.tv_camera_speed);
        // The speed label is shown only when the presenter reports speed support;
        // screenToolBarShow applies the same check to the full-screen label.
        mTvCameraSpeed.setVisibility(mPresenter.isSupportPlaySpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.clickView(mTvCameraSpeed, this);
        mTvCameraSpeedFullScreen = findViewById(R.id.tv_camera_speed_full_screen);
        RXClickUtils.clickView(mTvCameraSpeedFullScreen, this);

        cameraVideoOperaRl = findViewById(R.id.camera_playback_opera_rl);
        mVideoView = findViewById(R.id.camera_playback_video_view);
        // callback is an instance field initialised at construction, so it is already set when the
        // view is created; its onCreated hands the render view to the presenter.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // Pinch zoom on the video reports the new factor, and both scale buttons are updated so
        // their labels match the picture.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float radio, float currentScaleFactor) {
                updateScaleButtonText(currentScaleFactor);
            }
        });
        mCameraVideoOsd = (TextView) findViewById(R.id.tv_camera_video_osd);
        mTimeView = findViewById(R.id.ctv_playback);
        mTimeView.setUnitMode(TuyaTimelineUnitMode.Mode_600);
        // The listener is the static nested class above, which reaches this activity only weakly.
        mTimeView.setOnBarMoveListener(new OnBarMoveListener(CameraPlayBackPanelActivity.this));
        mTimeView.setTimeZone(TimeZoneUtils.getTimeZone(this, mDevId));
        // While the user drags the selection area, the chosen range is stored for startDownLoad.
        mTimeView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });
        mCameraVideoController = findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = findViewById(R.id.camera_cloud_opera);
        initController();
        showTimelineTip();
        mFLTimeBarView = findViewById(R.id.fl_timebar_view);
        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();
        mFullPlayBtn = findViewById(R.id.iv_camera_full_play);
        RXClickUtils.clickView(mFullPlayBtn, this);
        mScaleButton = findViewById(R.id.camera_playback_scale_button);
        mScaleButtonFull = (ScaleButtonView) findViewById(R.id.camera_playback_scale_button_full);
        // One callback serves both scale buttons, so portrait and landscape set the same exact
        // scale factor on the video view.
        ScaleButtonView.ClickCallback callback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float factor) {
                mVideoView.setExactScaleFactor(factor);
            }
        };
        mScaleButton.setClickCallback(callback);
        mScaleButtonFull.setClickCallback(callback);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Dark status bar and white title and back arrow are the default look;
        // setPlaybackNoSdcardVisibility switches them for the empty SD-card page and back.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
        mTBTitleView = findViewById(R.id.tb_title_view);
        mTBTitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    /**
     * The calendar uses the screen width and the device's time zone, starts on the current day,
     * and reports day picks and month navigation through the two listeners below.
     */
    public void initCalendar() {

        calendarManager = new CalendarManager(mContext, getScreenWidth());
        calendarManager.setTimeZone(TimeZoneUtils.getTimeZone(mContext, mDevId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int cont, int hour) {
                L.d(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overdue);
                boolean isToday = cont == 0;
                if (overdue && !isToday) {
                    return;
                }
                calendarManager.setCurrentSelectedDay(year, month, day);
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());

                if (isToday) {
                    calendarManager.dismiss();
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // The query flag is set before asking for the month's data;
                // onPlayBackCalendarDataFromMonth clears it only when a non-empty map arrives.
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onTodayClick() {
                // Jumps to today and starts its playback, using the today-string getters instead
                // of the chosen-day ones.
                calendarManager.setQuery(true);
                updateDayText(calendarManager.getTodayString2());
                chooseCalenderData(calendarManager.getTodayString());
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * The full-screen toolbar's back button returns to portrait via rxOnClick. Its mute and
     * clarity children are hidden; muting in landscape goes through camera_full_talk_btn instead.
     */
    public void initCameraFulltoolBar() {
        fullToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);
        RXClickUtils.clickView(fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    /**
     * Download and delete buttons are removed when the presenter reports no support, and the
     * remaining controller clicks arrive in onCameraVideoControllerChildClick.
     */
    public void initController() {
        if (!mPresenter.isSupportDownload()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_download);
        }
        if (!mPresenter.isSupportDeleteByDay()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
        }
        mCameraVideoController.setOnChildClickListener(this);

        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("tuya_ipc_playback_play");
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("tuya_ipc_playback_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
    }

    /**
     * The full-screen talk button is reused as a mute toggle: its background and first icon come
     * from theme attributes, and onMuteStatus swaps the icon later. Snapshot, record and this
     * button all route to rxOnClick.
     */
    public void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        ImageView imageView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        imageView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg).resourceId);
        imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
    }

    /**
     * Horizontal list of days. A tap parses the item's year, month and day strings with
     * Integer.valueOf (a non-numeric string throws NumberFormatException), selects that day in the
     * calendar, then updates the ruler and starts playback for it.
     */
    public void initDayRecyclerView() {
        rv_day_list = (RecyclerView) findViewById(R.id.rv_day_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CameraPlayBackPanelActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_day_list.setLayoutManager(linearLayoutManager);
        rv_day_list.setContentDescription("tuya_ipc_playback_date");
        dayAdapter = new PlayBackDayAdapter(CameraPlayBackPanelActivity.this, new PlayBackDayAdapter.OnItemClickListener() {
            @Override
            public void onClick(PlayBackDateBean item) {
                calendarManager.setCurrentSelectedDay(Integer.valueOf(item.getYear()), Integer.valueOf(item.getMonth()), Integer.valueOf(item.getDay()));
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());
            }
        });
        rv_day_list.setAdapter(dayAdapter);
    }

    @Override
    protected void initData() {
        // The presenter decides the starting day from the launch time; an empty result falls back
        // to the calendar's chosen day, which resetSelectCurrentDay set to today.
        String defaultDay = mPresenter.initStartTime(startPlaytime, destroyCamera);
        updateDayText(TextUtils.isEmpty(defaultDay) ? calendarManager.getChooseDayString2() : defaultDay);
        // Portrait full-screen must be set before requestVideoLayout, which reads isVFullScreen to
        // size the video.
        isVFullScreen = defaultShowTabs;
        mCameraVideoController.setVFullScreenClicked(isVFullScreen);
        requestVideoLayout(mPresenter.isPortrait(), false);
        // Controls stay disabled until a successful PLAY status calls showCameraPlaybackUI.
        allControllerBtnEnableState(false);
    }

    /**
     * Month data marks usable days in the calendar; a null or empty map leaves the query flag set
     * instead.
     */
    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> daysDataList) {
        if (daysDataList != null && daysDataList.size() != 0) {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(daysDataList);
        } else
            calendarManager.setQuery(true);
    }

    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> list) {
        dayAdapter.updateData(list);
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the reported speed to its label for both speed views. Any other speed value falls back
     * to camera_playback_speed_10X, and a failed or null result leaves the labels unchanged.
     */
    @Override
    public void onPlayBackSpeed(PlayVideoSpeed bean) {
        if (bean != null && bean.isSuccess() && bean.getSpeed() != null) {
            int speedResId = R.string.camera_playback_speed_10X;
            switch (bean.getSpeed()) {
                case TY_SPEED_05TIMES:
                    speedResId = R.string.camera_playback_speed_05X;
                    break;
                case TY_SPEED_15TIMES:
                    speedResId = R.string.camera_playback_speed_15X;
                    break;
                case TY_SPEED_20TIMES:
                    speedResId = R.string.camera_playback_speed_20X;
                    break;
                default:
                    break;
            }
            mTvCameraSpeed.setText(getString(speedResId));
            mTvCameraSpeedFullScreen.setText(getString(speedResId));
        }
    }

    /**
     * Central dispatcher for playback state from the presenter; status must not be null because
     * getStatus is called on it straight away.
     */
    @Override
    public void onPlayVideoStatus(VideoPlayStatus status) {

        switch (status.getStatus()) {
            case PAUSE:
                updatePlayUIStatus(false);
                break;
            // PLAY unlocks the ruler and removes the loader. While a recording is running the
            // playback UI is not reset, so the controls that onRecordStatus disabled stay
            // disabled; the ruler is still refreshed when both the piece list and the current
            // piece are present.
            case PLAY:
                hideLoading();
                controlTimeBar(false);
                if (status.isSuccess()) {
                    if (!status.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    Object object = status.getObject();
                    if (object != null) {
                        PlayBackBean playBackBean = (PlayBackBean) object;
                        if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                            updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                    }
                } else {
                    errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                }
                break;
            // PREVIEW_PLAY only refreshes the ruler bars and touches no controls.
            case PREVIEW_PLAY:
                Object videoObject = status.getObject();
                if (videoObject != null) {
                    PlayBackBean playBackBean = (PlayBackBean) videoObject;
                    if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                        updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                }
                break;
            // At the end of the video the controls and horizontal full-screen are disabled and the
            // ruler jumps to the current piece's end. endTime is widened to long before
            // multiplying, so for example 3,000,000 seconds becomes 3,000,000,000 ms without
            // overflowing int.
            case OVER:
                Object overObject = status.getObject();
                if (overObject != null) {
                    PlayBackBean playBackBean = (PlayBackBean) overObject;
                    showVideoLoading(4, R.string.ipc_video_end);
                    updatePlayUIStatus(false);
                    otherControllerBtnEableLiveState(false);
                    if (mCameraVideoController != null) {
                        mCameraVideoController.setHFullScreenEnable(false);
                    }
                    if (playBackBean.getCurrentTimePieceBean() != null) {
                        setCurrentTimeInMillisecond(((long) playBackBean.getCurrentTimePieceBean().getEndTime()) * 1000l);
                    }
                } else {
                    showVideoLoading(4, R.string.ipc_video_end);
                }
                break;
            case CONNECTING:
                if (status.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                }
                break;
            // While the stream loads, an empty day strip triggers a month query with false as the
            // first argument (calendManagerShow passes true). A Boolean false object means no
            // video, and the ruler is emptied; a non-Boolean object would fail the unboxing cast.
            case LOADING_STREAM:
                if (status.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_status_stream);
                    allControllerBtnEnableState(false);
                    if (dayAdapter != null && dayAdapter.isEmpty()) {
                        mPresenter.getPlayBackCalendarDataFromMonth(false, calendarManager.getCurYear(), calendarManager.getCurMonth());
                    }

                    if (status.getObject() != null) {
                        boolean isHaveVideo = (boolean) status.getObject();
                        if (!isHaveVideo) {
                            updateTimerRuler(null, null, 0);
                        }
                    }
                }
                break;
            // NO_SDCARD with success shows the full empty-storage page. Without success it shows
            // the abnormal-card message and offers formatting.
            case NO_SDCARD:
                if (status.isSuccess()) {
                    errorByNoSdcardCameraPlaybackUI();
                } else {
                    errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                    showFormatSDCardDialog();
                }
                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
                break;
            // Only a failed record load is handled; a successful one waits for a later status.
            case RECORD_LOADING:
                if (!status.isSuccess()) {
                    hideLoading();
                    errorCameraPlaybackUI(R.string.ipc_errormsg_data_load_failed, R.string.ipc_panel_monitor_retry);
                    updateTimerRuler(null, null, 0);
                }
                break;
            case RECORD_EMPTY:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
                updateTimerRuler(null, null, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Frame timestamps arrive in seconds and are scaled to milliseconds for the ruler, for example
     * 1,000 s becomes 1,000,000 ms. The overlay text is formatted in the device's time zone with
     * the phone's 12/24-hour setting, and a formatting exception is swallowed so the ruler still
     * advances.
     */
    @Override
    public void onRecVideoFrameInfo(boolean showFrameInfo, long timestamp) {
        timestamp = timestamp * 1000;
        setCurrentTimeInMillisecond(timestamp);
        if (showFrameInfo) {
            try {
                showVideoOsd(TimeZoneUtils.timeMDHMSFormat(timestamp, DateUtils.is24hoursModel(mContext), mContext, mDevId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * isRecord false reports the result of stopping, true the result of starting. After a stop,
     * controls come back unless playback reached OVER, which keeps them off; the saved file path
     * travels in getMsg.
     */
    @Override
    public void onRecordStatus(PlayBackRecordStatus status) {
        if (!status.isRecord()) {
            stopRecordRefresh();
            if (status.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }
            if (status.isSuccess()) {
                String filePath = status.getMsg();
                startVideoSnapshot();
                showPhoto(filePath, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
            } else {
                showToast(R.string.ipc_errmsg_record_failed, 1);
            }
        } else {
            // A failed start with a negative error code only shows a toast and leaves the button
            // state as it was; other failures undo the recording UI and re-enable the controls.
            if (status.isSuccess()) {
                startRecordRefresh();
                otherControllerBtnEableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                if (status.getErrCode() < 0) {
                    showToast(R.string.ipc_para_change_rec_break, 1);
                } else {
                    stopRecordRefresh();
                    showToast(R.string.fail, 1);
                    otherControllerBtnEableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        }
    }

    /**
     * Download events from the presenter. A failed START carries an int error code; -1 shows
     * nothing, -20002 picks the cant_found_video message and any other code the network message.
     */
    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus result) {
        switch (result.getStatus()) {
            case START:
                if (!result.isSuccess()) {
                    int errCode = (int) result.getObject();
                    if (errCode != -1) {
                        BaseActionAdapter downLoadResultAction = actionHoldHelper.getActionAdapter(DownLoadResultAction.actionName);
                        if (downLoadResultAction != null) {
                            downLoadResultAction.call(mContext, mContext.getString(R.string.ipc_cloud_download_failed),
                                    errCode == -20002 ? mContext.getString(R.string.ipc_errmsg_cdf_cant_found_video) : mContext.getString(R.string.ipc_errmsg_cdf_network),
                                    mContext.getString(R.string.ipc_confirm_sure), "",
                                    new DialogActionListener() {
                                        @Override
                                        public boolean onConfirm(Object data) {
                                            return super.onConfirm(data);
                                        }

                                        @Override
                                        public boolean onCancel(Object data) {
                                            return super.onCancel(data);
                                        }
                                    });
                        }
                    }
                } else {
                    // A successful START opens the cancellable download progress dialog.
                    showDownloadStart();
                }
                break;
            // STOP closes the selection area, which also resumes playback, and dismisses the
            // progress dialog.
            case STOP:
                showTimeBarSelectView(false);
                dismissProgress();
                break;
            case PROGRESS:
                showDownloadProgress(((int) result.getObject()));
                break;
            // The progress dialog is closed first in both outcomes. On success the dialog's
            // confirm button opens the local video and photo album, and the selection area is
            // closed with playback resumed.
            case FINISH:
                dismissProgress();
                if (!result.isSuccess()) {
                    int errCode = (int) result.getObject();
                    BaseActionAdapter downLoadResultAction = actionHoldHelper.getActionAdapter(DownLoadResultAction.actionName);
                    if (downLoadResultAction != null) {
                        downLoadResultAction.call(mContext, mContext.getString(R.string.ipc_cloud_download_failed),
                                errCode == -20002 ? mContext.getString(R.string.ipc_errmsg_cdf_cant_found_video) : mContext.getString(R.string.ipc_errmsg_cdf_network),
                                mContext.getString(R.string.ipc_confirm_sure), "",
                                new DialogActionListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        return super.onConfirm(data);
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return super.onCancel(data);
                                    }
                                });
                    }
                } else {
                    BaseActionAdapter downLoadResultAction = actionHoldHelper.getActionAdapter(DownLoadResultAction.actionName);
                    if (downLoadResultAction != null) {
                        downLoadResultAction.call(mContext, mContext.getString(R.string.ipc_cloud_download_complete), mContext.getString(R.string.ipc_cloud_download_complete_body),
                                mContext.getString(R.string.ipc_cloud_download_check_now), mContext.getString(R.string.cancel), new DialogActionListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        UrlRouterUtils.gotoLocalVideoPhoto(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                        return super.onConfirm(data);
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return super.onCancel(data);
                                    }
                                });
                    }
                    showTimeBarSelectView(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sleep gets an error with an open-camera button, offline a plain loading state with controls
     * off, and busy the busy page; other statuses change nothing.
     */
    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus filePlaybackView) {
        switch (filePlaybackView) {
            case SLEEP:
                errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                break;
            case OFFLINE:
                mLoadingImageView.setState(4, getString(R.string.equipment_offline));
                allControllerBtnEnableState(false);
                break;
            case BUS:
                errorCameraInBusy();
                break;
            default:
                break;
        }
    }

    /**
     * Wake-up failure only shows a toast; success shows the waking loader until later status
     * arrives.
     */
    @Override
    public void onWakeUpDev(boolean isSuccess) {
        if (!isSuccess) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
        } else {
            showVideoLoading(1, R.string.ipc_status_awake);
        }
    }

    /**
     * Keeps the portrait mute icon (plain drawable) and the full-screen talk button icon (theme
     * attribute) in step; a failed switch leaves both icons unchanged.
     */
    @Override
    public void onMuteStatus(boolean isSuccess, boolean isMute) {
        if (isSuccess) {
            ImageView mediaImageView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
            if (!isMute) {
                mMuteView.setImageResource(R.drawable.camera_unmute);
                mediaImageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
            } else {
                mMuteView.setImageResource(R.drawable.camera_mute);
                mediaImageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
            }
        } else {
            showToast(R.string.fail, 1);
        }
    }

    /**
     * The ruler is locked while the device sleeps and unlocked on wake; only sleep shows an error.
     */
    @Override
    public void onDevSleepStatus(boolean sleep) {
        controlTimeBar(sleep);
        if (sleep) {
            errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }

    }

    @Override
    public void onSnapShootResult(boolean success, String filePath) {
        if (success) {
            showPhoto(filePath, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }


    /**
     * A factor of 0 or less is ignored; otherwise both scale buttons and the video view share the
     * same upper limit.
     */
    @Override
    public void onMaxScaleFactor(float factor) {
        if (factor > 0) {
            mScaleButton.setMaxScaleFactor(factor);
            mScaleButtonFull.setMaxScaleFactor(factor);
            mVideoView.setMaxScaleFactor(factor);
        }
    }

    /**
     * After a successful format request, progress polling starts 1000 ms later; a failure shows
     * the message only when it is not empty.
     */
    @Override
    public void onSdcardFormat(boolean success, String message) {
        if (success) {
            querySdCardFormatPercent(1000);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.shortToast(mContext, message);
        }
    }


    /**
     * One polling step. Each successful reply calls the progress dialog and updates it; 0 to 99
     * queues the next poll after 1000 ms, 100 closes it with a success message, and any other
     * value closes it with a failure toast. For example replies 40 then 100 give one update at 40,
     * a second poll, then completion. A failed query retries after 6000 ms, and a missing adapter
     * ends the polling.
     */
    @Override
    public void onSdcardFormatPercent(boolean success, int percent) {
        if (success) {
            BaseActionAdapter baseActionAdapter = actionHoldHelper.getActionAdapter(SdCardFormatProgressAction.actionName);
            if (baseActionAdapter != null) {
                baseActionAdapter.call(mContext, mContext.getString(R.string.pps_formate_sd));
                if (percent >= 0 && percent < 100) {
                    baseActionAdapter.update(percent, 150);
                    querySdCardFormatPercent(1000);
                } else if (percent == 100) {
                    baseActionAdapter.update(percent, 150);
                    baseActionAdapter.release();
                    showToast(R.string.pps_format_succeed, 0);
                    showVideoLoading(4, R.string.pps_format_succeed);
                } else {
                    baseActionAdapter.release();
                    showToast(R.string.fail, 1);
                }
            }
        } else {
            //状态检测失败 延时继续请求进度
            querySdCardFormatPercent(6000);
        }
    }

    @Override
    protected void onResume() {
        // The render view is handed to the presenter again on every resume, before the base
        // class's onResume.
        if (mVideoView != null) {
            mPresenter.generateMonitor(mVideoView.createdView());
            mVideoView.onResume();
        }

        super.onResume();

    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        // During a download the selection area and progress dialog are kept; otherwise they are
        // closed without resuming playback, because the activity is going to the background.
        if (!mPresenter.isDownloading()) {
            showTimeBarSelectView(false, false);
            dismissProgress();
        }
        if (actionHoldHelper != null) {
            actionHoldHelper.onPause();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The repeating timeline tip animation is cleared and all keyed delayed actions are
        // dropped before the base class tears down.
        if (timelineTip != null) {
            timelineTip.clearAnimation();
        }

        if (handlerActionHelper != null) {
            handlerActionHelper.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Switches to the portrait or landscape layout and hides any snapshot preview on each switch.
     */
    @Override
    public void onScreenViewConfigurationChanged(boolean portrait) {
        if (portrait) {
            portraitScreen(false);
        } else {
            fullScreen();
        }
        if (mCameraPhotoLayout != null) {
            mCameraPhotoLayout.setVisibility(View.GONE);
        }
        if (mIvCameraPhoto != null) {
            mIvCameraPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any floating camera window is closed when this screen starts, if the service is
        // registered.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    /**
     * controller控制
     *
     * @param isEnable
     */
    public void allControllerBtnEnableState(boolean isEnable) {
        // The portrait operation row and mute icon show only when enabling in portrait; landscape
        // and disabling both hide them. Disabling also stops the record timer.
        if (isEnable && mPresenter.isPortrait()) {
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            mMuteView.setVisibility(View.VISIBLE);
            mCameraVideoController.setHFullScreenEnable(true);
        } else {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mMuteView.setVisibility(View.GONE);
            mCameraVideoController.setHFullScreenEnable(false);
        }
        mCameraVideoController.setChildEnabled(isEnable, R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isEnable);
        mFullPlayBtn.setEnabled(isEnable);
        mFullPlayBtn.setAlpha(isEnable ? 1f : 0.5f);
        mTvCameraSpeedFullScreen.setEnabled(isEnable);
        mTvCameraSpeedFullScreen.setAlpha(isEnable ? 1f : 0.5f);
        if (!isEnable) {
            mTimer.stopRecordRefresh();
        }
        mScaleButtonFull.setEnabled(isEnable);
    }

    /***
     * 按录制状态控制其他按钮
     * @param isEnable
     */
    public void otherControllerBtnEableLiveState(boolean isEnable) {
        mCameraVideoController.setChildEnabled(isEnable, R.id.iv_cloud_play, R.id.iv_cloud_snapshot);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(isEnable);
        mFullPlayBtn.setEnabled(isEnable);
        mScaleButtonFull.setEnabled(isEnable);
        mTvCameraSpeedFullScreen.setEnabled(isEnable);
        mTvCameraSpeedFullScreen.setAlpha(isEnable ? 1f : 0.5f);
        mMuteView.setEnabled(isEnable);
        mMuteView.setAlpha(!isEnable ? 0.5f : 1f);
    }


    /**
     * Slides the landscape overlay in or out. The speed and scale views take part only when the
     * presenter supports them, and playAni applies the final visibility in its end callback.
     */
    public void screenToolBarShow(boolean isShow) {
        L.i(TAG, "screenToolBarShow: " + isShow);
        if (isShow) {
            playAni(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(mTimeView, R.anim.camera_c_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_down_out, View.GONE);
            }
            playAni(mTimeView, R.anim.camera_push_down_out, View.GONE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    public void calendManagerShow() {
        // Nothing happens while the device is not online.
        if (!mPresenter.inOnline()) {
            return;
        }

        // After the recording check, the month data is requested with true as the first argument.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                mPresenter.getPlayBackCalendarDataFromMonth(true, calendarManager.getCurYear(), calendarManager.getCurMonth());
            }

            @Override
            public void onContinue() {
            }
        });
    }

    /**
     * 录制中先询问是否停止录制，再执行后续操作
     */
    public void checkRecordingAction(final RecordCallback recordCallback) {
        BaseActionAdapter recordCheckAdapter = actionHoldHelper.getActionAdapter(RecordCheckAction.actionName);
        if (recordCheckAdapter != null) {
            recordCheckAdapter.call(mPresenter.isRecording(), mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), "", new DialogActionListener() {
                        @Override
                        public boolean onCancel(Object data) {
                            if (mPresenter.isRecording()) {
                                mTimeView.setQueryNewVideoData(false);
                                recordCallback.onContinue();
                            } else {
                                recordCallback.onStop();
                            }
                            return super.onCancel(data);
                        }

                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.stopRecordVideo(true);
                            recordCallback.onStop();
                            return super.onConfirm(data);
                        }

                        @Override
                        public boolean onDismiss(Object data) {
                            recordCallback.onContinue();
                            return super.onDismiss(data);
                        }
                    });
        } else {
            mPresenter.stopRecordVideo(true);
            recordCallback.onStop();
        }
    }

    /**
     * Opening the selection area pauses playback and shows the play button in portrait. Closing it
     * clears the stored range and the ruler area, and resumes playback only when
     * autoResumePlayback is true. While it is open, horizontal full-screen, both speed labels and
     * the calendar button are disabled.
     */
    public void showTimeBarSelectView(boolean isShow, boolean autoResumePlayback) {
        if (isShow) {
            if (mPresenter.isPortrait()) {
                mPlayBtn.setVisibility(View.VISIBLE);
            }
            mPresenter.playBackPauseOrResume(true);
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            mSelectStartTime = 0;
            mSelectEndTime = 0;
            mTimeView.showSelectTimeArea(false);
            if (autoResumePlayback) mPresenter.playBackPauseOrResume(false);
        }
        mCameraVideoController.setHFullScreenEnable(!isShow);
        mTvCameraSpeed.setEnabled(!isShow);
        mTvCameraSpeed.setAlpha(!isShow ? 1f : 0.5f);
        mTvCameraSpeedFullScreen.setEnabled(!isShow);
        mTvCameraSpeedFullScreen.setAlpha(!isShow ? 1f : 0.5f);
        iv_play_calendar.setEnabled(!isShow);
        iv_play_calendar.setAlpha(isShow ? 0.5f : 1f);

    }

    /**
     * Default form resumes playback when closing; onPause and onDeleteDataResult call the
     * two-argument form with false instead.
     */
    public void showTimeBarSelectView(boolean isShow) {
        showTimeBarSelectView(isShow, true);
    }

    /**
     * Recording starts only when requestPermission returns true for storage write.
     */
    public void recordClick() {
        if (PermissionChecker
                .requestPermission(this.mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            mPresenter.recordClick(CameraPlayBackPanelActivity.this);
        }
    }

    /**
     * Recording and mute are usable only while playing, and playing also stops the ruler from
     * loading new video data. The full-screen snapshot button is re-enabled at the end whatever
     * the state, so a paused frame can still be captured.
     */
    public void updatePlayUIStatus(boolean play) {
        if (play) {
            showPlayBtn(false);
        } else {
            showPlayBtn(true);
        }
        if (play) {
            ImageView imageView = (ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play);
            imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_play).resourceId);
            imageView.setContentDescription("tuya_ipc_playback_play");
            mCameraVideoController.setChildEnabled(true, R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            mMuteView.setEnabled(true);
            mMuteView.setAlpha(1f);
            mTimeView.setQueryNewVideoData(false);
        } else {
            ImageView imageView = (ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play);
            imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_pause).resourceId);
            imageView.setContentDescription("tuya_ipc_playback_pause");
            mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            mMuteView.setEnabled(false);
            mMuteView.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(play);
        mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setEnabled(true);
        mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setAlpha(1f);
    }


    /**
     * Starts playback for a day string in the calendar's format; true is the second argument on
     * every call from this class.
     */
    public void chooseCalenderData(String day) {
        mPresenter.startPlayBack(day, true);
    }

    /**
     * 界面切换至竖屏
     */
    public void portraitScreen(boolean withAnimation) {
        // The fullscreen window flag is cleared only when operateWindowFullScreenFlag returns
        // true, mirroring fullScreen, which adds it under the same check.
        boolean flag = operateWindowFullScreenFlag();
        if (flag) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        }
        // Layout is recomputed before visibility changes; withAnimation is true only for the
        // portrait full-screen toggle.
        requestVideoLayout(true, withAnimation);
        if (mCameraVideoController != null && mCameraFullScreenOperateLayout != null && cameraVideoOperaRl != null
                && mMuteView != null && mFullPlayBtn != null && fullToolBar != null && mFLTimeBarView != null) {
            mCameraVideoController.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mTvCameraSpeedFullScreen.setVisibility(View.GONE);
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            mMuteView.setVisibility(View.VISIBLE);
            iv_play_calendar.setVisibility(View.VISIBLE);
            mFullPlayBtn.setVisibility(View.GONE);
            // In a paused state the big play button is shown again, since fullScreen hid it.
            if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                mPlayBtn.setVisibility(View.VISIBLE);
                showPlayBtn(true);
            }
            fullToolBar.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            mScaleButtonFull.setVisibility(View.GONE);
        }
    }

    /**
     * Render view callbacks for the video widget.
     */
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            // The created render object is handed to the presenter, and the launch rotation is
            // applied along with fixed view settings.
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            mVideoView.setRotateAngle(rotateZ);

        }

        @Override
        public void videoViewClick() {

            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;

            //屏幕是否录屏截屏
            if (!mPresenter.isRecording()) {
                //是否是手机竖屏状态
                if (mPresenter.isPortrait()) {
                    if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY
                            || mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                        mPlayBtn.setVisibility(View.VISIBLE);
                        mPresenter.checkPlayStatus();
                    }
                } else {
                    screenToolBarShow(!isScreenOperatorVisible());
                }
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Back first closes an open selection area, which resumes playback; a second back leaves
        // normally.
        if (mTimeView != null && mTimeView.isSelectTimeArea()) {
            showTimeBarSelectView(false);
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Fades the play button from its current alpha to 0 over 300 ms and marks it GONE when the
     * animated value reaches 0; showPlayBtn posts it to run 2 s after showing the pause icon.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimator anim = ValueAnimator.ofFloat(mPlayBtn.getAlpha(), 0f).setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mPlayBtn.setAlpha(value);
                    if (value == 0f) {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                }
            });
            anim.start();
        }
    };

    /**
     * true shows the play icon and keeps it; false shows the pause icon and fades it out after
     * 2000 ms. Alpha is reset and any pending fade removed first, so repeated calls restart the
     * timer instead of stacking fades.
     */
    public void showPlayBtn(boolean isPlay) {
        if (mPlayBtn != null) {
            mPlayBtn.setAlpha(1f);
            mPlayBtn.removeCallbacks(runnable);
            if (isPlay) {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_pause);
                mPlayBtn.postDelayed(runnable, 2000);
            }
        }
    }

    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {//需要不断更新
        mTimeView.setCurrentTimeInMillisecond(currentTimeInMillisecond);
    }


    /**
     * 界面切换至横屏
     */
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        // Along with disabling fitsSystemWindows on the content root just above, the window
        // fullscreen flag is added when operateWindowFullScreenFlag allows, so the video can use
        // the whole display.
        boolean flag = operateWindowFullScreenFlag();
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        }
        requestVideoLayout(false, false);
        // If these views are missing, the portrait controls are left unchanged and the overlay is
        // not toggled.
        if (mCameraVideoController == null || cameraVideoOperaRl == null || mMuteView == null || mFLTimeBarView == null) {
            return;
        }
        cameraVideoOperaRl.setVisibility(View.GONE);
        mMuteView.setVisibility(View.GONE);
        iv_play_calendar.setVisibility(View.GONE);
        mCameraVideoController.setVisibility(View.GONE);
        rl_time.setVisibility(View.GONE);
        mPlayBtn.setVisibility(View.GONE);
        // Shows the landscape overlay if it is not already visible.
        screenToolBarShow(!isScreenOperatorVisible());


    }

    /**
     * Runs one animation on a view and sets its final visibility when it ends. Nothing at all
     * happens while isAnimation is true or the view is null, so a skipped call also skips its
     * visibility change. The ruler (ctv_playback) is forced VISIBLE in portrait whatever was
     * requested.
     */
    public void playAni(final View view, int anim, final int visible) {
        Animation a = AnimationUtils.loadAnimation(this, anim);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.ctv_playback && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visible);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && view != null) {
            view.startAnimation(a);
        }
    }

    /**
     * Interactive month query, same flag as calendManagerShow.
     */
    public void queryCalendData(int year, int month) {
        mPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    /**
     * Requires storage permission. Portrait flashes the photo view; landscape first cancels the
     * pending hide under key 2096 from showPhoto, then animates a preview shrunk to 0.17 by 0.2
     * toward the full-screen snapshot button over 1000 ms. The capture itself is requested after
     * the animation is started.
     */
    public void startSnapshot() {
        if (PermissionChecker
                .requestPermission(CameraPlayBackPanelActivity.this.mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {

            if (mPresenter.isPortrait()) {
                mIvCameraPhoto.alphaAnimation();

            } else {
                handlerActionHelper.cancelAction(2096);
                int[] locations = calculateTranslationForSnapshotAnimation(
                        findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_snapshot_btn));
                mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, locations[0],
                        locations[1], 1000, true);
            }
            mPresenter.snapshotClick(CameraPlayBackPanelActivity.this);
        }
    }

    /**
     * Landscape-only preview animation toward the record button when a recording is saved; in
     * portrait showPhoto's photo layout shows the result instead.
     */
    public void startVideoSnapshot() {
        if (!mPresenter.isPortrait()) {
            handlerActionHelper.cancelAction(2096);
            int[] locations = calculateTranslationForSnapshotAnimation(
                    findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_record_btn));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, locations[0],
                    locations[1], 1000, true);
        }

    }

    public void dismissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }


    /**
     * Marks the day in the strip and moves the ruler to that day's start. The string must match
     * DateUtils.getDatePattern, and it is parsed in the device's time zone.
     */
    public void updateDayText(String time) {
        dayAdapter.setSelectTime(time);
        String pattern = DateUtils.getDatePattern();
        long startTime = DateUtils.dateToStemp(time, pattern, TimeZoneUtils.getTimeZone(this, mDevId));
        mTimeView.setCurrentTimeConfig(startTime);
    }

    public boolean isScreenOperatorVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Confirm checks storage permission, opens progress at 0 and starts downloading the stored
     * selection range; refused permission leaves the selection open. Cancel closes the selection
     * and resumes playback.
     */
    public void startDownLoad() {
        BaseActionAdapter downLoadCheckStart = actionHoldHelper.getActionAdapter(DownLoadCheckAction.actionName);
        if (downLoadCheckStart != null) {
            downLoadCheckStart.call(mContext, mContext.getString(R.string.ipc_cloud_download_start), mContext.getString(R.string.ipc_cloud_download_start_body),
                    mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            if (PermissionChecker.requestPermission(CameraPlayBackPanelActivity.this.mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
                                showDownloadProgress(0);
                                mPresenter.startDownload(mSelectStartTime, mSelectEndTime);
                            }
                            return super.onConfirm(data);
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            showTimeBarSelectView(false);
                            return super.onCancel(data);
                        }
                    });
        }
    }


    /**
     * Progress dialog for downloads; its cancel asks the presenter to stop the download.
     */
    public void showDownloadStart() {
        BaseActionAdapter downLoadProgressAdapter = actionHoldHelper.getActionAdapter(ProgressAction.actionName);
        if (downLoadProgressAdapter != null) {
            downLoadProgressAdapter.call(mContext, ProgressAction.TYPE_DOWNLOAD, new DialogActionListener() {
                @Override
                public boolean onCancel(Object data) {
                    mPresenter.stopDownLoad();
                    return super.onCancel(data);
                }
            });
        }
    }

    public void showDownloadProgress(int progress) {
        BaseActionAdapter downLoadProgressAdapter = actionHoldHelper.getActionAdapter(ProgressAction.actionName);
        if (downLoadProgressAdapter != null) {
            String progressString;
            try {
                // Below 100 the percentage is formatted into the localized text, for example 37
                // gives the formatted 37 percent string; 100 or more gives the complete text. If
                // formatting throws, a plain "37%" style string is used.
                progressString = progress < 100 ? String.format(getString(R.string.ipc_cloud_download_precent), progress) : getString(R.string.ipc_cloud_download_complete);
            } catch (Exception e) {
                progressString = progress + "%";
            }
            downLoadProgressAdapter.update(progress, progressString);
        }
    }


    /**
     * Confirm starts deleting the selected day and shows a delete progress; dismiss closes the
     * selection area opened in onCameraVideoControllerChildClick and resumes playback.
     */
    public void deleteCurrentDayData() {
        BaseActionAdapter baseActionAdapter = actionHoldHelper.getActionAdapter(DeleteCheckAction.actionName);
        if (baseActionAdapter != null) {
            baseActionAdapter.call(mContext, mContext.getString(R.string.ipc_cloud_delete_comfirm), mContext.getString(R.string.ipc_cloud_delete_comfirm_today),
                    mContext.getString(R.string.ipc_cloud_delete), mContext.getString(R.string.cancel), new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.deleteCurrentDayData();
                            showProgress(mContext.getString(R.string.ipc_cloud_delete));
                            return super.onConfirm(data);
                        }

                        @Override
                        public boolean onDismiss(Object data) {
                            showTimeBarSelectView(false);
                            return super.onDismiss(data);
                        }
                    });
        }
    }

    /**
     * Result dialog with a single confirm label; content may be null after a failed delete.
     */
    public void showDeleteResultDialog(String title, String content) {
        BaseActionAdapter deleteResultAdapter = actionHoldHelper.getActionAdapter(DeleteResultAction.actionName);
        if (deleteResultAdapter != null) {
            deleteResultAdapter.call(mContext, title, content,
                    mContext.getString(R.string.ipc_confirm_sure), "",
                    new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            return super.onConfirm(data);
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return super.onCancel(data);
                        }
                    });
        }
    }

    /**
     * Returns the deleted day string on success and an empty string on failure. Success closes the
     * selection without resuming playback and empties the ruler bars.
     */
    @Override
    public String onDeleteDataResult(boolean success) {
        dismissProgress();
        String title = null;
        String content = null;
        if (success) {
            showTimeBarSelectView(false, false);
            //刷新timebar不显示云存录像条
            updateTimerRuler(null, null, 0);
            title = mContext.getString(R.string.ipc_cloud_delete_success);
            content = mContext.getString(R.string.ipc_cloud_delete_complete_message);
        } else {
            title = mContext.getString(R.string.ipc_cloud_delete_failure);

        }
        showDeleteResultDialog(title, content);
        return success ? calendarManager.getChooseDayString() : "";
    }

    public void setDeleteAndDownloadEnabled(boolean enabled) {
        mCameraVideoController.setChildEnabled(enabled, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }

    /**
     * Closes whichever progress dialog the ProgressAction adapter shows, download or delete.
     */
    public void dismissProgress() {
        BaseActionAdapter baseActionAdapter = actionHoldHelper.getActionAdapter(ProgressAction.actionName);
        if (baseActionAdapter != null) {
            baseActionAdapter.cancel(mContext);
        }
    }

    /**
     * Delete progress has no cancel listener and is set straight to 100 with the given label
     * instead of tracking progress.
     */
    public void showProgress(String content) {
        BaseActionAdapter baseActionAdapter = actionHoldHelper.getActionAdapter(ProgressAction.actionName);
        if (baseActionAdapter != null) {
            baseActionAdapter.call(mContext, ProgressAction.TYPE_DELETE, null);
            baseActionAdapter.update(100, content);
        }
    }

    /**
     * Mute is disabled for the whole recording, and both control layouts switch to their recording
     * look.
     */
    public void startRecordRefresh() {
        mTimer.startRecordRefresh(this);
        mMuteView.setEnabled(false);
        mCameraFullScreenOperateLayout.recordState(true);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
    }

    /**
     * Stops the timer, hides it and restores mute and the non-recording look.
     */
    public void stopRecordRefresh() {
        mTimer.stopRecordRefresh();
        mMuteView.setEnabled(true);
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_recode_off");
    }

    /**
     * Passes the piece list and the current piece to the ruler; callers pass nulls to empty it.
     */
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean, long target) {
        L.e(TAG, "updateTimerRuler: " + timePieceBeans + " " + currentTimePieceBean);
        mTimeView.setRecordDataExistTimeClipsList(timePieceBeans, currentTimePieceBean);
    }

    public void showToast(int resourceId, int toastType) {
        // Type 0 uses the success icon, 1 the error icon and any other value the alert icon.
        com.tuya.smart.camera.uiview.view.ToastUtil.showTipToast(this, resourceId, toastType == 0 ? R.drawable.camera_success_tip : toastType == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip);
    }

    /**
     * Portrait shows the file in the photo layout with a message. Landscape shows it in the
     * preview image, hides it after 3000 ms under key 2096, which the snapshot methods cancel
     * first, and a tap opens the album through rxOnClick.
     */
    public void showPhoto(String filePath, String msg) {
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(filePath, msg);
        } else {
            mIvCameraPhoto.loadImage(filePath);
            handlerActionHelper.postAction(2096, new Runnable() {
                @Override
                public void run() {
                    dismissPhoto();
                }
            }, 3000);
            RXClickUtils.clickView(mIvCameraPhoto, this);
        }
    }

    public void controlTimeBar(boolean isControlled) {
        // true blocks touch on the ruler, false allows it.
        if (mTimeView != null) mTimeView.setNotTouch(isControlled);
    }

    /**
     * Error with the default retry label; the calendar stays usable so another day can be picked.
     */
    public void errorCameraPlaybackUI(int text) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        showErrorState(getString(text), getString(R.string.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Error with a custom button label; the calendar is disabled, as for the sleep and
     * load-failure cases.
     */
    public void errorCameraPlaybackUI(int text, int button) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(false);
        showErrorState(getString(text), getString(button));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    /**
     * SD-card message in loading state 4 with canRetry false, so no retry click is bound, and all
     * controls are disabled.
     */
    public void errorBySdcardCameraPlaybackUI(int res) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        showState(4, getString(res), false);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-storage page and disables the calendar but does not change the controller
     * buttons.
     */
    public void errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true);
        iv_play_calendar.setEnabled(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Texts and icon depend on DeviceInfoUtils.isNvrSubDevice. The page on the oldCameraTheme
     * theme switches to a white toolbar with black title and dark back arrow; any other case,
     * including hiding the page, restores the transparent toolbar, white title and white arrow.
     */
    public void setPlaybackNoSdcardVisibility(boolean visible) {
        playbackNoSdcard.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ImageView imageView = (ImageView) playbackNoSdcard.findViewById(R.id.iv_icon);
            TextView title = (TextView) playbackNoSdcard.findViewById(R.id.tv_title);
            TextView content = (TextView) playbackNoSdcard.findViewById(R.id.tv_content);
            if (DeviceInfoUtils.isNvrSubDevice(mPresenter.getDeviceBean())) {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(CameraPlayBackPanelActivity.this, R.attr.camera_playback_no_sdcard_nvr).resourceId);
                title.setText(getString(R.string.nvr_storage_page_none));
                content.setText(getString(R.string.nvr_storage_page_none_help_tip));
            } else {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(CameraPlayBackPanelActivity.this, R.attr.camera_playback_no_sdcard).resourceId);
                title.setText(getString(R.string.ipc_sdcard_page_none));
                content.setText(getString(R.string.ipc_sdcard_page_none_help_tip));
            }

        }

        if (visible && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.WHITE);
            }
            mTBTitleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
            mTBTitleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Busy error whose button retries playback through tv_error in rxOnClick.
     */
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy), getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    /**
     * Portrait uses 10 sp text with a 10 dp left margin; landscape 14 sp with 64 dp; both use a 10
     * dp top margin.
     */
    public void showVideoOsd(String timer) {
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(10);
            if (mPresenter.isPortrait()) {
                mCameraVideoOsd.setTextSize(10);
                params.leftMargin = DensityUtil.dip2px(10);
            } else {
                mCameraVideoOsd.setTextSize(14);
                params.leftMargin = DensityUtil.dip2px(64);
            }
            mCameraVideoOsd.setLayoutParams(params);
            mCameraVideoOsd.setText(timer);
        }
    }

    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }


    public void showCameraPlaybackUI() {
        // Loading state 2 with no text and no retry binding, then all controls are enabled.
        showState(2, null, false);
        allControllerBtnEnableState(true);
        // The mobile-data tip appears at most once per activity instance, only when the connection
        // type reads "gprs".
        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
    }


    /**
     * Reconnecting takes priority over busy, and both override the requested state. Retry clicks
     * are bound only when canRetry is set: state 3 binds tv_error and state 0 binds tv_wake_up.
     */
    private void showState(int status, String text, boolean canRetry) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setState(status, text);
        if (canRetry) {
            if (status == 3) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
            } else if (status == 0) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
            }
        }
    }


    /**
     * Clears the empty-storage page, re-enables the calendar and hides the time overlay around the
     * loading state.
     */
    public void showVideoLoading(int status, int text) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        showState(status, getString(text), true);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Same reconnect and busy priority as showState; otherwise the error's tv_error always becomes
     * a retry button.
     */
    private void showErrorState(String text, String child) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setErrorState(text, child);
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void onCameraVideoControllerChildClick(int id) {
        if (id == R.id.iv_cloud_play) {
            mPresenter.checkPlayStatus();
        } else if (id == R.id.iv_cloud_snapshot) {
            startSnapshot();
        } else if (id == R.id.iv_cloud_record) {
            recordClick();
        } else if (id == R.id.iv_cloud_delete) {//日删
            // The selection area is opened, pausing playback, before the delete dialog, so its
            // dismiss can close it again.
            showTimeBarSelectView(true);
            deleteCurrentDayData();
        } else if (id == R.id.iv_cloud_download) {
            // Download opens a selectable range on the ruler limited to setSelectTimeAreaRange(10,
            // 600), shows the download bar and pauses playback.
            int minStep = 10;
            mTimeView.showSelectTimeArea(true);
            mTimeView.setSelectTimeAreaRange(minStep, 600);
            mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);
        } else if (id == R.id.iv_full_screen) {//竖屏---》横屏
            switchToLandscape();
        } else if (id == R.id.iv_vertical_full_screen) {//竖屏半屏-》竖屏全屏  竖屏全屏-》半屏
            // The portrait full-screen toggle is ignored while the height animation runs, so
            // isVFullScreen cannot change mid-animation.
            if (videoAnimationHelper.isAnimationRunning()) {
                return;
            }
            isVFullScreen = !isVFullScreen;
            mCameraVideoController.setVFullScreenClicked(isVFullScreen);
            portraitScreen(true);
        }
    }

    @Override
    public void rxOnClick(View view) {
        if (R.id.iv_camera_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            mPresenter.switchMute();
        } else if (R.id.camera_toolbar_back == view.getId()) {
            switchToPortrait();
        } else if (R.id.iv_camera_full_play == view.getId()) {
            mPresenter.checkPlayStatus();
        } else if (R.id.camera_full_record_btn == view.getId()) {
            recordClick();
        } else if (R.id.iv_play_calendar == view.getId()) {
            calendManagerShow();
        } else if (R.id.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();
        } else if (R.id.tv_error == view.getId()) {
            mPresenter.retryPlay();
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.ll_cloud_download == view.getId()) {
            startDownLoad();
        } else if (R.id.tv_camera_speed == view.getId() || R.id.tv_camera_speed_full_screen == view.getId()) {
            mPresenter.switchPlayBackSpeed();
        }
    }

    /**
     * Blinks the timeline hint from alpha 1 to 0.2 over 1500 ms. REVERSE with repeatCount 4 gives
     * five passes, 7500 ms in all, after which the tip is hidden and its animation cleared.
     */
    public void showTimelineTip() {
        timelineTip = (LinearLayout) findViewById(R.id.timeline_tip);
        timelineTip.clearAnimation();
        timelineTip.setVisibility(View.VISIBLE);

        AlphaAnimation anim = new AlphaAnimation(1, 0.2f);
        anim.setDuration(1500);
        anim.setFillAfter(true);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(4);
        timelineTip.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTip.setVisibility(View.GONE);
                timelineTip.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /***
     * 屏幕切换的时候调整VideoView
     * @param portrait
     */
    public void requestVideoLayout(final boolean portrait, boolean animation) {
        // Does nothing before rl_video exists.
        if (rl_video == null) {
            return;
        }
        final RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(portrait);
        if (portrait) {
            mTimeView.setHFullScreen(true);
            // Portrait full-screen leaves room for the timebar: 134+44+52 = 230 dp; if that
            // exceeds a quarter of the screen height, 67+44+52 = 163 dp (134/2 in int) is used,
            // then capped at the quarter. For example a 2000 px screen at 3x density has a 500 px
            // quarter; 690 px is too big, 489 px fits, so the video gets 1511 px.
            if (isVFullScreen) {
                int half = (getScreenHeight() / 4);
                int timerHeight = DensityUtil.dip2px(TimerPortraitHeightDp) + DensityUtil.dip2px(ControlHeightDp) + DensityUtil.dip2px(TimeDayHeightDp);
                timerHeight = timerHeight > half ? DensityUtil.dip2px(TimerPortraitHeightDp / 2) + DensityUtil.dip2px(ControlHeightDp) + DensityUtil.dip2px(TimeDayHeightDp) : timerHeight;
                timerHeight = Math.min(timerHeight, half);
                layoutParams.height = getScreenHeight() - timerHeight;//竖屏全屏播放控制按钮exchange按钮，倒影区域高度
            }

            // Animated over 150 ms. Going back to half-screen moves the timebar at the start,
            // going to full-screen after the end, so the timebar does not cover the video while it
            // resizes.
            if (animation) {//竖屏全屏-》竖屏半屏：VideoView重新布局，置于顶部
                int fromHeight = rl_video.getLayoutParams().height;
                videoAnimationHelper.startVideoAnimation(rl_video, layoutParams, fromHeight, layoutParams.height, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isVFullScreen) {
                            resetTimerBarView(portrait);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isVFullScreen) {
                            resetTimerBarView(portrait);
                        }
                    }
                }, 150);
            } else {
                rl_video.setLayoutParams(layoutParams);
                resetTimerBarView(portrait);
            }
        } else {
            // Landscape sets the video size at once and relayouts the video view.
            mTimeView.setHFullScreen(false);
            rl_video.setLayoutParams(layoutParams);
            mVideoView.requestLayout();
            resetTimerBarView(portrait);
        }
        // The portrait scale button appears only with presenter support; landscape hides it and
        // the timeline tip.
        if (portrait) {
            if (mPresenter.isSupportScaleButton()) {
                mScaleButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (timelineTip != null) {
                timelineTip.setVisibility(View.GONE);
            }
            mScaleButton.setVisibility(View.GONE);
        }
    }


    /**
     * Applies RelativeLayout params to the timebar frame, or to its parent when only the parent
     * sits in a RelativeLayout. Portrait full-screen fills everything below rl_time to the bottom;
     * portrait half-screen is 200 dp below rl_time with bottom alignment cleared; landscape is a
     * 46 dp strip at the bottom with BELOW cleared.
     */
    public void resetTimerBarView(boolean portrait) {
        View view = null;
        if (portrait) {
            ViewGroup fl = (ViewGroup) mFLTimeBarView.getParent();
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                view = mFLTimeBarView;
            }else if (fl.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                view = fl;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isVFullScreen) {//竖屏全屏播放控制按钮exchange按钮，倒影区域都跟随TimerBar出现
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, R.id.rl_time);
            } else {
                params.height = DensityUtil.dip2px(200);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, R.id.rl_time);
            }
            view.setLayoutParams(params);
        } else {
            ViewGroup fl = (ViewGroup) mFLTimeBarView.getParent();
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                view = mFLTimeBarView;
            }else if (fl.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                view = fl;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 0);
            params.height = DensityUtil.dip2px(TimerLanceHeightDp);
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ruler learns the new orientation before the presenter handles the change.
        if (mTimeView != null)
            mTimeView.setChangeOrientation(true, newConfig.orientation);
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    public void updateScaleButtonText(float factor) {
        mScaleButton.updateCurrentScaleFactor(factor);
        mScaleButtonFull.updateCurrentScaleFactor(factor);
    }

    /**
     * Posts one progress request after the given delay; the presenter's reply arrives in
     * onSdcardFormatPercent, which may post the next one.
     */
    public void querySdCardFormatPercent(long delay) {
        handlerActionHelper.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    L.i(TAG, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, delay);
    }

    /**
     * Confirming starts the format and shows a loading message; onSdcardFormat then begins
     * progress polling.
     */
    public void showFormatSDCardDialog() {
        BaseActionAdapter actionAdapter = actionHoldHelper.getActionAdapter(SdCardFormatCheckAction.actionName);
        if (actionAdapter != null) {
            actionAdapter.call(CameraPlayBackPanelActivity.this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                    new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.formatSdCard();
                            showVideoLoading(4, R.string.ipc_sdcard_format);
                            return super.onConfirm(data);
                        }
                    });
        }
    }
}
