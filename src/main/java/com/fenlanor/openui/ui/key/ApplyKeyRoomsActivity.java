/*
 * Lists the rooms of the building carried in the incoming SelectedInfo, sorted by the pinyin of
 * each room name, with a letter side bar for jumping. setRootView reads selectedInfo from the
 * intent. initView binds views and creates the layout manager, comparator and side-bar listener
 * that later steps use. initData shows the community and building path, builds the adapter over
 * the shared rooms list and starts loadRooms. A tap runs checkAppliedRoom, which on success, or
 * after the contact dialog is confirmed for error 1113, stores the room and opens
 * ApplyKeyAddMsgActivity.
 */
package com.fenlanor.openui.ui.key;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.BuildingInfo;
import com.fenlanor.openui.beans.CommunityInfo;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.RoomsInfo;
import com.fenlanor.openui.beans.SelectedInfo;
import com.fenlanor.openui.dialog.DialogContactProperty;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.PinyinUtils;
import com.fenlanor.openui.views.WaveSideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyKeyRoomsActivity extends BaseTitleActivity {

    /**
     * Created in initView; showRooms sorts with it.
     */
    private PinyinComparator comparator;
    private List<RoomsInfo> rooms;
    private CommonAdapter<RoomsInfo> adapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private WaveSideBar sideBar;
    /**
     * Read from the launching intent. It must carry community info and a building, because
     * showSelectedPath and loadRooms read both without checks. selectRoom adds the chosen room
     * before passing it on.
     */
    SelectedInfo selectedInfo;
    private TextView selectedText;
    private LinearLayoutManager layoutManager;
    /**
     * Distinct upper-case first letters in sorted room order, given to the side bar. Nothing here
     * clears it.
     */
    List<String> letters = new ArrayList<>();

    /**
     * Runs the applied-room check for the tapped room's uid. The position is kept in the callbacks
     * so that the same room is selected afterwards.
     */
    private void checkAppliedRoom(final int position) {
        DialogProgress.showWithMessage(this, "");
        //检查是否已申请该房间
        ZghlMClient.getInstance().checkIfAppliedRoom(rooms.get(position).getUid(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                DialogProgress.dismissInstance();
                // Error 1113 is not shown as a toast. Instead the contact dialog opens with the
                // phone from selectedInfo, with null turned into "". Confirming it continues to
                // selectRoom. Any other error shows errorInfo and stops the flow.
                if (errorCode == 1113) {
                    DialogContactProperty confimPhoneDialog = new DialogContactProperty(ApplyKeyRoomsActivity.this);
                    String phone = selectedInfo.getPhone();
                    if (TextUtils.isEmpty(phone)) {
                        phone = "";
                    }
                    confimPhoneDialog.showDialog(phone);
                    confimPhoneDialog.setCallback(new DialogContactProperty.DialogContactPropertyCallback() {
                        @Override
                        public void confirm() {
                            //继续申请流程
                            selectRoom(position);
                        }
                    });
                } else {
                    showToast(errorInfo);
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                //继续申请流程
                DialogProgress.dismissInstance();
                selectRoom(position);
            }
        });


    }

    private void showRooms(List<RoomsInfo> roomsInfos) {


        // PinyinComparator orders rooms by getCityPinyin, so each room's pinyin must be stored
        // before sorting. The sort reorders the caller's list in place.
        for (int i = 0; i < roomsInfos.size(); i++) {
            RoomsInfo roomsInfo = roomsInfos.get(i);
            String name = roomsInfos.get(i).getRoom_name();
            String pinyin = PinyinUtils.getPinyin(name);
            roomsInfo.setCityPinyin(pinyin);
        }
        Collections.sort(roomsInfos, comparator);

        // Rows are appended to rooms, not replaced.
        rooms.addAll(roomsInfos);
        adapter.notifyDataSetChanged();

        int size = roomsInfos.size();
        // Walks the sorted list, so the letters come out in sorted order. Pinyin starting a, a, b
        // gives ["A", "B"], and contains skips repeats.
        for (int i = 0; i < size; i++) {
            String firstWord = roomsInfos.get(i).getFirstPinYin().toUpperCase();
            if (!letters.contains(firstWord)) {
                letters.add(firstWord);
            }
        }
        String[] str = new String[letters.size()];
        str = letters.toArray(str);
        sideBar.setIndexItems(str);
    }

    /**
     * Loads the rooms of the selected building's uid behind a progress dialog. Both callbacks
     * close the dialog.
     */
    private void loadRooms() {
        DialogProgress.showWithMessage(this, "");
        BuildingInfo buildingInfo = selectedInfo.getBuilding();
        ZghlMClient.getInstance().getRooms(buildingInfo.getUid(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                LogUtil.e("onFail");
                DialogProgress.dismissInstance();
                showEmptyView();
            }

            @Override
            public void onSuccess(int code, String s) {
                List<RoomsInfo> roomsInfos = NetDataFormat.getDataByTArray(s, RoomsInfo.class);
                LogUtil.e("onSuccess", "" + (roomsInfos == null ? 0 : roomsInfos.size()));
                DialogProgress.dismissInstance();
                // A null or empty array shows the empty view instead of an empty list.
                if (roomsInfos != null && roomsInfos.size() != 0) {
                    showRooms(roomsInfos);
                } else {
                    showEmptyView();
                }
            }
        });
    }

    private void showSelectedPath() {
        CommunityInfo communityInfo = selectedInfo.getCommunityInfo();
        BuildingInfo buildingInfo = selectedInfo.getBuilding();
        // Builds the path as project_name_path, project_name and building_name separated by single
        // spaces.
        String selectPath = communityInfo.getProject_name_path() + " " + communityInfo.getProject_name() + " " + buildingInfo.getBuilding_name();
        selectedText.setText(selectPath);
    }

    /**
     * Returns true, so this screen receives the EVENT_FINISH handled in onEventMainThread.
     */
    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * position indexes rooms, the same list the adapter shows. The updated selectedInfo goes to
     * ApplyKeyAddMsgActivity under the key "selectedInfo", which is the same key setRootView
     * reads.
     */
    final void selectRoom(int position) {
        selectedInfo.setRooms(rooms.get(position));
        Intent intent = new Intent(this, ApplyKeyAddMsgActivity.class);
        intent.putExtra("selectedInfo", selectedInfo);
        startActivity(intent);
    }

    /**
     * A target at or above the first visible row, or below the last, is brought into view with
     * scrollToPosition. LinearLayoutManager scrolls only as far as needed, so a row below ends up
     * at the bottom edge. A target already visible is moved to the top by scrolling the top offset
     * of its child. Example: first visible 3 and target 5 reads child 2.
     */
    private void scrollToLetter(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public class PinyinComparator implements Comparator<RoomsInfo> {

        /**
         * String.compareTo compares UTF-16 code units, so the order is case-sensitive. A null
         * pinyin would throw.
         */
        public int compare(RoomsInfo o1, RoomsInfo o2) {
            String pinyin01 = o1.getCityPinyin();
            String pinyin02 = o2.getCityPinyin();
            return pinyin01.compareTo(pinyin02);
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getStringByID(R.string.no_record));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
    }

    @Override
    public void initData() {
        showSelectedPath();
        rooms = new ArrayList<>();
        adapter = new CommonAdapter<RoomsInfo>(this
                , R.layout.item_contact_property, rooms) {
            @Override
            protected void convert(ViewHolder holder, RoomsInfo roomsInfo, int position) {
                holder.setText(R.id.text_name, roomsInfo.getRoom_name());
                holder.setVisible(R.id.img_tag, false);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is also the index into rooms.
                checkAppliedRoom(position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadRooms();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_area);
        sideBar = findViewById(R.id.rooms_side_bar);
        emptyView = findViewById(R.id.text_empty);
        selectedText = findViewById(R.id.rooms_selected_text);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        sideBar.setLazyRespond(true);
        comparator = new PinyinComparator();
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Finds the first room whose first pinyin equals the lower-cased index, so tapping
                // "B" looks for "b". With no match, key stays 0 and the list goes to the top.
                int key = 0;
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i).getFirstPinYin().equals(index.toLowerCase())) {
                        key = i;
                        break;
                    }
                }
                scrollToLetter(key);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Only EVENT_FINISH is acted on; other codes are ignored.
        switch (eventBusBean.getCode()) {
            case ZgUIEventConstants.EVENT_FINISH:
                finish();
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_apply_key_rooms);
        setTitle(getStringByID(R.string.room));
        // The extra must be a parcelable SelectedInfo. When it is absent, selectedInfo is null and
        // initData's path display fails.
        selectedInfo = getIntent().getParcelableExtra("selectedInfo");
    }

}
