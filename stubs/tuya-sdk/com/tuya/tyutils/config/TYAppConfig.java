// Stand-in for the smart-home SDK's app configuration holder (not served): the Application, as the
// module framework holds it.
package com.tuya.tyutils.config;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

public class TYAppConfig {

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    /** The app's region: the mainland edition unless the manifest's meta-data "region" says "international". */
    public static TYRegionEnum getRegionType() {
        try {
            Application app = getApplication();
            android.os.Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (meta != null && "international".equals(meta.getString("region"))) {
                return TYRegionEnum.INTERNATION;
            }
        } catch (Exception e) {
            // no meta-data: the default edition
        }
        return TYRegionEnum.CHINA;
    }
}
