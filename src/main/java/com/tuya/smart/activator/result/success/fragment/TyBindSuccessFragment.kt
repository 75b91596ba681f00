/*
 * Shows the result screen after devices are paired: a RecyclerView of per-device rows driven by
 * BindSuccessPresenter, plus a finish button and toolbar state. onViewCreated builds the presenter
 * and the list, then registers a DeviceManager listener whose device and failure lists go to the
 * presenter, which answers through onUpdateDevList and onUpdateRoomList. Finishing runs
 * actionFinish: pending room assignments go to the presenter first and return via
 * finishConfigDevsToRoom. finishAndBackActivity may then wait on mesh devices before operateFinish
 * notifies a result listener or opens a panel and leaves the activity. DeviceManager state follows
 * the fragment's save, restore and destroy.
 */
package com.tuya.smart.activator.result.success.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.reslut.R
import com.tuya.smart.activator.result.DeviceManager
import com.tuya.smart.activator.result.api.TyBaseBindSuccessFragment
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.adapter.DevConfigSuccessNewStyleAdapter
import com.tuya.smart.activator.result.success.adapter.decoration.SpaceItemDecoration
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.result.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.result.success.mvp.present.BindSuccessPresenter
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager
import com.tuya.smart.activator.ui.kit.TuyaDataTrackManager
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.utils.BaseActivityUtils

import kotlinx.android.synthetic.main.config_fragment_bind_success.*

class TyBindSuccessFragment : TyBaseBindSuccessFragment(),
    BindSuccessContract.View {
    // Null until initPresenter finds a context; every use goes through a safe call, so without it
    // those steps are skipped.
    private var presenter: BindSuccessPresenter? = null
    // Supplied by the host through setToolBarStateListener and used by onUpdateDevList to switch
    // the toolbar title.
    private var toolbarListener: IToolbarStateListener? = null

    // Written only for a single paired sig mesh or blue mesh device; when true, a ble mesh device
    // finishes without the delayed wait.
    protected var hasReconnectOnline = false
    // Set true whenever onUpdateDevList gets a non-empty list and reset by the finish button; read
    // by isPanelOpen and checkTemporaryUserLogic.
    private var isSkip = false

    // Created lazily on the main looper for the delayed finish; onDestroy clears its pending
    // callbacks.
    private var dismissHandler: Handler? = null

    // Starts with empty lists; rows and rooms arrive later through setData and updateRoomData.
    internal val mAdapter by lazy {
        DevConfigSuccessNewStyleAdapter(
            context,
            ArrayList<DevConfigFacadeBean>(),
            ArrayList<RoomBaseBean>()
        )
    }

    // The presenter exists before the DeviceManager listener is registered, so forwarded device
    // lists have somewhere to go.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        initView()
        initDeviceResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.config_fragment_bind_success, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with onSaveInstanceState, which hands the outgoing bundle to DeviceManager.
        DeviceManager.onRestoreInstance(savedInstanceState)
        trackData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DeviceManager.onSaveInstanceState(outState)
    }

    override fun setToolBarStateListener(listener: IToolbarStateListener) {
        toolbarListener = listener
    }

    @SuppressLint("JavaChineseString")
    private fun initDeviceResultListener() {
        DeviceManager.setDeviceResultListener(object : IDeviceResultListener {
            override fun onDeviceList(
                deviceList: List<DeviceBean>,
                failureList: List<TyDeviceActiveLimitBean>
            ) {
                // Both the paired devices and the failure entries go to the presenter, which
                // reports back through onUpdateDevList.
                presenter?.setDeviceList(deviceList, failureList)
            }
        })
    }

    private fun initPresenter() {
        context?.let { presenter = BindSuccessPresenter(it, this) }
    }

    private fun initView() {
        // rvContent comes from the synthetic view accessors, so it is only usable once the view
        // exists, hence this runs from onViewCreated.
        rvContent.layoutManager = LinearLayoutManager(context)

        rvContent.addItemDecoration(SpaceItemDecoration(17))
        rvContent.adapter = mAdapter
        // The tapped TextView is only rewritten when the presenter reports a successful rename
        // through the callback.
        mAdapter.setmOnItemClickListener { textView, bean ->
            showRenameDialog(bean.devId, bean.name, object : ISuccessCallback {
                override fun onSuccess(name: String) {
                    textView.text = name
                }
            })
        }
        mAdapter.setmOnConfigRoomClickListener(object :
            DevConfigSuccessNewStyleAdapter.OnConfigRoomOnClickLisenter {
            override fun onItemConfigRoomClick(devConfigItemBaseBean: DeviceBaseBean) {
                presenter?.updateRoomData(devConfigItemBaseBean)
            }
        })
        mAdapter.setGotoFeedBackListener(object :
            DevConfigSuccessNewStyleAdapter.GotoFeedBackListener {
            override fun gotoFeedBack(devId: String?, devUUID: String?, devName: String?) {
                goToFeedBackActivity(devId, devUUID, devName)
            }
        })

        tvFinishButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing isSkip lets checkTemporaryUserLogic run and makes isPanelOpen return
                // false when strong bind is unsupported.
                isSkip = false;
                clickComplete()
            }
        })
    }

    private fun goToFeedBackActivity(devId: String?, devUUID: String?, devName: String?) {
        // Without a device id the user only gets a toast and no page is opened.
        if (devId == null) {
            ToastUtil.shortToast(context, R.string.ty_config_id_not_found)
        } else {
            val bundle = Bundle()
            bundle.putString("hdId", devId)
            bundle.putString("extra_from", "choose_feedback")
            bundle.putInt("hdType", 8)
            bundle.putString("uuid", devUUID)
            bundle.putString("deviceName", devName)
            val region = TuyaSmartNetWork.getRegion()
            bundle.putString("region", region)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "add_feedback"
                ).putExtras(
                    bundle
                )
            )
        }
    }

    @SuppressLint("HandlerCheck")
    private fun finishAndBackActivity() {

        // A missing presenter counts as no paired devices and leads straight to operateFinish.
        val devIds: ArrayList<String> = (presenter?.getSuccessDevId()) ?: arrayListOf()
        // Only a single paired device gets the mesh check; for example, two ids go straight to
        // operateFinish.
        if (devIds.size == 1) {
            val deviceBean =
                TyActivatorDeviceCoreKit.getDataInstance().getDev(devIds.get(0))
            deviceBean?.run {

                // Sig mesh and blue mesh read different presenter flags; other device types leave
                // hasReconnectOnline unchanged.
                if (deviceBean.isSigMesh) {
                    hasReconnectOnline = presenter?.hasSigMeshOnline ?: false
                } else if (deviceBean.isBlueMesh) {
                    hasReconnectOnline = presenter?.hasBlueMeshOnline ?: false
                }

                if (deviceBean.isBleMesh) {
                    if (hasReconnectOnline) {
                        operateFinish()
                    } else {
                        // A ble mesh device not yet online shows a loading dialog for 3000 ms,
                        // then dismisses it and finishes.
                        val loadingDialog = ProgressUtils.showLoadingDialog(activity)
                        if (dismissHandler == null) dismissHandler = Handler(Looper.getMainLooper())
                        dismissHandler?.postDelayed({

                            loadingDialog?.run {
                                if (window != null) {
                                    // Dismissing only a dialog that still has a window, while the
                                    // activity is not finishing, avoids touching a dead window;
                                    // operateFinish runs either way.
                                    if (activity?.isFinishing != true) dismiss()
                                }
                            }
                            operateFinish()
                        }, 3000)

                    }
                } else {
                    operateFinish()
                }

            } ?: run {
                // A device id the data instance cannot resolve finishes at once.
                operateFinish()
            }
        } else {
            operateFinish()
        }
    }

    override fun actionFinish() {
        presenter?.run {
            // With pending room assignments, finishing is left to finishConfigDevsToRoom, which
            // the presenter triggers after updateDeviceToRoom.
            if (!isRoomMapEmpty()) {

                updateDeviceToRoom()

                return@actionFinish
            }
        }
        finishAndBackActivity()
        // Runs right after finishAndBackActivity returns, which can be before a delayed
        // operateFinish fires.
        notifyRefresh(false)

    }

    override fun finishConfigDevsToRoom() {
        finishAndBackActivity()
        notifyRefresh(true)
    }

    override fun onUpdateDevList(
        roomList: List<RoomBaseBean>,
        devConfigList: ArrayList<DevConfigFacadeBean>
    ) {
        // An empty list leaves the adapter, button and toolbar untouched.
        if (devConfigList.isEmpty()) {
            return
        }
        val devConfigFacadeBean: DevConfigFacadeBean = devConfigList[0]
        if (!TextUtils.isEmpty(devConfigFacadeBean.getErrorCode())) {
            //代表配网失败的
        } else {

            // A successful first entry gets an ITEM_SUCCESS_TEXT header at index 0; the caller's
            // list is modified in place.
            val itemFacadeBean: DevConfigFacadeBean =
                DevConfigFacadeBean()
            itemFacadeBean.setType(DevConfigSuccessNewStyleAdapter.ITEM_SUCCESS_TEXT)
            devConfigList.add(0, itemFacadeBean)
        }
        // A tourist whose devices lack strong bind sees the finish button with completion text and
        // a skip title; everyone else gets the complete title.
        if (TyActivatorRelationKit.getRelation().isTourist() && presenter?.notSupportStrongBind == true) {
            isSkip = true
            tvFinishButton?.let { it.visibility = LinearLayout.VISIBLE }
            tvFinishButton?.text = getString(R.string.ty_config_complete_info)
            toolbarListener?.showSkipTitle()
        } else {
            isSkip = true
            toolbarListener?.showCompleteTitle()
        }

        // Rooms are set before the rows so the full redraw uses both.
        mAdapter.updateRoomData(roomList)
        mAdapter.setData(devConfigList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onUpdateRoomList(roomList: List<RoomBaseBean>) {
        mAdapter.updateRoomData(roomList)
        mAdapter.notifyDataSetChanged()
    }

    override fun clickComplete() {
        actionFinish()

        // Called as soon as actionFinish returns, even when finishing is still waiting on a room
        // update or the 3-second delay.
        TyActivatorUiBodyManager.close()
    }

    internal fun showRenameDialog(devId: String, devName: String?, callback: ISuccessCallback) {
        FamilyDialogUtils.simpleInputDialog(
            requireActivity(), getString(R.string.rename),
            "", devName,
            getString(R.string.ty_cancel),
            getString(R.string.save),
            object : FamilyDialogUtils.InputDialogListener {
                override fun onConfirm(titleName: String?): Boolean {
                    // A null or empty name shows a toast and returns false without calling the
                    // presenter.
                    if (titleName == null || titleName.isEmpty()) {
                        ToastUtil.shortToast(
                            requireContext(),
                            R.string.device_name_is_null
                        )
                        return false
                    }
                    presenter?.renameTitle(devId, titleName, callback)
                    return true
                }

                override fun onCancel() {}
            }
        )

    }

    private fun operateFinish() {
        DeviceManager.run {
            // The close-all event is sent before the result listener or panel logic runs.
            if (DeviceManager.isFinishDeviceList) {
                TuyaConfigEventSender.sentCloseAllPageEvent("close_all")
            }

            // With a registered result listener, it gets the panel flag and the failure list,
            // empty when there is no presenter; otherwise the presenter opens the panel itself.
            iResultListener?.run {

                notifyResultListener(isPanelOpen(), presenter?.failDevList ?: ArrayList())
            } ?: run {
                presenter?.openPanelLogic()
            }

        }
        // The user-information route runs before the activity is closed.
        checkTemporaryUserLogic()
        activity?.run {
            BaseActivityUtils.back(this)
        }
    }

    // With a presenter lacking strong bind, isSkip decides; with strong bind, it returns true;
    // with no presenter, it returns isSkip.
    private fun isPanelOpen() : Boolean {
        return presenter?.run {
            if (notSupportStrongBind) isSkip else true
        } ?: run {
            isSkip
        }
    }

    private fun checkTemporaryUserLogic() {
        // The route opens only when not skipped, the relation is a tourist and strong bind is
        // unsupported.
        if (isSkip) return
        if (TyActivatorRelationKit.getRelation().isTourist()) {
            presenter?.run {
                if (notSupportStrongBind) {
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            activity,
                            "complete_user_information"
                        )
                    )
                }
            }
        }
    }

    private fun notifyRefresh(isUpdateRoom: Boolean) {
        // A null or empty id list skips both the success report and the room refresh.
        val successDevId = presenter?.getSuccessDevId()
        if (!successDevId.isNullOrEmpty()) {
            TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(successDevId)
            if (isUpdateRoom) {
                TuyaDeviceActivatorImpl.getInstance().refreshRoomData()
            }
        }
    }

    override fun showButtonLoading(isShow : Boolean) {
        tvFinishButton?.let { it.setLoading(isShow) }
    }

    private fun trackData() {
        // Uploads only a non-empty map, then sets the stored map to null.
        ActivatorContext.getTrackMap()?.run {

            if (isNotEmpty()) {
                TuyaDataTrackManager.uploadTrackData(this)
                ActivatorContext.setTrackMap(null)
            }
        }
    }

    @SuppressLint("HandlerCheck")
    override fun onDestroy() {
        super.onDestroy()
        // Clearing handler callbacks keeps a pending delayed finish from running after
        // destruction.
        DeviceManager.onDestroy()
        dismissHandler?.apply {
            removeCallbacksAndMessages(null)
        }
        dismissHandler = null
        presenter?.onDestroy()
    }
}
