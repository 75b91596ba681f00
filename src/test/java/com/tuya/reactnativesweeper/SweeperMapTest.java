/*
 * Robolectric tests for the sweeper map code: a flood fill over a pixel grid, room labels and
 * order pinning in RoomPropertyModel, and the RTSP player module that React Native calls by view
 * tag. The room test drives the model through a refresh callback and the shared
 * SweeperMapStateManager singleton, so room info reaches the model only after setRoomInfo is
 * called for the same map id. The player test builds a real activity holding an
 * RTSPMediaPlayerView and lets a recording Promise collect each command's answer in call order.
 */
package com.tuya.reactnativesweeper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.fenlanor.AppTestSupport;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.PointUtil;
import com.tuya.reactnativesweeper.util.ScreenPoint;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyModel;
import com.tuya.smart.rnplugin.tyrctrtspmediamanager.TYRCTRTSPMediaManager;
import com.tuya.smart.rnplugin.tyrctrtspmediaplayermanager.view.RTSPMediaPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The sweeper panel's map helpers and the RTSP player module React Native calls. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SweeperMapTest {

    @Before
    public void start() {
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void floodFillKeepsOnlyTheRegionOfTheStartPoint() {
        // 3 x 3 grid, [x][y]; 0 is transparent: a region of three cells and a lone cell
        int[][] grid = {{5, 5, 0}, {0, 5, 0}, {0, 0, 7}};
        PointUtil util = PointUtil.getInstance();
        util.initSize(3, 3, 0);
        // Starting at (0,0), the fill reaches (0,1) and (1,1), which hold 5; the 7 at (2,2) is cut
        // off by zero cells and comes back as 0.
        int[] region = util.trans(grid, new ScreenPoint(0, 0));
        // The expected array is laid out row by row, index y * 3 + x, so (0,1) lands at 3 and
        // (1,1) at 4.
        assertArrayEquals(new int[]{5, 0, 0, 5, 5, 0, 0, 0, 0}, region);
    }

    private static RoomColorInfo room(String color, int order) {
        RoomColorInfo room = new RoomColorInfo();
        room.setNormalColor(color);
        room.setHighlightColor("#FF000000");
        room.setDefaultOrder(order);
        return room;
    }

    /**
     * Maps each room id to its default order from the model's current list, so the order checks
     * ignore list position.
     */
    private static Map<String, Integer> orders(RoomPropertyModel model) {
        Map<String, Integer> orders = new HashMap<>();
        for (RoomPropertyInfo info : model.getRoomPropertyBeanList()) {
            orders.put(info.getRoomId(), info.getDefaultOrder());
        }
        return orders;
    }

    @Test
    public void roomLabelsSitInTheirRoomsAndPinningReordersTheRest() {
        // A 4 x 2 map: columns 0 and 1 take the kitchen's color, column 2 stays white and column 3
        // takes the hall's color.
        Bitmap map = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        map.eraseColor(Color.WHITE);
        for (int y = 0; y < 2; y++) {
            map.setPixel(0, y, Color.parseColor("#FF1E88E5"));
            map.setPixel(1, y, Color.parseColor("#FF1E88E5"));
            map.setPixel(3, y, Color.parseColor("#FF43A047"));
        }
        int[] refreshed = {0};
        // The refresh callback only counts calls, so the test can wait for the model's first
        // refresh.
        RoomPropertyModel model = new RoomPropertyModel(RuntimeEnvironment.getApplication(), () -> refreshed[0]++);
        model.setMapId("map1");
        HashMap<String, RoomColorInfo> rooms = new HashMap<>();
        rooms.put("kitchen", room("#FF1E88E5", 1));
        rooms.put("hall", room("#FF43A047", 2));
        model.setOriginalBitmap(map);
        // This first refresh comes from the bitmap alone; with no room info stored for map1 it
        // yields no labels.
        AppTestSupport.until(() -> refreshed[0] > 0);
        assertTrue(model.getRoomPropertyBeanList().isEmpty()); // no rooms known for the map yet

        // The room info goes through the singleton state manager under the same id given to
        // setMapId; after that the model lists both rooms.
        SweeperMapStateManager.getInstance().setRoomInfo("map1", rooms);
        AppTestSupport.until(() -> model.getRoomPropertyBeanList().size() == 2);
        for (RoomPropertyInfo info : model.getRoomPropertyBeanList()) {
            // Each expected label point is the top-left pixel of that room's colored area: (0,0)
            // for the kitchen and (3,0) for the hall.
            assertEquals(info.getRoomId().equals("kitchen") ? new PointF(0, 0) : new PointF(3, 0), info.getLocation());
        }
        // Orders start at kitchen 1 and hall 2. The first click sets the kitchen to 0 and moves
        // the hall from 2 to 1.
        model.clickSplitEditOrder("kitchen");
        assertEquals(Map.of("kitchen", 0, "hall", 1), orders(model));
        // A second click on the same room sends it to 2, after the hall, which stays at 1.
        model.clickSplitEditOrder("kitchen");
        assertEquals(Map.of("kitchen", 2, "hall", 1), orders(model));
        // The new order also shows through getCurrentRoomInfo, not only in the property list.
        assertEquals(2, model.getCurrentRoomInfo().get("kitchen").getDefaultOrder());
    }

    /**
     * Records each answer as a string: a resolved WritableMap as its hash-map text, a one-argument
     * reject as its message, and a two-argument reject as its code only.
     */
    private static class Answer implements Promise {
        final List<String> answers = new ArrayList<>();

        @Override
        public void resolve(Object value) {
            answers.add(((WritableMap) value).toHashMap().toString());
        }

        @Override
        public void reject(String message) {
            answers.add("rejected " + message);
        }

        @Override
        public void reject(String code, String message) {
            answers.add("rejected " + code);
        }
    }

    @Test
    public void playerCommandsReachTheViewOfTheirTagAndAnswerThePromise() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("devId", "cam1");
        Activity panel = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        RTSPMediaPlayerView player = new RTSPMediaPlayerView(panel);
        player.setId(42);
        FrameLayout root = new FrameLayout(panel);
        root.addView(player, new FrameLayout.LayoutParams(160, 90));
        panel.setContentView(root);
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Makes the panel the React context's current activity; the player with id 42 sits in its
        // content view.
        react.onHostResume(panel);
        TYRCTRTSPMediaManager module = new TYRCTRTSPMediaManager(react);
        Answer answer = new Answer();

        // Tag 42 matches the player's view id; tag 7 matches no view.
        module.forceMirror(42, true, answer);
        module.snapshot(42, answer);
        module.startRecord(42, answer);
        module.forceMirror(7, true, answer);
        AppTestSupport.idle();
        // Answers arrive in call order: mirror and snapshot resolve with code 0, recording rejects
        // with code -1, and the mirror on tag 7 rejects with a message.
        assertEquals(List.of("{code=0}", "{code=0}", "rejected -1", "rejected forceMirror error"), answer.answers);
        // Mirroring shows as a horizontal scale of -1 on the player's first child.
        assertEquals(-1f, player.getChildAt(0).getScaleX(), 0f);

        module.openAlbum(answer);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] dirs = album.getStringArrayExtra("extra_absolute_paths");
        // Both album folders end with the device id cam1, taken from the panel intent's devId
        // extra.
        assertTrue(dirs[0].endsWith("/Cameracam1/") && dirs[1].endsWith("/Videocam1/"));
        // The camera folder holds exactly one file, which is what the one successful snapshot
        // above would leave.
        assertEquals(1, new File(dirs[0]).list().length);
    }
}
