/*
 * Keeps the title text showing the current scope and, on tap, opens a room picker built from the
 * home's rooms. updateData reads the presenter: in IPC gateway mode it shows the device's name
 * with no arrow, otherwise the selected room's name (or the all-cameras string) with a down arrow.
 * A tap does nothing until updateData has stored mHomeBean. A picked room goes to the presenter
 * and the popup closes. destroy and updateConfiguration both tear down a popup that is still
 * showing.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.camera.multipanel.presenter.CameraMutliPanelPresenter;
import com.tuya.smart.ipc.camera.multipanel.windows.MultiRoomPopupWindow;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

@SuppressLint("TuyaCheckDestroy")
public class MultiRoomsAssist {
    private MultiRoomPopupWindow mRoomPopupWindow;
    private final CameraMultiPageActivity mMultiActivity;
    private final CameraMutliPanelPresenter mPresenter;
    private TextView tvRoomName;
    /**
     * Re-read from the presenter on every updateData call, before the branch that uses it.
     */
    private boolean isIPCGateWay;//是否是IPC网关

    /**
     * Assigned only in the non-gateway branch of updateData, so it stays null until that branch
     * first runs and taps before then open nothing.
     */
    private HomeBean mHomeBean;

    public MultiRoomsAssist(CameraMultiPageActivity mActivity, CameraMutliPanelPresenter presenter) {
        this.mMultiActivity = mActivity;
        this.mPresenter = presenter;
        findView();
        initListener();
    }

    private void findView() {
        // Looked up by id on the activity, so the activity's layout must already be set when this
        // assist is constructed.
        tvRoomName = mMultiActivity.findViewById(R.id.tv_room_name);
    }

    private void initListener() {
        RXClickUtils.clickView(tvRoomName, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                // A popup still on screen is torn down before a new one is built, so two never
                // stack.
                if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
                        mRoomPopupWindow.destroy();
                }
                if (mHomeBean != null) {
                    mRoomPopupWindow = new MultiRoomPopupWindow(mMultiActivity, mHomeBean.getRooms(), new MultiRoomPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(RoomBean roomBean) {
                            // The presenter takes the picked room; the title text changes only
                            // when updateData runs again.
                            mPresenter.updateRoomBean(roomBean);
                            if (mRoomPopupWindow != null) {
                                mRoomPopupWindow.dismiss();
                            }
                        }
                    });

                    // Receives the presenter's current room together with the title view it opens
                    // from.
                    mRoomPopupWindow.show(mPresenter.getRoomBean(), tvRoomName);
                }

            }
        });
    }

    public void destroy(){
        if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    /**
     * Same teardown as destroy: a popup opened under the old configuration is closed, and the next
     * tap builds a new one.
     */
    public void updateConfiguration(){
        if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    public void updateData(){
        this.isIPCGateWay = mPresenter.isIPCGateWay();
        if (isIPCGateWay){
            ITuyaIPCHomeProxy mHomeProxy = TuyaIPCSdk.getHomeProxy();
            if (mHomeProxy !=null && !TextUtils.isEmpty(mMultiActivity.mDevId)){
                DeviceBean deviceBean = mHomeProxy.getDataInstance().getDeviceBean(mMultiActivity.mDevId);
                if (deviceBean != null) {
                    tvRoomName.setText(deviceBean.getName());
                }
            }
            // Clears the down arrow that the other branch sets, so gateway mode shows a plain
            // title.
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else {
            mHomeBean = mPresenter.getHomeBean();
            RoomBean roomBean = mPresenter.getRoomBean();
            String roomName;
            if (roomBean == null) {
                // A null room from the presenter shows the all-cameras string instead of a room
                // name.
                roomName = mMultiActivity.getString(R.string.ipc_multi_view_all_cam);
            } else {
                roomName = roomBean.getName();
            }
            tvRoomName.setText(roomName);
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_title_icon_down, 0);
        }
    }
}
