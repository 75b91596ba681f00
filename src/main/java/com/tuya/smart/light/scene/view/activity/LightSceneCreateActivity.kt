/*
 * Runs a three-step flow for creating a lighting scene: pick a room, then pick and tune lights,
 * then name the scene and choose an icon. When the intent's "isEdit" flag is true it instead shows
 * one edit screen for an existing scene, with save and delete. initialize reads that flag, and
 * then initView wires the views, adapters and panel listeners before initData registers the
 * LiveData observers and requests icons and rooms. The device adapter holds the selected actions:
 * panel callbacks push progress into it and hand its selected list to the view model, whose
 * LiveData results drive toasts, panels, saving, deletion and finishing. mStep is shared by the
 * next button, showStepUI and back handling.
 */
package com.tuya.smart.light.scene.view.activity

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.light.base.mvvm.LightBaseVMActivity
import com.tuya.smart.light.scene.data.bean.RoomCheckBean
import com.tuya.smart.light.scene.data.constant.LightSceneEditMode
import com.tuya.smart.light.scene.data.event.LightingSceneTabSwitchModel
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil
import com.tuya.smart.light.scene.view.adapter.LightSceneDeviceAdapter
import com.tuya.smart.light.scene.view.adapter.LightSceneRoomAdapter
import com.tuya.smart.light.scene.view.data.LightProgressData
import com.tuya.smart.light.scene.view.data.LightSceneActionItem
import com.tuya.smart.light.scene.view.utils.LightFunctionUtil
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM
import com.tuya.smart.scene.lighting.R
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment
import com.tuya.smart.scene.lighting.utils.ToastUtil
import com.tuya.smart.scene.lighting.view.LightFunctionModePanel
import com.tuya.smart.scene.lighting.view.LightRangePanel
import com.tuya.smart.scene.lighting.view.LightSingleSlidePanel
import com.tuya.smart.scene.lighting.view.LightSituationPanel
import com.tuya.smart.scene.lighting.view.LightingLinearLayoutManager
import com.tuya.smart.scene.lighting.view.SceneStepLayout
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.button.ShadowButton
import com.tuya.smart.uispecs.component.dialog.SceneIconListManager
import com.tuya.smart.uispecs.component.dialog.SceneLightingDialog
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.uispecs.component.util.ViewUtil
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.DensityUtil
import com.syteno.stencil.event.EventSender

/**
 * @Description: 灯光场景新建/编辑页
 */
class LightSceneCreateActivity :LightBaseVMActivity<LightSceneCreateVM>() {

    /**
     * Marker substring. In step 2, when no icon is selected yet, the first entry containing it is
     * taken from each icon list as the default.
     */
    private val ICON_DEFAULT_TIP = "dianji"

    private lateinit var llContent: LinearLayout
    private lateinit var sslLayout: SceneStepLayout
    private lateinit var rcvRooms: androidx.recyclerview.widget.RecyclerView
    private lateinit var rcvDevices: androidx.recyclerview.widget.RecyclerView
    private lateinit var llBottom: LinearLayout
    private lateinit var tvSelect: TextView
    private lateinit var tvPreview: TextView
    private lateinit var btnNext: ShadowButton
    /**
     * Mode panel for brightness, colour, temperature and scene. onSelectChanged opens it only
     * while the selection supports some mode, and vPanelLine is shown and hidden with it.
     */
    private lateinit var lfpPanel: LightFunctionModePanel
    private lateinit var vPanelLine:View
    private lateinit var lspSinglePanel: LightSingleSlidePanel
    private lateinit var lrpRangePanel: LightRangePanel
    private lateinit var spSituationPanel: LightSituationPanel

    /*模式定义 1:新建模式-选房间，2：灯光控制模式-选灯，3：保存模式-输入名称&选择图标*/
    private var mStep = 1

    /**
     * Kept so that the icon selection callback can dismiss the dialog it belongs to.
     */
    private var mIconDialog: Dialog? = null
    /**
     * Parallel to mSceneClickIcons: a picked position sends this list's entry to
     * viewModel.saveIcon and stores the other list's entry in mSelectedIcon. Both lists are filled
     * lazily from LightSceneDataModelManager when they are null or empty.
     */
    private var mSceneIcons: MutableList<String>? = null
    private var mSceneClickIcons: MutableList<String>? = null
    private var mAreaAdapter: LightSceneRoomAdapter? = null
    private var mDeviceAdapter: LightSceneDeviceAdapter? = null

    /**
     * Fragment on the situation panel's selected page. It is updated on page change and again at
     * the start of saveAction.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Name that edit mode's save button passes to saveScene. It starts as the default name string
     * and follows header edits through onNameChanged.
     */
    private var mSceneName: String = ""
    /**
     * Set from the intent in initialize before initView and initData run, so every branch on it
     * sees the final value.
     */
    private var isEdit = false //是否是"编辑"
    /**
     * Always an entry of the click icon list, or the edit scene's clickIcon. It is never taken
     * from mSceneIcons.
     */
    private var mSelectedIcon: String? = null


    private fun hideKeyboard() {
        CommonUtil.hideIMM(this)
    }

    private fun initData() {
        // Every toast event first hides the loading indicator. The when shows a toast only for a
        // String or an Int payload; any other value shows nothing.
        viewModel.toastLiveData.observe(this, { event ->
            hideLoadingDialog()
            when(val cont = event.contentIfNotHandled){
                is String -> {
                    com.tuya.smart.utils.ToastUtil.shortToast(this, cont)
                }
                is Int -> {
                    com.tuya.smart.utils.ToastUtil.shortToast(this, cont)
                }
            }
        })
        /*房间列表数据*/
        viewModel.roomListData.observe(this, {
            // In edit mode the indicator stays up after rooms arrive. The single showLoadingDialog
            // in initData then waits for editDeviceData to clear it.
            if(!isEdit) hideLoadingDialog()
            mAreaAdapter?.setData(it)
        })
        /*编辑模块设备列表数据*/
        viewModel.editDeviceData.observe(this, {
            hideLoadingDialog()
            // Replaces the device list wholesale with the edited scene's existing actions.
            mDeviceAdapter?.data = it
        })
       /*场景联动数据*/
        viewModel.situationSuccessData.observe(this, {
            // Loading is not hidden here; showSituationUI hides it after a delay.
            showSituationUI(it)
        })
        viewModel.situationErrorData.observe(this, {
            com.tuya.smart.utils.ToastUtil.shortToast(this,it)
            hideLoadingDialog()
        })
        viewModel.funcSaveData.observe(this, {
            // Enables or greys out the situation panel's save button according to the view model's
            // result.
            spSituationPanel.setSaveButton(it)
        })
        viewModel.sceneSaveData.observe(this, {
            // Posts a tab-switch event carrying the saved room id on the SDK event bus, then a UI
            // update request, before the toast and finish. The delete observer below does the
            // same.
            var event = LightingSceneTabSwitchModel(true);
            event.setRoomId(it)
            TuyaSmartSdk.getEventBus().post(event)
            EventSender.sendUIUpdateRequest()
            // The toast string is chosen by isEdit: edit mode shows the add-success string and
            // create mode shows the save-success string.
            if (isEdit) {
                ToastUtil.showFaimlyToast(
                    applicationContext,
                    R.string.ty_light_scene_add_success
                );
            } else{
                ToastUtil.showFaimlyToast(
                    applicationContext,
                    R.string.save_success
                );
            }
            finish()
        })
        viewModel.bindData.observe(this, {
            // Result of checkBind. True shows a delete warning with a detail text and false shows
            // one with an empty detail; confirming either calls deleteScene.
            if(it){
                showBindDialog()
            }else{
                showUnBindDialog()
            }
        })
        viewModel.deleteSucData.observe(this, {
            var event = LightingSceneTabSwitchModel(true);
            event.setRoomId(it)
            TuyaSmartSdk.getEventBus().post(event)
            EventSender.sendUIUpdateRequest()
            ToastUtil.showFaimlyToast(
                applicationContext,
                R.string.ty_del_scene_succ
            );
            // RESULT_OK is set only on delete. The save path finishes without setting a result.
            this.setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.previewSucData.observe(this, {
            hideLoadingDialog()
            ToastUtil.showLightToast(
                applicationContext,
                R.string.ty_light_scene_preview_success
            );
        })

        // One indicator covers all the initial loading. setEditMode is called before the icon and
        // room requests are issued.
        showLoadingDialog()
        viewModel.setEditMode(isEdit)
        viewModel.getSceneIcons()
        viewModel.getRoomList()
    }

    private fun initView() {
        // Default name for create mode. The edit branch at the end of initView overwrites it with
        // the scene's name.
        mSceneName = getString(R.string.ty_light_scene_default_name)
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.ty_light_scene_add)
        llContent = findViewById(R.id.llContent)
        sslLayout = findViewById(R.id.sslLayout);
        rcvRooms = findViewById(R.id.rcv_rooms)
        rcvDevices = findViewById(R.id.rcv_devices)
        llBottom = findViewById(R.id.ll_bottom)
        tvSelect = findViewById(R.id.tv_select)
        tvPreview = findViewById(R.id.tv_preview)
        btnNext = findViewById(R.id.btn_next)
        lfpPanel = findViewById(R.id.lfpPanel)
        vPanelLine = findViewById(R.id.vPanelLine)
        // Toggles select-all in the adapter. The label itself is updated later in onSelectChanged,
        // from hasSelected.
        tvSelect.setOnClickListener {
            mDeviceAdapter?.toggleSelect()
        }
        // Brightness, colour and temperature all go through showSeekBarUI; only scene mode opens
        // the situation panel.
        lfpPanel.setOnLightFunctionPanelListener(object : LightFunctionModePanel.OnLightFunctionPanelListener {
            override fun onBight() {
                showSeekBarUI(LightSceneEditMode.BRIGHT)
            }

            override fun onColour() {
                showSeekBarUI(LightSceneEditMode.COLOUR)
            }

            // Only the first selected action's function list is requested. open runs before
            // showLoadingDialog, which shows the panel's own spinner only while isOpen is true.
            override fun onScene() {
                mDeviceAdapter?.changeEditMode(LightSceneEditMode.SCENE);
                spSituationPanel.open()
                showLoadingDialog()
                if (mDeviceAdapter?.selectedList != null) {
                    viewModel.requestFunctionList(mDeviceAdapter?.selectedList!![0])
                }
            }

            override fun onTemp() {
                showSeekBarUI(LightSceneEditMode.TEMP)
            }
        })
        // Single slider panel: one value, plus saturation in colour mode, applied to every
        // selected action. Closing it returns the adapter to mode NONE.
        lspSinglePanel = findViewById(R.id.light_single_panel)
        lspSinglePanel.setOnLightFunctionPanelListener(object : LightSingleSlidePanel.OnLightSingleSlidePanelListener {
            override fun onClose() {
                mDeviceAdapter?.changeEditMode(LightSceneEditMode.NONE)
            }

            override fun onProgressChanged(progress: Int, saturation: Int) {
                // The last argument is false while dragging and true on release, so the adapter
                // receives both live and final values.
                mDeviceAdapter?.updateSingleProgress(progress, saturation, false)
            }

            override fun onStopTrackingTouch(progress: Int, saturation: Int) {
                mDeviceAdapter?.updateSingleProgress(progress, saturation, true)
            }
        })
        // Range panel, used when the selected lights yield more than one progress entry. It holds
        // one entry per light.
        lrpRangePanel = findViewById(R.id.light_range_panel)
        lrpRangePanel.setOnLightRangePanelListener(object : LightRangePanel.OnLightRangePanelListener {
            override fun onClose() {
                mDeviceAdapter?.changeEditMode(LightSceneEditMode.NONE)
            }

            override fun onRangeChanged(progressData: MutableList<LightProgressData>) {
                mDeviceAdapter?.updateProgressList(progressData)
                // Dragging and release both push the whole selected list to the view model, with
                // the flag false during the drag and true on stop.
                viewModel.updateSelectedActions(mDeviceAdapter?.selectedList!!, false)
            }

            override fun onRangeStop(progressData: MutableList<LightProgressData>) {
                mDeviceAdapter?.updateProgressList(progressData)
                viewModel.updateSelectedActions(mDeviceAdapter?.selectedList!!, true)
            }
        })
        // Situation panel hosting situation and white-colour fragments in supportFragmentManager.
        // Closing it returns the adapter to mode NONE.
        spSituationPanel = findViewById(R.id.sfpPanel)
        spSituationPanel.init(supportFragmentManager,object :LightSituationPanel.PanelListener{
            override fun onClosed() {
                mDeviceAdapter?.changeEditMode(LightSceneEditMode.NONE)
            }

            override fun onOpened() {

            }

            override fun onPageSelected(position: Int) {
                // A page change first clears every situation fragment's selection and greys out
                // save, so no earlier selection survives the switch.
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment is LightingSituationFragment) {
                        fragment.rmSelect()
                        spSituationPanel.setSaveButton(false) //置灰保存
                    }
                }
                val fragments = supportFragmentManager.fragments

                // The position indexes supportFragmentManager.fragments directly. A position past
                // the list's end leaves mCurrentFragment unchanged and changes no button state.
                if (fragments.size > position) {
                    mCurrentFragment = fragments[position]
                    if (mCurrentFragment is LightingWhiteColorFragment) {
                        // On a white-colour page, save is re-enabled only if its function and the
                        // function's executorProperty are both present; otherwise it stays greyed.
                        val logic = (mCurrentFragment as LightingWhiteColorFragment).function
                        if (logic != null && logic.executorProperty != null) {
                            spSituationPanel.setSaveButton(true)
                        }

                    } else if (mCurrentFragment is LightingSituationFragment) {
                        // On a situation page, every white-colour fragment is reset and save is
                        // greyed again.
                        for (fragment in fragments) {
                            if (fragment is LightingWhiteColorFragment) {

                                //取消选中
                                fragment.reset()
                                spSituationPanel.setSaveButton(false)
                            }
                        }
                    }
                }
            }

            override fun onSave() {
                saveAction()
            }
        })
        // In edit mode this button saves with mSceneName straight away. In create mode it advances
        // the step, and saves in step 3.
        ViewUtil.preventRepeatedClick(btnNext) {
            if(isEdit){
                viewModel.saveScene(mSceneName)
            }else{
                nextStep()
            }
        }

        //预览
        ViewUtil.preventRepeatedClick(tvPreview) {
            // A different analytics event id is sent for edit and for create before the preview
            // runs.
            if (isEdit) {
                TuyaStatUtil.sendTianYanEvent("ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw")
            } else {
                TuyaStatUtil.sendTianYanEvent("ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3")
            }
            showLoadingDialog()
            // The indicator is cleared by previewSucData on success, or by the toast observer.
            viewModel.executeSceneArea()
        }
        rcvRooms.layoutManager = LinearLayoutManager(this)
        rcvRooms.isFocusable = false
        mAreaAdapter = LightSceneRoomAdapter(this)
        mAreaAdapter?.showHeader()
        rcvRooms.adapter = mAreaAdapter
        rcvRooms.addItemDecoration(LightSceneRoomAdapter.LightingSceneCreateDecoration(this,
            DensityUtil.dip2px(this, 10f)))
        // Taps on rooms that have neither devices nor groups are ignored, so only rooms with
        // something to control can be checked.
        mAreaAdapter?.setItemClickListener { bean: RoomCheckBean ->
            if (bean.roomBean.deviceList.isNotEmpty() || bean.roomBean.groupList.isNotEmpty()) {
                mAreaAdapter?.updateChecked(bean)
            }
        }
        // Starts with the tip header. Step 3 and edit mode swap it for the name or edit header.
        mDeviceAdapter = LightSceneDeviceAdapter(this)
        mDeviceAdapter?.showHeader(LightSceneDeviceAdapter.TYPE_HEADER_TIP)
        mDeviceAdapter?.setOnItemClickListener(object : LightSceneDeviceAdapter.OnItemClickListener {

            override fun onListPreview(actions: MutableList<LightSceneActionItem>?) {
                viewModel.hasModify = true
                // A list preview sends all the given actions with the flag true; a single preview
                // sends just one action.
                actions?.let { viewModel.updateSelectedActions(it, true) }
            }

            override fun onSinglePreview(lightingActionItem: LightSceneActionItem?) {
                viewModel.hasModify = true
                lightingActionItem?.let { viewModel.updateSingleAction(it) }
            }

            // Mirrors a change made in the list into whichever slider panel is visible. The single
            // panel also takes saturation in colour mode; the range panel updates the entry for
            // action.deviceId, with isSecondary choosing which value.
            override fun onProgressChanged(mode: LightSceneEditMode, action: LightSceneActionItem, progress: Int, isSecondary: Boolean) {
                viewModel.hasModify = true
                if (lspSinglePanel.visibility == View.VISIBLE) {
                    lspSinglePanel.setProgress(progress)
                    if (mode == LightSceneEditMode.COLOUR) {
                        lspSinglePanel.setSaturation(action.saturationProgress)
                    }
                }
                if (lrpRangePanel.visibility == View.VISIBLE) {
                    lrpRangePanel.setSingleProgress(action.deviceId, progress, isSecondary)
                }
            }

            override fun onSelectChanged() {
                viewModel.hasModify = true
                // getSelectedModes is recomputed from the selection. A non-empty result refreshes
                // the shown modes and opens the panel only if it was GONE, raising the content's
                // bottom margin from dp_60 to dp_110. An empty result closes the panel and
                // restores dp_60.
                if (LightFunctionUtil.getSelectedModes(mDeviceAdapter?.selectedList).size > 0) {
                    if(lfpPanel.visibility == View.GONE){
                        lfpPanel.open()
                        vPanelLine.visibility = View.VISIBLE
                        setContentMargin(resources.getDimension(R.dimen.dp_110))
                    }
                    lfpPanel.showWorkMode(LightFunctionUtil.getSelectedModes(mDeviceAdapter?.selectedList))
                } else {
                    lfpPanel.close()
                    vPanelLine.visibility = View.GONE
                    setContentMargin(resources.getDimension(R.dimen.dp_60))
                }
                // The label offers unselect-all while anything is selected and select-all
                // otherwise.
                if (mDeviceAdapter!!.hasSelected()) {
                    tvSelect.setText(R.string.ty_light_scene_unselect_all)
                } else {
                    tvSelect.setText(R.string.ty_light_scene_select_all)
                }
                hideKeyboard()
            }
        })
        mDeviceAdapter?.setOnEditListener(object : LightSceneDeviceAdapter.OnHeaderListener {
            override fun onIconClick() {
                if (isEdit) {
                    // A different analytics event id is sent for edit and for create before the
                    // picker opens.
                    TuyaStatUtil.sendTianYanEvent("ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED");
                } else {
                    TuyaStatUtil.sendTianYanEvent("ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW");
                }
                hideKeyboard();
                showIcons()
            }

            override fun onNameChanged(name: String) {
                // Only a real change marks the scene as modified. An empty name disables the next
                // or save button and dims it to 0.7 alpha, so a blank name can neither advance nor
                // save.
                if (!TextUtils.equals(mSceneName, name)) {
                    viewModel.hasModify = true
                }
                mSceneName = name
                if (TextUtils.isEmpty(name)) {
                    btnNext.alpha = 0.7f
                    btnNext.isEnabled = false
                } else {
                    btnNext.alpha = 1f
                    btnNext.isEnabled = true
                }
            }

        })
        rcvDevices.layoutManager = LightingLinearLayoutManager(this)
        rcvDevices.isFocusable = false
        rcvDevices.adapter = mDeviceAdapter

        (rcvDevices.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcvDevices.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first item has no top gap and the others get dp_2. Only the last item gets a
                // dp_20 bottom gap: with 5 items, position 4 gets dp_20 and positions 0 to 3 get
                // 0.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_2)
                }

                if (position == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_20)
                } else {
                    outRect.bottom = 0
                }
            }
        })

        /*编辑场景*/
        if (isEdit) {
            // Edit mode hides rooms and shows the edit header with the scene's icon and name. It
            // takes mSceneName and the click icon from mCurEditSceneBean before showEditUI.
            rcvRooms.visibility = View.GONE
            mDeviceAdapter?.showHeader(LightSceneDeviceAdapter.TYPE_HEADER_EDIT);
            mDeviceAdapter?.setIconName(viewModel.mCurEditSceneBean.icon, viewModel.mCurEditSceneBean.name);
            mSceneName = viewModel.mCurEditSceneBean.name
            mSelectedIcon = viewModel.mCurEditSceneBean.clickIcon
            showEditUI()
        } else {
            rcvRooms.visibility = View.VISIBLE
            showStepUI(1)
        }
    }

    /** 下一步 */
    private fun nextStep() {
        if (mStep == 3) {
            // Step 3 pushes the current icon and name into the header, then saves with the
            // adapter's editName, or "" when the adapter is null. mStep does not change.
            mDeviceAdapter?.setIconName(mSelectedIcon, mSceneName);
            var roomName = mDeviceAdapter?.editName ?:"";
            viewModel.saveScene(roomName)
            return;
        }
        if (mStep == 1) {
            // In step 1, when no room is checked the tap does nothing. Otherwise the room id is
            // stored as a string before advancing.
            val selectRoom = mAreaAdapter!!.selectRoomCheckBean ?: return
            viewModel.mRoomId = selectRoom.roomBean.roomId.toString()
        }
        // Pre-increment: step 1 becomes 2 and step 2 becomes 3, and the new value is then
        // rendered.
        showStepUI(++mStep)
    }

    private fun saveAction() {
        // Prefers the panel's current fragment and falls back to the first fragment in the
        // manager. Only a situation fragment that has a selected bean produces a save.
        mCurrentFragment = spSituationPanel.currentFragment
        if (mCurrentFragment == null) {
            val fragments = supportFragmentManager.fragments
            if (fragments.size > 0) mCurrentFragment = fragments[0]
        }
        if (mCurrentFragment is LightingSituationFragment) {
            val fragment = mCurrentFragment as LightingSituationFragment
            val selectDataBean = fragment.selectDataBean
            if (selectDataBean != null) {
                viewModel.saveSituationAction(selectDataBean)
            }
        }
        // Redraws every row after the save request is issued.
        mDeviceAdapter!!.notifyDataSetChanged()
    }

    private fun setContentMargin(margin: Float) {
        // The cast requires llContent's parent to be a RelativeLayout. The float margin is
        // truncated, so 110.7 px becomes 110.
        val rlp = llContent.layoutParams as RelativeLayout.LayoutParams
        rlp.setMargins(0, 0, 0, margin.toInt())
        llContent.layoutParams = rlp
    }

    private fun showBackDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.ty_light_scene_edit_quit_tip),
            getString(R.string.ty_light_scene_edit_quit_tip_detail),
            object :FamilyDialogUtils.ConfirmAndCancelListener{
                override fun onConfirmClick() {
                    // Calls the superclass back handler directly, which skips this class's panel
                    // and step handling and leaves the page. Cancel does nothing.
                    super@LightSceneCreateActivity.onBackPressed()
                }

                override fun onCancelClick() {

                }
            }
        )
    }


    private fun showBindDialog(){
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
        getString(R.string.ty_light_scene_manage_delete_tips),
        getString(R.string.ty_light_scene_manage_delete_scene_tips_detail),
        object :FamilyDialogUtils.ConfirmAndCancelListener{
            override fun onConfirmClick() {
                viewModel.deleteScene()
            }

            override fun onCancelClick() {
            }

        })
    }

    private fun showEditUI() {
        // Edit mode hides the step indicator and shows the preview and select controls, with the
        // button labelled as save.
        setTitle(R.string.ty_light_scene_edit)
        sslLayout.visibility = View.GONE;
        rcvRooms.visibility = View.GONE
        rcvDevices.visibility = View.VISIBLE
        tvSelect.visibility = View.VISIBLE
        tvPreview.visibility = View.VISIBLE
        btnNext.setText(getString(R.string.save))
        // The toolbar's right text becomes a delete action. It sends an event, then calls
        // checkBind, whose answer returns through bindData.
        val tvRight = mToolBar.findViewById<TextView>(R.id.tv_right_color)
        tvRight.visibility = View.VISIBLE
        tvRight.setText(R.string.ty_delete)
        ViewUtil.preventRepeatedClick(tvRight) {
            TuyaStatUtil.sendTianYanEvent("ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3");
            viewModel.checkBind()
        }
    }

    private fun showIcons() {
        // Both icon lists are filled lazily. The picked position indexes both lists, so they must
        // be the same length.
        if (mSceneIcons == null || mSceneIcons!!.isEmpty()) mSceneIcons =
            LightSceneDataModelManager.getInstance().getLightSceneIconDefault()
        if (mSceneClickIcons == null || mSceneClickIcons!!.isEmpty()) mSceneClickIcons =
            LightSceneDataModelManager.getInstance().getLightSceneIconClick()
        val sceneIconListManager = SceneIconListManager(
            this, getString(R.string.ty_light_scene_icon_select), mSceneIcons, mSceneClickIcons,
            mSelectedIcon
        ) { position: Int ->
            mSelectedIcon = mSceneClickIcons!![position]
            mDeviceAdapter?.setIconName(mSelectedIcon, mSceneName)
            // The view model receives the default-list icon while the header shows the click-list
            // icon. Only edit mode marks the scene as modified.
            viewModel.saveIcon(mSceneIcons!![position])
            if(isEdit){
                viewModel.hasModify = true
            }
            mIconDialog?.dismiss()
        }
        // The reference is stored so that the selection callback above can dismiss this dialog.
        mIconDialog = SceneLightingDialog.Builder.create()
            .ContentBuild(sceneIconListManager)
            .bottom(true)
            .cancelable(true)
            .build()
            .show(this)
    }

    private fun showSeekBarUI(mode :LightSceneEditMode) {
        // Sets the adapter's edit mode and pushes the selected actions right away, even when the
        // list is empty, in which case no panel opens.
        mDeviceAdapter?.changeEditMode(mode);
        val actions = mDeviceAdapter?.selectedList!!
        viewModel.updateSelectedActions(actions, true)
        if (!actions.isEmpty()) {
            val progressList: MutableList<LightProgressData>? =
                LightFunctionUtil.getProgressList(actions, mode)
            // A null list or one with at most one entry opens the single panel; more entries open
            // the range panel. For example, getProgressList returning 3 entries for three lights
            // gives the range panel, and 1 entry gives the single panel.
            if (progressList == null || progressList.size <= 1) {
                lspSinglePanel.open()
                lspSinglePanel.showWorkMode(mode)
                /*取第一个为UI显示基准*/
                for (bean in actions) {
                    // The first action that supports the mode, through its main selection and then
                    // its sub selection, seeds the slider. In colour mode saturation is shown only
                    // when exactly one action is selected.
                    if (bean.isSupportWorkMode(mode, bean.isSelected)) {
                        lspSinglePanel.setProgress(
                            LightFunctionUtil.getSingleProgress(bean, mode))
                        if (mode == LightSceneEditMode.COLOUR) {
                            lspSinglePanel.setSaturation(
                                LightFunctionUtil.getSaturationProgress(bean))
                            if (actions.size > 1) {
                                lspSinglePanel.hideSaturation()
                            } else {
                                lspSinglePanel.showSaturation()
                            }
                        }
                        break
                    } else if (bean.isSupportWorkMode(mode, bean.isSubSelected)) {
                        lspSinglePanel.setProgress(LightFunctionUtil.getSingleProgress(bean, mode))
                        if (mode == LightSceneEditMode.COLOUR) {
                            lspSinglePanel.setSaturation(
                                LightFunctionUtil.getSaturationProgress(bean))
                            if (actions.size > 1) {
                                lspSinglePanel.hideSaturation()
                            } else {
                                lspSinglePanel.showSaturation()
                            }
                        }
                        break
                    }
                }
            } else {
                lrpRangePanel.open()
                lrpRangePanel.showWorkMode(mode)
                lrpRangePanel.setProgressList(progressList)
            }
        }
    }

    private fun showSituationUI(actionItem: LightSceneActionItem) {
        // Fills the situation panel with the view model's situation beans, the action's LED type
        // and its old-light flag.
        val situationBeans = viewModel.mSituationBeans
        val type = LightFunctionUtil.getSwitchLedType(actionItem)
        val isOldLight = actionItem.isOldLight
        spSituationPanel.setData(isOldLight,type,situationBeans,actionItem)
        // Loading is hidden 500 ms after the data is set, not at once.
        spSituationPanel.postDelayed({ hideLoadingDialog() }, 500)
    }

    private fun showStepUI(step: Int) {
        // Updates the step indicator before the lists and buttons change.
        sslLayout.showStep(step)
        when (step) {
            2 -> {
                rcvRooms.visibility = View.GONE
                rcvDevices.visibility = View.VISIBLE
                btnNext.setText(getString(R.string.next))
                btnNext.isEnabled = true
                btnNext.alpha = 1f
                tvSelect.visibility = View.VISIBLE
                tvPreview.visibility = View.VISIBLE
                // Step 2 makes sure both icon lists are loaded. When no icon is chosen yet, the
                // first marked entry from the click list becomes mSelectedIcon and the first
                // marked entry from the default list is saved.
                if (mSceneIcons == null || mSceneIcons!!.isEmpty()) mSceneIcons =
                    LightSceneDataModelManager.getInstance().getLightSceneIconDefault()
                if (mSceneClickIcons == null || mSceneClickIcons!!.isEmpty()) mSceneClickIcons =
                    LightSceneDataModelManager.getInstance().getLightSceneIconClick()
                if (TextUtils.isEmpty(mSelectedIcon)) {
                    for (icon in mSceneClickIcons!!) {
                        if (icon.contains(ICON_DEFAULT_TIP)) {
                            mSelectedIcon = icon
                            break
                        }
                    }
                    for (icon in mSceneIcons!!) {
                        if (icon.contains(ICON_DEFAULT_TIP)) {
                            viewModel.saveIcon(icon)
                            break
                        }
                    }
                }

                mDeviceAdapter?.showHeader(LightSceneDeviceAdapter.TYPE_HEADER_TIP);
                // The device list is built from the selected room only when it is empty. Coming
                // back from step 3 keeps the lights and their settings, while step 1 clears the
                // list so that another room rebuilds it.
                if (mDeviceAdapter?.data?.isEmpty() == true) {
                    mDeviceAdapter?.data =
                        viewModel.getLightingActions(mAreaAdapter?.selectRoomCheckBean)
                }
                // The header is given the default name string, not mSceneName.
                mDeviceAdapter?.setIconName(mSelectedIcon, getString(R.string.ty_light_scene_default_name))
            }
            3 -> {
                rcvRooms.visibility = View.GONE
                rcvDevices.visibility = View.VISIBLE
                lfpPanel.visibility = View.GONE
                btnNext.setText(getString(R.string.save))
                tvSelect.visibility = View.GONE
                tvPreview.visibility = View.GONE
                // Step 3 clears the selection, hides the mode panel and switches the header to
                // name entry.
                mDeviceAdapter?.unSelectAll();
                mDeviceAdapter?.showHeader(LightSceneDeviceAdapter.TYPE_HEADER_SET_NAME);
                mDeviceAdapter?.setIconName(mSelectedIcon, getString(R.string.ty_light_scene_default_name))
            }
            1 -> {
                rcvRooms.visibility = View.VISIBLE
                rcvDevices.visibility = View.GONE
                btnNext.setText(getString(R.string.next))
                tvSelect.visibility = View.GONE
                tvPreview.visibility = View.GONE
                btnNext.isEnabled = true
                btnNext.alpha = 1f
                // Going back to room selection drops the view model's tasks and empties the device
                // list.
                viewModel.removeAllTasks()
                mDeviceAdapter?.data?.clear()
                lfpPanel.visibility = View.GONE
            }
        }
    }

    private fun showUnBindDialog(){
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.ty_light_scene_manage_delete_tips),
            "",
            object :FamilyDialogUtils.ConfirmAndCancelListener{
                override fun onConfirmClick() {
                    viewModel.deleteScene()
                }
                override fun onCancelClick() {

                }

            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.light_scene_activity_create;
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The status bar takes the b1 theme colour, and the last flag follows whether that colour
        // is dark.
        if (TyTheme.isDarkColor(TyTheme.b1)) {
            CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, false)
        } else {
            CommonUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, true)
        }
        // Read before initView, because initView already branches on isEdit.
        isEdit = intent.getBooleanExtra("isEdit", false);
        initToolbar()
        initView()
        initData()
    }

    override fun getPageName(): String {
        return "LightSceneCreateActivity"
    }

    override fun createViewModel(): LightSceneCreateVM {
        return LightSceneCreateVM(application)
    }

    override fun onBackPressed() {
        // Back first closes any open panel, in the order situation, single and range. After that
        // the view model may ask for confirmation; otherwise the step goes 3 to 2 to 1, and step 1
        // leaves the page. Edit mode keeps mStep at 1, so back leaves the page at once.
        if (spSituationPanel.isOpen) {
            spSituationPanel.close()
            return
        }
        if (lspSinglePanel.visibility == View.VISIBLE) {
            lspSinglePanel.close()
            mDeviceAdapter?.changeEditMode(LightSceneEditMode.NONE)
            return
        }
        if (lrpRangePanel.visibility == View.VISIBLE) {
            lrpRangePanel.close()
            mDeviceAdapter?.changeEditMode(LightSceneEditMode.NONE)
            return
        }
        if (viewModel.needShowBackDialog()){
            showBackDialog()
        }else{
            when (mStep) {
                3 -> {//保存模式
                    mStep = 2
                    showStepUI(mStep)
                }
                2 -> {//灯光控制模式
                    mStep = 1
                    showStepUI(mStep)
                }
                else -> { //新建模式
                    super.onBackPressed()
                }
            }
        }
    }


    private fun hideLoadingDialog() {
        // The panel's own spinner is hidden only while the panel is open; the full-page one is
        // always hidden.
        if (spSituationPanel.isOpen) spSituationPanel.hideLoading()
        ProgressUtils.hideLoadingViewFullPage()
    }

    fun showLoadingDialog() {
        // The counterpart of hideLoadingDialog: the panel spinner is shown only while the panel is
        // open, as well as the full-page indicator.
        if (spSituationPanel.isOpen) spSituationPanel.showLoading()
        ProgressUtils.showLoadingViewFullPage(this)
    }

}
