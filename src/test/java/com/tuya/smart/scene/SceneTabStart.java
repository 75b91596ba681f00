/*
 * Starts the scene module inside the host tab bar and prints its screen, with no assertions.
 * launch puts one tap-to-run scene and one automation into a SceneTests cloud, refills MapPlaces
 * with two places, and gives the application the location feature and both location permissions.
 * It then starts TabBarActivity signed in as SceneTests.USER and waits until the manual list shows
 * one row. start lets 2000 ms of the main clock pass, lays the window out at 1080 by 2400 and
 * prints what AppTestSupport.screen reports.
 */
package com.tuya.smart.scene;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.map.standin.MapPlaces;
import com.tuya.smart.tab.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene module's start, as a host app starts it: the cloud stand-in holds a user's home with a
 * lamp, a tap-to-run scene and an automation, the map stand-in a few places, and the phone has its
 * location service; the host's tab bar (TabBarActivity) signs that user in and shows the scene tab,
 * whose screen is printed. Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTabStart {

    /** the home's scenes, the map's places and the phone; then the host, once its tab lists the manual scene */
    static TabBarActivity launch(SceneTests t) {
        t.lampOnScene("Evening");
        t.lampOnAutomation("Morning");
        // MapPlaces is filled through static calls, so it is cleared first to keep only these two
        // places.
        MapPlaces.clear();
        MapPlaces.add(new MapPlaces.Place("Central Station", "1 Station Road", "Hangzhou", 30.29, 120.21));
        MapPlaces.add(new MapPlaces.Place("City Library", "8 Book Street", "Hangzhou", 30.27, 120.16));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        TabBarActivity host = AppTestSupport.launch(TabBarActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)
                .putExtra(TabBarActivity.EXTRA_UID, SceneTests.USER).putExtra(TabBarActivity.EXTRA_PASSWD, "pw"));
        // The wait targets 1 because only "Evening" is tap-to-run; "Morning" is an automation, and
        // this wait counts only rv_normal_manual.
        SceneTests.untilManualListed(host, 1);
        return host;
    }

    @Test
    public void start() {
        TabBarActivity host = launch(SceneTests.cloud());
        AppTestSupport.advance(2000);
        View root = host.getWindow().getDecorView();
        // Exact specs give the decor view phone-sized bounds; without measure and layout its views
        // keep zero size and the printed screen would show none of them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        System.out.println(AppTestSupport.screen(host));
    }
}
