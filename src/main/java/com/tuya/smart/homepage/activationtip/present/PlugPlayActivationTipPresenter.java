/*
 * Presenter that reads a home's unactivated devices from a shared repository and pushes the list
 * to the tip view. The list is fetched when the view calls getUnActivationDevices, when the family
 * service reports a current-family detail, or when the home logic service publishes "home_data".
 * Each of these paths records the home id. goToDeviceActivationTipPage starts the activator with
 * the last fetched list, and its completion callback re-reads the list for that same home.
 * registerFamilyDetailObserver must be called before any observer-driven fetch happens. onDestroy
 * destroys the repository instance and unregisters the family observer.
 */
package com.tuya.smart.homepage.activationtip.present;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.model.HomeDeviceDataSource;
import com.tuya.smart.homepage.activationtip.repo.UnActivationDeviceRepository;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.FamilyToastUtil;

import java.util.List;

public class PlugPlayActivationTipPresenter extends BasePresenter {

    private final String TAG = "PlugPlayActivationTipPresenter";


    private Fragment mFragment;

    private final IDeviceActivationTipView mView;

    private AbsFamilyService absFamilyService;

    private UnActivationDeviceRepository unActivationDeviceRepository;
    private List<DeviceBean> unActivationDevices = null;
    /**
     * Stays -1 until the first fetch. refreshAfterActivation re-reads the list for this id.
     */
    private long mCurrentHomeId = -1;

    public PlugPlayActivationTipPresenter(Fragment fragment,
                                          IDeviceActivationTipView unAcitvationDeviceView) {
        mFragment = fragment;
        mView = unAcitvationDeviceView;
        // Builds the repository from a home data source wrapped around the device core's home
        // cache.
        unActivationDeviceRepository = UnActivationDeviceRepository.getInstance(HomeDeviceDataSource.getInstance(RepoFactory.factoryDeviceCore().getHomeCacheDataInstance()));
    }



    /**
     * Kept in a field so the same instance can be passed to unregisterFamilyDetailObserver in
     * onDestroy.
     */
    OnFamilyDetailObserver onFamilyDetailObserver = bean -> onCurrentFamilyDetail(bean);

    /**
     * Runs as the activator's completion callback. A null or empty list afterwards triggers the
     * success toast, and the view is updated in either case.
     */
    private void refreshAfterActivation(Activity activity) {
        L.i(TAG, "goToDeviceActivationTipPage onResponse");
        unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(mCurrentHomeId);
        if (unActivationDevices == null||unActivationDevices.size()==0) {
            FamilyToastUtil.showFaimlyToast(activity, R.string.ty_home_activator_success);
        }
        mView.updateActivationTipView(unActivationDevices);
    }

    /**
     * A null family detail is ignored.
     */
    private void onCurrentFamilyDetail(HomeBean data) {
        if (data != null) {
            L.i(TAG, "onGetCurrentFamilyDetail " + data.getName());
            getUnActivationDevices(data.getHomeId());
        }
    }

    /**
     * A wrapper without a home bean is ignored.
     */
    private void onDevicesReady(HomeDataWrapper data) {
        HomeBean bean = data.getHomeBean();
        if (bean != null) {
            L.i(TAG, "onDevicesReady " + bean.getName());
            getUnActivationDevices(bean.getHomeId());
        }
    }

    /**
     * Stores homeId before reading, so a later refreshAfterActivation targets the same home. Does
     * nothing if the repository is null.
     */
    public void getUnActivationDevices(long homeId) {
        if (unActivationDeviceRepository != null) {
            mCurrentHomeId = homeId;
            unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(homeId);
            L.d(TAG,"getUnactivationDevices "+(unActivationDevices==null));
            mView.updateActivationTipView(unActivationDevices);
        }
    }

    /**
     * Starts activation only when the last fetched list has devices and the fragment is attached
     * to an activity.
     */
    public void goToDeviceActivationTipPage() {
        Activity activity = mFragment.getActivity();

        if (unActivationDevices != null && unActivationDevices.size() > 0&&activity!=null) {
            L.i(TAG, "goToDeviceActivationTipPage ");
            initActiviDevAyn(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Calls the repository's static destoryInstance before removing the family observer.
        UnActivationDeviceRepository.destoryInstance();
        if (null != absFamilyService) {
            absFamilyService.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    private void initActiviDevAyn(final Activity activity) {

       // Hands the current list to the activator and passes refreshAfterActivation, bound to the
       // same activity, as its completion callback.
       TuyaDeviceActivatorManager.getActivatorManager().startActivator(activity,unActivationDevices,()->refreshAfterActivation(activity));
    }


    public void registerFamilyDetailObserver() {
        // Both services are looked up by interface name, and a service that is not found is
        // skipped. The home-data observer is registered with the fragment and is not removed in
        // onDestroy.
        absFamilyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            absFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
        }

        AbsHomeCommonLogicService absHomeCommonLogicService = (AbsHomeCommonLogicService) MicroContext.getServiceManager().findServiceByInterface(AbsHomeCommonLogicService.class.getName());

        if (absHomeCommonLogicService != null) {
            absHomeCommonLogicService.addDataObserver("home_data",(HomeDataWrapper data)-> onDevicesReady(data),mFragment);
        }
    }

}
