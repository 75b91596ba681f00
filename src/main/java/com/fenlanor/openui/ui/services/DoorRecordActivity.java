/*
 * Shows door-opening records for one of three recent months, grouped by day, with paging.
 * loadRecords asks for pages of 30 records for the month picked by selectedIndex; a refresh
 * replaces the list and a load-more appends to it, and after each non-empty result every record is
 * scanned again so the first record of each day carries the date header. Pull-to-refresh,
 * load-more and a month pick in the popup all go through loadRecords and share currentPage,
 * lastDay and selectedIndex. The month popup is a full-screen PopupWindow whose items send their
 * taps back to onClick.
 */
package com.fenlanor.openui.ui.services;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.DoorRecordInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.PhotoActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.DoorRecordDateUtil;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.views.ZGHLHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoorRecordActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView emptyText;
    private RecyclerView recordList;
    private SmartRefreshLayout refreshLayout;
    private View rootView;
    private TextView rightBarText;
    private RelativeLayout popupRoot;
    private PopupWindow popupWindow;
    private ImageView backButton;
    private TextView titleText;
    private CommonAdapter<DoorRecordInfo.DataBean> recordAdapter;
    private List<DoorRecordInfo.DataBean> records;
    /**
     * currentPage is the last page asked for: refresh and month change reset it to 1, load-more
     * adds one. lastPage is stored from each non-empty response.
     */
    private int currentPage = 1, lastPage = 1;
    /**
     * Day of month ("dd") of the previous record while heads are marked; cleared before each scan.
     */
    private String lastDay = "";

    private TextView popupItem1, popupItem2, popupItem3;
    private ImageView popupItemImg1, popupItemImg2, popupItemImg3;
    /**
     * Filled once in initData; each entry gives a label and the monthKey sent with each request,
     * and the bar and popup expect exactly three.
     */
    private List<DoorRecordDateUtil.DoorRecordDateBean> dateItems = new ArrayList<>();
    /**
     * selectedIndex picks the month in dateItems and the popup's check mark; popupWidth is set to
     * 70dp in pixels on the first bar tap.
     */
    private int selectedIndex = 0, popupWidth = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_door_record);

    }

    @Override
    public void initView() {
        emptyText = (TextView) findViewById(R.id.text_empty);
        recordList = (RecyclerView) findViewById(R.id.recy_door_record);
        rootView = findViewById(R.id.door_record_root_view);
        refreshLayout = findViewById(R.id.refresh);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(getStringByID(R.string.ver_open_record));
        rightBarText = (TextView) findViewById(R.id.text_bar_right);
        rightBarText.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        dateItems.addAll(DoorRecordDateUtil.getRecentMonths());
        // The label is set only with three entries; otherwise the bar keeps its layout text.
        if (dateItems.size() == 3) {
            rightBarText.setText(dateItems.get(0).nameResId);
        }

        recordList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull restarts at page 1 and replaces the list.
                lastDay = "";
                currentPage = 1;
                loadRecords(1, 30, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the next page is fetched and appended.
                currentPage++;
                loadRecords(currentPage, 30, false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60);

        records = new ArrayList<>();
        recordAdapter = new CommonAdapter<DoorRecordInfo.DataBean>(this, R.layout.item_door_record, records) {
            @Override
            protected void convert(ViewHolder holder, final DoorRecordInfo.DataBean item, int position) {

                // The head flag is set in loadRecords, so only the first record of a day shows the
                // date label.
                if (!item.isHead()) {//同一天的只在指定位置显示时间
                    holder.setVisible(R.id.text_time, false);
                } else {
                    holder.setVisible(R.id.text_time, true);
                    // created_at holds seconds; times 1000L gives the milliseconds Date expects,
                    // as a long product.
                    String time = formatRecordTime(item.getCreated_at() * 1000L);
                    holder.setText(R.id.text_time, time);
                }

                // Every row shows HH:mm followed by the capture type text.
                String time = formatHourMinute(item.getCreated_at() * 1000L);
                LogUtil.e("hourFromTime: " + time + "  getCreated_at: " + (item.getCreated_at() * 1000L));

                holder.setText(R.id.text_msg, time + " " + item.getCapture_type_txt());
                holder.setVisible(R.id.text_not_open, false);
                holder.setText(R.id.text_door, getStringByID(R.string.ser_open) + item.getGate_name());
                // With a thumbnail, the small image is loaded and a tap opens the full image URL.
                if (!TextUtils.isEmpty(item.getSmall_thumb())) {
                    ImageView imageView = (ImageView) holder.getView(R.id.img_photo);
                    GlideLoader.loadUrl(item.getSmall_thumb(), imageView);
                    holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhoto(item.getOrigin_thumb());
                        }
                    });
                } else {
                    // Rows are reused, so without clearing, a recycled row would keep the previous
                    // record's image and click handler.
                    ImageView imageView = (ImageView) holder.getView(R.id.img_photo);
                    imageView.setImageDrawable(null);
                    holder.setOnClickListener(R.id.img_photo, null);
                }
            }
        };
        recordList.setAdapter(recordAdapter);

        // Only the first load shows the dialog; both callbacks of loadRecords dismiss it.
        DialogProgress.show(this);
        loadRecords(1, 30, true);

    }

    private void openPhoto(String originUrl) {
        // A null URL opens nothing.
        if (originUrl != null) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("imgUrl", originUrl);
            startActivity(intent);
        }
    }

    /**
     * Day of month only, in the default time zone; used for day grouping and for the
     * today/yesterday test.
     */
    public static String formatDay(long timestamp) {
        Date date = new Date(timestamp);
        String dateFormat = "dd";
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        return outputFormat.format(date);
    }

    public static String formatHourMinute(long timestamp) {
        Date date = new Date(timestamp);
        String dateFormat = "HH:mm";
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        return outputFormat.format(date);
    }

    private void loadRecords(final int page, int limit, final boolean finRefresh) {
        // The month filter is the monthKey of dateItems[selectedIndex], so the selection must be
        // set before the call.
        ZghlMClient.getInstance().getOpenDoorRecord(page, limit, dateItems.get(selectedIndex).monthKey, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                DialogProgress.dismissInstance();

                // A failed refresh shows the empty message; a failed load-more leaves the list as
                // it was. Both finish calls end whichever indicator is running.
                if (finRefresh) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.no_record);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String result) {
                DoorRecordInfo recordInfo = NetDataFormat.getDataByT(DoorRecordInfo.class, result);
                // A non-empty page replaces the list on refresh or is appended on load-more.
                if (recordInfo.getData() != null && recordInfo.getData().size() > 0) {
                    if (finRefresh) {
                        records.clear();
                        records.addAll(recordInfo.getData());
                    } else {
                        records.addAll(recordInfo.getData());
                    }
                    if (records != null && records.size() > 0) {
                        // The whole list is scanned again; with days 12, 12, 11 the records at 0
                        // and 2 get the head flag.
                        lastDay = ""; //重置上次的天，新的天会重新赋值
                        for (int i = 0; i < records.size(); i++) {
                            String dayTemp = formatDay(records.get(i).getCreated_at() * 1000L);
                            LogUtil.e("dayTemp: " + dayTemp + "  day: " + lastDay + "  position: " + i);
                            if (!TextUtils.equals(dayTemp, lastDay)) {
                                records.get(i).setHead(true);
                            }
                            lastDay = dayTemp;
                        }
                    }
                    lastPage = recordInfo.getLast_page();
                    recordAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    emptyText.setVisibility(View.GONE);
                } else {
                    // An empty page on refresh clears the list and shows the empty message; on
                    // load-more only the indicators stop.
                    if (finRefresh) {
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_record);
                        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                DialogProgress.dismissInstance();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.text_bar_right) {
            // Computed once on the first tap and kept.
            if (popupWidth == 0) {
                popupWidth = AppUtils.dp2px(70f);
            }
            togglePopup();
        } else if (id == R.id.popu_view1) {
            // Each popup row stores its index, then selectDateFilter updates the label and
            // reloads.
            selectedIndex = 0;
            selectDateFilter(selectedIndex, true);
        } else if (id == R.id.popu_view2) {
            selectedIndex = 1;
            selectDateFilter(selectedIndex, true);
        } else if (id == R.id.popu_view3) {
            selectedIndex = 2;
            selectDateFilter(selectedIndex, true);
        }
    }

    private void togglePopup() {
        // A null popupWindow means no popup is shown, so a second bar tap dismisses it.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            createPopup();
            // Shown at 0,0 with no gravity; being full screen, it covers the window.
            popupWindow.showAtLocation(rightBarText, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void createPopup() {
        popupRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.popu_view, null, false);
        // Full screen and focusable, so touches outside the menu rows land on popupRoot.
        popupWindow = new PopupWindow(popupRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the root dismisses the popup and drops it, so the next bar tap
                // builds a new one; returning false leaves the touch unconsumed.
                if (popupRoot != null && popupRoot.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        popupItem1 = (TextView) popupRoot.findViewById(R.id.popu_view1);
        popupItem2 = (TextView) popupRoot.findViewById(R.id.popu_view2);
        popupItem3 = (TextView) popupRoot.findViewById(R.id.popu_view3);

        popupItemImg1 = (ImageView) popupRoot.findViewById(R.id.popu_view1_img);
        popupItemImg2 = (ImageView) popupRoot.findViewById(R.id.popu_view2_img);
        popupItemImg3 = (ImageView) popupRoot.findViewById(R.id.popu_view3_img);

        // Labels are set only when there are three months, one per row.
        if (dateItems.size() == 3) {
            popupItem1.setText(dateItems.get(0).nameResId);
            popupItem2.setText(dateItems.get(1).nameResId);
            popupItem3.setText(dateItems.get(2).nameResId);
        }

        // With false, only the check mark for the current selection is set, without reloading; the
        // row views must exist first, hence after the lookups above.
        selectDateFilter(selectedIndex, false);

        popupItem1.setOnClickListener(this);
        popupItem2.setOnClickListener(this);
        popupItem3.setOnClickListener(this);
    }
    
    private void selectDateFilter(final int index, boolean isOpear) {
        if (isOpear) {//避免第一次调用弹窗
            // A pick updates the bar label, restarts paging at page 1 with the dialog, then closes
            // the popup.
            if (dateItems.size() == 3) {
                rightBarText.setText(dateItems.get(index).nameResId);
            }
            lastDay = "";
            currentPage = 1;
            DialogProgress.show(this);
            loadRecords(1, 30, true);

            if (popupRoot != null && popupRoot.isShown()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        // Only the row at index shows its check mark; an index outside 0..2 leaves the marks
        // unchanged.
        switch (index) {
            case 0:
                popupItemImg1.setVisibility(View.VISIBLE);
                popupItemImg2.setVisibility(View.GONE);
                popupItemImg3.setVisibility(View.GONE);
                break;
            case 1:
                popupItemImg1.setVisibility(View.GONE);
                popupItemImg2.setVisibility(View.VISIBLE);
                popupItemImg3.setVisibility(View.GONE);
                break;
            case 2:
                popupItemImg1.setVisibility(View.GONE);
                popupItemImg2.setVisibility(View.GONE);
                popupItemImg3.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Records over 72 hours old use the time_type1 pattern; newer ones compare the day of month of
     * the record and of now: 0 gives "today", 1 gives "yesterday", anything else the pattern, e.g.
     * a record 50 hours old two calendar days back gives 2 and the formatted date.
     */
    public String formatRecordTime(long timestamp) {

        // 计算时间差
        long timeDiff = System.currentTimeMillis() - timestamp;

        // 如果创建时间超过三天
        if (timeDiff > 3 * 24 * 60 * 60 * 1000L) {
            Date date = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat(getStringByID(R.string.time_type1));
            return sdf.format(date);
        } else {
            // 计算日期差异
            String createtime = formatDay(timestamp);
            String currenttime = formatDay(System.currentTimeMillis());
            // Parses the two-digit day string, e.g. "05" becomes 5.
            int createTimeDay = Integer.valueOf(createtime);
            int currentTimeDay = Integer.valueOf(currenttime);

            int dayDifference = currentTimeDay - createTimeDay;

            if (dayDifference == 0) {
                // 当天的时间格式
                return getStringByID(R.string.today);
            } else if (dayDifference == 1) {
                // 昨天的时间格式
                return getStringByID(R.string.yesterday);
            } else {
                // 前天或更早的时间格式
                Date date = new Date(timestamp);
                SimpleDateFormat sdf = new SimpleDateFormat(getStringByID(R.string.time_type1));
                return sdf.format(date);
            }
        }
    }


}
