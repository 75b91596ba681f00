/*
 * Tests two camera settings pages built from the camera's data points. The motion model lists only
 * the rows whose data points exist and reports each operation as a message to its handler. The
 * recording presenter pushes every new row list to its view. titles() and cardSwitch() read the
 * rows as displayed, and they depend on the kinds of row these pages produce.
 */
package com.tuya.smart.camera;

import static com.tuya.smart.camera.CameraPreviewTest.dp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel;
import com.tuya.smart.ipc.panelmore.presenter.CameraRecordingTimePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The camera settings rows: the motion/sound page and the recording page, on the camera's data points. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    private static List<String> titles(List<IDisplayableItem<?>> rows) {
        List<String> titles = new ArrayList<>();
        for (IDisplayableItem<?> row : rows) {
            // Every row is cast to NormaItem, so a row of any other kind would throw
            // ClassCastException.
            titles.add(((NormaItem) row).getTitle());
        }
        return titles;
    }

    /**
     * Returns the first switch row, and fails the test with an AssertionError when the list has
     * none.
     */
    private static SwitchItem cardSwitch(List<IDisplayableItem<?>> rows) {
        for (IDisplayableItem<?> row : rows) {
            if (row instanceof SwitchItem) {
                return (SwitchItem) row;
            }
        }
        throw new AssertionError("no switch row");
    }

    @Test
    public void motionPageShowsWhatTheCameraSupportsAndSwitchesIt() {
        DeviceBean camera = CameraPreviewTest.camera();
        // Motion switch 134 starts off and sensitivity 106 sits at 1 of 0 to 2; no sound data
        // point is added, so that row must be absent.
        dp(camera, "134", "motion_switch", "bool", "{}", false);
        dp(camera, "106", "motion_sensitivity", "enum", "{\"range\":[\"0\",\"1\",\"2\"]}", "1");
        List<Integer> messages = new ArrayList<>();
        // Records every message id the model sends, and returning true marks the message handled.
        SafeHandler handler = new SafeHandler((Message msg) -> {
            messages.add(msg.what);
            return true;
        });
        MotionMonitorModel model = new MotionMonitorModel(RuntimeEnvironment.getApplication(), handler, camera.getDevId());
        List<String> titles = titles(model.getListShowData());
        assertTrue(titles.contains("Motion detection"));
        assertTrue(titles.contains("Movement sensitivity"));
        assertFalse(titles.contains("Sound detection"));

        // Switching on must write true to data point 134 and send MSG_OPERATE_SUCC_UPDATE.
        model.onOperate("FuncMotionMonitorSwitch", ICameraFunc.OPERATE_TYPE.SWITCH, true);
        AppTestSupport.idle();
        assertEquals(true, camera.getDps().get("134"));
        assertTrue(messages.contains(MotionMonitorModel.MSG_OPERATE_SUCC_UPDATE));
        assertTrue(model.isMotionMonitorOpen());
        // A click on the sensitivity row writes nothing and only asks, through
        // MSG_GOTO_SENSITIVITY, to open the sensitivity page.
        model.onOperate("FuncMotionMonitorSensitivity", ICameraFunc.OPERATE_TYPE.CLICK, false);
        AppTestSupport.idle();
        assertTrue(messages.contains(MotionMonitorModel.MSG_GOTO_SENSITIVITY));
        model.onDestroy();
    }

    @Test
    public void recordingPageSetsTheCardSwitchAndTheLength() {
        DeviceBean camera = CameraPreviewTest.camera();
        // Record switch 150 starts off, and recording time 151 offers 0, 2 and 4, starting at 0.
        dp(camera, "150", "record_switch", "bool", "{}", false);
        dp(camera, "151", "ipc_recording_time", "enum", "{\"range\":[\"0\",\"2\",\"4\"]}", "0");
        List<List<IDisplayableItem<?>>> shown = new ArrayList<>();
        IBaseListView view = new IBaseListView() {
            @Override
            public void updateSettingList(List<IDisplayableItem<?>> list) {
                shown.add(list);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void gotoActivity(Intent intent) {
            }
        };
        // The presenter shows its first list while it is being built, so shown.get(0) is there
        // straight away.
        CameraRecordingTimePresenter presenter = new CameraRecordingTimePresenter(RuntimeEnvironment.getApplication(), view, camera.getDevId());
        SwitchItem cardSwitch = cardSwitch(shown.get(0));
        assertFalse(cardSwitch.isOpen());
        // After data point 150 is written the presenter shows a new list, so the last list is
        // checked, not the first.
        presenter.onSwitch(cardSwitch.getId(), true);
        AppTestSupport.idle();
        assertEquals(true, camera.getDps().get("150"));
        assertTrue(cardSwitch(shown.get(shown.size() - 1)).isOpen());

        // the slider's third step is the third length the camera offers
        presenter.onProgressChanged("FuncSelectRecordingTime", 2);
        AppTestSupport.idle();
        assertEquals("4", camera.getDps().get("151"));
        presenter.onDestroy();
    }
}
