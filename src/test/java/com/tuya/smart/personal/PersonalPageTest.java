/*
 * Checks the personal "My" page rows, the account page rows, what a row tap routes to, how the
 * head and cell rows render, and renaming the user. Before each test the user signs in by uid and
 * the main looper is idled, so every test starts with a user loaded. Row lists come from the use
 * cases of TuyaAccountManage.INSTANCE and are compared by their tags through tags(); rendering is
 * checked by laying out a real RecyclerView with the two row delegates.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.tuyaui.tuya.SyteNoUtil;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.data.TuyaAccountManage;
import com.tuya.smart.personal.plug.HeadTextBean;
import com.tuya.smart.personal.plug.HeadTextUIDelegate;
import com.tuya.smart.personal.plug.TabCellBean;
import com.tuya.smart.personal.plug.TabCellUIDelegate;
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase;
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase;
import com.tuya.smart.uibizcomponents.personalinfocard.TYPersonalInfoCard;
import com.tuya.smart.uibizcomponents.profilePicture.TYProfilePictureView;
import com.tuya.smart.uispec.list.manager.RecyclerViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The personal "My" page and the account page: their rows, what a tap opens, and renaming. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalPageTest {

    @Before
    public void signIn() {
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
        // Sign-in failure throws from the callback, so it surfaces while the looper idles and
        // fails the setup; success needs nothing kept.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "13800000003", "pw", true, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.idle();
    }

    /**
     * Collects each row's tag in list order, so the assertions check both which rows there are and
     * their order.
     */
    private static List<String> tags(List<MenuBean> rows) {
        List<String> tags = new ArrayList<>();
        for (MenuBean row : rows) {
            tags.add(row.getTag());
        }
        return tags;
    }

    @Test
    public void myPageMarksNewMessagesAndATapOpensTheRowsRoute() {
        // The flag is set before the rows are built; the second row, "message", then carries the
        // red dot while "help_center" does not.
        PreferencesUtil.set("message_alarm_has_new", true);
        ITuyaMyPageUseCase page = TuyaAccountManage.INSTANCE.getMyPageUseCase(RuntimeEnvironment.getApplication());
        List<MenuBean> rows = page.getMyPageMenuList();
        assertEquals(List.of("family", "message", "help_center", "setting"), tags(rows));
        assertTrue(rows.get(1).getNeedShowRedDot());
        assertFalse(rows.get(2).getNeedShowRedDot());

        List<String> routed = new ArrayList<>();
        // The listener records each route's target, so the tap on the "help_center" row can be
        // checked as exactly one route to "helpCenter".
        SyteNoUtil.setRouteEventListener((code, builder) -> routed.add(builder.target));
        page.executeMenuBean(rows.get(2));
        assertEquals(List.of("helpCenter"), routed);
    }

    @Test
    public void theRowsShowTheUserAndTheCards() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        RecyclerViewManager manager = new RecyclerViewManager();
        // The delegate list holds the head delegate first and the cell delegate second, matching
        // the data list below, so child 0 is the head row and child 1 the cell row.
        manager.init(list, List.of(new HeadTextUIDelegate(activity), new TabCellUIDelegate(activity)), null);
        HeadTextBean head = new HeadTextBean();
        head.setNickName("Neo");
        head.setUserName("13800000003");
        TabCellBean cell = new TabCellBean();
        cell.setText("Message center");
        // hasNew is what the assertion further down expects to show as a visible red badge on the
        // cell's card.
        cell.setHasNew(true);
        manager.updateDataNotify(List.of(head, cell));
        // Measuring and laying out at an exact 1080 by 1920 makes the RecyclerView create its
        // child views; without it getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        TYProfilePictureView profile = list.getChildAt(0).findViewById(R.id.ty_profile_view);
        assertEquals("Neo", profile.getNickNameView().getText().toString());
        TYPersonalInfoCard card = list.getChildAt(1).findViewById(R.id.personal_info_card);
        assertEquals("Message center", card.getContentView().getText().toString());
        assertEquals(View.VISIBLE, card.getRedBadgeView().getVisibility());
    }

    @Test
    public void theAccountPageRenamesTheUser() {
        ITuyaAccountUseCase account = TuyaAccountManage.INSTANCE.getAccountUseCase(RuntimeEnvironment.getApplication());
        // The account page must offer exactly these three rows, in this order.
        assertEquals(List.of("nickname", "temp_unit", "account_safety"), tags(account.getAccountMenuList()));
        // A one-element array lets the anonymous callback set the flag, which a plain local could
        // not since it must be effectively final.
        boolean[] done = {false};
        account.reNickName("Neo", new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        // The rename completes on the looper, so the flag is only checked after idling; the user's
        // nickname read from the SDK must then be the new name.
        AppTestSupport.idle();
        assertTrue(done[0]);
        assertEquals("Neo", TuyaHomeSdk.getUserInstance().getUser().getNickName());
    }
}
