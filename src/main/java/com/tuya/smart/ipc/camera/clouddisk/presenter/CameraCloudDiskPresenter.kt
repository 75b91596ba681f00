package com.tuya.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.DateUtils
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskCapacityBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.model.CameraCloudDiskModel
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.tuya.smart.ipc.camera.ui.R

/**
 * Drives the cloud disk screen for one device, asking the model for the service status at
 * construction. Every reply comes back through handleMessage on the handler given to the model. An
 * activated status shows the active layout and then chains two more requests, capacity and
 * property, whose replies fill in usage figures and the property list. Expired and absent services
 * only switch the layout. Per-device status replies (30005), which follow setCloudDiskProperty
 * calls, go to the view unchanged, and the URL reply opens a hybrid page or shows a toast.
 */
class CameraCloudDiskPresenter(context: Context?, devId: String, private var mView: ICameraCloudDiskView) : BasePresenter(context) {

    private var mModel: ICameraCloudDiskModel? = null
    /**
     * The non-null assertion makes a null context throw during construction.
     */
    private var mContext: Context = context!!

    init {
        mModel = CameraCloudDiskModel(context, mHandler, devId)
        mModel!!.getCloudDiskServiceStatus()
    }

    fun gotoCloudStorage() {
        mModel!!.getCloudStorageUrl()
    }

    fun getCloudDiskCapacity() {
        mModel!!.getCloudDiskCapacity()
    }

    fun getCloudDiskProperty() {
        mModel!!.getCloudDiskProperty()
    }

    /**
     * The arguments are swapped when forwarded: the model takes the bean first and then the open
     * flag.
     */
    fun setCloudDiskProperty(openStatus: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        mModel!!.setCloudDiskProperty(diskSubIdPropertyBean, openStatus)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // cloud storage url result
            30001 -> {
                if (msg.arg1 == 0) {
                    UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
                } else {
                    ToastUtil.showToast(mContext, R.string.ty_add_wifi_id)
                }
            }

            // cloud disk service status result
            30002 -> {
                if (msg.arg1 == 0) {
                    // A status string other than the three below leaves the view unchanged, and so
                    // does a reply whose arg1 is not 0.
                    when (msg.obj as String) {
                        "activated" -> {
                            mView.showActivationCloudDisk()
                            // Capacity and property are fetched only once the service is known to
                            // be active, so their replies (30003, 30004) come after this one.
                            getCloudDiskCapacity()
                            getCloudDiskProperty()
                        }
                        "nonactivated" -> {
                            mView.showExpiredCloudDisk()
                        }
                        "non-existent" -> {
                            mView.showUnOpenedCloudDisk()
                        }
                    }
                }
            }

            // cloud disk capacity result
            30003 -> {
                // There is no arg1 check here: the payload is cast to JSONObject whatever the
                // result code is.
                val data = msg.obj as JSONObject
                try {
                    // The JSONObject is serialised and parsed again into DiskCapacityBean. A parse
                    // or date-format failure is only printed, and the view gets no capacity data.
                    val diskCapacityBean = JSON.parseObject(data.toJSONString(), DiskCapacityBean::class.java)
                    val expiredTime = DateUtils.parseDateToString(diskCapacityBean.expireData, "yyyy/MM/dd")
                    mView.showActivationCloudDiskCapacity(diskCapacityBean.usedCapacity, diskCapacityBean.capacity,
                            diskCapacityBean.serviceName, expiredTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // cloud disk property result
            30004 -> {
                val data = msg.obj as JSONObject
                try {
                    val diskPropertyBean = JSON.parseObject(data.toJSONString(), DiskPropertyBean::class.java)
                    // Both counts go to the view as strings. A failure in this block is printed
                    // and skipped, as in the capacity case.
                    mView.showActivationCloudDiskProperty(diskPropertyBean.usedDeviceCount.toString(),
                            diskPropertyBean.deviceCount.toString(), diskPropertyBean.propertyList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // per-device disk status result
            30005 -> {
                val data = msg.obj as DiskSubIdPropertyBean
                mView.setDiskStatus(data)
            }
        }
        return super.handleMessage(msg)
    }

}
