package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment;
import com.tuya.smart.uibizcomponents.sceneAutoCard.TYSceneAutoCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene tab (SceneHomeService's fragment): the home's scenes, running one by a tap, switching an automation. */
@RunWith(RobolectricTestRunner.class)
public class SceneTabTest {

    /** the run's result dialog, wherever in the tab's fragments it shows */
    static ExecuteResultFragment shown(androidx.fragment.app.FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            ExecuteResultFragment found = f instanceof ExecuteResultFragment ? (ExecuteResultFragment) f : shown(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tabRunsAScenesActionsAndSwitchesAnAutomation() {
        SceneTests t = SceneTests.home();
        t.lampOnScene("Evening");
        String automation = t.lampOnAutomation("Morning");

        FragmentActivity host = SceneTests.tab(1);
        RecyclerView manual = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_manual);
        manual.measure(0, 0);
        manual.layout(0, 0, 1000, 1000);
        manual.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_manual).performClick();

        AppTestSupport.until(() -> shown(host.getSupportFragmentManager()) != null);
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(t.lamp.getDevId()).getDps().get("1"));
        // the dialog lists the scene's one action with its result
        RecyclerView results = shown(host.getSupportFragmentManager()).requireView().findViewById(com.tuya.smart.scene.home.R.id.rv_execute_result);
        AppTestSupport.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        shown(host.getSupportFragmentManager()).dismissNow();

        // the automation's switch turns it off in the cloud
        AppTestSupport.until(() -> {
            AppTestSupport.advance(100);
            RecyclerView list = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        automationCard(host).mTvSwitchIcon.performClick();
        AppTestSupport.until(() -> !t.stored(automation).isEnabled());
    }

    static TYSceneAutoCardView automationCard(FragmentActivity host) {
        RecyclerView automations = host.findViewById(com.tuya.smart.scene.home.R.id.rv_normal_automation);
        automations.measure(0, 0);
        automations.layout(0, 0, 1000, 1000);
        return automations.getChildAt(0).findViewById(com.tuya.smart.scene.home.R.id.card_automation);
    }
}
