/*
 * Runs the Evening scene from the scene tab, then opens the execution logs through SceneLogService
 * and checks that they list the run and, once tapped, its one action. The scene is run and the
 * lamp is seen on before the logs open, since the logs show only runs that already happened.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.business.service.SceneLogService;
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity;
import com.tuya.smart.scene.record.list.SceneLogsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The execution logs (SceneLogService): a run of a scene and, tapped, its actions. */
@RunWith(RobolectricTestRunner.class)
public class SceneLogsTest {

    @Test
    public void logsListARunAndItsActions() {
        SceneTests t = SceneTests.home();
        t.lampOnScene("Evening");
        FragmentActivity host = SceneTests.tab(1);
        RecyclerView manual = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_manual);
        // A measure spec of 0 is size 0 with UNSPECIFIED mode, so the list takes the size its rows
        // want; the layout then places them so child 0 exists to tap.
        manual.measure(0, 0);
        manual.layout(0, 0, 1000, 1000);
        manual.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_manual).performClick();
        // Waiting for the lamp's data point "1" to turn true shows the run finished before its log
        // is looked for.
        AppTestSupport.until(() -> Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean(t.lamp.getDevId()).getDps().get("1")));

        MicroContext.<SceneLogService>findServiceByInterface(SceneLogService.class.getName())
                .goSceneLogActivity(host);
        Activity logs = AppTestSupport.next();
        assertEquals(SceneLogsActivity.class, logs.getClass());
        // a day row, then the run
        RecyclerView runs = logs.findViewById(com.tuya.smart.scene.record.R.id.rv_message);
        AppTestSupport.until(() -> runs.getAdapter().getItemCount() == 2);
        runs.measure(0, 0);
        runs.layout(0, 0, 1000, 2000);
        // Child 1 is the run, since child 0 is the day row; its content area is the part that
        // opens the detail.
        runs.getChildAt(1).findViewById(com.tuya.smart.scene.record.R.id.cl_content).performClick();

        Activity detail = AppTestSupport.next();
        assertEquals(SceneLogDetailActivity.class, detail.getClass());
        // The actions list is found by position: the first child of the first view under the
        // content root.
        ViewGroup root = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView actions = (RecyclerView) root.getChildAt(0);
        AppTestSupport.until(() -> actions.getAdapter().getItemCount() == 1);
    }
}
