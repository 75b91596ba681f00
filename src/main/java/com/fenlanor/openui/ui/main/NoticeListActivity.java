/*
 * Shows a paged list of notices fetched from ZghlMClient inside a pull-to-refresh layout, with
 * rows that swipe to reveal a delete action and open a detail screen when tapped. initData wires
 * the refresh and load-more gestures, which set the shared page counter before calling
 * loadNotices; that method either replaces or appends to the list behind the adapter. Deleting a
 * notice reloads from page 1 instead of removing the row locally. Opening an unread notice posts a
 * read event on EventBus, marks the item read in place and starts NoticeActivity.
 */
package com.fenlanor.openui.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.NoticeItem;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.views.ZGHLHeader;
import com.fenlanor.openui.views.swipe.SwipeItemLayout;
import com.fenlanor.openui.views.swipe.SwipeMenuRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeListActivity extends BaseTitleActivity {

    private TextView emptyView;
    private SwipeMenuRecyclerView recyclerView;

    private CommonAdapter<NoticeItem> adapter;
    /**
     * Backing list handed to the adapter; it is only changed in place followed by
     * notifyDataSetChanged, so reassigning the field would detach it from the adapter.
     */
    private List<NoticeItem> notices = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number shared by refresh, load-more and delete; every path that reloads the
     * first page resets it to 1 before calling loadNotices.
     */
    private int page = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_notice_list);
        setTitle(getStringByID(R.string.notice_announcement));
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh);
        emptyView = findViewById(R.id.text_empty);
        recyclerView = findViewById(R.id.recy_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadNotices(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; loadNotices rolls it back if the request fails.
                page++;
                loadNotices(false);
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(60);

        adapter = new CommonAdapter<NoticeItem>(this, R.layout.item_notice_announcement, notices) {
            @Override
            protected void convert(final ViewHolder holder, final NoticeItem item, int position) {
                holder.setText(R.id.tv_notice_title, item.getNotice_title());
                // created_at is in seconds and is scaled to milliseconds; the long literal keeps
                // the product from overflowing int, since a value near 1,700,000,000 times 1000
                // exceeds the int range.
                holder.setText(R.id.tv_notice_time, formatTime(item.getCreated_at() * 1000L));
                holder.setText(R.id.tv_notice_from, formatSourceAndProject(item.getNotice_source(), item.getProject_name()));
                holder.setText(R.id.tv_notice_msg, item.getNotice_body());
                if (item.getStatus() == 0) {
                    holder.setVisible(R.id.img_dot, true);
                } else {
                    holder.setVisible(R.id.img_dot, false);
                }
                SwipeItemLayout view = holder.getView(R.id.delete_swipe);
                // Rows are recycled, so a row left swiped open for an earlier item is closed
                // before it shows this one.
                view.close();
                view.addSwipeListener(new SwipeItemLayout.SwipeListener() {
                    @Override
                    public void onSwipeStartMove(SwipeItemLayout view) {
                        // While swiping, the time label is hidden and tv_notice_msg_right is
                        // shown; onSwipeClose reverses both.
                        holder.setVisible(R.id.tv_notice_time, false);
                        holder.setVisible(R.id.tv_notice_msg_right, true);
                    }

                    @Override
                    public void onSwipeClose(SwipeItemLayout view) {
                        holder.setVisible(R.id.tv_notice_time, true);
                        holder.setVisible(R.id.tv_notice_msg_right, false);
                    }

                    @Override
                    public void onSwipeOpen(SwipeItemLayout view) {

                    }
                });
                holder.setOnClickListener(R.id.text_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteNotice(item.getUid());
                    }
                });
                holder.setOnClickListener(R.id.delete_swipe, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is read before it is set to 1, so openNotice still sees 0 for
                        // an unread item and posts the read event. The dot is then hidden directly
                        // without rebinding the row.
                        openNotice(item.getUid(), item.getNotice_source(), item.getStatus());
                        item.setStatus(1);
                        holder.setVisible(R.id.img_dot, false);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        DialogProgress.show(this);
        // The progress dialog shown above is dismissed in both callbacks of loadNotices.
        loadNotices(true);
    }

    private void loadNotices(final boolean refresh) {
        ZghlMClient.getInstance().getNoticeList(page, new ZghlStateListener() {
            @Override
            public void onError(int i, String s) {
                DialogProgress.dismissInstance();
                // A failed refresh shows the empty view without clearing notices. A failed
                // load-more steps page back, so the next pull requests the same page again.
                if (refresh) {
                    showEmptyView();
                } else {
                    page--;
                }
                // Both finish calls are made because the callback cannot tell which gesture
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int i, String s) {
                List<NoticeItem> maps = NetDataFormat.getDataByTArray(s, NoticeItem.class);
                if (refresh) {
                    // The list is cleared only after a successful response, so old rows stay
                    // visible until their replacement arrives.
                    notices.clear();
                }
                // A null or empty page adds nothing; after load-more the page counter stays
                // advanced.
                if (maps != null && maps.size() > 0) {
                    notices.addAll(maps);
                }
                adapter.notifyDataSetChanged();

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                DialogProgress.dismissInstance();
                // An empty list shows the empty view and disables load-more. Any data re-enables
                // load-more.
                if (notices.size() == 0) {
                    showEmptyView();
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    private void deleteNotice(String uid) {
        DialogProgress.show(this);
        ZghlMClient.getInstance().deleteNotice(uid, new ZghlStateListener() {
            @Override
            public void onError(int i, String s) {
                DialogProgress.dismissInstance();
                showToast(s);
            }

            @Override
            public void onSuccess(int i, String s) {
                // On success the whole list is reloaded from page 1 rather than removing the
                // deleted row from notices.
                page = 1;
                loadNotices(true);
                showToast(getStringByID(R.string.deletesucc));
                DialogProgress.dismissInstance();
            }
        });
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getStringByID(R.string.no_announcement));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
        // Load-more is turned off so that an empty list cannot request further pages.
        refreshLayout.setEnableLoadMore(false);
    }

    private void postNoticeRead(String uid) {
        // Posts event code 0 with EVENT_SET_NOTICE_READED and the notice uid as payload.
        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_SET_NOTICE_READED, uid));
    }

    private void openNotice(String uid, String title, int status) {
        if (status == 0) {
            postNoticeRead(uid);
        }

        Intent intent = new Intent(this, NoticeActivity.class);
        intent.putExtra("notice_uid", uid);
        // The "title" extra receives the notice source that onClick passes, not the notice title.
        intent.putExtra("title", title);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    /**
     * Shows "today"/"yesterday" with the time for recent notices, otherwise a full date.
     */
    public String formatTime(long time) {
        String format;
        String segmentDay = formatDay(time);
        String today = formatDay(System.currentTimeMillis());
        // The two-digit day string is parsed as a number, for example "05" becomes 5. With the
        // recent check, a notice at 23:00 on the 14th seen at 08:00 on the 15th gives 15 − 14 = 1,
        // which is shown as yesterday 23:00. Across a month boundary (31st to 1st) the difference
        // is −30, so the full date is used.
        int day = Integer.valueOf(segmentDay);
        // Day-of-month only identifies today/yesterday when the notice is less than two days old
        boolean recent = System.currentTimeMillis() - time < 2 * 24 * 60 * 60 * 1000L;
        if (recent && Integer.valueOf(today) - day == 0) {
            format = getStringByID(R.string.today) + " " + formatHourMinute(time);
        } else if (recent && Integer.valueOf(today) - day == 1) {
            format = getStringByID(R.string.yesterday) + " " + formatHourMinute(time);
        } else {
            Date date = new Date(time);
            // The full-date pattern comes from the time_type1 string resource, so it can differ
            // between locales.
            SimpleDateFormat s1 = new SimpleDateFormat(getStringByID(R.string.time_type1));
            format = s1.format(date);
        }
        return format;
    }

    private String formatSourceAndProject(String source, String project) {
        // Produces "source 【project】". A null argument is printed as the text "null".
        return String.format("%1$s 【%2$s】", source, project);
    }

    public static String formatDay(long time) {
        Date date = new Date(time);
        // A new formatter is built on each call, using the default time zone and locale. Only the
        // day of the month is returned, so month and year are lost.
        SimpleDateFormat s = new SimpleDateFormat("dd");
        return s.format(date);
    }

    public static String formatHourMinute(long time) {
        Date date = new Date(time);
        // Uses a 24-hour clock, for example 23:05 rather than 11:05 PM.
        SimpleDateFormat s = new SimpleDateFormat("HH:mm");
        return s.format(date);
    }

}
