/*
 * Lists the devices a user can pick for a scene action or condition, with one tab per room.
 * onCreate reads the condition type and gateway id from the intent, starts the matching load in
 * the view model, then rebuilds the pager each time roomDeviceListMap emits. The room keys give
 * the tab titles, while each page's fragment gets only its position. A weak static reference to
 * the open instance lets finishDeviceChoose end it with RESULT_OK from elsewhere.
 */
package com.tuya.smart.scene.device.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.RoomData
import com.tuya.smart.scene.device.databinding.DeviceChooseActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collect

/**
 * 设备选择页：按房间分页列出可做动作（conditionType 0）或条件（1 设备，9 人脸，11 门锁）的设备
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class DeviceChooseActivity : Hilt_DeviceChooseActivity() {

    private lateinit var binding: DeviceChooseActivityBinding
    /**
     * Scoped to this activity, so pages that share it can read the same room map.
     */
    private val viewModel: DeviceChooseViewModel by viewModels()
    /**
     * Read from the intent in onCreate. 0 picks the action list, and any other value is passed to
     * the condition load.
     */
    internal var conditionType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceChooseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before the load starts, so finishDeviceChoose can reach this instance at any
        // time while it is alive.
        current = WeakReference(this)
        conditionType = intent.getIntExtra(EXTRA_CONDITION_TYPE, 0)
        binding.ivBackArrow.setOnClickListener { finish() }
        if (conditionType == 0) {
            // Only the action path uses the gateway id, which may be null when it was not given.
            viewModel.loadActionDeviceList(intent.getStringExtra(EXTRA_GW_ID))
        } else {
            viewModel.loadConditionDeviceList(conditionType)
        }
        // Collection pauses below STARTED, so pager updates are not applied while the screen is
        // stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.roomDeviceListMap.collect { roomMap ->
                binding.vpChooseDevice.adapter = RoomPagerAdapter(roomMap.keys.toList())
                binding.tabChooseDevice.setViewPager(binding.vpChooseDevice)
            }
        }
    }

    override fun onDestroy() {
        // A newer chooser may have replaced the reference already. Clearing it only when it still
        // points here keeps that newer one reachable.
        if (current?.get() == this) {
            current = null
        }
        super.onDestroy()
    }

    /**
     * RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, and the state adapter can
     * drop pages that are off screen.
     */
    private inner class RoomPagerAdapter(private val rooms: List<RoomData>) :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = rooms.size

        /**
         * Only the index is passed, so the fragment has to find its room by position, and the
         * order of rooms must match roomDeviceListMap's keys.
         */
        override fun getItem(position: Int): Fragment = DeviceChooseFragment.newInstance(position)

        /**
         * The position is assumed to be within rooms, which holds because getCount returns
         * rooms.size.
         */
        override fun getPageTitle(position: Int): CharSequence? = rooms[position].name
    }

    companion object {
        private const val EXTRA_CONDITION_TYPE = "extra_condition_type"
        private const val EXTRA_GW_ID = "extra_gw_id"

        /** the chooser on screen, closed once a device's action or condition is saved */
        private var current: WeakReference<DeviceChooseActivity>? = null

        fun launchDeviceChoose(
            context: Context,
            conditionType: Int = 0,
            gwId: String? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, DeviceChooseActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_TYPE, conditionType)
            intent.putExtra(EXTRA_GW_ID, gwId)
            // With a launcher the caller gets the result back, including the RESULT_OK set by
            // finishDeviceChoose; a plain start gets nothing back.
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Does nothing if no chooser is alive. Otherwise it sets RESULT_OK, finishes the chooser,
         * and always clears the reference.
         */
        fun finishDeviceChoose() {
            current?.get()?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
            current = null
        }
    }
}
