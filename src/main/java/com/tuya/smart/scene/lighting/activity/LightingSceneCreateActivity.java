/*
 * Drives a three-step screen for building a lighting scene: step one picks a room, step two picks
 * devices or groups in that room and gives each a white/colour function or a preset situation from
 * a bottom sliding drawer, and step three sets the scene name and icon before saving. The activity
 * is the view side of LightingSceneCreatePresenter, which loads rooms, fetches function lists,
 * holds the pending actions and runs save, preview and delete; the activity forwards clicks to it
 * and the presenter calls back through the view interface to refresh lists, toggle loading and
 * open dialogs. mStep records the step so the back key can walk backwards, and mRoomId and
 * mSelectItem are shared state read by every save, preview and removal. When the presenter calls
 * showEditView, the step bar is hidden and the name, device list and delete/preview/save bar are
 * shown together.
 */
package com.tuya.smart.scene.lighting.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil;
import com.tuya.smart.light.scene.view.adapter.LightSceneRoomAdapter;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSelectAdapter;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;
import com.tuya.smart.scene.lighting.model.LightingPreviewModel;
import com.tuya.smart.scene.lighting.presenter.LightingSceneCreatePresenter;
import com.tuya.smart.scene.lighting.utils.ToastUtil;
import com.tuya.smart.scene.lighting.view.ClickableSlidingDrawer;
import com.tuya.smart.scene.lighting.view.ILightingSceneCreateView;
import com.tuya.smart.scene.lighting.view.LightingLinearLayoutManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.SceneIconListManager;
import com.tuya.smart.uispecs.component.dialog.SceneLightingDialog;
import com.tuya.smart.uispecs.component.progress.SceneLightingProgressView;
import com.tuya.smart.uispecs.component.tab.LightPagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.DensityUtil;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class LightingSceneCreateActivity extends BaseActivity implements ILightingSceneCreateView, LightSceneRoomAdapter.OnRoomItemClickListener, View.OnClickListener, LightingSceneDeviceAdapter.OnItemAddClickListener, TextWatcher, SceneLightingProgressView.OnSceneLightingListener {
    /**
     * Also returned by getPageName.
     */
    private static final String TAG = "LightingSceneCreateActivity";
    /**
     * Substring looked for with contains in the icon URL lists when no icon has been chosen yet;
     * the first URL that holds it becomes the default.
     */
    private static final String ICON_DEFAULT_TIP = "dianji";
    /**
     * Current wizard step, 1 to 3. Each forward button sets it after its transition and
     * onBackPressed switches on it to decide which step to undo. showEditView leaves it at 1.
     */
    private int mStep = 1;
    /**
     * Lists the rooms for step one; its selected row gates the first Next button.
     */
    private LightSceneRoomAdapter mAreaAdapter;
    /**
     * Lists one row per device or group of the chosen room; each row holds either function data or
     * situation data for the scene.
     */
    private LightingSceneDeviceAdapter mDeviceAdapter;
    private View mLl_edit_bottom;
    private View mBtn_function_save;
    private View mTv_function_cancel;
    private NestedScrollView mScroll;
    private View mLl_add_scene_name_icon;
    private View mLl_edit_name;
    private View mBtn_edit_save;
    private View mTv_edit_preview;
    private View mLl_steps;
    private TextView mTv_one_step;
    private TextView mTv_two_step;
    private TextView mTv_three_step;
    private View mV_one_step;
    private View mV_step_two;
    private TextView mTv_add_step_tip;

    private View mTv_set_scene_name;
    private SimpleDraweeView mSdv_sceneIcon;
    private EditText mEt_scene_name;
    private RecyclerView mRcv_rooms;
    private RecyclerView mRcv_devices;
    private View mFl_btn_finish;
    private View btn_finish;
    private View btn_next_step_2;
    private View mLl_step_2;
    private View mTv_preview;
    private View mFl_next_step_1;
    private View mBtn_next_step_1;
    private LightingSceneCreatePresenter mPresenter;
    /**
     * Chosen room id as text. Set when moving from step one to two, reset to an empty string when
     * going back, or set by showEditView; passed to every save, preview and task update and
     * written into each action's parentRegionId.
     */
    private String mRoomId;
    /**
     * Bottom drawer holding the function and situation tabs; opened by getFunctionList and toggled
     * by the handle, cancel and save buttons.
     */
    private ClickableSlidingDrawer mSlidingdrawer;
    /**
     * Overlay whose background is dimmed while the drawer is open and made transparent as it
     * closes.
     */
    private View mFl_grey;
    private View mView_shadow_line;
    /**
     * Receives the message posted by delayHideIMM 300 ms after the keyboard is asked to hide;
     * msg.obj carries the tapped row, and handling it opens the drawer and requests that row's
     * functions. Destroyed in onDestroy so a pending message cannot fire after the screen is gone.
     */
    SafeHandler mSafeHandler = new SafeHandler(this, new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            LightSceneActionItem obj = (LightSceneActionItem) msg.obj;
            getFunctionList(obj);

            // Returning false means the Handler's own handleMessage also runs after this callback,
            // as Handler.Callback defines.
            return false;
        }
    });

    /**
     * Row whose functions are being edited. Set by getFunctionList and onItemSeekBarChange; read
     * by saveAction, showFunctions, the situation restore and the getDeviceBean/getGroupBean
     * callbacks.
     */
    private LightSceneActionItem mSelectItem;
    private SceneLightingProgressView mV_lighting_progress;
    /**
     * Drawer tab page last seen on screen; saveAction reads it to decide between building a
     * situation action and a white/colour action.
     */
    private Fragment mCurrentFragment;
    private ViewPager mVp_scene;
    private LightPagerTab mPt_scene;

    /**
     * Whether the bottom brightness bar belongs on screen right now. The global layout listener
     * only toggles the bar while this is true, so keyboard changes cannot bring the bar back on a
     * step where it is off.
     */
    private boolean mProgressNeedShow;
    private LightingSceneSelectAdapter mLightingSceneSelectAdapter;
    /**
     * Icon URLs saved to the presenter; index-aligned with mSceneClickIcons, since showIcons uses
     * one position for both lists.
     */
    private List<String> mSceneIcons;
    /**
     * Icon URLs shown in the header and held in mSelectedIcon; the same index in mSceneIcons is
     * the one saved.
     */
    private List<String> mSceneClickIcons;
    private String mSelectedIcon;
    /**
     * Icon picker dialog, kept so its item click can dismiss it.
     */
    private Dialog mDialog;
    private FrameLayout mFl_add_scene_icon;
    private View mFl_loading;
    /**
     * Mask over the drawer tabs shown with the loading view so tabs cannot be switched mid-fetch.
     */
    private View mV_tab_mask;
    /**
     * Overall brightness captured by viewTouchDown at the start of a drag on the progress bar; the
     * drag and the release preview both scale from it. 80 is only its value before the first drag.
     */
    private int lightingPercent = 80;
    /**
     * Copy of the adapter rows taken by viewTouchDown, so a drag adjusts the rows as they were at
     * touch down rather than compounding each move.
     */
    private List<LightSceneActionItem> lightingActionItemListCurrent = new ArrayList<>();

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before initView looks them up.
        setContentView(R.layout.scene_lighting_activity_scene_create);
        // Both branches set the same bar colour and differ only in the final flag, chosen by
        // whether the theme's B1 colour counts as dark.
        if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
            CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, false);
        } else {
            CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, true);
        }


        initToolbar();
        initView();
        // initData attaches adapters and decorations to the recycler views found by initView, so
        // it must run after it.
        initData();
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_light_scene_add);
        mScroll = findViewById(R.id.scroll);
        mLl_steps = findViewById(R.id.ll_steps);

        mTv_one_step = findViewById(R.id.tv_one_step);

        mTv_two_step = findViewById(R.id.tv_two_step);
        mTv_three_step = findViewById(R.id.tv_three_step);
        mV_one_step = findViewById(R.id.v_step_one);
        mV_step_two = findViewById(R.id.v_step_two);
        mTv_add_step_tip = findViewById(R.id.tv_add_step_tip);

        mLl_add_scene_name_icon = findViewById(R.id.ll_add_scene_name_icon);
        mLl_edit_name = findViewById(R.id.ll_edit_name);
        mTv_set_scene_name = findViewById(R.id.tv_set_scene_name);
        mFl_add_scene_icon = findViewById(R.id.fl_add_scene_icon);
        mFl_add_scene_icon.setOnClickListener(this);
        mSdv_sceneIcon = findViewById(R.id.iv_sceneIcon);


        mEt_scene_name = findViewById(R.id.et_scene_name);
        // The activity is its own TextWatcher; afterTextChanged enables or disables the save
        // buttons from the name text.
        mEt_scene_name.addTextChangedListener(this);
        mRcv_rooms = findViewById(R.id.rcv_rooms);
        mRcv_rooms.setLayoutManager(new LinearLayoutManager(this));
        // Not focusable, so the list does not take focus away from the name field or make the
        // scroll view jump to it.
        mRcv_rooms.setFocusable(false);
        mFl_next_step_1 = findViewById(R.id.fl_next_step_1);
        mBtn_next_step_1 = findViewById(R.id.btn_next_step_1);
        mBtn_next_step_1.setOnClickListener(this);
        // Next starts dimmed and disabled; the presenter enables it through showRoomNextBtn.
        mBtn_next_step_1.setAlpha(0.7f);
        mBtn_next_step_1.setEnabled(false);
        mLl_step_2 = findViewById(R.id.ll_step_2);
        mTv_preview = findViewById(R.id.tv_preview);
        mTv_preview.setOnClickListener(this);
        btn_next_step_2 = findViewById(R.id.btn_next_step_2);
        btn_next_step_2.setOnClickListener(this);
        btn_finish = findViewById(R.id.btn_finish);
        mFl_btn_finish = findViewById(R.id.fl_btn_finish);
        // Finish and edit-save are registered through ViewUtil.preventRepeatedClick with this
        // activity as listener, so their clicks still arrive in onClick.
        ViewUtil.preventRepeatedClick(btn_finish, this);
        mRcv_devices = findViewById(R.id.rcv_devices);
        // This layout manager can have scrolling switched off; onSeekBarFocusChange does so while
        // a row's seek bar has focus.
        mRcv_devices.setLayoutManager(new LightingLinearLayoutManager(this));
        mRcv_devices.setFocusable(false);
        mV_lighting_progress = findViewById(R.id.v_lighting_progress);
        mV_lighting_progress.setLightingListener(this);
        mSlidingdrawer = findViewById(R.id.slidingdrawer);
        mFl_grey = findViewById(R.id.fl_grey);
        mTv_function_cancel = findViewById(R.id.tv_cancel_fucntion);
        mTv_function_cancel.setOnClickListener(this);
        mBtn_function_save = findViewById(R.id.btn_save);
        mBtn_function_save.setOnClickListener(this);
        mLl_edit_bottom = findViewById(R.id.ll_edit_bottom);
        findViewById(R.id.tv_delete_edit).setOnClickListener(this);
        mTv_edit_preview = findViewById(R.id.tv_preview_edit);
        mTv_edit_preview.setOnClickListener(this);
        mBtn_edit_save = findViewById(R.id.btn_edit_save);
        ViewUtil.preventRepeatedClick(mBtn_edit_save, this);
        // Tapping the drawer handle toggles the drawer like the cancel button.
        findViewById(R.id.handle).setOnClickListener(this);

        mFl_loading = findViewById(R.id.fl_loading);
        mV_tab_mask = findViewById(R.id.v_tab_mask);
        mView_shadow_line = findViewById(R.id.view_shadow_line);

        // The listener only dims on open and clears the dim when closing; partly open and closed
        // need no work.
        mSlidingdrawer.setOnStatusChangeListener(slidingStatusListener);
        mSlidingdrawer.setClosedPostionHeight(0);


        mPt_scene = findViewById(R.id.pt_scene);
        mVp_scene = findViewById(R.id.vp_scene);

        // Starts empty; showFunctions replaces it with an adapter built from the fetched
        // situations and functions for the selected row.
        mLightingSceneSelectAdapter = new LightingSceneSelectAdapter(getSupportFragmentManager());
        mVp_scene.setAdapter(mLightingSceneSelectAdapter);
        // Keeps up to ten pages on each side alive, so every tab fragment stays in the fragment
        // manager list that onPageSelected and showFunctions walk.
        mVp_scene.setOffscreenPageLimit(10);
        mPt_scene.setViewPager(mVp_scene);
        mVp_scene.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // A tab switch first clears the selection in every situation fragment and disables
                // save, so a choice from a tab no longer showing cannot be saved.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof LightingSituationFragment) {
                        ((LightingSituationFragment) fragment).rmSelect();
                        enableOrDisableView(false, mBtn_function_save);
                    }
                }
                // The page position is used as an index into the fragment manager's list; the size
                // check avoids reading past its end.
                if (fragments.size() > position) {
                    Fragment fragment = fragments.get(position);
                    mCurrentFragment = fragment;
                    // A white/colour page enables save again only if its fragment already holds a
                    // function with executor properties.
                    if (mCurrentFragment instanceof LightingWhiteColorFragment) {
                        FunctionData function = ((LightingWhiteColorFragment) mCurrentFragment).getFunction();
                        if (function != null) {
                            if (function.getExecutorProperty() != null) {
                                enableOrDisableView(true, mBtn_function_save);
                            }
                        }
                    } else if (mCurrentFragment instanceof LightingSituationFragment) {
                        // Moving onto a situation page resets every white/colour fragment and
                        // disables save, so the colour pick is dropped.
                        for (Fragment fragment1 : fragments) {
                            if (fragment1 instanceof LightingWhiteColorFragment) {
                                ((LightingWhiteColorFragment) fragment1).reset();
                                enableOrDisableView(false, mBtn_function_save);
                            }
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Each time the finish bar is laid out while the name editor is visible, the scroll view
        // jumps to the bottom and the name field takes focus so the field stays in view.
        mFl_btn_finish.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mLl_edit_name.getVisibility() == View.VISIBLE) {
                    mScroll.fullScroll(View.FOCUS_DOWN);
                    mEt_scene_name.requestFocus();
                }
            }
        });

        // The icon frame background follows the same dark-or-light test on the theme colour as the
        // status bar.
        if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
            mFl_add_scene_icon.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_dark));
        } else {
            mFl_add_scene_icon.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_light));
        }
        // Removed again in onDestroy.
        mLl_steps.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Detects the soft keyboard by comparing the root view height with the bottom of the visible
     * window frame. Example: root 2200 px and visible bottom 1400 px give 800 px; at density 3,
     * 120 dp is 360 px, so the keyboard counts as open and the brightness bar gives way to the
     * shadow line.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mProgressNeedShow) {
                Rect r = new Rect();
                mLl_steps.getWindowVisibleDisplayFrame(r);
                final int screenHeight = mLl_steps.getRootView().getHeight();
                final int heightDifference = screenHeight - r.bottom;
                // hide the progress bar while the soft keyboard is showing
                if (heightDifference > DensityUtil.dip2px(MicroContext.getApplication(), 120)) {
                    mV_lighting_progress.setVisibility(View.GONE);
                    mView_shadow_line.setVisibility(View.VISIBLE);
                } else {
                    mV_lighting_progress.setVisibility(View.VISIBLE);
                    mView_shadow_line.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Dims the page while the drawer is open and removes the dim as soon as it starts closing.
     */
    private ClickableSlidingDrawer.OnStatusChangeListener slidingStatusListener = new ClickableSlidingDrawer.OnStatusChangeListener() {
        @Override
        public void onOpen() {
            addGreyLay();
        }

        @Override
        public void onClosing() {
            rmGreyLay();
        }

        @Override
        public void onOpenPartly() {

        }

        @Override
        public void onClosed() {

        }
    };

    private void addGreyLay() {
        // ARGB black with alpha 0x7f, 127 of 255, so about half opacity.
        mFl_grey.setBackgroundColor(0x7f000000);
    }

    private void rmGreyLay() {
        mFl_grey.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Creates the presenter, prefetches scene icons, and wires both lists; stepTwoToThree and
     * showIcons later read the icon lists back from the same data manager.
     */
    private void initData() {
        mPresenter = new LightingSceneCreatePresenter(this, this);
        LightSceneDataModelManager.getInstance().getLightingSceneIcons();

        mAreaAdapter = new LightSceneRoomAdapter(this);
        mRcv_rooms.setAdapter(mAreaAdapter);
        mRcv_rooms.addItemDecoration(new LightSceneRoomAdapter.LightingSceneCreateDecoration(this, DensityUtil.dip2px(this, 10)));
        // The presenter delivers rooms through updateRoomList.
        mPresenter.getRoomBean();
        mAreaAdapter.setItemClickListener(this);
        mDeviceAdapter = new LightingSceneDeviceAdapter(this);
        mDeviceAdapter.setOnItemAddClickListener(this);
        mRcv_devices.setAdapter(mDeviceAdapter);
        // Every row but the first gets a negative top offset of 8 dp, so rows overlap their
        // predecessor; at density 3 that is -24 px, while row 0 keeps 0.
        mRcv_devices.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = DensityUtil.dip2px(LightingSceneCreateActivity.this, -8);
                }
            }
        });
    }

    @Override
    public void onItemClick(RoomCheckBean roomCheckBean) {
        if (roomCheckBean.getRoomBean().getDeviceList().isEmpty() && roomCheckBean.getRoomBean().getGroupList().isEmpty()) {
            return;
        }
        mAreaAdapter.updateChecked(roomCheckBean);
    }

    @Override
    public void updateRoomList(List<RoomCheckBean> requestRoomBeans) {
        mAreaAdapter.setData(requestRoomBeans);
    }

    @Override
    public void enableScenesSaveBtn(boolean isEnable) {
        enableOrDisableView(isEnable, mBtn_function_save);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step_1) {
            // Advances only if the room adapter reports a selected room; mStep changes after the
            // transition so the views are set first.
            RoomCheckBean selectRoomCheckBean = mAreaAdapter.getSelectRoomCheckBean();
            if (selectRoomCheckBean != null) {
                stepOneToTwo(selectRoomCheckBean);
                mStep = 2;
            }
        } else if (v.getId() == R.id.btn_next_step_2) {
            stepTwoToThree();
            mStep = 3;
        } else if (v.getId() == R.id.handle) {
            mSlidingdrawer.switchDrawer();
        } else if (v.getId() == R.id.tv_cancel_fucntion) {
            mSlidingdrawer.switchDrawer();
        } else if (v.getId() == R.id.btn_save) {
            mSlidingdrawer.switchDrawer();
            saveAction();
        } else if (v.getId() == R.id.fl_add_scene_icon) {
            // Sends a different statistics event for edit and create before opening the picker.
            if (mPresenter.isEdit()) {
                TuyaStatUtil.sendTianYanEvent("ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED");
            } else {
                TuyaStatUtil.sendTianYanEvent("ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW");
            }
            showIcons();
        } else if (v.getId() == R.id.btn_finish) {
            saveScene();
        } else if (v.getId() == R.id.tv_delete_edit) {
            TuyaStatUtil.sendTianYanEvent("ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3");
            mPresenter.checkBind();
        } else if (v.getId() == R.id.tv_preview_edit || v.getId() == R.id.tv_preview) {
            if (v.getId() == R.id.tv_preview_edit) {
                TuyaStatUtil.sendTianYanEvent("ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw");
            } else {
                TuyaStatUtil.sendTianYanEvent("ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3");
            }
            mPresenter.previewSceneArea(mRoomId);
        } else if (v.getId() == R.id.btn_edit_save) {
            saveScene();
        }
    }

    /**
     * Hands the current name text and room id to the presenter. The name is not checked here; the
     * buttons that call this are disabled by afterTextChanged and notifyButton while the name is
     * empty.
     */
    private void saveScene() {
        String s = mEt_scene_name.getText().toString();
        mPresenter.saveScene(s, mRoomId);
    }

    /**
     * Builds one action for mSelectItem from the visible drawer tab, stores the choice on the row,
     * previews it and records it with the presenter. A group row becomes executor lightGroup with
     * its numeric id as text; a device row becomes lightDevice with its device id.
     */
    private void saveAction() {
        // Falls back to the first fragment in the manager when the adapter has no current
        // fragment.
        mCurrentFragment = mLightingSceneSelectAdapter.getCurrentFragment();
        if (mCurrentFragment == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                mCurrentFragment = fragments.get(0);
            }
        }
        TuyaLightSceneActionBean tuyaLightSceneActionBean = new TuyaLightSceneActionBean();
        int type;
        if (mSelectItem.getGroupBean() != null) {
            tuyaLightSceneActionBean.setEntityId(mSelectItem.getGroupBean().getId() + "");
            tuyaLightSceneActionBean.setEntityName(mSelectItem.getGroupBean().getName());
            type = LightingSceneCreatePresenter.SCENE_LIGHTING_DEVICEGROUP_TYPE;
            tuyaLightSceneActionBean.setActionExecutor("lightGroup");
        } else {
            type = LightingSceneCreatePresenter.SCENE_LIGHTING_DEVICE_TYPE;
            tuyaLightSceneActionBean.setEntityId(mSelectItem.getDeviceBean().getDevId());
            tuyaLightSceneActionBean.setEntityName(mSelectItem.getDeviceBean().getName());
            tuyaLightSceneActionBean.setActionExecutor("lightDevice");
        }
        // Clears function data so a row holds a situation or a function, not both. The executor
        // map turns the light on through the switch code the presenter returns, sets work_mode to
        // scene and sends the situation data under its own dp code; the extra map keeps id, name
        // and cell background for redrawing the row.
        if (mCurrentFragment instanceof LightingSituationFragment) {
            mSelectItem.setFunctionData(null);
            TuyaLightSceneSituationDataBean selectDataBean = ((LightingSituationFragment) mCurrentFragment).getSelectDataBean();
            mSelectItem.setSituationDataBean(selectDataBean);
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> ext = new HashMap<>();
            map.put(mPresenter.getDeviceSwitchLedType(mSelectItem), true);
            map.put("work_mode", "scene");
            map.put(selectDataBean.getDpCode(), selectDataBean.getSceneData());
            tuyaLightSceneActionBean.setExecutorProperty(map);

            ext.put("sceneId", selectDataBean.getSituationId());
            ext.put("parentRegionId", mRoomId);
            ext.put("selectCellBackground", selectDataBean.getSelectCellBackground());
            ext.put("sceneName", selectDataBean.getName());
            tuyaLightSceneActionBean.setExtraProperty(ext);

        } else if (mCurrentFragment instanceof LightingWhiteColorFragment) {
            mSelectItem.setSituationDataBean(null);
            FunctionData function = ((LightingWhiteColorFragment) mCurrentFragment).getFunction();
            // The fragment's maps are copied into new HashMaps, so later edits inside the fragment
            // do not change the stored action. With no function in the fragment it returns before
            // any preview or save.
            FunctionData functionData = new FunctionData();
            if (function == null) {
                return;
            }
            functionData.setName(function.getName());
            functionData.setExtraProperty(new HashMap<>(function.getExtraProperty()));
            functionData.setExecutorProperty(new HashMap<>(function.getExecutorProperty()));
            mSelectItem.setFunctionData(functionData);
            tuyaLightSceneActionBean.setExecutorProperty(functionData.getExecutorProperty());
            tuyaLightSceneActionBean.setExtraProperty(functionData.getExtraProperty());

            // Tags the action with the room, as the situation branch does through its extra map.
            tuyaLightSceneActionBean.getExtraProperty().put("parentRegionId", mRoomId);
        }
        List<TuyaLightSceneActionBean> actionList = new ArrayList<>();
        actionList.add(tuyaLightSceneActionBean);
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actionList);
        previewBean.setParentRegionId(mRoomId);
        previewBean.setType(type);
        // Preview is sent before the action is recorded, then the rows and bottom bar are
        // refreshed.
        mPresenter.previewScene(previewBean);
        mPresenter.saveAction(tuyaLightSceneActionBean);

        mDeviceAdapter.notifyDataSetChanged();
        showLightingPercent();
    }

    @Override
    public void showLoading() {
        mFl_loading.setVisibility(View.VISIBLE);
        mV_tab_mask.setVisibility(View.VISIBLE);
        ProgressUtils.showLoadViewInPage(this);
    }

    @Override
    public void hideLoading(boolean isHideMask) {
        ProgressUtils.hideLoadingViewInPage();
        if (isHideMask) {
            mFl_loading.setVisibility(View.GONE);
            mV_tab_mask.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomNextBtn() {
        mBtn_next_step_1.setAlpha(1.0f);
        mBtn_next_step_1.setEnabled(true);
    }

    /**
     * Moves to step two: stores the room id as text, swaps the room list for the device list,
     * marks step one done, and loads the room's rows from the presenter. Drawer save starts
     * disabled until a choice is made.
     */
    private void stepOneToTwo(RoomCheckBean selectRoomCheckBean) {
        enableOrDisableView(false, mBtn_function_save);

        mRoomId = selectRoomCheckBean.getRoomBean().getRoomId() + "";
        mBtn_next_step_1.setVisibility(View.GONE);
        mFl_next_step_1.setVisibility(View.GONE);
        mRcv_rooms.setVisibility(View.GONE);
        mRcv_devices.setVisibility(View.VISIBLE);
        mLl_step_2.setVisibility(View.VISIBLE);

        mTv_one_step.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        mTv_one_step.setText("");
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_two_step.setTextColor(Color.WHITE);
        mV_one_step.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
        mTv_add_step_tip.setText(R.string.ty_light_scene_add_device_tip);
        List<LightSceneActionItem> lightingActions = mPresenter.getLightingActions(selectRoomCheckBean);
        mDeviceAdapter.setData(lightingActions);

        notifyButton();
    }

    /**
     * Returns to step one: clears the room id to an empty string, restores the room list and step
     * markers, hides the bar, and asks the presenter to drop every pending task so a different
     * room starts with no actions.
     */
    private void stepTwoToOne() {
        mRoomId = "";
        mBtn_next_step_1.setVisibility(View.VISIBLE);
        mFl_next_step_1.setVisibility(View.VISIBLE);
        mRcv_rooms.setVisibility(View.VISIBLE);
        mRcv_devices.setVisibility(View.GONE);
        setLightingProgressVisible(false);
        mLl_step_2.setVisibility(View.GONE);
        mTv_one_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_one_step.setText("1");
        mTv_two_step.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle);
        mV_one_step.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
        mTv_add_step_tip.setText(R.string.ty_light_scene_add_area_tip);
        mPresenter.rmAllTasks();
    }


    /**
     * Returns to step two: restores the device list and step markers, hides the name section,
     * shows the bar again if any row has function data, and hides the keyboard.
     */
    private void stepThreeToTwo() {
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_two_step.setText("2");
        mTv_three_step.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
        mTv_three_step.setBackgroundResource(R.drawable.scene_lighting_circle);
        mLl_step_2.setVisibility(View.VISIBLE);
        mV_step_two.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
        mRcv_devices.setVisibility(View.VISIBLE);
        mLl_add_scene_name_icon.setVisibility(View.GONE);

        // Focus is cleared before the keyboard is hidden so the field does not reopen it.
        mEt_scene_name.clearFocus();

        mFl_btn_finish.setVisibility(View.GONE);
        mTv_add_step_tip.setVisibility(View.VISIBLE);
        showLightingPercent();
        InputMethodManager systemService = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(mEt_scene_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Moves to step three: marks step two done, hides the device list and bar, and shows the name,
     * icon and finish button.
     */
    private void stepTwoToThree() {
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        mTv_two_step.setText("");
        mTv_three_step.setTextColor(Color.WHITE);
        mTv_three_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mV_step_two.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));

        mRcv_devices.setVisibility(View.GONE);
        setLightingProgressVisible(false);
        mLl_step_2.setVisibility(View.GONE);
        mLl_add_scene_name_icon.setVisibility(View.VISIBLE);

        mFl_btn_finish.setVisibility(View.VISIBLE);
        mTv_add_step_tip.setVisibility(View.GONE);

        // Icon lists are filled lazily from the data manager when still missing or empty.
        if (mSceneIcons == null || mSceneIcons.isEmpty()) {
            this.mSceneIcons = LightSceneDataModelManager.getInstance().getLightSceneIconDefault();
        }
        if (mSceneClickIcons == null || mSceneClickIcons.isEmpty()) {
            this.mSceneClickIcons = LightSceneDataModelManager.getInstance().getLightSceneIconClick();
        }
        // With no icon chosen yet, the first click-icon holding the marker is shown and the first
        // default icon holding it is saved to the presenter; if none holds it, nothing is set.
        if (TextUtils.isEmpty(mSelectedIcon)) {
            for (String sceneClickIcon : mSceneClickIcons) {
                if (sceneClickIcon.contains(ICON_DEFAULT_TIP)) {
                    mSelectedIcon = sceneClickIcon;
                    mSdv_sceneIcon.setImageURI(Uri.parse(sceneClickIcon));
                    break;
                }
            }
            for (String sceneIcon : mSceneIcons) {
                if (sceneIcon.contains(ICON_DEFAULT_TIP)) {
                    mPresenter.saveIcon(sceneIcon);
                    break;
                }
            }
        }
        // Each entry into step three resets the name to the default string and puts the cursor at
        // its end.
        mEt_scene_name.setText(R.string.ty_light_scene_default_name);
        mEt_scene_name.setSelection(mEt_scene_name.getText().length());
        mEt_scene_name.clearFocus();
    }

    @Override
    public void onItemAddClick(LightSceneActionItem item) {
        mPresenter.isOperate();
        if (item.getSituationDataBean() != null || item.getFunctionData() != null) {
            item.setSituationDataBean(null);
            item.setFunctionData(null);
            mDeviceAdapter.notifyDataSetChanged();
            rmTask(item);
            showLightingPercent();
        } else {
            enableOrDisableView(false, mBtn_function_save);
            delayHideIMM(item);
        }
    }

    @Override
    public void onItemClick(LightSceneActionItem item) {
        mPresenter.isOperate();
        if (item.getFunctionData() != null || item.getSituationDataBean() != null) {
            delayHideIMM(item);
        }
    }

    @Override
    public void onItemRgbcwMainAddClick(LightSceneActionItem item) {
        if (item.getFunctionData() != null) {
            item.setSituationDataBean(null);
            Map<String, Object> executorProperty = new HashMap<>();
            if (item.getFunctionData().getExecutorProperty() != null) {
                executorProperty = item.getFunctionData().getExecutorProperty();
            }
            // A missing key gives the text "null" through String.valueOf.
            String mix_rgbcw_str = String.valueOf(executorProperty.get("mix_rgbcw"));
            boolean whiteCheck = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw_str);
            if (whiteCheck) {
                FunctionData functionData = deleteRgbcwMainAction(item);
                // checkFunction decides whether the trimmed function still has white or colour on.
                if (checkFunction(functionData)) {
                    updateRgbcwView(item, functionData);
                    mDeviceAdapter.notifyDataSetChanged();
                } else {
                    // updateRgbcwView assigns functionData back to the row while recording it, so
                    // the row's function is nulled again afterwards before the task is removed.
                    item.setFunctionData(null);
                    updateRgbcwView(item, functionData);
                    item.setFunctionData(null);
                    mDeviceAdapter.notifyDataSetChanged();
                    rmTask(item);
                }
                showLightingPercent();
            } else {
                requestFunctionList(item);
            }
        } else {
            requestFunctionList(item);
        }
    }

    @Override
    public void onItemRgbcwSecondaryAddClick(LightSceneActionItem item) {
        if (item.getFunctionData() != null) {
            item.setSituationDataBean(null);
            Map<String, Object> executorProperty = new HashMap<>();
            if (item.getFunctionData().getExecutorProperty() != null) {
                executorProperty = item.getFunctionData().getExecutorProperty();
            }
            String mix_rgbcw_str = String.valueOf(executorProperty.get("mix_rgbcw"));
            boolean colorCheck = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw_str);
            if (colorCheck) {
                FunctionData functionData = deleteRgbcwSecondaryAction(item);
                if (checkFunction(functionData)) {
                    updateRgbcwView(item, functionData);
                    mDeviceAdapter.notifyDataSetChanged();
                } else {
                    item.setFunctionData(null);
                    updateRgbcwView(item, functionData);
                    item.setFunctionData(null);
                    mDeviceAdapter.notifyDataSetChanged();
                    rmTask(item);
                }
                showLightingPercent();
            } else {
                requestFunctionList(item);
            }
        } else {
            requestFunctionList(item);
        }
    }

    /**
     * Records an action for item built from functionData, like saveAction's entity and executor
     * setup, but without sending a preview. It then selects the row and refreshes the progress bar
     * through onItemSeekBarChange.
     */
    private void updateRgbcwView(LightSceneActionItem item, FunctionData functionData) {
        TuyaLightSceneActionBean tuyaLightSceneActionBean = new TuyaLightSceneActionBean();
        int type;
        if (item.getGroupBean() != null) {
            tuyaLightSceneActionBean.setEntityId(item.getGroupBean().getId() + "");
            tuyaLightSceneActionBean.setEntityName(item.getGroupBean().getName());
            type = LightingSceneCreatePresenter.SCENE_LIGHTING_DEVICEGROUP_TYPE;
            tuyaLightSceneActionBean.setActionExecutor("lightGroup");
        } else {
            type = LightingSceneCreatePresenter.SCENE_LIGHTING_DEVICE_TYPE;
            tuyaLightSceneActionBean.setEntityId(item.getDeviceBean().getDevId());
            tuyaLightSceneActionBean.setEntityName(item.getDeviceBean().getName());
            tuyaLightSceneActionBean.setActionExecutor("lightDevice");
        }
        item.setSituationDataBean(null);
        item.setFunctionData(functionData);
        tuyaLightSceneActionBean.setExecutorProperty(functionData.getExecutorProperty());
        tuyaLightSceneActionBean.setExtraProperty(functionData.getExtraProperty());

        // functionData must carry a non-null extra map, since the room id is written into it.
        tuyaLightSceneActionBean.getExtraProperty().put("parentRegionId", mRoomId);

        List<TuyaLightSceneActionBean> actionList = new ArrayList<>();
        actionList.add(tuyaLightSceneActionBean);
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actionList);
        previewBean.setParentRegionId(mRoomId);
        previewBean.setType(type);

        mPresenter.saveAction(tuyaLightSceneActionBean);
        onItemSeekBarChange(item);
    }

    /**
     * Disabled views are dimmed to 0.7 alpha, the same value the activity uses elsewhere for
     * disabled buttons.
     */
    public void enableOrDisableView(boolean enabled, View view) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.7f);
    }

    /**
     * True when the mix_rgbcw text passes either the white check or the colour check; a missing
     * key is checked as the text "null".
     */
    public boolean checkFunction(FunctionData functionData) {
        boolean result = false;
        String mixRgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
        boolean whiteCheck = LightMathUtil.mixRgbcwToWhiteCheck(mixRgbcw);
        boolean colorCheck = LightMathUtil.mixRgbcwToColorCheck(mixRgbcw);

        if (whiteCheck || colorCheck) {
            result = true;
        }

        return result;
    }

    /**
     * Changes the row's own FunctionData in place: drops white_rgba from the extras, switches the
     * white state off inside mix_rgbcw, and sets the light switch code to whether white or colour
     * is still on. Example: if colour remains on, the switch code gets true; if neither does,
     * false. Without a non-empty mix_rgbcw only white_rgba is removed.
     */
    private FunctionData deleteRgbcwMainAction(LightSceneActionItem item) {
        FunctionData function = item.getFunctionData();
        function.getExtraProperty().remove("white_rgba");
        if (function.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(function.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw_str = String.valueOf(function.getExecutorProperty().get("mix_rgbcw"));
            mix_rgbcw_str = LightMathUtil.changeMixRgbcwWhiteState(false, mix_rgbcw_str);
            function.getExecutorProperty().put("mix_rgbcw", mix_rgbcw_str);
            boolean whiteCheck = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw_str);
            boolean colorCheck = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw_str);

            String ledCm = mPresenter.getDeviceSwitchLedType(item);

            function.getExecutorProperty().put(ledCm, whiteCheck || colorCheck);
        }
        return function;
    }

    /**
     * Mirror of deleteRgbcwMainAction for the colour half: drops color_rgba, switches colour off
     * in mix_rgbcw and sets the switch code from what remains on.
     */
    private FunctionData deleteRgbcwSecondaryAction(LightSceneActionItem item) {
        FunctionData function = item.getFunctionData();
        function.getExtraProperty().remove("color_rgba");
        if (function.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(function.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw_str = String.valueOf(function.getExecutorProperty().get("mix_rgbcw"));
            mix_rgbcw_str = LightMathUtil.changeMixRgbcwColorState(false, mix_rgbcw_str);
            function.getExecutorProperty().put("mix_rgbcw", mix_rgbcw_str);

            boolean whiteCheck = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw_str);
            boolean colorCheck = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw_str);

            String ledCm = mPresenter.getDeviceSwitchLedType(item);

            function.getExecutorProperty().put(ledCm, whiteCheck || colorCheck);
        }

        return function;
    }

    /**
     * Disables drawer save and opens the drawer immediately, without the keyboard delay used by
     * delayHideIMM.
     */
    private void requestFunctionList(LightSceneActionItem item) {
        enableOrDisableView(false, mBtn_function_save);
        getFunctionList(item);
    }

    @Override
    public void showFunctions(final List<TuyaLightSceneSituationBean> situationBeans, final List<TuyaLightSceneFunctionBean> functionListBeans) {
        mLightingSceneSelectAdapter = new LightingSceneSelectAdapter(getSupportFragmentManager());
        String deviceSwitchLedType = mPresenter.getDeviceSwitchLedType(mSelectItem);
        boolean oldLight = mSelectItem.isOldLight();
        mLightingSceneSelectAdapter.setData(oldLight, deviceSwitchLedType, situationBeans, functionListBeans);
        mVp_scene.setAdapter(mLightingSceneSelectAdapter);
        mPt_scene.updateIndicator();
        mLightingSceneSelectAdapter.notifyDataSetChanged();
        mVp_scene.post(new Runnable() {
            @Override
            public void run() {

                L.i("onFragmentActivityCreated", getSupportFragmentManager().getFragments().size() + "");
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if (fragments.size() > 0) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (functionListBeans == null || functionListBeans.isEmpty()) {
                            showLightingSituationFragment(fragments, i, i, situationBeans);
                        } else {
                            if (i == 0) {
                                // Page 0 receives the row's current function data so the colour
                                // tab shows what was saved.
                                if (fragments.get(i) instanceof LightingWhiteColorFragment) {
                                    if (mSelectItem != null) {
                                        ((LightingWhiteColorFragment) fragments.get(i)).setCurrentDa(mSelectItem.getFunctionData());
                                    }
                                }
                            } else {
                                showLightingSituationFragment(fragments, i, i - 1, situationBeans);
                            }
                        }
                    }
                }
            }
        });

        mVp_scene.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading(true);
            }
        }, 500);
    }

    /**
     * Restores a row's saved situation: searches the group at situationBeansIndex for an entry
     * with the same id or the same name, jumps to that page without animation, marks it selected
     * and enables save. Stops at the first match; no match leaves the page as it was.
     */
    private void showLightingSituationFragment(List<Fragment> fragments, int fragmentsIndex, int situationBeansIndex, List<TuyaLightSceneSituationBean> situationBeans) {
        if (fragments.get(fragmentsIndex) instanceof LightingSituationFragment) {
            if (mSelectItem != null && mSelectItem.getSituationDataBean() != null) {
                TuyaLightSceneSituationDataBean selectDataBean = mSelectItem.getSituationDataBean();
                TuyaLightSceneSituationBean tuyaLightSceneSituationBean = situationBeans.get(situationBeansIndex);
                List<TuyaLightSceneSituationDataBean> data = tuyaLightSceneSituationBean.getData();
                for (TuyaLightSceneSituationDataBean datum : data) {
                    if (datum.getSituationId() == selectDataBean.getSituationId() || TextUtils.equals(datum.getName(), selectDataBean.getName())) {
                        mVp_scene.setCurrentItem(fragmentsIndex, false);
                        ((LightingSituationFragment) fragments.get(fragmentsIndex)).setCurrentSituationData(mSelectItem.getSituationDataBean(), tuyaLightSceneSituationBean);
                        enableOrDisableView(true, mBtn_function_save);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets mSelectItem before the request so the presenter's callbacks and showFunctions read the
     * right row. A group takes precedence over a device; switchDrawer toggles, so callers reach
     * this with the drawer closed.
     */
    private void getFunctionList(LightSceneActionItem item) {
        mSelectItem = item;
        mSlidingdrawer.switchDrawer();
        showLoading();
        if (item.getGroupBean() != null) {
            mPresenter.requestFunctionListByGroup(item.getGroupBean());
        } else {
            mPresenter.requestFunctionList(item.getDeviceBean());
        }
    }

    /**
     * Hides the keyboard, then posts the row to mSafeHandler with a 300 ms delay so the drawer
     * opens after the keyboard has gone.
     */
    private void delayHideIMM(final LightSceneActionItem item) {
        CommonUtil.hideIMM(this);
        Message message = mSafeHandler.obtainMessage();
        message.obj = item;
        mSafeHandler.sendMessageDelayed(message, 300);
    }

    @Override
    public void onBackPressed() {
        if (mSlidingdrawer.isOpen()) {
            mSlidingdrawer.switchDrawer();
        } else {
            switch (mStep) {
                case 1:
                    if (mPresenter.needShowBackDialog()) {
                        showBackDialog();
                    } else {
                        super.onBackPressed();

                    }
                    break;
                case 2:
                    mStep = 1;
                    stepTwoToOne();
                    break;
                case 3:
                    mStep = 2;
                    stepThreeToTwo();
                    break;
                default:
                    if (mPresenter.needShowBackDialog()) {
                        showBackDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Asks before leaving; cancelling does nothing.
     */
    private void showBackDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_light_scene_edit_quit_tip), getString(R.string.ty_light_scene_edit_quit_tip_detail), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Calls the superclass directly so this class's step handling is bypassed and the
                // screen closes.
                LightingSceneCreateActivity.super.onBackPressed();

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public DeviceBean getDeviceBean() {
        if (mSelectItem == null || mSelectItem.getDeviceBean() == null) {
            return null;
        }
        return mSelectItem.getDeviceBean();
    }

    @Override
    public GroupBean getGroupBean() {
        if (mSelectItem == null || mSelectItem.getGroupBean() == null) {
            return null;
        }
        return mSelectItem.getGroupBean();
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public void showDeviceItem(List<LightSceneActionItem> editItems) {
        mDeviceAdapter.setData(editItems);
        notifyButton();
        showLightingPercent();
    }

    @Override
    public void notifyButton() {
        if (TextUtils.isEmpty(mEt_scene_name.getText().toString())) {
            mBtn_edit_save.setEnabled(false);
            mBtn_edit_save.setAlpha(0.7f);
        } else {
            mBtn_edit_save.setEnabled(true);
            mBtn_edit_save.setAlpha(1.0f);
        }
        if (mPresenter.isEdit()) {
            mTv_edit_preview.setEnabled(true);
            mTv_edit_preview.setAlpha(1.0f);
        }
    }

    @Override
    public void showEditView(String sceneName, String icon, String roomId) {
        setTitle(R.string.ty_light_scene_edit);
        mRoomId = roomId;
        mSelectedIcon = icon;
        mTv_add_step_tip.setVisibility(View.GONE);
        mSdv_sceneIcon.setImageURI(icon);
        mLl_steps.setVisibility(View.GONE);

        mEt_scene_name.setText(sceneName);
        mEt_scene_name.setSelection(mEt_scene_name.getText().length());
        mEt_scene_name.clearFocus();
        mRcv_rooms.setVisibility(View.GONE);
        mRcv_devices.setVisibility(View.VISIBLE);
        mBtn_next_step_1.setVisibility(View.GONE);
        mFl_next_step_1.setVisibility(View.GONE);
        mLl_add_scene_name_icon.setVisibility(View.VISIBLE);
        mFl_btn_finish.setVisibility(View.GONE);
        mTv_set_scene_name.setVisibility(View.GONE);
        mLl_edit_bottom.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRcv_devices.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRcv_devices.setLayoutParams(layoutParams);
        mLl_edit_name.setBackgroundResource(R.drawable.scene_item_room_bg_12);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mLl_edit_name.getLayoutParams();
        layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_13);
        layoutParams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_13);
        layoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_27);
        layoutParams1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
        mLl_edit_name.setLayoutParams(layoutParams1);
    }

    @Override
    public void showBindDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_light_scene_manage_delete_tips), getString(R.string.ty_light_scene_manage_delete_scene_tips_detail), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                mPresenter.deleteScene();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void showUnBindDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_light_scene_manage_delete_tips), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                mPresenter.deleteScene();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void sucFinishView() {
        ToastUtil.showFaimlyToast(getApplicationContext(), R.string.ty_del_scene_succ);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemSeekBarChange(LightSceneActionItem deviceBean) {
        mSelectItem = deviceBean;
        mV_lighting_progress.updateProgressView(mPresenter.getLightingPercent(mDeviceAdapter.getData()));
    }

    @Override
    public void updateTasks() {
        mPresenter.updateTasks(mRoomId, mDeviceAdapter.getData());
    }

    @Override
    public void onSeekBarFocusChange(boolean hasFocus) {
        mPresenter.isOperate();
        LightingLinearLayoutManager layoutManager = (LightingLinearLayoutManager) mRcv_devices.getLayoutManager();
        layoutManager.setScrollEnabled(!hasFocus);
    }

    @Override
    public void viewTouchDown() {
        lightingActionItemListCurrent = new ArrayList<>(mDeviceAdapter.getData());
        lightingPercent = mPresenter.getLightingPercent(lightingActionItemListCurrent);
        mV_lighting_progress.onShowHeight(lightingPercent);
    }

    @Override
    public void updataLightingPercent(int overallPercentCurrent) {
        if (lightingActionItemListCurrent != null && lightingActionItemListCurrent.size() > 0) {
            mDeviceAdapter.updataLightingPercent(lightingActionItemListCurrent, lightingPercent, overallPercentCurrent);
        }
    }

    @Override
    public void onLightingPercentUp(int overallPercentCurrent) {
        if (lightingActionItemListCurrent != null && lightingActionItemListCurrent.size() > 0) {
            if (lightingPercent != overallPercentCurrent) {
                mPresenter.isOperate();
                mPresenter.lightingSceneBrightPreview(lightingPercent, overallPercentCurrent);
            }
        }
    }

    /**
     * Opens the icon picker, filling the icon lists lazily first. A tap uses one position in both
     * lists: the click icon is shown and kept as selected, the default icon is saved to the
     * presenter. mDialog is assigned once shown, before any item can be tapped.
     */
    private void showIcons() {
        if (mSceneIcons == null || mSceneIcons.isEmpty()) {
            this.mSceneIcons = LightSceneDataModelManager.getInstance().getLightSceneIconDefault();
        }
        if (mSceneClickIcons == null || mSceneClickIcons.isEmpty()) {
            this.mSceneClickIcons = LightSceneDataModelManager.getInstance().getLightSceneIconClick();
        }

        SceneIconListManager listManager = new SceneIconListManager(this, getString(R.string.ty_light_scene_icon_select), mSceneIcons, mSceneClickIcons, mSelectedIcon, new SceneIconListManager.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                mPresenter.isOperate();
                mSelectedIcon = mSceneClickIcons.get(pos);
                mSdv_sceneIcon.setImageURI(Uri.parse(mSceneClickIcons.get(pos)));
                mPresenter.saveIcon(mSceneIcons.get(pos));
                mDialog.dismiss();
            }
        });

        mDialog = SceneLightingDialog.Builder.create().ContentBuild(listManager)
                .bottom(true)
                .cancelable(true)
                .build()
                .show(this);

    }

    /**
     * The bar and the shadow line are always opposite. The device list's bottom margin grows from
     * 80 dp to 120 dp while the bar shows, so the last rows are not covered.
     */
    private void setLightingProgressVisible(boolean isVisibility) {
        mProgressNeedShow = isVisibility;
        mV_lighting_progress.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mView_shadow_line.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRcv_devices.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(isVisibility ? R.dimen.dp_120 : R.dimen.dp_80);
        mRcv_devices.setLayoutParams(layoutParams);
    }

    /**
     * The bar shows as soon as one row has function data; rows holding only situations do not
     * count, and an empty list hides it.
     */
    private void showLightingPercent() {
        for (LightSceneActionItem item : mDeviceAdapter.getData()) {
            if (item.getFunctionData() != null) {
                setLightingProgressVisible(true);
                return;
            }
        }
        setLightingProgressVisible(false);
    }

    /**
     * The task key matches the entity id used when the action was built: the group id as text for
     * groups, the device id otherwise.
     */
    private void rmTask(LightSceneActionItem item) {
        if (item.getGroupBean() != null) {
            mPresenter.rmTask(String.valueOf(item.getGroupBean().getId()));
        } else {
            mPresenter.rmTask(item.getDeviceBean().getDevId());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mPresenter != null) {
            mPresenter.isOperate();
        }

        if (TextUtils.isEmpty(s.toString())) {
            mBtn_function_save.setAlpha(0.7f);
            mBtn_edit_save.setAlpha(0.7f);
            mBtn_function_save.setEnabled(false);
            mBtn_edit_save.setEnabled(false);

            btn_finish.setAlpha(0.7f);
            btn_finish.setEnabled(false);
        } else {
            mBtn_function_save.setAlpha(1.0f);
            mBtn_edit_save.setAlpha(1.0f);
            mBtn_function_save.setEnabled(true);
            mBtn_edit_save.setEnabled(true);

            btn_finish.setAlpha(1.0f);
            btn_finish.setEnabled(true);
        }
    }

    @Override
    public void onPreview(LightingPreviewModel model) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSafeHandler.destroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mLl_steps.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
