/*
 * Loads the city list from UrlConfig.getCityUrl, gives each city its pinyin, sorts the cities by
 * first letter and shows them in a RecyclerView where row 0 also carries the current city and a
 * hot-city grid. The first row of each letter gets a heading, and a WaveSideBar built from those
 * letters scrolls to the group. Typing filters the cities by name into a second list that replaces
 * the main list and side bar while the filter is not empty. Choosing a city in any list posts
 * EVENT_CITY_CHECK with that CityBean and finishes. initData creates the cities list and both
 * adapters before loadCities fills them.
 */
package com.fenlanor.openui.ui.key;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.others.UrlConfig;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.CityBean;
import com.fenlanor.openui.beans.CityList;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.PinyinUtils;
import com.fenlanor.openui.views.WaveSideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListActivity extends BaseTitleActivity{

    /**
     * Read from the "defCity" extra; row 0 shows its name, so binding row 0 needs it set.
     */
    private CityBean defaultCity;
    private RecyclerView cityRecycler;
    private WaveSideBar sideBar;
    /**
     * Created in initData and shared by the main adapter, the letter lookup, the filter and the
     * side bar listener.
     */
    private List<CityBean> cities;
    private List<CityBean> searchResults = new ArrayList<>();
    private List<CityBean> hotCities = new ArrayList<>();
    private CommonAdapter<CityBean> cityAdapter;
    private EditText searchEdit;
    private ImageView clearButton;
    private RecyclerView searchRecycler;
    private CommonAdapter<CityBean> searchAdapter;
    private LinearLayoutManager layoutManager;
    private PinyinComparator comparator = new PinyinComparator();
    /**
     * Distinct upper-case first letters in sorted city order, digits folded into "#", with "#"
     * placed first.
     */
    List<String> indexLetters = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_key_city_list);
        setTitle(getString(R.string.choose_area));
        defaultCity = getIntent().getParcelableExtra("defCity");
    }

    @Override
    public void initView() {
        cityRecycler = (RecyclerView) findViewById(R.id.recy_citys);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        layoutManager = new LinearLayoutManager(this);
        cityRecycler.setLayoutManager(layoutManager);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = (ImageView) findViewById(R.id.search_del_input_text);
        searchRecycler = (RecyclerView) findViewById(R.id.recy_citys_search);

        sideBar.setLazyRespond(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters by substring of the region name and refills searchResults on each edit;
                // the lists swap only when cities is non-empty, and empty text brings back the
                // main list and side bar.
                String searchText = s.toString();
                searchResults.clear();
                if(!TextUtils.isEmpty(searchText)) {
                    int count = cities.size();
                    if(count > 0) {
                        for (int i = 0; i < count; i++) {
                            CityBean city = cities.get(i);
                            if (city.getRegion_name().contains(searchText)) {
                                searchResults.add(city);
                            }
                        }
                        cityRecycler.setVisibility(View.INVISIBLE);
                        sideBar.setVisibility(View.INVISIBLE);
                        searchRecycler.setVisibility(View.VISIBLE);
                    }
                }else {
                    searchRecycler.setVisibility(View.GONE);
                    cityRecycler.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                }
                // Notified on every edit, so clearing the text also empties the filtered list.
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
       cityAdapter = new CommonAdapter<CityBean>(CityListActivity.this, R.layout.item_city_list,cities) {

           // Scans cities from the start and returns the index of the first city whose upper-cased
           // first pinyin letter equals letter, or -1; because cities is sorted, that index starts
           // the letter's group.
           public int findPositionOfLetter(int letter) {
               for(int i = 0;i < getItemCount();i++) {
                   if(cities.get(i).getFirstPinYin().toUpperCase().charAt(0) == letter) {
                       return i;
                   }
               }
               return -1;
           }
           @Override
           protected void convert(ViewHolder holder, final CityBean item, int position) {
               // Row 0 shows the header above its own city row; other rows hide it so recycled
               // holders don't keep it.
               if(position == 0) {
                   holder.setVisible(R.id.layout_head, true);
                   // Each bind of row 0 gives the hot-city grid a new layout manager and adapter
                   // over hotCities.
                   setupHotCities((RecyclerView) holder.getView(R.id.recy_hot_citys));
                   float hotCityMargin = getResources().getDimension(R.dimen.dp18);
                   // Screen width minus four 18dp margins, split over three columns to match the
                   // hot-city grid, e.g. if dp18 is 54 px on a 1080 px screen, (1080 - 216) / 3 =
                   // 288 px.
                   int w = (int) (AppUtils.getScreenWidth() - hotCityMargin * 4.0f);
                   int columns = 3;
                   View checkCity = holder.getView(R.id.tv_check_city);
                   ViewGroup.LayoutParams lp = checkCity.getLayoutParams();
                   lp.width = (w / columns);
                   checkCity.setLayoutParams(lp);
                   holder.setText(R.id.tv_check_city, defaultCity.getRegion_name());
               }else {
                   holder.setVisible(R.id.layout_head, false);
               }

               // A heading shows only on the first row of a letter, e.g. sorted rows a, a, b get
               // "A" at 0 and "B" at 2; each bind scans from the start.
               if(position == findPositionOfLetter(item.getFirstPinYin().toUpperCase().charAt(0))) {
                   holder.setVisible(R.id.text_type, true);
                   holder.setText(R.id.text_type, cities.get(position).getFirstPinYin().toUpperCase());
               }else {
                   holder.setVisible(R.id.text_type, false);
               }

               holder.setText(R.id.text_name, item.getRegion_name());
               holder.setText(R.id.text_code, "");
               holder.setOnClickListener(R.id.layout_country, new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       EventBusBean bean = new EventBusBean<>(0,ZgUIEventConstants.EVENT_CITY_CHECK,item);
                       EventBus.getDefault().post(bean);
                       finish();
                   }
               });
           }
       };
       cityRecycler.setAdapter(cityAdapter);
    }

    /**
     * Does nothing for a missing or empty all_city list, so indexLetters is non-empty when the "#"
     * check below runs.
     */
    private void populateCities(CityList cityList){
        if(cityList == null || cityList.getAll_city() == null || cityList.getAll_city().size() <= 0) {
            return;
        }
        List<CityBean> result = cityList.getAll_city();
        for(int index = 0; index < result.size(); index++) {
            CityBean city = result.get(index);
            String pinyin = PinyinUtils.getPinyin(city.getRegion_name());
            city.setCityPinyin(pinyin);
        }
        // Sorting must happen before the list is shown, since the headings, the letter lookup and
        // the side bar order all assume grouped first letters.
        Collections.sort(result, comparator);

        if(cityList.getHot_city() != null) {
            this.hotCities.addAll(cityList.getHot_city());
        }
        // Appends to the list the adapter holds, then notifies it.
        cities.addAll(result);
        cityAdapter.notifyDataSetChanged();


        for(int index = 0, count = cities.size(); index < count; index++) {
            String firstPinyin = cities.get(index).getFirstPinYin().toUpperCase();
            // A first letter that is a single digit is indexed under "#".
            if(firstPinyin.matches("[0-9]")) {
                firstPinyin = "#";
            }
            if(!indexLetters.contains(firstPinyin)) {
                indexLetters.add(firstPinyin);
            }
        }

        // Adds "#" at the front if it is not already first, e.g. [A, B, C] becomes [#, A, B, C]
        // and [#, A] stays as it is.
        if(!TextUtils.equals("#", indexLetters.get(0))) {
            indexLetters.add(0, "#");
        }
        String[] indexes = new String[indexLetters.size()];
        indexLetters.toArray(indexes);
        sideBar.setIndexItems(indexes);
    }

    private void loadCities() {
        // GET with no parameters; a failure shows the server message, and success fills the lists
        // only if the body parses.
        DialogProgress.showWithMessage(this, "");
        HashMap<String, String> params = new HashMap<String, String>();
        String actionAddr = UrlConfig.getCityUrl();
        ZghlMClient.getInstance().okGoGET(params, actionAddr, new ZghlStateListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("onFail");
                DialogProgress.dismissInstance();
                showToast(message);
            }

            @Override
            public void onSuccess(int code, String message) {
               CityList cityList = NetDataFormat.getDataByT(CityList.class, message);
               DialogProgress.dismissInstance();
               if(cityList != null) {
                   populateCities(cityList);
               }
            }
        });
    }

    private void setupHotCities(RecyclerView hotCityRecycler) {
        // Three columns, the same count used for the current-city width in row 0.
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        hotCityRecycler.setLayoutManager(layoutManager);
        CommonAdapter commonAdapter = new CommonAdapter<CityBean>(CityListActivity.this, R.layout.item_hot_citys,hotCities) {

            @Override
            protected void convert(ViewHolder holder, final CityBean item, int position) {
                holder.setText(R.id.tv_city, item.getRegion_name());
                holder.setOnClickListener(R.id.tv_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusBean bean = new EventBusBean<>(0,ZgUIEventConstants.EVENT_CITY_CHECK,item);
                        EventBus.getDefault().post(bean);
                        finish();
                    }
                });
            }
        };
        hotCityRecycler.setAdapter(commonAdapter);
    }

    private void setupSearchList() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        searchRecycler.setLayoutManager(layoutManager);
        // Uses the same row layout as the main list with the header and letter heading hidden.
        searchAdapter = new CommonAdapter<CityBean>(CityListActivity.this, R.layout.item_city_list,searchResults) {

            @Override
            protected void convert(ViewHolder holder, final CityBean item, int position) {
                holder.setVisible(R.id.layout_head, false);
                holder.setVisible(R.id.text_type, false);
                holder.setText(R.id.text_name, item.getRegion_name());
                holder.setText(R.id.text_code, "");
                holder.setOnClickListener(R.id.layout_country, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusBean bean = new EventBusBean<>(0,ZgUIEventConstants.EVENT_CITY_CHECK,item);
                        EventBus.getDefault().post(bean);
                        finish();
                    }
                });
            }
        };
        searchRecycler.setAdapter(searchAdapter);
    }

    @Override
    public void initData() {
        cities = new ArrayList<>();
        // Scrolls to the first city whose first pinyin equals the tapped letter in lower case;
        // with no match it stays 0, so "#" scrolls to the top, since digit cities keep their digit
        // as first pinyin.
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String pinyin) {
                int result = 0;
                for(int index = 0; index < cities.size(); index++) {
                    String cityPinyin = cities.get(index).getFirstPinYin();
                    if(cityPinyin.equals(pinyin.toLowerCase())) {
                        result = index;
                        break;
                    }
                }
                scrollToIndex(result);
            }
        });

        // Adapters are built before loadCities so populateCities can notify them.
        initRecyclerView();
        setupSearchList();
        loadCities();
    }

    /**
     * A target at or above the first visible row is scrolled to with scrollToPosition. A visible
     * target is lifted to the top by the offset of its child view, e.g. first 3, position 6 with
     * top 400 px scrolls by 400. A target below the screen uses scrollToPosition again.
     */
    private void scrollToIndex(int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if(position <= first) {
            cityRecycler.scrollToPosition(position);
        }else if(position <= last) {
            int t = cityRecycler.getChildAt(position - first).getTop();
            cityRecycler.scrollBy(0, t);
        }else {
            cityRecycler.scrollToPosition(position);
        }
    }

    /**
     * Compares only the lower-cased first pinyin letter; Collections.sort is stable, so cities
     * with the same letter keep their server order.
     */
    public class PinyinComparator implements Comparator<CityBean> {

        @Override
        public int compare(CityBean o1, CityBean o2) {
            //按拼音首字母对城市排序
            return o1.getFirstPinYin().toLowerCase().compareTo(o2.getFirstPinYin().toLowerCase());
        }
    }
}
