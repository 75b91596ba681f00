/*
 * Lists the user's Tuya homes and lets them delete an empty home or open a home's devices.
 * queryHomeList fills mDataHomes from the home manager, and the adapter renders each row. A row
 * whose device count is still unknown (-1 or lower) calls checkTuyaHomeDatas, which fetches the
 * home detail, stores the count and then goes on with the tapped delete or open action. Deletion
 * goes through a confirmation dialog, then dismissHome, then a fresh list query. Opening a home
 * records the row in currentHome and currentPosition, so a main-thread EventBus event can lower
 * that row's count when the devices page removes a device.
 */
package com.fenlanor.tuyaui.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.beans.HomeBeanSimple;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuyaFamilyActivity extends BaseTitleActivity {

    private String TAG = "TuyaMainActivity";
    private RecyclerView mRyHomes;
    private TextView mTextEmpty;
    protected CommonAdapter mAdapterHomes;
    private List<HomeBeanSimple> mDataHomes = new ArrayList<>();
    /**
     * Tuya home ID of the default room, read in initData. Rows with this ID get a default suffix,
     * hide the delete icon and are never opened from here.
     */
    private long homeID;


    /**
     * Row opened last, used by onEventMainThread2 to lower its count. It is never cleared in this
     * class, so later events still apply to the same row.
     */
    private HomeBeanSimple currentHome;
    private int currentPosition;

    @Override
    public void initData() {
        homeID = ZghlMClient.getInstance().getDefRoomTuyaHomeID();
        queryHomeList();
    }

    @Override
    public void initView() {
        mRyHomes = findViewById(R.id.ry_homes);
        mTextEmpty = findViewById(R.id.text_empty);
        initRecycleViewHome();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_main);
        setTitle("智能家居管理");
    }

    /**
     * 根据 homeID 检测返回的房间设备列表 , 设备数量 : -1(未检测),  0(无设备),  >0 (有设备)
     * 参数 type : 1 删除 , 2 进入
     */
    private void checkTuyaHomeDatas(final HomeBeanSimple homeBeanSimple, final int position, final int type) {
        LogUtil.e(TAG, "checkTuyaHomeDatas   " + homeBeanSimple.getHomeId());
        // The detail call is asynchronous. type and position are captured so the callback can
        // resume the tapped action once the count is known.
        TuyaHomeSdk.newHomeInstance(homeBeanSimple.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onError(String s, String s1) {
                LogUtil.e(TAG, "getHomeDetail   errorCode " + s + "  errorMsg " + s1);
                ToastUtils.show("房间信息异常：" + s1);
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                // A detail with home ID 0 is treated as no access: the row's count is left
                // unchanged and no action follows.
                if (homeBean.getHomeId() == 0) {
                    LogUtil.e(TAG, "getHomeDetail  接口返回 ID 为 0 需要重新创建房间   ");
                    ToastUtils.show("暂无此家庭设备权限");
                    return;
                }

                // A null device list counts as 0 devices, which for a delete leads straight to the
                // confirmation dialog.
                int size = 0;
                if (homeBean.getDeviceList() != null) {
                    size = homeBean.getDeviceList().size();
                }
                homeBeanSimple.setDeviceSize(size);
                // Rebinding the row shows the fetched count and replaces its click listeners,
                // which had captured the old count, so later taps use the cached value and do not
                // query again.
                mAdapterHomes.notifyItemChanged(position);

                if (type == 1) {
                    if (size == 0) {
                        showRemoveDialog(homeBeanSimple);
                    } else {
                        ToastUtils.show("请先删除设备，然后再删除家庭");
                    }
                } else if (type == 2) {
                    // For open (type 2), a home with 0 devices does nothing. A positive count
                    // opens the devices page, except for the default home, which only shows a
                    // toast.
                    if (size > 0) {
                        if (homeID == homeBean.getHomeId()) {
                            ToastUtils.show("请在智能家居主页-设备详情页删除默认房间设备");
                        } else {
                            currentHome = homeBeanSimple;
                            currentPosition = position;

                            // Uses the "home_id" key that TuyaFamilyDevicesActivity reads with
                            // getLongExtra.
                            startAct(TuyaFamilyDevicesActivity.class, "home_id", homeBean.getHomeId());
                        }
                    }
                }
            }
        });
    }

    private void deleteHome(final HomeBeanSimple homeBeanSimple) {
        TuyaHomeSdk.newHomeInstance(homeBeanSimple.getHomeId()).dismissHome(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                ToastUtils.show("删除失败 " + s1);
            }

            @Override
            public void onSuccess() {
                ToastUtils.show("删除成功");
                // The whole list is queried again rather than removing the row locally, so rows
                // are rebuilt from new HomeBeanSimple objects and counts fetched earlier are not
                // carried over.
                queryHomeList();
            }
        });
    }

    private void initRecycleViewHome() {
        mRyHomes.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mDataHomes itself, so queryHomeList changes that list in place with
        // clear and add rather than assigning a new one.
        mAdapterHomes = new CommonAdapter<HomeBeanSimple>(this, R.layout.tuya_home_info_item, mDataHomes) {
            @Override
            protected void convert(ViewHolder holder, final HomeBeanSimple homeBean, final int position) {

                if (homeBean.isAdmin()) {
                    holder.setVisible(R.id.img_right, true);
                } else {
                    holder.setVisible(R.id.img_right, false);
                }

                String name = homeBean.getName();

                // The default home overrides the admin check and hides the delete icon, so it
                // cannot be deleted from this list.
                if (homeID == homeBean.getHomeId()) {
                    name = name + "（默认）";
                    holder.setVisible(R.id.img_right, false);
                }

                holder.setText(R.id.tv_name, name);
                holder.setText(R.id.tv_home_id, "家庭ID: " + homeBean.getHomeId());
                // Read once at bind time, and the click listeners below use this captured value.
                // Example: a row bound with -1 queries on its first tap; after notifyItemChanged
                // rebinds it with 3, a delete tap only shows the toast.
                int deviceSize = homeBean.getDeviceSize();
                String numberStr = deviceSize + "";
                if (deviceSize == -1) {
                    numberStr = "待点击查询";
                }
                holder.setText(R.id.tv_home_devices, "设备数: " + numberStr);

                holder.setOnClickListener(R.id.img_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delete: an unknown count queries first (type 1), zero asks for
                        // confirmation, and any devices block deletion.
                        if (deviceSize <= -1) {
                            checkTuyaHomeDatas(homeBean, position, 1);
                        } else if (deviceSize == 0) {
                            showRemoveDialog(homeBean);
                        } else {
                            ToastUtils.show("请先删除设备，然后再删除家庭");
                        }
                    }
                });

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open: a known positive count opens at once, an unknown count queries
                        // first (type 2), and a count of 0 does nothing.
                        if (deviceSize > 0) {
                            if (homeID == homeBean.getHomeId()) {
                                ToastUtils.show("请在智能家居主页-设备详情页删除默认房间设备");
                            } else {
                                currentHome = homeBean;
                                currentPosition = position;

                                startAct(TuyaFamilyDevicesActivity.class, "home_id", homeBean.getHomeId());
                            }
                        } else if (deviceSize <= -1) {
                            checkTuyaHomeDatas(homeBean, position, 2);
                        }
                    }
                });
            }
        };
        mRyHomes.setAdapter(mAdapterHomes);
    }


    // 查询 Home 列表
    private void queryHomeList() {
        // Without a logged-in user no query is made. Only the empty text is shown, and the
        // existing rows stay.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    LogUtil.e(TAG, "queryHomeList   " + errorMsg);
                    showEmpty("");
                }

                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (homeBeans != null && homeBeans.size() > 0) {
                        int size = homeBeans.size();
                        LogUtil.e(TAG, "queryHomeList   " + size);

                        // The rows are replaced on a non-empty result. On an error the old rows
                        // are kept; on an empty result they are cleared. Both show the empty text.
                        mDataHomes.clear();
                        for (int i = 0; i < size; i++) {
                            // Only name, home ID and admin flag are copied here; device counts are
                            // fetched per row later, on tap.
                            mDataHomes.add(new HomeBeanSimple(homeBeans.get(i).getName(), homeBeans.get(i).getHomeId(), homeBeans.get(i).isAdmin()));
                        }
                        mAdapterHomes.notifyDataSetChanged();
                    } else {
                        mDataHomes.clear();
                        mAdapterHomes.notifyDataSetChanged();
                        showEmpty("");
                    }
                }
            });
        } else {
            showEmpty("");
        }
    }

    /**
     * title is appended after a space, and every caller here passes an empty string.
     */
    private void showEmpty(String title) {
        mTextEmpty.setVisibility(View.VISIBLE);
        mTextEmpty.setText(getStringByID(R.string.no_record) + " " + title);
        mTextEmpty.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.wujil_icon, 0, 0);
    }

    private void showRemoveDialog(final HomeBeanSimple homeBeanSimple) {
        final DialogTitleAndMes dialogRemove = new DialogTitleAndMes(this);
        dialogRemove.setTitleAndMessage("删除家庭", "确定要删除 " + homeBeanSimple.getName());
        dialogRemove.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                // Deletion starts before the dialog closes, and its result arrives later through
                // deleteHome's callbacks.
                deleteHome(homeBeanSimple);
                dialogRemove.dismiss();
            }
        });
        dialogRemove.showDialog();
    }

    @Override
    public boolean hasEventBus() {
        // Returns true because this class declares a @Subscribe method, onEventMainThread2.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean roomUpdateBean) {
        // 18001: a device was removed on the family devices page
        if (roomUpdateBean.getCode() == 18001) {
            // Only the row opened last is adjusted, and the event is ignored if no home has been
            // opened yet. Example: a row showing 3 devices shows 2 after one removal.
            if (currentHome != null) {
                currentHome.setDeviceSize(currentHome.getDeviceSize() - 1);
                mAdapterHomes.notifyItemChanged(currentPosition);
            }
        }
    }
}
