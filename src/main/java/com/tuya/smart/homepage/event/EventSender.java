/*
 * Builds event models from home-page UI beans and posts them on the SDK's shared event bus, so
 * subscribers can react without a direct reference to the sender. Most public methods fill in a
 * model and hand it to send. The control-panel method posts to the same bus directly. The class
 * holds no state, so calls can come in any order.
 */
package com.tuya.smart.homepage.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.homepage.event.type.DeviceSceneRecommandUpdateEventModel;
import com.tuya.smart.homepage.event.type.DpControlEventModel;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.event.type.WarnUpdateEventModel;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.syteno.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.List;

public final class EventSender {

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private EventSender() {
    }

    public static void notifyDeviceListSceneRecommandDataUpdate() {
        send(new DeviceSceneRecommandUpdateEventModel());
    }

    public static void notifyWarnDataUpdate() {
        send(new WarnUpdateEventModel());
    }

    /**
     * Package-private; it looks up the bus through getEventBus on every call instead of caching
     * it.
     */
    static void send(Object eventModel) {
        TuyaSmartSdk.getEventBus().post(eventModel);
    }
    /**
     * 发送设备控制面板打开事件
     */
    public static void sendDevControlPanelOpenEvent(String devId) {
        // Posted straight to the bus rather than through send, but it reaches the same bus.
        DevControlPanelEventModel model = new DevControlPanelEventModel(devId);
        TuyaSmartSdk.getEventBus().post(model);
    }



    /**
     * 发送 DP 控制事件
     */
    public static void sendDpControlSwitch(HomeItemUIBean data, boolean isAdmin) {
        // Switch events carry the item id and group flag but no dpId, so dpId stays null for
        // subscribers.
        DpControlEventModel model = new DpControlEventModel();
        model.setAdmin(isAdmin);
        model.setUiId(data.getId());
        model.setGroup(data.isGroup());
        model.setType(DpControlEventModel.TYPE_SWITCH);
        send(model);
    }

    public static void sendDpControlUsefulFun(ClientDpUiBean data, boolean isAdmin) {
        DpControlEventModel model = new DpControlEventModel();
        model.setAdmin(isAdmin);
        // The owning item's id goes into uiId, and the bean's own id becomes the dpId.
        model.setUiId(data.getParentId());
        model.setDpId(data.getId());
        model.setType(DpControlEventModel.TYPE_USEFUL_FUNCTION);
        send(model);
    }

    public static void sendDpControlUsefulFun(List<ClientDpUiBean> data, boolean isAdmin) {
        // A null list returns without posting. An empty list still posts a batch event that holds
        // no models.
        if (data == null) return;
        List<DpControlEventModel> list = new ArrayList<>();
        for (ClientDpUiBean b : data) {
            DpControlEventModel model = new DpControlEventModel();
            model.setAdmin(isAdmin);
            model.setUiId(b.getParentId());
            model.setDpId(b.getId());
            // Only the batch form copies the icon font; the single-bean overload leaves iconFont
            // null.
            model.setIconFont(b.getIconFontContent());
            model.setType(DpControlEventModel.TYPE_USEFUL_FUNCTION);
            list.add(model);
        }
        // The whole batch goes out as one event, not one event per bean.
        send(new DpsControlEventModel(list));
    }
}
