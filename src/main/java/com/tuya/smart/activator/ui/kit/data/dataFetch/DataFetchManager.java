/*
 * Gathers the data the device-adding screens need. It sorts scanned devices by zigbee sub-device
 * support and reads device-id lists, the device list and tokens from the relation kit. It also
 * builds a gateway list with online gateways first. The asynchronous helpers fetch gateway
 * category data and help-page URLs and report through caller-supplied callbacks. All methods are
 * static and keep no state of their own, so each call reads fresh from the underlying kits.
 */
package com.tuya.smart.activator.ui.kit.data.dataFetch;

import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.inter.IUrlResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DataFetchManager {

    /**
     * 扫描到的设备中zigbee子设备的情况
     *
     * @return 0 没有；1 部分是；2 全部是
     */
    public static int getZigebeeState(final List<TyActivatorScanDeviceBean> scanDeviceBeanList) {

        // Despite its name this holds the result code 0, 1 or 2, not a count of gateways.
        int gatewayCount = 0;
        int zigbeeDevCount = 0;
        if (scanDeviceBeanList != null && scanDeviceBeanList.size() > 0) {
            for (TyActivatorScanDeviceBean scanDeviceBean : scanDeviceBeanList) {
                List<TyDeviceActiveModeEnum> tyDeviceActiveModeEnumList = scanDeviceBean.getSupprotActivatorTypeList();
                // Counts every ZIGBEE_SUB entry in each device's supported modes; each bean's mode
                // list is iterated directly, so callers must pass beans whose list is non-null.
                for (TyDeviceActiveModeEnum tyDeviceActiveModeEnum : tyDeviceActiveModeEnumList) {
                    if (tyDeviceActiveModeEnum == TyDeviceActiveModeEnum.ZIGBEE_SUB) {
                        zigbeeDevCount++;
                    }
                }
            }
            // Example: 3 scanned devices with 3 zigbee hits give 2, with 1 hit give 1, and with
            // none stay 0; a null or empty input list also returns 0.
            if (zigbeeDevCount == scanDeviceBeanList.size()) {
                gatewayCount = 2;
            } else if (zigbeeDevCount >= 1) {
                gatewayCount = 1;
            }
        }

        return gatewayCount;
    }

    /**
     * 获取不支持zigbee的设备
     */
    public static List<TyActivatorScanDeviceBean> getNoZigbeeBeans(final List<TyActivatorScanDeviceBean> scanDeviceBeanList) {
        // Returns a new list, empty when the input is null or empty, and kept beans stay in input
        // order.
        List<TyActivatorScanDeviceBean> noZigbeeBeans = new ArrayList<>();
        if (scanDeviceBeanList != null && scanDeviceBeanList.size() > 0) {

            for (TyActivatorScanDeviceBean tyActivatorScanDeviceBean : scanDeviceBeanList) {
                List<TyDeviceActiveModeEnum> tyDeviceActiveModeEnumList = tyActivatorScanDeviceBean.getSupprotActivatorTypeList();
                boolean isZigbeeType = false;
                for (TyDeviceActiveModeEnum tyDeviceActiveModeEnum : tyDeviceActiveModeEnumList) {
                    if (tyDeviceActiveModeEnum == TyDeviceActiveModeEnum.ZIGBEE_SUB) {
                        //是zigbee类型
                        isZigbeeType = true;
                        // One ZIGBEE_SUB mode is enough to exclude the device, so its remaining
                        // modes are not checked.
                        break;
                    }
                }

                if (!isZigbeeType) {
                    noZigbeeBeans.add(tyActivatorScanDeviceBean);
                }
            }
        }

        return noZigbeeBeans;
    }


    /**
     * 是否有照明设备
     */
    public static boolean hasLigthDevices() {

        List<String> lingtingDevs = getLigthDevices();

        // A null list from the relation kit counts the same as an empty one; the other has-checks
        // below follow the same rule.
        if (lingtingDevs != null && lingtingDevs.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取照明设备
     */
    public static List<String> getLigthDevices() {
        // Delegates straight to the relation kit; the result may be null, which hasLigthDevices
        // treats as no devices.
        return TyActivatorRelationKit.INSTANCE.getRelation().getLightningDeviceIds();
    }

    /**
     * 是否有免密设备
     */
    public static boolean hasFreePsDevice() {
        List<String> freePsDevices = getFreePsDeviceIds();

        if (freePsDevices != null && freePsDevices.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取免密设备
     */
    public static List<String> getFreePsDeviceIds() {
        return TyActivatorRelationKit.INSTANCE.getRelation().getFreePWDDeviceIds();
    }

    /**
     * 是否有智能网关设备
     */
    public static boolean hasGatewayRouterDevice() {

        List<String> gatewayRouterDevs = getGatewayRouterDeviceIds();

        if (gatewayRouterDevs != null && gatewayRouterDevs.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取智能网关设备
     */
    public static List<String> getGatewayRouterDeviceIds() {

        return TyActivatorRelationKit.INSTANCE.getRelation().getGatewayRouterDeviceIds();
    }


    /**
     * 获取网关配置数据
     */
    public static void getGateWayConfigData(final IDataCallBack iDataCallBack) {
        // The guide service is looked up on every call; when it is absent the callback gets error
        // code "0" with a fixed message.
        final TyGuideDeviceService tyGuideDeviceServiceImpl = (TyGuideDeviceService) MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService.class.getName());

        if (null != tyGuideDeviceServiceImpl) {

            CategoryLevelThirdBean cacheCableGatewayData = tyGuideDeviceServiceImpl.getCacheCableGatewayData(); //有线
            CategoryLevelThirdBean cacheWifiGatewayData = tyGuideDeviceServiceImpl.getCacheWifiGatewayData();  //wifi
            // Only when neither the wired nor the Wi-Fi gateway cache is filled does it request
            // the first-level category data; if either cache exists the service is returned at
            // once.
            if ((cacheCableGatewayData == null) && (cacheWifiGatewayData == null)) {
                tyGuideDeviceServiceImpl.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                    @Override
                    public void onSuccess(List<CategoryLevelOneBean> categoryLevelOneBeans) {

                        tyGuideDeviceServiceImpl.getCacheCableGatewayData(); //有线
                        tyGuideDeviceServiceImpl.getCacheWifiGatewayData();  //wifi
                        // The callback receives the service itself rather than the gateway data,
                        // so the caller reads the cached gateway entries from it.
                        iDataCallBack.onSuccess(tyGuideDeviceServiceImpl);
                    }

                    @Override
                    public void onError(@NotNull String code, @NotNull String error) {

                        iDataCallBack.onError(code, error);
                    }
                });
            } else {
                iDataCallBack.onSuccess(tyGuideDeviceServiceImpl);
            }
        } else {
            iDataCallBack.onError("0", "get data null");
        }
    }

    /**
     * 获取当前网关状态
     *
     * @return 0 没有网关；1 多个网关且未选当前网关；2 多个网关且已选当前网关；3 一个在线网关；4 一个离线网关
     */
    public static int getGatewayState(List<DeviceGatewayBean> gatewayBeanList, String curGateWayId) {

        int gatewayCount = 0;
        if (gatewayBeanList != null && gatewayBeanList.size() != 0) {
            //有网关
            if (gatewayBeanList.size() == 1) {
                // With a single gateway the result is 3 when it is online and 4 when offline,
                // whatever curGateWayId is.
                gatewayCount = gatewayBeanList.get(0).isOnline() ? 3 : 4;
            } else {
                // With two or more gateways only the presence of a current id matters: 2 gateways
                // and "" give 1, and 2 gateways with any non-empty id give 2, even if that id
                // matches none of them.
                if (TextUtils.isEmpty(curGateWayId)) {
                    gatewayCount = 1;
                } else {
                    gatewayCount = 2;
                }
            }
        }
        return gatewayCount;
    }

    /**
     * 根据网关id获取网关名称
     *
     * @param gatewayBeanList 已有的网关列表
     * @param gateWayId       网关id
     */
    public static String getGateWayNameById(List<DeviceGatewayBean> gatewayBeanList, String gateWayId) {

        // Returns "" rather than null when the list is empty or no entry matches.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            return "";
        }
        for (DeviceGatewayBean deviceGatewayBean : gatewayBeanList) {

            // A null or empty id never matches, so it falls through to ""; otherwise the name of
            // the first gateway with that id is returned.
            if (!TextUtils.isEmpty(gateWayId) &&
                    gateWayId.equals(deviceGatewayBean.getDevId())) {

                return deviceGatewayBean.getDevName();
            }
        }

        return "";
    }

    /**
     * 获取当前网关列表，在线网关在前，离线网关在后
     */
    public static List<DeviceGatewayBean> getCurrentGatewayList() {

        // The list from the relation kit is iterated directly, so it must not be null.
        List<DeviceBean> deviceBeans = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();

        List<DeviceGatewayBean> gayGatewayBeans = new ArrayList<>();
        List<DeviceGatewayBean> unGayGatewayBeans = new ArrayList<>();

        //获取所有的网关列表
        for (DeviceBean deviceBean : deviceBeans) {
            // Only devices reporting zigbee configuration are treated as gateways.
            if (deviceBean.hasConfigZigbee()) {

                TyActivatorSubRelationBean tyActivatorSubRelationBean = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceSubRelationBean(deviceBean.getDevId());
                // zigbee 网关

                DeviceGatewayBean deviceGatewayBean = new DeviceGatewayBean();
                deviceGatewayBean.setDevId(deviceBean.getDevId());
                deviceGatewayBean.setOnline(deviceBean.getIsOnline());
                deviceGatewayBean.setDevIcon(deviceBean.getIconUrl());
                // The room fields stay unset when the relation kit has no sub-relation for this
                // device.
                if (tyActivatorSubRelationBean != null) {
                    deviceGatewayBean.setRoomId(tyActivatorSubRelationBean.getId());
                    deviceGatewayBean.setRoomName(tyActivatorSubRelationBean.getName());
                }

                deviceGatewayBean.setDevName(deviceBean.getName());
                // Online and offline gateways are collected separately so they can be joined
                // online-first, each group keeping the device-list order.
                if (deviceBean.getIsOnline()) {

                    gayGatewayBeans.add(deviceGatewayBean);
                } else {
                    unGayGatewayBeans.add(deviceGatewayBean);
                }
            }
        }

        if (unGayGatewayBeans.size() > 0) {
            // Appending the offline group after the online one turns, for example, [A online, B
            // offline, C online] into [A, C, B].
            gayGatewayBeans.addAll(unGayGatewayBeans);
        }

        return gayGatewayBeans;
    }

    public static void getToken(IDataCallBack iDataCallBack) {

        // Passes the callback straight through; the relation kit decides when and how it is
        // invoked.
        TyActivatorRelationKit.INSTANCE.getRelation().getTokenByRelation(iDataCallBack);
    }

    /**
     * 路由帮助页面
     */
    public static void getWebExplainUrl(final IUrlResponse iWebHelpResponse) {

        // Both URL helpers fetch the same common config; this one reads its router help field.
        TyActivatorDeviceCoreKit.INSTANCE.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {

                // Errors pass through with their own code and message and a null URL.
                iWebHelpResponse.onResponse(errorCode, errorMsg, null);
            }

            @Override
            public void onSuccess(CommonConfigBean result) {
                if (result != null) {

                    String routerHelpStr = result.getRouter_help();
                    // Code "0" is reported only for a non-empty router help URL; a null config or
                    // an empty field both give code "1" and a null URL.
                    if (!TextUtils.isEmpty(routerHelpStr)) {

                        iWebHelpResponse.onResponse("0", "success", routerHelpStr);
                    } else {
                        iWebHelpResponse.onResponse("1", "data null erroe", null);
                    }
                } else {
                    iWebHelpResponse.onResponse("1", "data null erroe", null);
                }
            }
        });
    }

    /**
     * 配网帮助页面
     */
    public static void getWebHelpUrl(final IUrlResponse iWebHelpResponse) {

        // Same flow as getWebExplainUrl, but it reads the method URL field from the config.
        TyActivatorDeviceCoreKit.INSTANCE.getCommonServices(new ICommonConfigCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {

                iWebHelpResponse.onResponse(errorCode, errorMsg, null);
            }

            @Override
            public void onSuccess(CommonConfigBean result) {
                if (result != null) {

                    String method_url = result.getMethod_url();
                    // An empty method URL gives code "1" just like a missing config, so callers
                    // can check the code before using the URL.
                    if (!TextUtils.isEmpty(method_url)) {

                        iWebHelpResponse.onResponse("0", "success", method_url);
                    } else {
                        iWebHelpResponse.onResponse("1", "data null erroe", null);
                    }
                } else {
                    iWebHelpResponse.onResponse("1", "data null erroe", null);
                }
            }
        });
    }
}
