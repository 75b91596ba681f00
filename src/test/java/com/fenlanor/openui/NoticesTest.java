/*
 * Robolectric tests of notices: the key tab's bar showing the newest unread notice, opening its
 * detail page, and the notice list marking, opening and deleting notices. setUp adds an unread
 * notice created a minute ago, so it is the newest, before logging in; the store already holds a
 * second notice, which the list count and the bar's next title rely on. The detail URL is built
 * from the base URL that setUp keeps.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.home.ZGMineFragment;
import com.fenlanor.openui.ui.main.NoticeActivity;
import com.fenlanor.openui.ui.main.NoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.StandInBackend;
import standin.backend.Store;

/** Notices of the user's communities: the key tab's unread bar, the list, the detail page, deleting. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticesTest {
    /**
     * Base URL from startStandIns; the detail page is expected at this base plus API_PATH and
     * /notice_detail.
     */
    private String base;
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        base = AppTestSupport.startStandIns();
        JSONObject notice = new JSONObject(true);
        notice.put("uid", "nt1002");
        notice.put("notice_title", "电梯维保");
        notice.put("notice_body", "2栋电梯周五维保。");
        notice.put("notice_source", "物业服务中心");
        notice.put("project_name", "阳光花园");
        notice.put("project_uid", "pj1001");
        notice.put("created_at", Store.now() - 60);
        // status 0 marks the notice unread, so the bar shows it with the red dot and the list
        // shows its dot.
        notice.put("status", 0);
        StandInBackend.store().notices.add(notice);
        home = AppTestSupport.logIn();
    }

    @Test
    public void theKeyTabShowsTheNewestUnreadNoticeAndOpensItsPage() {
        View keyTab = ZGKeyFragment.getInstance2().getView();
        TextView title = keyTab.findViewById(R.id.tv_notice_title);
        AppTestSupport.until(() -> "电梯维保".contentEquals(title.getText()));
        assertTrue(keyTab.findViewById(R.id.red_dot).isShown());
        keyTab.findViewById(R.id.layout_notice_detail).performClick();
        NoticeActivity page = Screens.next(NoticeActivity.class);
        WebView web = Screens.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(base + StandInBackend.API_PATH + "/notice_detail?uid=nt1002", shadowOf(web).getLastLoadedUrl());
        // read and back: the bar moves on to the next unread notice
        page.finish();
        // After finishing the page, home is handed a result for the page's intent with request
        // code 137 and no data; the bar must then move to the other unread notice.
        shadowOf(home).receiveResult(page.getIntent(), 137, null);
        AppTestSupport.until(() -> "停水通知".contentEquals(title.getText()));
    }

    @Test
    public void theNoticeListMarksUnreadOpensAndDeletes() {
        AppTestSupport.tab(home, R.string.mine);
        ZGMineFragment.getInstance3().getView().findViewById(R.id.text_mess).performClick();
        NoticeListActivity list = Screens.next(NoticeListActivity.class);
        Screens.loaded(list, "电梯维保");
        RecyclerView rows = list.findViewById(R.id.recy_notice);
        // Two rows: the notice added in setUp and the one the store already held.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertTrue(first.findViewById(R.id.img_dot).isShown());
        // Clicking the delete_swipe view of the first row opens that notice rather than deleting
        // it, and opening it must clear its unread dot.
        first.findViewById(R.id.delete_swipe).performClick();
        NoticeActivity page = Screens.next(NoticeActivity.class);
        assertEquals("nt1002", page.getIntent().getStringExtra("notice_uid"));
        assertTrue(!first.findViewById(R.id.img_dot).isShown());

        // The second row's delete button removes that notice only; the store must be left with
        // just nt1002 and the adapter with one item.
        rows.getChildAt(1).findViewById(R.id.text_delete).performClick();
        Screens.toast(list.getString(R.string.deletesucc));
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("nt1002", StandInBackend.store().notices.get(0).getString("uid"));
        assertEquals(1, StandInBackend.store().notices.size());
    }
}
