/*
 * Relays phone-side events to bracelet devices over BLE and turns commands coming back from those
 * devices into call rejection and media or volume actions. startService registers
 * blueServiceListener, which fills listenerMap with bracelet devices and attaches iDevListener to
 * each one. When a device comes online, startCreate starts the phone, notification and MMS
 * services once, and the device gets a BLE transfer listener. Those services report to onResult,
 * which builds a payload for each tracked device and sends it through publishTransferData.
 * stopService undoes the registrations, clears listenerMap and lets the services be started again
 * on the next online event.
 */
package com.tuya.smart.messagepush.impl

import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.OnBleDataTransferListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.bluet.api.BlueCommonService
import com.tuya.smart.bluet.api.TuyaCombineDeviceUpdateListener
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.messagepush.IMessagePushManager
import com.tuya.smart.messagepush.controller.AudioController
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.phonelib.PhoneHelper
import com.tuya.smart.messagepush.service.IService
import com.tuya.smart.messagepush.service.TimeChangeService
import com.tuya.smart.messagepush.service.mms.MmsService
import com.tuya.smart.messagepush.service.notify.NotifyService
import com.tuya.smart.messagepush.service.phone.PhoneService
import com.tuya.smart.messagepush.utils.FormatUtils
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

class MessagePushImpl : IMessagePushManager, ResultListener{

    companion object {
        private const val CATEGORY_BRACELET = "sb"
        private const val BRACELET_DP_KEY = "notification_push"
    }

    /**
     * Set by startCreate and reset by stopService, so the three sub-services and the time receiver
     * are started only once per start/stop cycle, however many devices come online.
     */
    private var isCreateService = false
    /**
     * One timestamp shared by all app packages and devices, updated on each notification that
     * passes the duplicate check in pushNotifyData.
     */
    private var lastMessageTime: Long = 0
    /**
     * Keyed by devId; each value is the music-active flag ("1" or "0") followed by the untruncated
     * title last sent to that device.
     */
    private val preMusicMap = ConcurrentHashMap<String, String>()
    /**
     * Keyed by package name; each value is the content followed by the devId of the last
     * notification accepted for that package.
     */
    private var preMessage = ConcurrentHashMap<String, String>()
    /**
     * Tracks devices of category "sb" by devId, each with iDevListener registered. Its keys are
     * also the targets for pushed notifications and system-time updates.
     */
    private var listenerMap = ConcurrentHashMap<String, ITuyaDevice>()
    private var mBlueServiceImpl: BlueCommonService? = null
    private var timeChangeService: TimeChangeService? = null

    private val phoneService: IService by lazy {
        PhoneService()
    }

    private val notifyService: IService by lazy {
        NotifyService()
    }

    private val mmsService: IService by lazy {
        MmsService()
    }

    // 设备列表变化监听
    private val blueServiceListener = object : TuyaCombineDeviceUpdateListener {
        // A new device is tracked only if it is a bracelet that is not already in listenerMap;
        // registerTransferListener performs both checks.
        override fun onDeviceAdd(deviceBean: DeviceBean?) {
            registerTransferListener(deviceBean)
        }

        override fun onDeviceDelete(devId: String?) {
            clearItemDevice(devId)
            L.d("MessagePush", "onDeviceRemoved listenerMap size " + listenerMap.size)
        }

        // Every bean in the updated list goes through registerTransferListener, so devices already
        // in listenerMap are skipped there rather than registered twice.
        override fun onFamilyDeviceListUpdate(familyId: Long, beans: List<DeviceBean>?) {
            beans?.forEach {
                registerTransferListener(it)
            }
        }
    }

    private val iDevListener: IDevListener = object : IDevListener {
        override fun onDevInfoUpdate(devId: String) {

        }

        override fun onRemoved(devId: String) {

        }

        // Going online is what first starts the sub-services through startCreate. BLE data from
        // the device is listened to only while it is online.
        override fun onStatusChanged(devId: String, isOnline: Boolean) {
            L.d("MessagePush", "devId: $devId, online: $isOnline")
            if (isOnline) {
                startCreate()
                // 监听设备数据传输
                getBleManager()?.registerTransferListener(devId, bleListener)
            } else {
                // 取消监听设备数据传输
                getBleManager()?.unregisterTransferListener(devId, bleListener)
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {

        }

        override fun onDpUpdate(devId: String, dpStr: String) {

        }

    }

    /**
     * Each data packet received from a registered device is handed to processBleData.
     */
    private val bleListener = OnBleDataTransferListener {
        processBleData(it)
    }

    private fun addTimeReceiver() {
        // timeChangeService is created only in startService when BlueCommonService is found; if it
        // is null, both calls do nothing and no time updates are sent.
        timeChangeService?.init()
        timeChangeService?.addCallback(object : TimeChangeService.Callback {
            override fun run() {
                // On each time-change callback, every device currently in listenerMap is sent the
                // phone's system time, so a device added later is included without registering
                // again.
                listenerMap.forEach {
                    getBleManager()?.publishSystemTimeWithDeviceId(it.key)
                }
            }
        })
    }

    private fun clearItemDevice(devId: String?) {
        if (listenerMap[devId] != null) {
            val device = listenerMap[devId]
            // Only the device listener is removed here; no call in this method unregisters a BLE
            // transfer listener for the device.
            device?.unRegisterDevListener()
            listenerMap.remove(devId)
        }
    }

    private fun getBleManager(): ITuyaBleManager? {
        return PluginManager.service<ITuyaBlePlugin>(ITuyaBlePlugin::class.java)?.tuyaBleManager
    }

    private fun getDataInstance(): ITuyaHomeDataManager? {
        return PluginManager.service<ITuyaHomePlugin>(ITuyaHomePlugin::class.java)?.dataInstance
    }

    /**
     * 处理蓝牙数据
     */
    private fun processBleData(data: ByteArray) {
        L.d("MessagePush", FormatUtils.bytesToHexString(data, ":"))
        // getBleType is evaluated again for each branch, and the first type that matches decides
        // the action. A packet that matches none of the listed types is only logged.
        if (BlePushPackage.PHONE == BlePushPackage.getBleType(data)) {
            PhoneHelper.get().rejectCall(MicroContext.getApplication())
        } else if (BlePushPackage.MUSIC_PREVIOUS == BlePushPackage.getBleType(data)) {
            AudioController.instance.musicPrevious()
        } else if (BlePushPackage.MUSIC_PLAY_PAUSE == BlePushPackage.getBleType(data)) {
            AudioController.instance.musicPlayPause()
        } else if (BlePushPackage.MUSIC_NEXT == BlePushPackage.getBleType(data)) {
            AudioController.instance.musicNext()
        } else if (BlePushPackage.MUSIC_STOP == BlePushPackage.getBleType(data)) {
            AudioController.instance.musicStop()
        } else if (BlePushPackage.MUSIC_PLAY == BlePushPackage.getBleType(data)) {
            AudioController.instance.musicPlay()
        } else if (BlePushPackage.VOLUME_UP == BlePushPackage.getBleType(data)) {
            AudioController.instance.volumeUp()
        } else if (BlePushPackage.VOLUME_DOWN == BlePushPackage.getBleType(data)) {
            AudioController.instance.volumeDown()
        }
    }

    /**
     * 上报蓝牙数据
     */
    private fun publishTransferData(devId: String, data: ByteArray) {
        L.i("MessagePush", "publishTransferData=" + FormatUtils.bytesToHexString(data, ":"))
        getBleManager()?.publishTransferData(devId, data, object : IResultCallback {
            override fun onSuccess() {
                L.i("MessagePush", "publishTransferData success")
            }

            override fun onError(code: String?, error: String?) {
                L.e("MessagePush", "publishTransferData error code=$code error=$error")
            }

        })
    }

    internal fun pushMusicData(content: String, deviceBean: DeviceBean) {
        // The flag is placed in front of the title, so a change in playback state alone, with the
        // same title, produces a new payload.
        val isMusicActive = if (AudioController.instance.isMusicActive()) 1 else 0
        L.i("MessagePush", "isMusicActive: $isMusicActive")
        // The duplicate check runs only when FormatUtils.isRepeatData() returns true, and it runs
        // before the empty check, so an empty title can also be dropped here.
        if (FormatUtils.isRepeatData() && TextUtils.equals(preMusicMap[deviceBean.devId], isMusicActive.toString() + content)) {
            return
        }
        if (TextUtils.isEmpty(content)) {
            L.e("MessagePush", "music title is null")
            return
        }
        // The cache holds the full title before truncation. Two titles that share their first 100
        // characters are therefore still treated as different.
        preMusicMap[deviceBean.devId] = isMusicActive.toString() + content
        var content = content
        // For example, a 150-character title is cut to 100 characters and then gets a "1" or "0"
        // prefix, giving 101 characters to parseNotice.
        if (content.length > 100) {
            content = content.substring(0, 100)
        }
        content = isMusicActive.toString() + content
        L.i(
            "MessagePush",
            "dps device=" + deviceBean.name + " devId=" + deviceBean.devId
        )
        try {
            val packageData = FormatUtils.parseNotice(content, AppPackage.Music, "")
            publishTransferData(deviceBean.devId, packageData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pushNotifyData(
        deviceBean: DeviceBean,
        content: String,
        appPackage: AppPackage,
        phone: String
    ) {
        // Empty content returns before preMessage and lastMessageTime are touched, so it does not
        // affect duplicate detection.
        if (TextUtils.isEmpty(content)) {
            L.e("MessagePush", "pushNotifyData " + appPackage.getPackageName() + " : content is null")
            return
        }
        // Content that repeats the last content for the same package and device is dropped within
        // 5000 ms of lastMessageTime. For example, sends at t=0 and t=3000 cause the second to
        // return; a dropped send leaves the time unchanged, so a repeat at t=6000 (6000 ms after
        // t=0) is sent.
        if (preMessage[appPackage.getPackageName()] != null && preMessage[appPackage.getPackageName()] == content + deviceBean.devId) {
            val timeIntervals = System.currentTimeMillis() - lastMessageTime
            L.d("MessagePush", "timeIntervals: $timeIntervals")
            if (lastMessageTime > 0 && timeIntervals < 1000 * 5) {
                L.e("MessagePush", "pushNotifyData return")
                return
            }
        }
        lastMessageTime = System.currentTimeMillis()
        // The message is recorded as sent before the schema checks, so a later repeat counts as a
        // duplicate even if nothing was published for this device.
        preMessage[appPackage.getPackageName()] = content + deviceBean.devId

        var schemaBeanMap: Map<String, SchemaBean>? = null
        try {
            schemaBeanMap = deviceBean.productBean?.schemaInfo?.schemaMap
        } catch (e: Exception) {
        }

        if (schemaBeanMap == null) {
            return
        }

        // A payload is sent only for a dp whose schema code is "notification_push" and whose value
        // is a String. FormatUtils.isAppPackageMessage then decides from that value whether this
        // package is published.
        deviceBean.dps?.forEach {
            if (schemaBeanMap.containsKey(it.key)) {
                schemaBeanMap.get(it.key)?.let { schemaBean ->
                    if (TextUtils.equals(schemaBean.code, BRACELET_DP_KEY)) {
                        if (it.value is String) {
                            val dpValue = it.value as String?
                            if (dpValue != null) {
                                L.i(
                                    "MessagePush",
                                    "dps  value= $dpValue" + "  device=" + deviceBean.name + " devId=" + deviceBean.devId
                                )
                                if (FormatUtils.isAppPackageMessage(appPackage, dpValue)) {
                                    val packageData =
                                        FormatUtils.parseNotice(content, appPackage, phone)
                                    publishTransferData(deviceBean.devId, packageData)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each device keeps its own last value, so its first volume report is always sent.
     */
    private val preVolumeMap = ConcurrentHashMap<String, Int>()
    private fun pushVolumeData(deviceBean: DeviceBean) {
        // A report is skipped while the current volume equals the last value sent to this device;
        // the content is "current:max", for example "7:15".
        if (preVolumeMap[deviceBean.devId] == AudioController.instance.currentVolume) {
            return
        }
        preVolumeMap[deviceBean.devId] = AudioController.instance.currentVolume
        val content = AudioController.instance.currentVolume.toString() + ":" + AudioController.instance.maxVolume
        L.i(
            "MessagePush",
            "dps  device=" + deviceBean.name + " devId=" + deviceBean.devId
        )
        try {
            val packageData =
                FormatUtils.parseNotice(content, AppPackage.Volume, "")
            publishTransferData(deviceBean.devId, packageData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听蓝牙设备
     */
    private fun registerTransferListener(deviceBean: DeviceBean?) {
        deviceBean ?: return
        // Only devices of category "sb" that are not yet tracked get a new device instance, so
        // repeated list updates do not register iDevListener twice.
        if (listenerMap[deviceBean.devId] == null && CATEGORY_BRACELET == deviceBean.deviceCategory) {
            val device = TuyaOSDevice.newDeviceInstance(deviceBean.devId)
            listenerMap[deviceBean.devId] = device
            device.registerDevListener(iDevListener)
            L.d("MessagePush", "registerTransferListener devId: " + deviceBean.devId)
        }
        L.d("MessagePush", "registerTransferListener listenerMap: " + listenerMap.size)
    }

    private fun startCreate() {
        L.d("MessagePush", "isCreateService: $isCreateService")
        if (!isCreateService) {
            // The flag is set before the services start, and each service gets this object as its
            // result listener before startService, so results go to onResult from the first one
            // on.
            isCreateService = true
            phoneService.setResultListener(this)
            notifyService.setResultListener(this)
            mmsService.setResultListener(this)
            phoneService.startService(MicroContext.getApplication())
            notifyService.startService(MicroContext.getApplication())
            mmsService.startService(MicroContext.getApplication())
            addTimeReceiver()
        }
    }

    private fun unregisterTransferListener() {
        listenerMap.forEach {
            // Each tracked device loses both its BLE transfer listener and its device listener
            // before the map is emptied.
            getBleManager()?.unregisterTransferListener(it.key, bleListener)
            it.value.unRegisterDevListener()
        }
        listenerMap.clear()
    }

    override fun onResult(content: String, appPackage: AppPackage, phone: String) {
        val log = appPackage.name + " : " + content + " : " + phone
        if (appPackage != AppPackage.NONE) {
            L.i("MessagePush", log)
        }
        // An Order result with empty content is not forwarded to devices; only a non-NONE result
        // with content reaches the loop below.
        val phoneRing = appPackage == AppPackage.Order && TextUtils.isEmpty(content)
        if (appPackage != AppPackage.NONE && !phoneRing) {
            listenerMap.forEach {
                val deviceBean = getDataInstance()?.getDeviceBean(it.key)
                if (deviceBean == null) {
                    L.d("MessagePush", "deviceBean is null")
                    return
                }
                when (appPackage) {
                    // Music updates run on an io thread 1000 ms later, each with the deviceBean
                    // taken at the time of this call.
                    AppPackage.Music -> ThreadEnv.io().executeDelay(
                        {
                            pushMusicData(content, deviceBean)
                        }, 1000
                    )
                    AppPackage.Volume -> {
                        pushVolumeData(deviceBean)
                    }
                    else -> {
                        // Every package other than Music and Volume goes through pushNotifyData,
                        // with its duplicate and dp checks.
                        pushNotifyData(deviceBean, content, appPackage, phone)
                    }
                }
            }
        }
    }


    override fun startService(context: Context) {
        L.d("MessagePush", "mBlueServiceImpl start add Listener")
        (MicroServiceManager.getInstance()
                .findServiceByInterface(BlueCommonService::class.java.name ) as BlueCommonService?)?.let {
            mBlueServiceImpl = it
            mBlueServiceImpl!!.registerCombineDeviceListener(blueServiceListener)
            timeChangeService = TimeChangeService()
        }

    }

    override fun stopService(context: Context) {
        L.d("MessagePush", "stopService: $isCreateService")
        // The sub-services are stopped and detached only if startCreate has run. The lazy
        // instances are kept, so a later startCreate restarts these same objects.
        if (isCreateService) {
            isCreateService = false
            phoneService?.let {
                it.stopService(context)
                it.setResultListener(null)
            }
            notifyService?.let {
                it.stopService(context)
                it.setResultListener(null)
            }
            mmsService?.let {
                it.stopService(context)
                it.setResultListener(null)
            }

        }
        // These steps run on every stop, even if no device ever came online.
        preMessage.clear()
        mBlueServiceImpl?.unregisterCombineDeviceListener(blueServiceListener)
        unregisterTransferListener()
        timeChangeService?.onDestroy()
    }
}
