/*
 * Opens the map picker through TuyaMapStarter from a plain activity, with MapPlaces seeded with
 * two places, and checks the search-to-confirm path and the history shown on the next start. The
 * result comes back through the starter's callback into a one-element array. The picker's
 * searchBox and placeList fields are driven directly. Before starting again, the history step
 * waits until the "records" key appears in the "map_search_address_history" preferences.
 */
package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.standin.MapPickerActivity;
import com.tuya.smart.map.standin.MapPlaces;
import com.tuya.smart.map.starter.TuyaMapStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map picker as TuyaMapStarter opens it (route tuya_map_tool_cmp): search, confirm, history. */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest {

    /**
     * A ListView makes no child rows until it is measured and laid out. A 1000 by 1000 layout
     * ensures getChildAt(0) is the first row for the click.
     */
    private static ListView places(MapPickerActivity picker) {
        ListView list = picker.placeList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void searchedPlaceIsConfirmedToTheCallerAndKeptInTheHistory() {
        // Clearing first keeps places from other tests out of the search.
        MapPlaces.clear();
        MapPlaces.add(new MapPlaces.Place("Central Station", "1 Station Road", "Hangzhou", 30.29, 120.21));
        MapPlaces.add(new MapPlaces.Place("City Library", "8 Book Street", "Hangzhou", 30.27, 120.16));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the callback lambda store the result, which a plain local
        // couldn't.
        TuyaMapResult[] chosen = new TuyaMapResult[1];
        new TuyaMapStarter(host).setTitle("Home location").setCallback(result -> chosen[0] = result).start();
        Activity page = AppTestSupport.next();
        assertTrue(page instanceof MapPickerActivity);
        MapPickerActivity picker = (MapPickerActivity) page;
        assertTrue(AppTestSupport.screen(picker).contains("Home location"));

        picker.searchBox.setText("station");
        // "station" matches only Central Station, so the list settles at one entry.
        AppTestSupport.until(() -> picker.placeList.getAdapter() != null && picker.placeList.getAdapter().getCount() == 1);
        ListView list = places(picker);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppTestSupport.until(() -> chosen[0] != null);
        assertEquals("Central Station", chosen[0].getName());
        assertEquals(30.29, chosen[0].getLatitude(), 0.0001);
        // Confirming a place ends the picker.
        assertTrue(picker.isFinishing());

        // the next time (once the history is written), the empty search box shows the history
        AppTestSupport.until(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("map_search_address_history", 0).contains("records"));
        // This start sets no title and leaves the search box empty, so the list shows the history,
        // whose one entry starts with the chosen place's name.
        new TuyaMapStarter(host).setCallback(result -> { }).start();
        MapPickerActivity again = (MapPickerActivity) AppTestSupport.next();
        AppTestSupport.until(() -> again.placeList.getAdapter() != null && again.placeList.getAdapter().getCount() == 1);
        assertNotNull(again.placeList.getAdapter().getItem(0));
        assertTrue(String.valueOf(again.placeList.getAdapter().getItem(0)).startsWith("Central Station"));
    }
}
