/*
 * Coordinates the home page fragment. It wires logic blocks and data observers into the common
 * logic service, turns their results into updates on a HomeViewManager, and sends user actions to
 * other screens. The constructor registers on the SDK event bus, registers the main view under id
 * 0, builds the model, checks skill tips for the current home and then starts the family list
 * request; onDestroy tears down the model and unregisters from the bus. Observers for family
 * changes and home data set isCurrentFamilyInfoCompleted, and that flag gates the dashboard, the
 * toolbar and the energy entrance.
 */
package com.tuya.smart.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.api.HomeBlockLogKt;
import com.tuya.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.bean.HomeChangeBean;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.common.block.FamilyUtilKt;
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock;
import com.tuya.smart.homepage.common.block.common.family.HomeFamilyListBlock;
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock;
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock;
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock;
import com.tuya.smart.homepage.common.block.inner.EnergyInfoRefreshBlock;
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock;
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock;
import com.tuya.smart.homepage.common.block.inner.IntelligenceBlock;
import com.tuya.smart.homepage.common.block.inner.SceneRecommendationHandler;
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.menu.api.HomePageMenuApiPresenter;
import com.tuya.smart.homepage.menu.api.IHomePageMenuService;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.utils.LangChangeDetector;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.intelligence.api.SmartServiceHelper;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.event.PersonalInfoEvent;
import com.syteno.stencil.event.type.PersonalInfoEventModel;
import com.syteno.stencil.utils.PadUtil;

import java.util.List;
import java.util.Map;

public class HomePagePresenter extends BasePresenter implements NetWorkStatusEvent, PersonalInfoEvent, HomePageMenuApiPresenter {

    private static final String TAG = "HomePagePresenter";

    /**
     * Checked together with REQUEST_CREATE_FIRST_FAMILY in onActivityResult, where this pair makes
     * the app exit.
     */
    private static final int RESULT_CANCEL = -2;
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;
    /**
     * Set only through setHomePageMenuApi. While it is null, the security, energy and election
     * gateway clicks do nothing.
     */
    @Nullable
    private HomePageMenuApi homePageMenuApi;
    private IRouterPresenter mRouterPresenter;
    private AbsFamilyService mAbsFamilyService;
    protected IHomepageModel mModel;
    private HomeViewManager mHomeViewManager;
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Shared by the family observers and the energy entrance checks. It starts false and is
     * written by onAvailableFamilyChanged, onFamilyInfoCompleted and onHomeDataReceived.
     */
    private boolean isCurrentFamilyInfoCompleted = false;

    /**
     * The event bus registration here is paired with the unregister in onDestroy. initLogic needs
     * mActivity and mFragment assigned first, because it passes them to the blocks it creates.
     */
    public HomePagePresenter(Fragment fragment, IHomeView view, VisibleContainer visibleContainer) {
        super(fragment.getContext());
        TuyaSdk.getEventBus().register(this);
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mHomeViewManager = new HomeViewManager();
        mHomeViewManager.registerListener(0L, view, null);
        mRouterPresenter = new RouterPresenter(mActivity);
        mModel = new HomepageModel(fragment.getContext(), fragment, mHandler);

        // The family service is also used later for home ids, names and the extra cache. When it
        // is absent, skill tips are skipped here and the menu clicks stay disabled.
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            checkSkillTips(mAbsFamilyService.getCurrentHomeId());
        }

        boolean isLanguageChanged = LangChangeDetector.isLanguageChanged(mActivity);
        L.d(TAG, "app language changed : " + isLanguageChanged);
        if (isLanguageChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        initLogic(visibleContainer);
        // Menu observers are bound to the fragment's view lifecycle owner, so the fragment's view
        // must already exist when the presenter is built.
        addMenuStateListener(fragment.getViewLifecycleOwner());
    }

    /**
     * Subscribes four menu keys to the matching entrance setters. If the menu service is missing,
     * the entrances keep whatever state the view manager already has.
     */
    private void addMenuStateListener(LifecycleOwner ownerOfView) {
        IHomePageMenuService service =
                (AbsHomePageMenuService)
                        MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (service != null) {
            service.observerOn("security", ownerOfView, this::onSecurityVisibleChanged);
            service.observerOn("energy", ownerOfView, this::onEnergyVisibleChanged);
            service.observerOn("ipc", ownerOfView, this::onIpcVisibleChanged);
            service.observerOn("gateway", ownerOfView, this::onGatewayVisibleChanged);
        }
    }

    private void onGatewayVisibleChanged(Boolean visible) {
        mHomeViewManager.setGatewayEntranceVisible(visible);
    }

    /**
     * Skipped on pads, or when the link service or its login instance is missing. Any Throwable is
     * caught and logged, so a failure here cannot break construction or the family id callback.
     */
    private void checkSkillTips( long familyId) {
        try {
            AmazonLinkService amazonLinkService = (AmazonLinkService) MicroContext.findServiceByInterface(AmazonLinkService.class.getName());
            if (amazonLinkService != null && !PadUtil.isPad()) {
                ITuyaAmazonLogin amazonLogin = amazonLinkService.getAmazonLoginInstance();
                if (amazonLogin != null) {
                    amazonLogin.checkSkillTips(mActivity, familyId);
                }
            }
        } catch (Throwable throwable) {
            L.e(TAG, throwable.getMessage(), throwable);
        }
    }

    private void onSecurityVisibleChanged(Boolean visible) {
        mHomeViewManager.setSecurityEntranceVisible(visible);
    }

    /**
     * The entrance shows only when the menu reports it visible and either the family info is
     * complete or intelligence is not supported. For example, visible true, info incomplete and
     * intelligence supported gives false.
     */
    private void onEnergyVisibleChanged(Boolean visible) {
        // 设置是否展示节能入口
        mHomeViewManager.setEnergyEntranceVisible( visible && (
                isCurrentFamilyInfoCompleted ||
                        !SmartServiceHelper.isSupportIntelligence()));
    }

    private void onIpcVisibleChanged(Boolean visible) {
        mHomeViewManager.setIpcPreviewVisible(visible);
    }

    /**
     * When the common logic service is absent, no blocks or observers are registered and the
     * family list is never started from here.
     */
    private void initLogic(VisibleContainer visibleContainer) {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            // 首页数据获取
            service.addLogic(new DeviceGroupBlock(mActivity, mFragment));
            service.addLogic(new HomeDeviceClickBlock(mActivity, mFragment));
            service.addLogic(new BlueAndLocationPermissionResultBlock(mActivity, mFragment));
            service.addLogic(new SceneRecommendationHandler(mActivity, mFragment, visibleContainer));
            service.addLogic(new HomeRefreshBlock(mFragment));
            service.addLogic(new HomeFamilyListBlock(mActivity, mFragment));
            service.addLogic(new BeaconStatusUpdateBlock(mFragment));
            service.addLogic(new CommonIntBlock(mFragment, "home_go_to_add_device", null));
            service.addLogic(new CommonIntBlock(mFragment, "home_go_to_add_scene", null));
            service.addLogic(new IntelligenceBlock(mFragment));
            service.addLogic(new EnergyInfoRefreshBlock(mFragment));
            // The callback receives a family id and runs the skill tip check for that id.
            new SimpleFamilyIdLogic(mFragment, this::checkSkillTips).addListener();

            // 数据变化监听
            service.addDataObserver("home_family_info_complete", this::onFamilyInfoCompleted, mFragment);
            service.addDataObserver("home_available_family_changed", this::onAvailableFamilyChanged, mFragment);
            service.addDataObserver("home_current_family_removed", this::onCurrentFamilyRemoved, mFragment);
            service.addDataObserver("home_family_name_changed", this::onFamilyNameChanged, mFragment);
            service.addDataObserver("home_leave_family", this::onLeaveFamily, mFragment);
            service.addDataObserver("home_dashboard_changed", this::onDashboardChanged);
            service.addDataObserver("home_family_state_changed", this::updateToolbar);
            service.addDataObserver("home_data", this::onHomeDataReceived, mFragment);

            // 开始数据请求
            service.addAutoStart("home_family_list");
            // Executed after all observers are attached, so the first family list result can reach
            // them. The block is also marked with addAutoStart just before.
            service.executeBlock("home_family_list", null);
        }
    }

    private void onFamilyNameChanged(String familyName) {
        mHomeViewManager.updateFamilyName(familyName);
    }

    /**
     * Only acts when someone other than the current user removed the family; it routes to the home
     * page with a show_dialog event. The title is the removal title text followed by the family
     * name in quotes, so a family named Flat gives the title text then "Flat".
     */
    private void onCurrentFamilyRemoved(Bundle bundle) {
        boolean byCurrentUser = bundle.getBoolean("byCurrentUser");
        if (!byCurrentUser) {
            String title = String.format(
                    mActivity.getResources().getString(R.string.ty_remove_out_family_title)
                            + "\"%s\"",
                    bundle.getString("familyName"));
            UrlBuilder builder = new UrlBuilder(mActivity, "home");
            Bundle bundle1 = new Bundle();
            bundle1.putString("event_type", "show_dialog");
            bundle1.putString(
                    "dialog_txt",
                    mActivity.getResources().getString(R.string.ty_remove_out_family_subtitle));
            bundle1.putString("confirm_button",
                    mActivity.getResources().getString(R.string.got_it));
            bundle1.putString("dialog_title", title);
            bundle1.putString("dialog_id", "current_family_removed");
            builder.putExtras(bundle1);
            UrlRouter.execute(builder);
        }
    }

    public boolean isInCurrentFamilyAdmin() {
        return FamilyUtilKt.isFamilyAdmin();
    }

    private void netStatusCheck(boolean network) {
        mHomeViewManager.onNetworkStatusChange(network);
    }

    /**
     * Extra info is looked up only when the family service exists, the current home is set with an
     * id other than 0, and the extra cache has entries; otherwise null is passed on. The result
     * sets the toolbar through showHomeFuncManager and refreshes the completion flag and the
     * dashboard.
     */
    private void onAvailableFamilyChanged(HomeChangeBean homeChangeBean) {
        HomeBean currentHome = homeChangeBean.getHome();
        List<HomeBean> list = homeChangeBean.getFamilies();
        FamilyExtraInfoBean extraInfoBean = null;
        if (mAbsFamilyService != null && currentHome != null && 0 != currentHome.getHomeId()) {
            Map<Long, FamilyExtraInfoBean> extraCache =
                    mAbsFamilyService.getHomeExtraCache();

            if (extraCache != null && !extraCache.isEmpty()) {
                extraInfoBean = extraCache.get(currentHome.getHomeId());
            } else {
                L.w(TAG, "HomeExtraCache is not ready!!!");
            }
        }

        L.d(TAG, "extraInfoBean: " + (extraInfoBean != null ? extraInfoBean.getDefaultHome() : "null"));

        boolean showHomeFunc = FamilyHomeUtils.showHomeFuncManager(mActivity, list, currentHome, extraInfoBean);
        updateToolbar(showHomeFunc);
        isCurrentFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(mActivity, currentHome, extraInfoBean);
        mHomeViewManager.updateDashboard(isCurrentFamilyInfoCompleted);
    }

    /**
     * Sets the completion flag, asks the menu service to recheck its entrances for the current
     * home id, and then tells the view that the family was updated.
     */
    private void onFamilyInfoCompleted(Integer type){
        isCurrentFamilyInfoCompleted = true;
        HomePageMenuApi service =
                (AbsHomePageMenuService)
                        MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (service != null && mAbsFamilyService != null) {
            service.checkHomeMenuEntrance(mAbsFamilyService.getCurrentHomeId());
        }
        mHomeViewManager.onFamilyUpdated();
    }

    /**
     * Applies the same rule as onEnergyVisibleChanged, but reads the energy visibility from the
     * menu service directly instead of waiting for a change.
     */
    private void reCheckEnergyEntrance() {
        IHomePageMenuService service =
                (AbsHomePageMenuService)
                        MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (service != null) {
            boolean visible = service.getMenuVisibility("energy");
            // 设置是否展示节能入口
            mHomeViewManager.setEnergyEntranceVisible( visible && (
                    isCurrentFamilyInfoCompleted ||
                            !SmartServiceHelper.isSupportIntelligence()));
        }
    }

    private void requestDeviceSceneRecommendData(HomeBean homeBean) {
        FamilyHomeDataManager.getInstance().requestDeviceSceneRecommendData(homeBean);
    }

    private void onLeaveFamily(Integer objectMap) {
        requestAvailableFamilies();
    }

    private void onDashboardChanged(Boolean show) {
        mHomeViewManager.updateDashboard(show);
    }

    private void updateToolbar(boolean visible) {
        mHomeViewManager.updateToolbar(visible);
    }

    /**
     * Wrappers without a home bean are ignored. The completion flag is recomputed before
     * reCheckEnergyEntrance because that check reads it. The toolbar is only forced visible when
     * the info is complete; otherwise it keeps its earlier state. Scene recommendation data is
     * requested last, for the same home.
     */
    private void onHomeDataReceived(HomeDataWrapper data) {
        HomeBean homeBean = data.getHomeBean();
        HomeBlockLogKt.log(TAG, "receive home data status change, update success:" + (homeBean != null));
        if (homeBean == null) {
            return;
        }
        isCurrentFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(data.getActivity(),
                homeBean, mModel.getCurrentFamilyExtraInfo(homeBean));
        mHomeViewManager.updateDashboard(isCurrentFamilyInfoCompleted);
        mHomeViewManager.startDeviceDiscovery();
        reCheckEnergyEntrance();
        if (isCurrentFamilyInfoCompleted) {
            updateToolbar(true);
        }
        requestDeviceSceneRecommendData(homeBean);
    }

    /**
     * This is not called from onDestroy, so the family service is destroyed only when a caller
     * invokes this method.
     */
    public void destroyFamilyService() {
        if (null != mAbsFamilyService) {
            mAbsFamilyService.onDestroy();
        }
    }

    /**
     * Only REQUEST_CREATE_FIRST_FAMILY is handled. A RESULT_CANCEL (-2) result exits the
     * application; any other result or request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CREATE_FIRST_FAMILY:
                if (resultCode == RESULT_CANCEL) {
                    Constant.exitApplication();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The model is destroyed through a BaseModel cast, so mModel must be a BaseModel, as
     * HomepageModel is here. Unregistering from the bus matches the registration in the
     * constructor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Menu clicks need a menu API and a current home id other than 0; otherwise nothing happens.
     * The energy and security clicks use the same guard.
     */
    @Override
    public void onElectionGatewayClick() {
        if(homePageMenuApi != null && mAbsFamilyService!= null && 0 != mAbsFamilyService.getCurrentHomeId())
            homePageMenuApi.gotoHomeElectionGateway(mFragment.getActivity());
    }

    @Override
    public void onEnergyManagementClick() {
        if(homePageMenuApi != null && mAbsFamilyService!= null && 0 != mAbsFamilyService.getCurrentHomeId())
            homePageMenuApi.gotoHomeEnergyManagement(mFragment.getActivity());
    }

    /**
     * Receives network availability from the event bus. onResume pushes the same state from a
     * direct check, so the view is current after the page returns.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        netStatusCheck(eventModel.isAvailable());
    }

    public void onHeaderClicked() {
        mRouterPresenter.gotoPersonalInfo();
    }

    public void onNetWorkErrorClick() {
        mRouterPresenter.gotoNetCheck();
    }

    /**
     * Pull to refresh runs the refresh_mesh block, not the family list.
     */
    public void onNotifyPullRefresh() {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            service.executeBlock("refresh_mesh", null);
        }
    }

    public void onResume() {
        netStatusCheck(NetworkUtil.isNetworkAvailable(mActivity));
    }

    @Override
    public void onSecurityClick() {
        if(homePageMenuApi != null && mAbsFamilyService!= null && 0 != mAbsFamilyService.getCurrentHomeId())
            homePageMenuApi.gotoHomeSecurity(mFragment.getContext());
    }

    public void onSpeechClick() {
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec");
        mRouterPresenter.gotoSpeech();
    }

    /**
     * Extra views are registered under their own id with an optional room filter. The main view
     * took id 0 with no filter in the constructor.
     */
    void registerExHomeView(long id, IHomeView view, IRoomFilter roomFilter) {
        mHomeViewManager.registerListener(id, view, roomFilter);
    }

    /**
     * Reruns the home_family_list block. Results arrive through the observers set in initLogic,
     * not as a return value.
     */
    public void requestAvailableFamilies() {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            service.executeBlock("home_family_list", null);
        }
    }

    @Override
    public void setHomePageMenuApi(@Nullable HomePageMenuApi hMenuApi) {
        this.homePageMenuApi = hMenuApi;
    }

    void unregisterExHomeView(long id) {
        mHomeViewManager.unregisterListener(id);
    }

    public void updateData(List<RoomUIBean> roomList, List<HomeItemUIBean> itemList) {
        if (mAbsFamilyService != null) {
            mHomeViewManager.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }
    }

    /**
     * A personal info change from the bus refreshes the header picture.
     */
    @Override
    public void onEvent(PersonalInfoEventModel eventModel) {
        mHomeViewManager.updateHeadPic();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

}
