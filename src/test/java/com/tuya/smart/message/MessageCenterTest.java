/*
 * Checks the message centre against TuyaMessageCloud after a uid login that signIn performs before
 * every test. Messages are added to the cloud, and the container repository publishes the tabs
 * into a MutableLiveData. showTab then puts one tab's fragment in a bare activity and lays out its
 * RecyclerView so rows exist. NodisturbModel answers through a SafeHandler whose messages are
 * copied into a list that last searches from the newest. MessagePushBusiness answers through
 * ResultListener. Every answer is posted to the main looper, so each request is followed by idle()
 * before its result is read.
 */
package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaMessageCloud;
import com.tuya.smart.message.base.adapter.ViewPagerAdapter;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.business.MessagePushBusiness;
import com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.tuya.smart.message.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

import com.fenlanor.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The message centre: its tabs and lists, do-not-disturb periods, and the push switch. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageCenterTest {

    /**
     * Runs every task posted to the main looper, which is where SDK answers and handler messages
     * arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() {
        // The app starts as on a phone (its start sets up the image pipeline the rows need).
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
        // Both clouds are reset so no devices, messages or do-not-disturb periods leak between
        // tests.
        TuyaCloud.getInstance().reset();
        TuyaMessageCloud.getInstance().reset();
        // onError throws, so a failed login fails setup. onSuccess needs nothing because the
        // logged-in session is all the tests rely on.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "13800000001", "pw", true, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    /**
     * Two kinds of message give three tabs. Tabs 0 and 2 show red dots, and tab 1 shows none. Tab
     * 2 lists only the notice.
     */
    @Test
    public void tabsMarkUnreadKindsAndATabListsItsMessages() {
        TuyaMessageCloud cloud = TuyaMessageCloud.getInstance();
        cloud.addMessage(MessageType.MSG_REPORT, "dev1", "Door sensor", "Door opened");
        cloud.addMessage(MessageType.MSG_NOTIFY, null, "Notice", "Welcome home");

        MutableLiveData<List<MessageContainerBean>> tabs = new MutableLiveData<>();
        new MessageContainerRepositoryImpl().requestMessageNew(RuntimeEnvironment.getApplication(), tabs);
        idle();
        List<MessageContainerBean> beans = tabs.getValue();
        assertEquals(3, beans.size());
        assertTrue(beans.get(0).isShowRedDot());
        assertFalse(beans.get(1).isShowRedDot());
        assertTrue(beans.get(2).isShowRedDot());

        RecyclerView list = showTab(beans, 2);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one row, child 0 is the notice.
        TextView content = list.getChildAt(0).findViewById(com.tuya.smart.message.R.id.tv_content);
        assertTrue(content.getText().toString().contains("Welcome home"));
    }

    @Test
    public void aDevicesAlarmWithAVideoButNoPictureIsListed() {
        MessageBean alarm = TuyaMessageCloud.getInstance().addMessage(MessageType.MSG_REPORT, "dev1", "Camera", "Motion seen");
        // The alarm gets a video but no picture, and it is still expected in the list.
        alarm.setAttachVideos(List.of("video1"));

        MutableLiveData<List<MessageContainerBean>> tabs = new MutableLiveData<>();
        new MessageContainerRepositoryImpl().requestMessageNew(RuntimeEnvironment.getApplication(), tabs);
        idle();
        RecyclerView list = showTab(tabs.getValue(), 0);
        list.getChildAt(0).performClick(); // the camera's alarms
        idle();
        // The list is laid out again after the tap changed its adapter, so child 1 exists.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount()); // a day heading and the alarm
        TextView content = list.getChildAt(1).findViewById(com.tuya.smart.message.R.id.tv_content);
        assertTrue(content.getText().toString().contains("Motion seen"));
    }

    @Test
    public void doNotDisturbPeriodsAreKeptChangedAndRemoved() {
        List<Message> answers = new ArrayList<>();
        // Each message is copied, since Android recycles a Message once its handler returns.
        SafeHandler handler = new SafeHandler(msg -> answers.add(Message.obtain(msg)));
        NodisturbModel model = new NodisturbModel(RuntimeEnvironment.getApplication(), handler);

        // Enabling and adding go out together, and the status and list reads that follow must see
        // both.
        model.noDisturbAddAlarm("22:00", "07:00", "dev1", "1111111");
        model.nodisturbSetting(true);
        idle();
        model.getNoDisturbStatus();
        model.getNodisturbList();
        idle();
        // last picks the newest answer of each kind, so older answers from the add and enable
        // calls don't interfere.
        assertEquals(true, ((Result) last(answers, NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK).obj).getObj());
        @SuppressWarnings("unchecked")
        List<DeviceAlarmNotDisturbVO> periods = (List<DeviceAlarmNotDisturbVO>)
                ((Result) last(answers, NodisturbModel.WHAT_GET_NODISTURB_LIST_OK).obj).getObj();
        assertEquals(1, periods.size());
        // The stored period's id is reused for the edit, the removal and the failing edit.
        long id = periods.get(0).getId();

        model.editNodisturbAlarm(id, "23:00", "06:00", "dev1", "0000011");
        idle();
        assertEquals("23:00", TuyaMessageCloud.getInstance().dndList().get(0).getStartTime());
        model.removeNodisturb(id);
        idle();
        assertTrue(TuyaMessageCloud.getInstance().dndList().isEmpty());
        // Editing a removed id must fail with NODISTURB_NOT_EXIST, reported through
        // WHAT_UPDATE_NODISTURB_FAIL.
        model.editNodisturbAlarm(id, "23:00", "06:00", "dev1", "0000011");
        idle();
        assertEquals("NODISTURB_NOT_EXIST",
                ((Result) last(answers, NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL).obj).getErrorCode());
    }

    @Test
    public void aDevicesPushCanBeSwitchedOff() {
        MessagePushBusiness business = new MessagePushBusiness();
        List<Integer> seen = new ArrayList<>();
        Business.ResultListener<PushStatusBean> status = new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse response, PushStatusBean bean, String api) {
                throw new AssertionError(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, PushStatusBean bean, String api) {
                seen.add(bean.getIsPushEnable());
            }
        };
        business.pushStatusGet("dev1", status);
        // No listener is given, so the second read is the only evidence the switch took effect.
        business.pushSwitch("dev1", 0, null);
        business.pushStatusGet("dev1", status);
        idle();
        assertEquals(List.of(1, 0), seen);
    }

    /** The message center's tab at this index, shown on a screen and laid out. */
    private static RecyclerView showTab(List<MessageContainerBean> tabs, int index) {
        // A fresh AppCompatActivity driven through setup has no fragments, so after the commit
        // get(0) is the tab's fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPagerAdapter pages = new ViewPagerAdapter(host.getSupportFragmentManager());
        pages.setData(tabs);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, pages.getItem(index)).commitNow();
        idle();
        // The fragment's root view is the RecyclerView itself. A 1080 by 1920 layout binds enough
        // rows for child lookups.
        RecyclerView list = (RecyclerView) host.getSupportFragmentManager().getFragments().get(0).getView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Searches from the newest answer backwards and throws an AssertionError naming the message
     * code when no answer has it.
     */
    private static Message last(List<Message> answers, int what) {
        for (int i = answers.size() - 1; i >= 0; i--) {
            if (answers.get(i).what == what) {
                return answers.get(i);
            }
        }
        throw new AssertionError("no answer " + what);
    }
}
