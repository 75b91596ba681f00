/*
 * Implements SceneConditionService by forwarding each launch request to the companion launcher of
 * the matching condition screen. Callers can therefore open these screens through the service type
 * alone. Nullable indexes and result launchers pass through unchanged. Where shown, the launchers
 * turn a null index into -1 and start the screen without a result when no launcher is given.
 */
package com.tuya.samrt.scene.condition.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.tuya.samrt.scene.condition.geofencing.GeofencingModeActivity
import com.tuya.samrt.scene.condition.member.LockMemberActivity
import com.tuya.samrt.scene.condition.position.ChooseCityActivity
import com.tuya.samrt.scene.condition.timer.TimerActivity
import com.tuya.samrt.scene.condition.timer.TimerOptionActivity
import com.tuya.samrt.scene.condition.weather.WeatherListActivity
import com.tuya.samrt.scene.condition.weather.detail.WeatherDetailActivity
import com.tuya.smart.scene.business.service.SceneConditionService
import com.tuya.smart.tymodule_annotation.TYService

/** The condition screens of a scene: weather, timer, geofence, lock members, city. */
@TYService("com.tuya.smart.scene.business.service.SceneConditionService")
class SceneConditionServiceImpl : SceneConditionService() {

    override fun launchWeatherListActivity(context: Context) = WeatherListActivity.launchWeatherList(context)

    override fun launchTimerActivity(context: Context, index: Int?) = TimerActivity.launch(context, index)

    /**
     * type picks the TimerOptionActivity variant; only type 0 shows its tip.
     */
    override fun launchTimerOptionActivity(context: Context, loops: String, type: Int, resultLauncher: ActivityResultLauncher<Intent>?) =
        TimerOptionActivity.launch(context, loops, type, resultLauncher)

    override fun launchGeofencingModeActivity(context: Context, index: Int?) = GeofencingModeActivity.launch(context, index)

    override fun launchLockMemberActivity(context: Context, deviceId: String?, index: Int?, resultLauncher: ActivityResultLauncher<Intent>?) =
        LockMemberActivity.launch(context, deviceId, index, resultLauncher)

    override fun launchWeatherDetailActivity(context: Context, weatherType: String, index: Int?) =
        WeatherDetailActivity.launchWeatherDetail(context, weatherType, index)

    /**
     * ChooseCityActivity takes the launcher first and the context second.
     */
    override fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>) =
        ChooseCityActivity.launchChooseCity(resultLauncher, context)
}
