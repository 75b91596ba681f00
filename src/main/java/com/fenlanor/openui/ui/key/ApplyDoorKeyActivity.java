/*
 * Lists the communities of one city for door-key applications, sorted by pinyin with a letter side
 * index. initView binds the views and listeners and creates the comparator. initData then builds
 * the adapter, restores the saved city and calls loadCommunities, whose callback either fills the
 * list through showCommunities or shows the empty view. A city picked on another screen arrives as
 * an EventBus event, which saves that city under "def_city" and reloads the list. Tapping a
 * community that is open for applications passes the shared selectedInfo to the building screen.
 */
package com.fenlanor.openui.ui.key;

import android.content.Intent;
import android.graphics.Paint;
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
import com.fenlanor.openui.beans.CityBean;
import com.fenlanor.openui.beans.CommunityInfo;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.SelectedInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.PinyinUtils;
import com.fenlanor.openui.utils.ZGSpUtil;
import com.fenlanor.openui.utils.ZghlUtil;
import com.fenlanor.openui.views.WaveSideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请钥匙
 */
public class ApplyDoorKeyActivity extends BaseTitleActivity {
    private TextView checkCityText, searchText;
    private RecyclerView recyclerView;
    /**
     * Sidebar letters, rebuilt on each showCommunities call in the order they first appear in the
     * sorted list.
     */
    List<String> indexLetters = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    private List<CommunityInfo> communities;
    private CommonAdapter<CommunityInfo> adapter;
    private PinyinComparator pinyinComparator;
    private LinearLayoutManager layoutManager;
    private WaveSideBar sideBar;
    /**
     * One instance is reused for every row tap: each tap overwrites its community and phone before
     * it is sent.
     */
    private SelectedInfo selectedInfo;
    private CityBean city;
    private TextView emptyText;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_apply_key_city);
        setTitle(getString(R.string.apply_door_key));
        setRightText(getString(R.string.apply_key_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ApplyKeyRecordActivity.class);
            }
        });
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Uses recyclerView, checkCityText and the comparator, so initView must already have run.
        selectedInfo = new SelectedInfo();
        communities = new ArrayList<CommunityInfo>();
        adapter = new CommonAdapter<CommunityInfo>(this, R.layout.item_contact_doorkey, communities) {
            @Override
            protected void convert(ViewHolder holder, final CommunityInfo community, int i) {
                TextView textTitle = (TextView) holder.getView(R.id.text_name);
                textTitle.setText(community.getProject_name());
                holder.setText(R.id.text_text, community.getProject_name_path());
                TextView textNo = (TextView) holder.getView(R.id.text_contact);
                final TextView textOpen = (TextView) holder.getView(R.id.text_no_open);
                // "0" 表示该小区未开通钥匙申请

                if (TextUtils.equals(community.getOpen_key_apply(), "0")) {
                    textTitle.setTextColor(getResources().getColor(R.color.black_999));
                    textOpen.setVisibility(View.VISIBLE);
                    textNo.setVisibility(View.VISIBLE);
                    // setFlags replaces the existing paint flags rather than adding to them.
                    textNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    textNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZghlUtil.callPhone(community.getProject_manager_phone());
                        }
                    });
                } else {
                    textTitle.setTextColor(getResources().getColor(R.color.black_333));
                    textOpen.setVisibility(View.GONE);
                    textNo.setVisibility(View.GONE);
                }

                // The listener is on the row layout, so rows for closed communities ("0") take the
                // tap but start nothing; only the phone link does anything there.
                holder.setOnClickListener(R.id.layout_property, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.equals(community.getOpen_key_apply(), "0")) {
                            selectedInfo.setCommunityInfo(community);
                            selectedInfo.setPhone(community.getProject_manager_phone());
                            Intent intent = new Intent(ApplyDoorKeyActivity.this, ApplyKeyBuildingActivity.class);
                            intent.putExtra("selectedInfo", selectedInfo);
                            startActivity(intent);
                        }

                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        city = getDefaultCity();
        checkCityText.setText(city.getRegion_name());

        // The region id is turned into a string here; the fallback city from getDefaultCity sends
        // "0".
        loadCommunities("" + city.getRegion_id());

    }

    private void showCommunities(List<CommunityInfo> communityInfos) {
        // The comparator reads doorkeyPinyin, so this fill has to run before the sort.
        for (int i = 0; i < communityInfos.size(); i++) {
            String pinyin = PinyinUtils.getPinyin(communityInfos.get(i).getProject_name());
            communityInfos.get(i).setDoorkeyPinyin(pinyin);
        }
        // 根据a-z进行排序源数据
        Collections.sort(communityInfos, pinyinComparator);

        communities.clear();
        indexLetters.clear();
        emptyText.setVisibility(View.GONE);

        communities.addAll(communityInfos);
        adapter.notifyDataSetChanged();

        String firstLetter;
        // Walks the list after sorting, so letters come out in list order, one entry per letter.
        // Example: sorted pinyin "anhe", "beili", "beta" give A, B.
        for (int i = 0; i < communityInfos.size(); i++) {
            firstLetter = communityInfos.get(i).getFirstPinYin().toUpperCase();
            // Only a single-digit first letter matches, and it is grouped under "#".
            if (firstLetter.matches("[0-9]")) {
                firstLetter = "#";
            }
            if (!indexLetters.contains(firstLetter)) {
                indexLetters.add(firstLetter);
            }
        }


        String[] mIndexItems = new String[indexLetters.size()];
        mIndexItems = indexLetters.toArray(mIndexItems);
        sideBar.setIndexItems(mIndexItems);
        // Jumps back to the top after each reload.
        scrollToIndex(0);
    }


    private CityBean getDefaultCity() {
        // The city picked last time is stored as JSON, and onEventMainThread writes it back under
        // this same key.
        String cityString = (String) ZGSpUtil.get("def_city", "");
        CityBean bean = NetDataFormat.getDataByT(CityBean.class, cityString);
        // If nothing could be parsed, this falls back to region id 0 named with the all-area
        // string.
        if (bean == null) {
            bean = new CityBean();
            bean.setRegion_id(0);
            bean.setRegion_name(getResources().getString(R.string.all_area));
        }
        return bean;
    }


    private void loadCommunities(final String country_id) {

        // The progress dialog is dismissed in both callbacks, before the list or empty view is
        // updated.
        DialogProgress.showWithMessage(ApplyDoorKeyActivity.this, "");
        ZghlMClient.getInstance().getCommunityWithCity(country_id, new ZghlStateListener() {
            @Override
            public void onSuccess(int i, String s) {
                List<CommunityInfo> communityInfos = NetDataFormat.getDataByTArray(s, CommunityInfo.class);
                LogUtil.e("onSuccess", "" + (communityInfos == null ? 0 : communityInfos.size()));
                DialogProgress.dismissInstance();
                // A null result and an empty list both lead to the empty view.
                if (communityInfos != null && communityInfos.size() != 0) {
                    showCommunities(communityInfos);
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("onFail");
                DialogProgress.dismissInstance();
                showEmptyView();

            }
        });

    }

    @Override
    public void initView() {
        checkCityText = (TextView) findViewById(R.id.tv_check_city);
        searchText = (TextView) findViewById(R.id.tv_search);
        recyclerView = (RecyclerView) findViewById(R.id.recy_city);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        emptyText = (TextView) findViewById(R.id.text_empty);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Creating the comparator here is what makes it ready before showCommunities sorts.
        sideBar.setLazyRespond(true);
        pinyinComparator = new PinyinComparator();

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyDoorKeyActivity.this, ApplyKeySearchActivity.class);
                startActivityForResult(intent, 12);
            }
        });

        checkCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cityIntent = new Intent(ApplyDoorKeyActivity.this, CityListActivity.class);
                // Hands the current city to the picker; the new choice comes back through the
                // EVENT_CITY_CHECK event, not an activity result.
                cityIntent.putExtra("defCity", city);
                startActivity(cityIntent);
            }
        });
        // 设置右侧触摸监听
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {

                // Falls back to position 0, the top, when no community's first pinyin equals the
                // lowercased letter.
                int position = 0;
                for (int j = 0; j < communities.size(); j++) {
                    // Finds the first match, which is the start of that letter's block because the
                    // list is sorted by pinyin.
                    if (communities.get(j).getFirstPinYin().equals(index.toLowerCase())) {
                        position = j;
                        break;
                    }
                }
                scrollToIndex(position);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedInfo = null;
    }

    private void scrollToIndex(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Item positions start at firstItem, so an item at or above the top is scrolled straight
        // to the top edge.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // A visible item's child index is its position minus firstItem. Scrolling by that
            // child's top offset moves it to the top; for example, with position 7 and firstItem 4
            // this uses child 3.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // Here the target is below the viewport, and scrollToPosition only brings it into
            // view.
            recyclerView.scrollToPosition(position);
        }
    }

    private void showEmptyView() {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getStringByID(R.string.no_record));
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        int code = bean.getCode();
        if (code == ZgUIEventConstants.EVENT_CITY_CHECK) {
            // A null payload is ignored, so the current city and list stay as they are.
            CityBean pickedCity = (CityBean) bean.getData();
            if (pickedCity != null) {
                city = pickedCity;
                // Saving the city before reloading means getDefaultCity restores it the next time
                // the screen opens.
                ZGSpUtil.put("def_city", NetDataFormat.toJSONString(city));
                checkCityText.setText(city.getRegion_name());
                loadCommunities("" + city.getRegion_id());
            }

        } else if (code == ZgUIEventConstants.EVENT_FINISH) {
            finish();
        }

    }

    /**
     * 根据属性名称的首字母排序
     */
    public class PinyinComparator implements Comparator<CommunityInfo> {
        @Override
        public int compare(CommunityInfo community1, CommunityInfo community2) {
            // Sorts lowercased pinyin by plain String.compareTo, so "Beili" and "beili" compare
            // equal.
            String lhs = community1.getDoorkeyPinyin().toLowerCase();
            String rhs = community2.getDoorkeyPinyin().toLowerCase();
            return lhs.compareTo(rhs);
        }
    }


}
