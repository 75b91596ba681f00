/*
 * Shows the user's profile page: nickname, current room name, face-photo status and a three-column
 * grid of menu entries. EventBus events on the main thread refresh the room name and the photo
 * status after initial setup. The menu is built by addMenuItems and dispatched by onMenuClick
 * using each item's drawable id as its key. onBindItem is an empty per-row hook for customisation.
 * getInstance hands out one shared fragment instance.
 */
package com.fenlanor.openui.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.MainItemInfo;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.ui.mine.MineMessageActivity;
import com.fenlanor.openui.ui.mine.SettingActivity;
import com.fenlanor.openui.views.DividerGridItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";
    protected RecyclerView recyclerView;
    protected CommonAdapter adapter;
    private TextView userNameText;
    private TextView roomText;
    private RelativeLayout roomLayout;
    protected TextView testInfo;
    private ImageView bgImage;
    private TextView photoText;
    private ImageView messageIcon;
    private static MineFragment instance;

    /**
     * Synchronized lazy creation: every caller gets the same fragment object until the static
     * field is cleared.
     */
    public static final synchronized MineFragment getInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean msg) {
        int code = msg.getCode();
        // Both data-refresh events only re-read the room name. The face-count event updates the
        // photo label.
        if (code == ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH
                || code == ZgUIEventConstants.EVENT_REFRESH_SERVICE_TITLE) {
            refreshRoomName();
            return;
        }
        if (code == ZgUIEventConstants.EVENT_FACE_NUM) {
            refreshPhotoState();
        }
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, viewGroup, false);
    }

    private void refreshRoomName() {
        // An empty or null name hides the whole room row, so the room screen cannot be opened from
        // here until a name exists.
        String name = ZghlMClient.getInstance().getDefRoomDetailName();
        if (TextUtils.isEmpty(name)) {
            roomLayout.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.VISIBLE);
            roomText.setText(name);
        }

    }

    private void refreshPhotoState() {

        // Any face count above zero shows the "has photo" text and icon. Zero or less shows the
        // upload prompt.
        if (ZghlMClient.getInstance().getFaceNum() > 0) {
            photoText.setText(getStringByID(R.string.minemes_hasphoto));
            Drawable drawable = getResources().getDrawable(R.drawable.updatephoto_right);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its intrinsic size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            photoText.setCompoundDrawables(drawable, null, null, null);

        } else {
            photoText.setText(getStringByID(R.string.minemes_updatephoto));
            Drawable drawable = getResources().getDrawable(R.drawable.updatephoto_add);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            photoText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Called at the end of every row bind. The base version does nothing.
     */
    protected void onBindItem(ViewHolder holder, final MainItemInfo info, int pos) {
    }


    /**
     * Appends entries in display order. Each drawable id must be unique, because onMenuClick
     * matches on it.
     */
    public void addMenuItems(List<MainItemInfo> menuItems) {
        menuItems.add(new MainItemInfo(getStringByID(R.string.applicationaddition), R.drawable.personal_kay_icon));
        menuItems.add(new MainItemInfo(getStringByID(R.string.setting), R.drawable.personal_site_icon));
    }

    /**
     * Matches the clicked item's drawable id. An id not listed here is ignored.
     */
    public void onMenuClick(int imgID) {
        if (imgID == R.drawable.personal_kay_icon) {
            startAct(ApplyDoorKeyActivity.class);
        } else if (imgID == R.drawable.personal_site_icon) {
            startAct(SettingActivity.class);
        }

    }


    @Override
    public void initData() {

        // Uses views bound in initView, so initView must run before initData.
        refreshPhotoState();
        String nickName = ZghlMClient.getInstance().getUserNickName();
        userNameText.setText(nickName);
        refreshRoomName();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        List<MainItemInfo> datas = new ArrayList<MainItemInfo>();
        addMenuItems(datas);
        // Each bind sets name, icon and click handler, and always hides the red dot before
        // onBindItem can change the row.
        adapter = new CommonAdapter<MainItemInfo>(getActivity(), R.layout.item_main_mine, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, final MainItemInfo info, int position) {
                viewHolder.setText(R.id.text_name, info.getName());
                viewHolder.setBackgroundRes(R.id.img_item, info.getImgID());
                viewHolder.setVisible(R.id.red_dot, false);
                viewHolder.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(info.getImgID());
                    }
                });
                onBindItem(viewHolder, info, position);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View rootLayout) {
        bgImage = rootLayout.findViewById(R.id.img_bg_mine);
        userNameText = (TextView) rootLayout.findViewById(R.id.text_user);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recy_mine);
        roomText = (TextView) rootLayout.findViewById(R.id.top_mine_room_tv);
        roomLayout = (RelativeLayout) rootLayout.findViewById(R.id.top_mine_room_relat);
        testInfo = (TextView) rootLayout.findViewById(R.id.test_info);

        photoText = (TextView) rootLayout.findViewById(R.id.text_updatephoto);
        messageIcon = rootLayout.findViewById(R.id.text_mess);


        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(NoticeListActivity.class);
            }
        });

        //前往房间列表和租住（续）界面
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ChangeRoomAndRenewActivity.class);
            }
        });

        // 进入设置的账户界面
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(MineMessageActivity.class);
            }
        });


        // Added in initView, so it is in place before initData attaches the adapter.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }


    @Override
    public boolean hasEventBus() {
        return true;
    }
}
