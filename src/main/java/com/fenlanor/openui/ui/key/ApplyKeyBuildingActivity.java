/*
 * Lists the buildings of the community held in the incoming SelectedInfo, with a side index bar
 * for jumping through them, and passes the chosen building on to ApplyKeyRoomsActivity. initData
 * writes to views found in initView, so initView must have run first. loadBuildings fetches
 * through ZghlMClient, then either fills the list and its index or shows an empty state. Index
 * labels are the first two characters of building numbers with a leading zero dropped, and a tap
 * on a label pads it back before searching. An EVENT_FINISH event closes the screen.
 */
package com.fenlanor.openui.ui.key;

import android.content.Intent;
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
import com.fenlanor.openui.beans.SelectedInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.PinyinUtils;
import com.fenlanor.openui.views.WaveSideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请钥匙
 */
public class ApplyKeyBuildingActivity extends BaseTitleActivity {
    private RecyclerView buildingRecycler;

    private WaveSideBar sideBar;
    private TextView emptyText;
    /**
     * The adapter holds this same list, so it is filled in place; click positions index it
     * directly.
     */
    private List<BuildingInfo> buildings;
    private CommonAdapter<BuildingInfo> buildingAdapter;
    private PinyinComparator pinyinComparator;
    private LinearLayoutManager layoutManager;
    private CommunityInfo communityInfo;
    private TextView selectedText;
    /**
     * The building is set on this before it is passed on, so later screens receive both the
     * community and the building.
     */
    private SelectedInfo selectedInfo;

    /**
     * 侧边栏索引项
     */
    List<String> indexLetters = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_apply_key_building);
        setTitle(getString(R.string.apply_key_building));
        selectedInfo = getIntent().getParcelableExtra("selectedInfo");
    }

    @Override
    public void initData() {
        // Relies on selectedText and buildingRecycler already being bound by initView.
        communityInfo = selectedInfo.getCommunityInfo();
        selectedText.setText(communityInfo.getProject_name_path() + " " + communityInfo.getProject_name());
        buildings = new ArrayList<>();
        buildingAdapter = new CommonAdapter<BuildingInfo>(this, R.layout.item_contact_property, buildings) {
            @Override
            protected void convert(ViewHolder holder, BuildingInfo buildingInfo, final int position) {
                holder.setText(R.id.text_name, buildingInfo.getBuilding_name());
                holder.setVisible(R.id.img_tag, false);
            }
        };
        buildingRecycler.setAdapter(buildingAdapter);
        buildingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openRooms(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadBuildings();
    }

    @Override
    public void initView() {
        buildingRecycler = (RecyclerView) findViewById(R.id.recy_area);
        sideBar = findViewById(R.id.building_side_bar);
        emptyText = findViewById(R.id.text_empty);
        selectedText = findViewById(R.id.building_selected_text);

        layoutManager = new LinearLayoutManager(this);
        buildingRecycler.setLayoutManager(layoutManager);

        sideBar.setLazyRespond(true);
        pinyinComparator = new PinyinComparator();

        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // The bar shows numbers without a leading zero, for example "3" for "03", so
                // single characters are padded back to match building number prefixes; "12" stays
                // as it is.
                if (index.length() == 1) {
                    index = "0" + index;
                }
                int position = 0;
                for (int i = 0; i < buildings.size(); i++) {
                    // The first building whose number starts with the label wins; if none match,
                    // position stays 0 and the list scrolls to the top.
                    if (buildings.get(i).getBuilding_number().startsWith(index.toLowerCase())) {
                        position = i;
                        break;
                    }
                }
                scrollToSection(position);
            }
        });
    }

    /**
     * 加载楼栋
     */
    private void loadBuildings() {
        DialogProgress.showWithMessage(this, "");
        ZghlMClient.getInstance().getBuildings(communityInfo.getUid(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                List<BuildingInfo> datas = NetDataFormat.getDataByTArray(data, BuildingInfo.class);
                LogUtil.e("onSuccess", (datas == null ? 0 : datas.size()) + "");
                DialogProgress.dismissInstance();
                // A null or empty result shows the empty state, as a request error does.
                if (datas != null && datas.size() != 0) {
                    addBuildings(datas);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("onFail");
                DialogProgress.dismissInstance();
                showEmpty();
            }
        });
    }

    /**
     * 添加楼栋
     *
     * @param datas 楼栋
     */
    private void addBuildings(List<BuildingInfo> datas) {
        for (int i = 0; i < datas.size(); i++) {
            // Stores the pinyin of the building name in cityPinyin, the field PinyinComparator
            // reads.
            datas.get(i).setCityPinyin(PinyinUtils.getPinyin(datas.get(i).getBuilding_name()));
        }
        buildings.addAll(datas);
        buildingAdapter.notifyDataSetChanged();

        for (int i = 0; i < datas.size(); i++) {
            String index = datas.get(i).getBuilding_number();
            // Only numbers longer than two characters add a two-character prefix; for example,
            // "0301" adds "03" and "12" adds nothing. Duplicates are skipped, so labels keep their
            // first-appearance order.
            if (index.length() > 2) {
                index = index.substring(0, 2);
                if (!indexLetters.contains(index)) {
                    indexLetters.add(index);
                }
            }
        }
        String[] indexs = new String[indexLetters.size()];
        indexs = indexLetters.toArray(indexs);
        for (int i = 0; i < indexs.length; i++) {
            String temp = indexs[i];
            // Drops a leading zero for display: "03" becomes "3" and "12" is unchanged.
            if (temp.substring(0, 1).equals("0")) {
                indexs[i] = temp.substring(1, temp.length());
            }
        }
        sideBar.setIndexItems(indexs);

    }

    //打开房间Activity
    private void openRooms(int position) {
        selectedInfo.setBuilding(buildings.get(position));
        Intent intent = new Intent(this, ApplyKeyRoomsActivity.class);
        // The building uid is also sent separately under the "building" extra.
        intent.putExtra("building", buildings.get(position).getUid());
        intent.putExtra("selectedInfo", selectedInfo);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eb) {
        switch (eb.getCode()) {
            case ZgUIEventConstants.EVENT_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    public class PinyinComparator implements Comparator<BuildingInfo> {

        @Override
        public int compare(BuildingInfo building1, BuildingInfo building2) {

            String p1 = building1.getCityPinyin();
            String p2 = building2.getCityPinyin();
            return p1.compareTo(p2);
        }
    }

    private void scrollToSection(int position) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            //跳转位置在第一个可见项之前,直接滚动到该位置
            buildingRecycler.scrollToPosition(position);
        } else if (position <= lastPosition) {
            //跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕）  所以不需要调用 scrollTO()或者 ScrollBy()直接计算Y轴移动距离就可以 。
            int move = buildingRecycler.getChildAt(position - firstPosition).getTop();
            buildingRecycler.scrollBy(0, move);
        } else {
            //如果要跳转的位置在lastItem 之后，则调用ScrollToPosition 滚动到可见位置
            buildingRecycler.scrollToPosition(position);
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * The empty text is only ever made visible here; nothing shown hides it again.
     */
    private void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getStringByID(R.string.no_record));
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
    }
}
