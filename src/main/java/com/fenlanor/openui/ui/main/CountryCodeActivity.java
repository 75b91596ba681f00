/*
 * Shows a list of country dialing codes fetched through the client, sorted and grouped by first
 * letter, with a side index bar that jumps to a letter group. Tapping a row posts that code on
 * EventBus and closes the screen. initData uses the views found in initView, so initView must run
 * first. A successful load appends the sorted batch to the shared countryCodes list behind the
 * adapter and rebuilds the side bar letters from indexItems.
 */
package com.fenlanor.openui.ui.main;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.CountryCode;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.views.WaveSideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeActivity extends BaseTitleActivity {

    private List<CountryCode> countryCodes;
    private RecyclerView recyclerView;
    private CommonAdapter<CountryCode> adapter;
    private WaveSideBar sideBar;
    private LinearLayoutManager layoutManager;
    private String language;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login_country_code);
        setTitle(getString(R.string.login_country_code));
        // When debugging is enabled, language stays null, so sorting and row names both fall back
        // to English.
        if (!ZgAppConfig.debugEnabled) {
            language = "zh";
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_country);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        sideBar.setLazyRespond(true);
    }

    /**
     * Orders rows by pinyin when language is "zh", otherwise by English name, matching the text
     * each row shows.
     */
    public class PinyinComparator implements Comparator<CountryCode> {
        @Override
        public int compare(CountryCode o1, CountryCode o2) {
            if (TextUtils.equals("zh", language)) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            } else {
                return o1.getEn().compareTo(o2.getEn());
            }
        }
    }

    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Kept across loads, so letters from earlier batches stay; order follows first appearance in
     * each sorted batch.
     */
    List<String> indexItems = new ArrayList<>();

    private void addCountryCodes(List<CountryCode> list) {
        if (null != list && list.size() > 0) {
            // Only the incoming batch is sorted before it is appended, which is what puts the side
            // bar letters in sorted order.
            Collections.sort(list, pinyinComparator);
            countryCodes.addAll(list);
            adapter.notifyDataSetChanged();

            for (int i = 0; i < list.size(); i++) {
                // A row whose first pinyin is "c" adds the index letter "C" once, however many
                // rows share it.
                String index = list.get(i).getFirstPinYin().toUpperCase();
                if (!indexItems.contains(index)) {
                    indexItems.add(index);
                }
            }
            String[] indexs = new String[indexItems.size()];
            indexs = indexItems.toArray(indexs);
            sideBar.setIndexItems(indexs);
        }
    }

    private void loadCountryCodes() {
        DialogProgress.show(CountryCodeActivity.this);
        ZghlMClient.getInstance().getCountryCode(new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorText) {
                DialogProgress.dismissInstance();
                showToast(errorText);
            }

            @Override
            public void onSuccess(int responseCode, String responseText) {
                // If parsing yields null or an empty list, addCountryCodes does nothing, but the
                // progress dialog is still dismissed.
                List<CountryCode> countryCodeList = NetDataFormat.getDataByTArray(responseText, CountryCode.class);
                addCountryCodes(countryCodeList);
                DialogProgress.dismissInstance();
            }
        });
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param n 要跳转的位置
     */
    private void scrollToIndex(int n) {
        // Picks a scroll strategy from where target n sits relative to the rows currently on
        // screen.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            // The visible child's offset is n minus firstItem; with first visible 10 and n 13 it
            // is child 3, and scrolling by its top lifts it to the top edge.
            recyclerView.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void initData() {
        countryCodes = new ArrayList<>();
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String firstPinyin) {
                // Stays 0 when no row matches, so an unmatched letter scrolls to the top.
                int position = 0;
                for (int index = 0; index < countryCodes.size(); index++) {
                    // The side bar passes an uppercase letter, so it is lowercased before
                    // comparing; a match needs the stored first letter to be lowercase.
                    if (countryCodes.get(index).getFirstPinYin().equals(firstPinyin.toLowerCase())) {
                        position = index;
                        break;
                    }
                }
                scrollToIndex(position);
            }
        });
        adapter = new CommonAdapter<CountryCode>(this, R.layout.item_country_code, countryCodes) {
            @Override
            protected void convert(ViewHolder holder, final CountryCode countryCode, int position) {
                // A row shows the letter header only if it is the first row with that letter; with
                // rows A, A, B the header shows at positions 0 and 2.
                char firstPinYin = countryCode.getFirstPinYin().toUpperCase().charAt(0);
                if (position == findPositionByLetter(firstPinYin)) {
                    holder.setVisible(R.id.text_type, true);
                    holder.setText(R.id.text_type, countryCodes.get(position).getFirstPinYin().toUpperCase());
                } else {
                    holder.setVisible(R.id.text_type, false);
                }

                if (TextUtils.equals("zh", language)) {
                    holder.setText(R.id.text_name, countryCode.getZh());
                } else {
                    holder.setText(R.id.text_name, countryCode.getEn());
                }
                holder.setText(R.id.text_code, "+" + countryCode.getCode());
                holder.setOnClickListener(R.id.layout_country, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the chosen code to whichever screen listens for the country code
                        // event, then closes this one.
                        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_COUNTRY_CODE, countryCode.getCode()));
                        finish();
                    }
                });
            }

            // Linear scan over all rows for each bound row; returns -1 when no row starts with the
            // letter, so no header is shown.
            public int findPositionByLetter(int letter) {
                for (int index = 0; index < getItemCount(); index++) {
                    if (countryCodes.get(index).getFirstPinYin().toUpperCase().charAt(0) == letter) {
                        return index;
                    }
                }
                return -1;
            }
        };
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so loaded rows appear through notifyDataSetChanged.
        loadCountryCodes();
    }
}
