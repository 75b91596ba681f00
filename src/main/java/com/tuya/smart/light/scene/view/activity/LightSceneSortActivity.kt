/*
 * Shows each room's scenes as a list the user can reorder and delete from, and passes user actions
 * to LightSceneSortVM. initialize runs initView before initData, because initData uses the views
 * that initView looks up. Deletion takes two steps: onDelete asks the view model for a bind check,
 * its answer on bindLiveData or unbindLiveData opens a confirm dialog, and confirming calls
 * deleteScene. A scene then emitted on updateLiveData is removed from the adapter, a success toast
 * is shown and a ScheduleChangeModel is posted on the event bus.
 */
package com.tuya.smart.light.scene.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.api.MicroContext
import com.tuya.smart.light.base.mvvm.LightBaseVMActivity
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomSceneBean
import com.tuya.smart.light.scene.data.bean.ScheduleChangeModel
import com.tuya.smart.light.scene.view.viewmodel.LightSceneSortVM
import com.tuya.smart.scene.lighting.R
import com.tuya.smart.scene.lighting.adapter.LightingSceneItemSortAdapter
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.button.ShadowButton
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.DensityUtil
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.event.EventSender

class LightSceneSortActivity : LightBaseVMActivity<LightSceneSortVM>(),
    LightingSceneSortAdapter.LightingSortListener {

    /**
     * Stays null when there are no rooms to show, which is why every use goes through a safe call.
     */
    private var mSortAdapter: LightingSceneSortAdapter? = null
    private lateinit var mRecycler_view: RecyclerView
    private lateinit var mBtn_done: ShadowButton
    private lateinit var mRl_empty: View
    private var mRoomId = 0L

    private fun initData() {
        // Falls back to 0 when the intent carries no "roomId" extra; the adapter receives this id
        // along with the rooms.
        mRoomId = intent.getLongExtra("roomId", 0)

        val roomSceneBean = viewModel.getRoomSceneBean()
        // With nothing to show, no adapter or decoration is set up and only the empty view
        // appears.
        if (roomSceneBean.isEmpty()) {
            mRl_empty.visibility = View.VISIBLE
        } else {
            mSortAdapter = LightingSceneSortAdapter(this)
            mSortAdapter?.setLightingSortListener(this)
            mRecycler_view.adapter = mSortAdapter
            mSortAdapter?.setData(roomSceneBean, mRoomId)

            // The 12 and 10 spacings are in dp and are converted to pixels for the current screen
            // density.
            mRecycler_view.addItemDecoration(
                LightingSceneSortAdapter.LightingSceneSortDecoration(
                    this,
                    DensityUtil.dip2px(this, 12f),
                    DensityUtil.dip2px(this, 10f)
                )
            )
        }
        // Only String and Int payloads become toasts; a payload of any other type is dropped.
        viewModel.toastLiveData.observe(this) { result ->
            result.contentIfNotHandled?.let {
                when (it) {
                    is String -> ToastUtil.shortToast(this,it)
                    is Int -> ToastUtil.shortToast(this,it)
                }
            }
        }

        // Each scene emitted here is removed from the list before the success toast is shown and
        // the schedule change is posted.
        viewModel.updateLiveData.observe(this) {
            updateData(it)
            com.tuya.smart.scene.lighting.utils.ToastUtil.showFaimlyToast(MicroContext.getApplication(), R.string.ty_del_scene_succ)
            TuyaSdk.getEventBus().post(ScheduleChangeModel())
        }

        // A null value opens no dialog; the bind dialog differs from the unbind one only in
        // showing a detail message.
        viewModel.bindLiveData.observe(this){
            it?.let { showBindDialog(it) }
        }
        viewModel.unbindLiveData.observe(this){
            it?.let { showUnBindDialog(it) }
        }
    }

    private fun initView() {
        setTitle(R.string.ty_light_scene_manage_nav_title)
        mRecycler_view = findViewById(R.id.recycler_view)
        mRecycler_view.layoutManager = LinearLayoutManager(this)
        mBtn_done = findViewById(R.id.btn_done)
        mBtn_done.setOnClickListener {
            EventSender.sendUIUpdateRequest()
            finish()
        }
        mRl_empty = findViewById(R.id.rl_empty)

        // recycle_view resume location
        mRecycler_view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on the first layout pass, so it runs once, and the
            // scroll is posted 1 ms later so that it runs after that layout.
            override fun onGlobalLayout() {
                mRecycler_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mRecycler_view.postDelayed({ mRecycler_view.scrollToPosition(0) }, 1)
            }
        })
    }

    private fun showBindDialog(bean: LightSmartSceneBean){
        FamilyThemeDialogUtils.newBlackInstance().showConfirmAndCancelDialog(
            this,
            getString(R.string.ty_light_scene_manage_delete_tips),
            getString(R.string.ty_light_scene_manage_delete_scene_tips_detail),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    viewModel.deleteScene(bean)
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * Same as showBindDialog except that the detail message is empty; confirming also deletes the
     * scene.
     */
    private fun showUnBindDialog(bean: LightSmartSceneBean){
        FamilyThemeDialogUtils.newBlackInstance().showConfirmAndCancelDialog(
            this,
            getString(R.string.ty_light_scene_manage_delete_tips),
            "",
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    viewModel.deleteScene(bean)
                    return true
                }
                override fun onCancel(data: Any): Boolean {
                    return true
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.scene_lighting_activity_sort_scene
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // Sets the same layout that getLayoutId returns, before the bars, toolbar and views are
        // set up.
        setContentView(R.layout.scene_lighting_activity_sort_scene)

        CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this,R.color.uispecs_lighting_app_bg_color), true, false)
        initToolbar()
        setToolBarColor(Color.WHITE)
        initView()
        initData()
    }

    /**
     * A null bean is ignored; deleting starts with a bind check, and the actual delete waits for
     * the user to confirm the dialog.
     */
    override fun onDelete(bean: LightSmartSceneBean?, adapter: LightingSceneItemSortAdapter?) {
        bean?.let {
            viewModel.checkBind(it)
        }
    }

    /**
     * The room arrives with its scenes already in the new order, and a null room is passed on to
     * the view model as is.
     */
    override fun onSort(roomSceneBean: RoomSceneBean?) {
        viewModel.sortScene(roomSceneBean)
    }

    override fun onSwitch() {
        mSortAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the empty view once the last item is gone, or when there is no adapter at all; nothing
     * on this screen hides it again.
     */
    fun updateData(bean: LightSmartSceneBean) {
        mSortAdapter?.rmSmartBean(bean)
        mSortAdapter?.notifyDataSetChanged()
        if (mSortAdapter?.data.isNullOrEmpty()) {
            mRl_empty.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the view model directly from the application instead of through a factory.
     */
    override fun createViewModel(): LightSceneSortVM {
        return LightSceneSortVM(application)
    }

    override fun getPageName(): String = "LightSceneSortActivity"
}
