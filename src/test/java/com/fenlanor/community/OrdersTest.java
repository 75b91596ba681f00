/*
 * Tests the order screens against the seed orders in the backend store. setUp keeps the store's
 * own order list, so orders added to it appear in the app, and the app's changes show up in it.
 * order picks a seed order by status, open starts a screen for an order's uid, and rows counts the
 * list adapter's items. Each test checks both the screen and the stored order: paging, cancelling,
 * a failed detail load, the lock data form, invoicing and the WeChat payment request.
 */
package com.fenlanor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.service.shoppermall.OrderDetailActivity;
import com.fenlanor.community.service.shoppermall.OrderInputAllActivity;
import com.fenlanor.community.service.shoppermall.OrderInvoiceActivity;
import com.fenlanor.community.service.shoppermall.OrderManageActivity;
import com.fenlanor.community.service.shoppermall.PayOrderActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.CommunityRoutes;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrdersTest {
    private List<JSONObject> orders;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // The tests rely on this being the store's live list: additions change the app's list, and
        // the status assertions read the app's updates.
        orders = CommunityRoutes.orders(StandInBackend.store());
    }

    /** The seed order with this status. */
    private JSONObject order(String status) {
        // Returns the first order with that status, and fails the test when no order has it.
        for (JSONObject o : orders) {
            if (status.equals(o.getString("order_status"))) {
                return o;
            }
        }
        throw new AssertionError("no order " + status);
    }

    private static int rows(Activity list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recy_ordermanage)).getAdapter();
        // Zero until the screen has set an adapter, so a wait on the count starts out false
        // instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static <T extends Activity> T open(Class<T> screen, String uid) {
        return AppTestSupport.launch(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid));
    }

    @Test
    public void theMineTabListsOrdersTenAtATimeAndARowOpensItsDetail() {
        // Nine clones of the status-4 order, each with a new uid, join the three seed orders,
        // giving 12 in all: the first page shows 10, and loading more adds the last 2.
        for (int i = 0; i < 9; i++) {
            JSONObject more = (JSONObject) order("4").clone();
            more.put("uid", "odmore" + i);
            orders.add(more);
        }
        ZGHomeActivity home = AppTestSupport.logIn();
        AppTestSupport.tab(home, R.string.mine);
        Screens.tap(home.getWindow().getDecorView(), home.getString(R.string.order_management));
        Activity list = AppTestSupport.next();
        assertTrue(String.valueOf(list), list instanceof OrderManageActivity);
        AppTestSupport.until(() -> rows(list) == 10);

        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoLoadMore();
        // Each poll advances the clock 100 ms so the refresh layout's load-more can complete.
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            return rows(list) == 12;
        });

        RecyclerView recycler = list.findViewById(R.id.recy_ordermanage);
        // Position 0 holds the status-9 order, whose detail is labelled lockstate_payment once it
        // has loaded.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppTestSupport.next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals(order("9").getString("uid"), detail.getIntent().getStringExtra("uid"));
        AppTestSupport.until(() -> detail.getString(R.string.lockstate_payment)
                .contentEquals(((TextView) detail.findViewById(R.id.orderdet_tv_type)).getText()));
    }

    /**
     * Finds the cancel dialog among all shown dialogs by its content, since the latest dialog may
     * be a different one.
     */
    private static Dialog cancelDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.orderdetailcancle_tv) != null).findFirst().orElse(null);
    }

    @Test
    public void cancellingAnOrderAwaitingPaymentCancelsItAndClosesTheDetail() {
        AppTestSupport.logIn();
        OrderDetailActivity detail = open(OrderDetailActivity.class, order("9").getString("uid"));
        // Waits until the empty view hides, which means the detail has loaded before cancel is
        // pressed.
        AppTestSupport.until(() -> !detail.findViewById(R.id.empty_ordermanage).isShown());
        detail.findViewById(R.id.orderdetail_cancle).performClick();
        AppTestSupport.until(() -> cancelDialog() != null);
        Dialog dialog = cancelDialog();
        dialog.findViewById(R.id.bt_dialog_allkey_det_confirm).performClick();
        AppTestSupport.until(detail::isFinishing);
        // The cancel sets status 5 on the first order in the store list, which this assertion
        // expects to be the order that was opened.
        assertEquals("5", orders.get(0).getString("order_status"));
    }

    @Test
    public void contactingServiceOnAnOrderThatFailedToLoadDialsNothing() {
        AppTestSupport.logIn();
        OrderDetailActivity detail = open(OrderDetailActivity.class, "odmissing");
        // The uid matches no order, so the wait lasts until the detail request has been made and
        // no dialog is still showing.
        AppTestSupport.until(() -> StandInBackend.requests().stream().anyMatch(r -> r.startsWith("GET /order/detail"))
                && !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.orderdet_tv_contactservice).performClick();
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_allkey_det_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_allkey_det_confirm).performClick();
        Intent started;
        // Drains every intent started so far and asserts that none is a dial, so confirming does
        // not call anyone when the order has no data.
        while ((started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_DIAL.equals(started.getAction()));
        }
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theLockDataFormNeedsSizesAndAPhotoWhichTheOrderThenCarries() {
        AppTestSupport.logIn();
        JSONObject toInstall = order("0");
        OrderInputAllActivity form = AppTestSupport.launch(OrderInputAllActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderInputAllActivity.class)
                        .putExtra("uid", toInstall.getString("uid")).putExtra("locktype", "hongmo"));
        // The submit button stays unclickable with the sizes alone, and no update request is sent
        // before a photo is chosen.
        assertFalse(form.findViewById(R.id.orderinputall_btn).isClickable());
        ((EditText) form.findViewById(R.id.orderinputall_edit_updata1)).setText("240");
        ((EditText) form.findViewById(R.id.orderinputall_edit_updata2)).setText("70");
        ((EditText) form.findViewById(R.id.orderinputall_edit_updata3)).setText("50");
        assertFalse(form.findViewById(R.id.orderinputall_btn).isClickable());
        assertTrue(StandInBackend.requests().stream().noneMatch(r -> r.startsWith("PUT /order/update")));

        // Storage permissions are granted before the image is tapped. Item 0 of the source dialog
        // is then picked, and Screens.choosePhoto supplies the photo.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.orderinputall_img_updata).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.idle();
        Screens.choosePhoto(form);
        form.findViewById(R.id.orderinputall_btn).performClick();
        AppTestSupport.until(form::isFinishing);
        // Submitting stores the sizes on the order, and its goods_lock_image names a file held in
        // the store.
        assertEquals(240, toInstall.getIntValue("goods_height"));
        assertTrue(StandInBackend.store().files.containsKey(toInstall.getString("goods_lock_image")));
    }

    @Test
    public void aCompletedOrderTakesAnInvoiceRequestOnce() {
        AppTestSupport.logIn();
        JSONObject done = order("4");
        OrderDetailActivity detail = open(OrderDetailActivity.class, done.getString("uid"));
        TextView invoice = detail.findViewById(R.id.orderdetail_invoice);
        AppTestSupport.until(() -> !detail.findViewById(R.id.empty_ordermanage).isShown());
        assertEquals(detail.getString(R.string.getinvoice), invoice.getText().toString());
        invoice.performClick();
        Activity form = AppTestSupport.next();
        assertTrue(form instanceof OrderInvoiceActivity);
        // The commit button stays unclickable until all four fields, address included, are filled.
        assertFalse(form.findViewById(R.id.btn_commit).isClickable());
        ((EditText) form.findViewById(R.id.edit_person_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_send_person_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_send_person_phone)).setText("13800138000");
        assertFalse(form.findViewById(R.id.btn_commit).isClickable());
        ((EditText) form.findViewById(R.id.edit_send_person_address)).setText("1栋0101室");
        form.findViewById(R.id.btn_commit).performClick();
        AppTestSupport.until(form::isFinishing);
        // After commit, the order is marked is_invoice and the detail's label changes from
        // getinvoice to haveinvoice.
        assertTrue(done.getBooleanValue("is_invoice"));
        assertEquals(detail.getString(R.string.haveinvoice), invoice.getText().toString());
    }

    @Test
    public void payingByWeChatAsksTheServerAndTheOrderStaysUnpaid() {
        AppTestSupport.logIn();
        OrderManageActivity list = AppTestSupport.launch(OrderManageActivity.class);
        // Only the three seed orders exist here. The pay button on row 0 opens payment for the
        // status-9 order, whose price is shown with a ¥ prefix.
        AppTestSupport.until(() -> rows(list) == 3);
        RecyclerView recycler = list.findViewById(R.id.recy_ordermanage);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ordermanag_gopay).performClick();
        Activity pay = AppTestSupport.next();
        assertTrue(pay instanceof PayOrderActivity);
        assertEquals("¥" + order("9").getString("order_price"), ((TextView) pay.findViewById(R.id.payorder_price)).getText().toString());
        pay.findViewById(R.id.payorder_submit).performClick();
        // Submitting sends the WeChat payment request. Since no payment completes, the screen
        // stays open and the order keeps status 9.
        AppTestSupport.until(() -> StandInBackend.requests().contains("GET /pay/wechat")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals("9", order("9").getString("order_status"));
    }
}
