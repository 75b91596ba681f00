/*
 * Shows a service screen with two three-column grids: a fixed set of built-in service tiles and a
 * list of third-party services fetched through ZghlMClient. getInstance hands out one shared
 * fragment and clears the static itemHeight, so the next loadThirdService call fetches again.
 * initView binds the views, and initData sets the room title and builds both adapters over the
 * mainItems and thirdItems lists. Later changes edit those lists in place and then notify the
 * adapters, while EventBus messages rebuild the tiles or refetch the third-party list.
 */
package com.fenlanor.openui.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.beans.ThirdPartBean;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.ui.services.AuthManageActivity;
import com.fenlanor.openui.ui.services.BluetoothOpenDoorActivity;
import com.fenlanor.openui.ui.services.CallTransferActivity;
import com.fenlanor.openui.ui.services.CctvActivity;
import com.fenlanor.openui.ui.services.ContactPropertyActivity;
import com.fenlanor.openui.ui.services.DoorRecordActivity;
import com.fenlanor.openui.ui.services.LiftActivity;
import com.fenlanor.openui.ui.services.PwdOpenDoorActivity;
import com.fenlanor.openui.ui.services.VisitorPassCodeActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"ValidFragment"})
public class ServiceFragment extends BaseFragment {
    // Single shared fragment, created on the first getInstance call and returned by every later
    // call.
    private static ServiceFragment instance;
    // Pixel height of one row in the third-party grid, shared by all instances because it is
    // static; zero also marks the third-party list as not yet fetched, which loadThirdService
    // checks.
    protected static int itemHeight;
    protected ImageView addButton;
    private RelativeLayout titleLayout;
    protected CommonAdapter<MainItemInfo> mainAdapter;
    private CommonAdapter<ThirdPartBean> thirdAdapter;
    // Time in milliseconds compared with System.currentTimeMillis(); while it stays at its default
    // of zero, the face-open tag is always shown once such an item is bound.
    protected long faceTagExpireTime;
    // Backing list for mainAdapter; it is edited in place, so the adapter sees each change after
    // notifyDataSetChanged.
    protected List<MainItemInfo> mainItems = new ArrayList();
    // Backing list for thirdAdapter, cleared and refilled by the third-party fetch.
    private List<ThirdPartBean> thirdItems = new ArrayList();
    private RecyclerView serviceRecycler;
    private TextView roomNameView;
    private TextView thirdServiceTitle;
    private RecyclerView thirdServiceRecycler;

    public static final synchronized ServiceFragment getInstance() {
        ServiceFragment serviceFragment;
        synchronized (ServiceFragment.class) {
            if (instance == null) {
                instance = new ServiceFragment();
            }
            // Reset on every call, not only on creation, so whoever obtains the fragment forces
            // the next loadThirdService to fetch again.
            itemHeight = 0;
            serviceFragment = instance;
        }
        return serviceFragment;
    }

    // Loads the third-party services only while the item height is unset, then sizes the grid to fit them.
    private void loadThirdService(boolean refreshHeight) {
        // A forced refresh clears the flag, so the fetch below runs even after an earlier load.
        if (refreshHeight) {
            itemHeight = 0;
        }
        if (itemHeight == 0) {
            // Setting a non-zero height here, before the request, keeps later calls from sending a
            // second request while this one is in flight.
            initItemHeight();
            ZghlMClient.getInstance().getThirdService(new ZghlStateListener() {
                @Override
                public void onError(int code, String message) {
                    // On error the existing thirdItems are kept, but the title is hidden and the
                    // grid is collapsed to zero height, so they are not visible.
                    ServiceFragment.this.thirdServiceTitle.setVisibility(View.GONE);
                    ServiceFragment.this.thirdAdapter.notifyDataSetChanged();
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ServiceFragment.this.thirdServiceRecycler.getLayoutParams();
                    param.height = 0;
                    ServiceFragment.this.thirdServiceRecycler.setLayoutParams(param);
                }

                @Override
                public void onSuccess(int code, String message) {
                    // Parses the response text into ThirdPartBean objects; a null or empty result
                    // takes the hide branch below.
                    List<ThirdPartBean> dataList = NetDataFormat.getDataByTArray(message, ThirdPartBean.class);
                    // Empties thirdItems from the last index down to zero, so the old entries are
                    // replaced rather than added to.
                    int j = ServiceFragment.this.thirdItems.size();
                    while (true) {
                        int j2 = j - 1;
                        if (j <= 0) {
                            if (dataList != null && dataList.size() > 0) {
                                ServiceFragment.this.thirdServiceTitle.setVisibility(View.VISIBLE);
                                ServiceFragment.this.thirdItems.addAll(dataList);
                                ServiceFragment.this.thirdAdapter.notifyDataSetChanged();
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ServiceFragment.this.thirdServiceRecycler.getLayoutParams();
                                // Rows are rounded up for a three-column grid: 6 items give
                                // itemHeight*6/3 = 2 rows, and 7 items give 7%3 = 1, so
                                // itemHeight*(2+1) = 3 rows. The multiply comes before the divide
                                // only when the count is a multiple of 3, so the result stays
                                // exact.
                                int index = ServiceFragment.this.thirdAdapter.getItemCount();
                                // three items per row
                                if (index % 3 == 0) {
                                    param.height = ServiceFragment.itemHeight * index / 3;
                                } else {
                                    param.height = ServiceFragment.itemHeight * ((index / 3) + 1);
                                }
                                ServiceFragment.this.thirdServiceRecycler.setLayoutParams(param);
                                return;
                            }
                            // No data: the list is already empty, so the title is hidden and the
                            // grid is collapsed to zero height.
                            ServiceFragment.this.thirdServiceTitle.setVisibility(View.GONE);
                            ServiceFragment.this.thirdAdapter.notifyDataSetChanged();
                            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) ServiceFragment.this.thirdServiceRecycler.getLayoutParams();
                            param2.height = 0;
                            ServiceFragment.this.thirdServiceRecycler.setLayoutParams(param2);
                            return;
                        }
                        ServiceFragment.this.thirdItems.remove(j2);
                        j = j2;
                    }
                }
            });
        }
    }

    private void initItemHeight() {
        // Fixed row height of 127 dp, converted to pixels by AppUtils.dp2px, and used to size the
        // third-party grid.
        itemHeight = AppUtils.dp2px(127.0f);
    }

    // Empty hook run after each refreshAuthManageItem call, with whether the authorization item is
    // shown; being protected, a subclass can override it to adjust the tiles.
    protected void onServiceItemsChanged(boolean added) {
    }

    // Inserts or removes the authorization item at position 6; returns whether it is shown.
    private boolean refreshAuthManageItem() {
        boolean isShowAuthManager = ZghlMClient.getInstance().isShowAuthManager();
        // Needs at least seven entries in mainItems; loadMainItems supplies eight, and index 6
        // holds the call-transfer tile until the authorization tile is inserted.
        String name = this.mainItems.get(6).getName();
        // Presence is detected by display name, so the item is neither inserted twice nor removed
        // when absent.
        boolean originShow = TextUtils.equals(name, getStringByID(R.string.ver_auth_manage));
        if (originShow) {
            if (!isShowAuthManager) {
                this.mainItems.remove(6);
                isShowAuthManager = false;
            }
        } else if (isShowAuthManager) {
            // Inserting at 6 pushes the call-transfer and contact-property tiles to positions 7
            // and 8.
            this.mainItems.add(6, new MainItemInfo(getStringByID(R.string.ver_auth_manage),
                    R.drawable.service_shouquan_icon));
        }
        // Requires mainAdapter to exist already, which is why initRecyclerView calls this only
        // after creating the adapter.
        this.mainAdapter.notifyDataSetChanged();
        return isShowAuthManager;
    }

    private void refreshRoomTitle() {
        this.roomNameView.setText(ZghlMClient.getInstance().getDefRoomProjectName());
        // An alarm state of "N" shows only the switch icon on the right; any other value,
        // including null, also shows the mute icon on the left.
        if (TextUtils.equals(ZghlMClient.getInstance().getDefRoomAlarmState(), "N")) {
            this.roomNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_switch_icon, 0);
        } else {
            this.roomNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_mute_icon, 0, R.drawable.home_switch_icon, 0);
        }
    }

    // Each tile's image resource id is its key here, so a tile whose id matches none of these
    // branches does nothing when tapped.
    protected void handleItemClick(int imgId) {
        if (imgId == R.drawable.service_password_icon) {
            startAct(PwdOpenDoorActivity.class);
        } else if (imgId == R.drawable.service_guests_icon) {
            startAct(VisitorPassCodeActivity.class);
        } else if (imgId == R.drawable.fuwu_sos) {
            // Camera, phone and audio permissions are checked in that order; the first missing one
            // shows the hint and requests the whole group, and SosActivity opens only when all
            // three are granted.
            if (!ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                ToastUtils.show(getStringByID(R.string.permission_linphone_hint), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().requestPhoneRecordCamera(getActivity());
            } else if (!ZGPermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                ToastUtils.show(getStringByID(R.string.permission_linphone_hint), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().requestPhoneRecordCamera(getActivity());
            } else if (!ZGPermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                ToastUtils.show(getStringByID(R.string.permission_linphone_hint), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().requestPhoneRecordCamera(getActivity());
            } else {
                startAct(SosActivity.class);
            }
        } else if (imgId == R.drawable.fuwu_ladder) {
            startAct(LiftActivity.class);
        } else if (imgId == R.drawable.fuwu_cctv) {
            startAct(CctvActivity.class);
        } else if (imgId == R.drawable.home_bluetooth_icon) {
            startAct(BluetoothOpenDoorActivity.class);
        } else if (imgId == R.drawable.service_jilu_icon) {
            startAct(DoorRecordActivity.class);
        } else if (imgId == R.drawable.service_transfer_icon_) {
            startAct(CallTransferActivity.class);
        } else if (imgId == R.drawable.service_shouquan_icon) {
            startAct(AuthManageActivity.class);
        } else if (imgId == R.drawable.service_recording_icon) {
            startAct(ContactPropertyActivity.class);
        }
    }

    private void setMarginStatusBarHeight() {
        // Looks up the platform dimension status_bar_height; a result of 0 means it was not found,
        // and the margin is then left unchanged.
        int identifierStatusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifierStatusBar > 0) {
            // The cast requires the title layout's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.titleLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(identifierStatusBar);
            this.titleLayout.setLayoutParams(layoutParams);
        }
    }

    // Public entry to the door-key request screen, also used by the add button set up in initView.
    public void openApplyDoorKey() {
        startAct(ApplyDoorKeyActivity.class);
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void initData() {
        // Relies on initView having already assigned roomNameView and both RecyclerViews.
        refreshRoomTitle();
        initRecyclerView();
    }

    protected void initRecyclerView() {
        // Both grids use three columns, matching the rows-of-three height calculation in
        // loadThirdService.
        this.serviceRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.thirdServiceRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Nested scrolling is turned off and the size is fixed because the third-party grid's
        // height is set explicitly to fit every row.
        this.serviceRecycler.setHasFixedSize(true);
        this.serviceRecycler.setNestedScrollingEnabled(false);
        this.thirdServiceRecycler.setHasFixedSize(true);
        this.thirdServiceRecycler.setNestedScrollingEnabled(false);
        // The tiles are rebuilt before the adapter is created, so a new adapter starts from the
        // fixed eight items.
        loadMainItems();
        this.mainAdapter = new CommonAdapter<MainItemInfo>(getActivity(), R.layout.item_main_service, this.mainItems) {
            @Override
            protected void convert(ViewHolder holder, final MainItemInfo item, int position) {
                holder.setText(R.id.text_name, item.getName());
                holder.setBackgroundRes(R.id.img_item, item.getImgID());
                // Only a tile whose name equals ver_face_open gets the tag and logo, and only
                // after faceTagExpireTime has passed; every other tile hides both, because
                // recycled views may still show them from an earlier binding.
                if (TextUtils.equals(item.getName(), ServiceFragment.this.getStringByID(R.string.ver_face_open))) {
                    if (System.currentTimeMillis() > ServiceFragment.this.faceTagExpireTime) {
                        holder.setVisible(R.id.tv_logo_msg, true);
                        holder.setText(R.id.tv_logo_msg, ServiceFragment.this.getStringByID(R.string.ver_face_open_tag));
                        holder.setVisible(R.id.img_logo, true);
                    } else {
                        holder.setVisible(R.id.tv_logo_msg, false);
                        holder.setVisible(R.id.img_logo, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_logo_msg, false);
                    holder.setVisible(R.id.img_logo, false);
                }
                // The click uses the bound item's image id, which handleItemClick maps to a
                // screen.
                holder.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceFragment.this.handleItemClick(item.getImgID());
                    }
                });
            }
        };
        // Each call builds new adapters over the same thirdItems list, so already fetched
        // third-party items carry over to the new adapter.
        this.thirdAdapter = new CommonAdapter<ThirdPartBean>(getActivity(), R.layout.item_main_service, this.thirdItems) {
            @Override
            protected void convert(ViewHolder holder, final ThirdPartBean item, int position) {
                holder.setText(R.id.text_name, item.getService_name());
                // The default third-party icon serves both while the image loads and when it
                // fails.
                GlideLoader.loadImage(item.getService_icon(), R.drawable.disanfang_moren_icon, R.drawable.disanfang_moren_icon, (ImageView) holder.getView(R.id.img_item));
                holder.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items with an empty or null URL ignore taps; otherwise the URL is posted
                        // on the EventBus to be opened in a web view.
                        if (!TextUtils.isEmpty(item.getService_url())) {
                            EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_TO_WEBVIEW, item.getService_url()));
                        }
                    }
                });
            }
        };
        this.serviceRecycler.setAdapter(this.mainAdapter);
        this.thirdServiceRecycler.setAdapter(this.thirdAdapter);
        // Runs last because it needs mainAdapter; its result tells the hook whether the
        // authorization tile is present.
        boolean added = refreshAuthManageItem();
        onServiceItemsChanged(added);
    }

    @Override
    public void initView(View view) {
        this.titleLayout = (RelativeLayout) view.findViewById(R.id.layout_title);
        this.roomNameView = (TextView) view.findViewById(R.id.text_name);
        this.addButton = (ImageView) view.findViewById(R.id.img_add);
        this.serviceRecycler = (RecyclerView) view.findViewById(R.id.recy_service);
        this.thirdServiceTitle = (TextView) view.findViewById(R.id.tv_third_service);
        this.thirdServiceRecycler = (RecyclerView) view.findViewById(R.id.recy_third_service);
        // The add button and the room name are the two tappable parts of the title bar.
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFragment.this.openApplyDoorKey();
            }
        });
        this.roomNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFragment.this.startAct(ChangeRoomAndRenewActivity.class);
            }
        });
        // Pushes the title bar below the status bar by its system height.
        setMarginStatusBarHeight();
    }

    // Builds the eight fixed tiles in display order; refreshAuthManageItem depends on this order
    // to insert at index 6.
    protected void loadMainItems() {
        this.mainItems.clear();
        MainItemInfo item1 = new MainItemInfo(getStringByID(R.string.ver_user_password), R.drawable.service_password_icon);
        MainItemInfo item2 = new MainItemInfo(getStringByID(R.string.ver_vis_password), R.drawable.service_guests_icon);
        MainItemInfo item3 = new MainItemInfo(getStringByID(R.string.ver_open_record), R.drawable.service_jilu_icon);
        MainItemInfo item4 = new MainItemInfo(getStringByID(R.string.ver_sos), R.drawable.fuwu_sos);
        MainItemInfo item5 = new MainItemInfo(getStringByID(R.string.ver_ladder), R.drawable.fuwu_ladder);
        MainItemInfo item6 = new MainItemInfo(getStringByID(R.string.ver_cctv), R.drawable.fuwu_cctv);
        MainItemInfo item7 = new MainItemInfo(getStringByID(R.string.ver_call_transfer), R.drawable.service_transfer_icon_);
        MainItemInfo item8 = new MainItemInfo(getStringByID(R.string.ver_contact_property), R.drawable.service_recording_icon);
        this.mainItems.add(item1);
        this.mainItems.add(item2);
        this.mainItems.add(item3);
        this.mainItems.add(item4);
        this.mainItems.add(item5);
        this.mainItems.add(item6);
        this.mainItems.add(item7);
        this.mainItems.add(item8);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean msg) {
        switch (msg.getCode()) {
            case ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH:
                // The data is cast to Boolean; a false value leaves the screen unchanged.
                if (((Boolean) msg.getData()).booleanValue()) {
                    // Forces a new third-party fetch, then rebuilds the tiles and both adapters.
                    loadThirdService(true);
                    initRecyclerView();
                    return;
                }
                return;
            case ZgUIEventConstants.EVENT_REFRESH_SERVICE_TITLE:
                // Room changed: updates the title and the items (rebuilt first, so the
                // authorization item is looked for at index 6 before a subclass's items move it),
                // then forces a refetch of the third-party services.
                refreshRoomTitle();
                loadMainItems();
                boolean added = refreshAuthManageItem();
                onServiceItemsChanged(added);
                loadThirdService(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when itemHeight is zero, as on the first resume or after getInstance or a
        // refresh event has cleared it.
        loadThirdService(false);
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, so the fragment framework can attach the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_service, container, false);
    }
}
