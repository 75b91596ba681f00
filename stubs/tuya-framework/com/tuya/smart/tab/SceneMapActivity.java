// Part of the stand-in for the host app (see TabBarActivity): the map screen it hands the scene
// module (ITuyaSceneBusinessService.setMapActivity). It is the map stand-in's picker; the chosen
// place is reported to the scene module through saveMapData.
package com.tuya.smart.tab;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.map.bean.TuyaSearchAddressResult;
import com.tuya.smart.map.standin.MapPickerActivity;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;

public class SceneMapActivity extends MapPickerActivity {

    @Override
    public void onSelectAddress(TuyaSearchAddressResult address) {
        ITuyaSceneBusinessService scene = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        scene.saveMapData(address.getLongitude(), address.getLatitude(), address.getCity(), address.getAddress());
        super.onSelectAddress(address);
    }
}
