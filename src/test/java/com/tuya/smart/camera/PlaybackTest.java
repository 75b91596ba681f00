/*
 * Exercises the SD-card playback panel against CameraSimulator. open() gives a camera its SD data
 * points, seeds two recordings at ten o'clock today and launches the panel at that time. The tests
 * then check the time bar's clips, the video frames, the loading text, the speed label, downloaded
 * files and the simulator after playback, download, delete and format. press and find answer
 * whichever dialog the panel showed last, matching the button by its visible text. The camera and
 * tenOClock fields are set only by open and read by every assertion, so each test must call open
 * first.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.newpanel.playback.CameraPlayBackPanelActivity;
import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The SD-card playback panel on a simulated camera with two recordings today. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Set by open. Assertions use its id to reach the simulator and the record and snapshot paths.
     */
    private DeviceBean camera;
    /**
     * Seconds since the epoch for 10:00:00 today in the default time zone. Both recordings, the
     * start-time extra and every time check are measured from it.
     */
    private int tenOClock;

    /**
     * sdStatus goes both into data point 110 and into the simulator so that panel and simulator
     * start in agreement. The tests pass 1 for a working card and 2 for the faulty card that the
     * format test expects to end as 1.
     */
    private CameraPlayBackPanelActivity open(int sdStatus) {
        camera = CameraPreviewTest.camera();
        CameraPreviewTest.dp(camera, "110", "sd_status", "value", null, sdStatus);
        CameraPreviewTest.dp(camera, "111", "sd_format", "bool", null, false);
        CameraPreviewTest.dp(camera, "117", "sd_format_state", "value", null, 0);
        CameraPreviewTest.dp(camera, "105", "basic_private", "bool", null, false);
        CameraSimulator.of(camera.getDevId()).sdStatus = sdStatus;
        // Milliseconds are left as they are; the division by 1000 drops them, so 10:00:00.731 and
        // 10:00:00.000 give the same second.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        tenOClock = (int) (c.getTimeInMillis() / 1000);
        // The first clip runs 10:00 to 10:05 (300 s) and the second 11:00 to 11:02 (3600 to 3720 s
        // after ten). The 55-minute gap between them is what the drag test crosses.
        CameraSimulator.addRecording(camera.getDevId(), tenOClock, tenOClock + 300);
        CameraSimulator.addRecording(camera.getDevId(), tenOClock + 3600, tenOClock + 3720);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The start-time extra is the ten o'clock second, so playback begins at the start of the
        // first clip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera.getDevId())
                .putExtra("extra_playback_start_time", tenOClock);
        CameraPlayBackPanelActivity panel = AppTestSupport.launch(CameraPlayBackPanelActivity.class, intent);
        // One second of looper time lets the panel load the day's records and start the first clip
        // before any assertion runs.
        AppTestSupport.advance(1000);
        return panel;
    }

    /** presses the button with this text in the dialog shown last */
    private static void press(String label) {
        // Only the most recent dialog is searched, so a dialog opened earlier and still showing is
        // ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Searching the whole decor view finds the button whatever layout the dialog uses. The
        // label doubles as the failure message.
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        // The looper is drained so the click's posted work has run when press returns.
        AppTestSupport.idle();
    }

    /**
     * Depth-first search that returns the first shown TextView (buttons included) whose text
     * equals the given text. contentEquals compares the characters, so styled text still matches,
     * and isShown skips hidden copies of the same label. It returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playsTheDayFromTheStartTimeAndChangesSpeed() {
        CameraPlayBackPanelActivity panel = open(1);
        PlayBackTimebarView timeBar = panel.findViewById(R.id.ctv_playback);
        // One clip for each seeded recording.
        assertEquals(2, timeBar.getClips().size());
        assertTrue(((TuyaCameraView) panel.findViewById(R.id.camera_playback_video_view)).getFrameCount() > 0);
        assertEquals(View.GONE, panel.findViewById(R.id.camera_loading_img).getVisibility());
        long played = timeBar.getCurrentTime();
        // After one second of playback from the start time, the current time must lie strictly
        // inside the first clip.
        assertTrue(played > tenOClock && played < tenOClock + 300);
        // The screen text is passed as the failure message, so a missing MM/dd date prints what
        // was shown.
        String today = new SimpleDateFormat("MM/dd", Locale.US).format(new java.util.Date(tenOClock * 1000L));
        assertTrue(AppTestSupport.screen(panel), AppTestSupport.screen(panel).contains(today));

        // One tap on the speed label moves it to 1.5X.
        panel.findViewById(R.id.tv_camera_speed).performClick();
        AppTestSupport.idle();
        assertEquals(panel.getString(R.string.camera_playback_speed_15X),
                ((TextView) panel.findViewById(R.id.tv_camera_speed)).getText().toString());

        // dragging the time bar (600 s across it) past the first recording plays the second one
        float perPixel = 600f / Math.max(1, timeBar.getWidth());
        // The drag starts at x = 500 and must bring the time under it from the current time to
        // 10:50, which lies in the gap. Moving left advances time, so to = 500 - (target -
        // current) / perPixel. For a 600-pixel bar (1 s per pixel) at ten + 1, to = 500 - 2999 =
        // -2499.
        float to = 500 - (tenOClock + 3000 - timeBar.getCurrentTime()) / perPixel;
        // y stays at 10 for all three events, so only the horizontal move counts.
        timeBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        timeBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, to, 10, 0));
        timeBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, to, 10, 0));
        AppTestSupport.advance(1000);
        // A drop inside the gap plays the next clip, so the time is at least that clip's start at
        // ten + 3600.
        assertTrue(timeBar.getCurrentTime() >= tenOClock + 3600);
    }

    @Test
    public void downloadsAChosenRangeIntoTheAlbumFolder() {
        CameraPlayBackPanelActivity panel = open(1);
        // The download icon opens range selection and the download row asks for confirmation. The
        // press below confirms it.
        panel.findViewById(R.id.iv_cloud_download).performClick();
        panel.findViewById(R.id.ll_cloud_download).performClick();
        AppTestSupport.idle();
        press(panel.getString(R.string.Confirm));
        // Two seconds let the download finish. Exactly one .mp4 must then be in the camera's
        // record folder.
        AppTestSupport.advance(2000);
        File[] files = new File(IPCCameraUtils.recordPath(camera.getDevId())).listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        assertFalse(panel.findViewById(R.id.ctv_playback) == null);
        // After the download the time bar leaves range-selection mode.
        assertFalse(((PlayBackTimebarView) panel.findViewById(R.id.ctv_playback)).isSelectTimeArea());
    }

    @Test
    public void deletesTheDayAfterConfirming() {
        CameraPlayBackPanelActivity panel = open(1);
        panel.findViewById(R.id.iv_cloud_delete).performClick();
        AppTestSupport.idle();
        press(panel.getString(R.string.ipc_cloud_delete));
        AppTestSupport.advance(1000);
        // The range from ten o'clock to 86400 s later covers both clips, so an empty result means
        // the simulator lost every record. The bar's clips and the no-records text must follow.
        assertTrue(CameraSimulator.of(camera.getDevId()).between(tenOClock, tenOClock + 86400).isEmpty());
        assertTrue(((PlayBackTimebarView) panel.findViewById(R.id.ctv_playback)).getClips().isEmpty());
        assertEquals(panel.getString(R.string.ipc_playback_no_records_today),
                ((LoadingImageView) panel.findViewById(R.id.camera_loading_img)).getText().toString());
    }

    @Test
    public void formatsAFaultyCardUntilItIsDone() {
        // A card status of 2 makes the panel ask about formatting when it opens, and pressing OK
        // starts the format.
        CameraPlayBackPanelActivity panel = open(2);
        press(panel.getString(android.R.string.ok));
        // Eight seconds of looper time let the format run to its end. The simulator's card then
        // reports 1 and the loading view shows the success text.
        AppTestSupport.advance(8000);
        assertEquals(1, CameraSimulator.of(camera.getDevId()).sdStatus);
        assertEquals(panel.getString(R.string.pps_format_succeed),
                ((LoadingImageView) panel.findViewById(R.id.camera_loading_img)).getText().toString());
    }
}
