/*
 * Singleton that runs a peer-to-peer session with one device and sends files to it through
 * P2PSdkManager. connectDevice stores the device id and asks the server for a session config and
 * password. gotoConnect then hashes that password with the device's local key on a background
 * thread and calls the SDK. On success it starts a periodic liveness loop that reconnects whenever
 * the link drops. sendFile waits briefly for the link, installs an operate listener and keeps
 * mSendingFileFlag set until the SDK reports success, failure or cancel. initSDK has to run first,
 * because most SDK calls here do nothing or return a failure value while manager is null.
 */
package com.tuya.smart.transferpeertopeer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.businessinject.BusinessInjectManager
import com.tuya.smart.businessinject.api.ITYDeviceCoreCacheProxy
import com.tuya.smart.transferpeertopeer.business.P2PBusiness
import com.tuya.smart.transferpeertopeer.callback.P2PCallback
import com.tuya.smart.transferpeertopeer.callback.P2PConnectCallBack
import com.tuya.smart.transferpeertopeer.p2p.P2POperateListener
import com.tuya.smart.transferpeertopeer.p2p.P2PSdkManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object P2PWorkManager  {

    private const val TAG = "P2PWorkManager"

    /**
     * Set by initSDK and used as the prefix of every upload name, "uid;titleId".
     */
    private var mUid: String? = null
    internal var mListener: P2PCallback? = null
    internal var mConnectListener: P2PConnectCallBack? = null

    private var manager: P2PSdkManager? = null

    /**
     * An empty id means there is no target, and getATopInit and gotoConnect then return at once.
     */
    internal var mDevId: String = ""
    internal var mTraceId: String = ""
    private var mP2PConnectSubscribe: Disposable? = null
    private var checkActiveLoopSubscribe: Disposable? = null

    private var overTimeSubscribe: Disposable? = null
    private var isIntervalReceiveData = false

    private const val mTimeout = 10000
    private const val PERIOD = 5 * 1000L // 周期
    private const val DELAY = 6 * 1000L // 初始化延迟

    private val mBusiness: P2PBusiness by lazy { P2PBusiness() }

    private var uploadStatus: Boolean = true

    // 数据分包发送上传标识
    internal var mSendingFileFlag = AtomicBoolean(false)

    /**
     * Disposing the old loop first keeps only one loop alive. The first check runs after 6 s and
     * later ones every 5 s on the main thread. A failed check triggers a reconnect only when no
     * file is being sent.
     */
    internal fun checkActiveLoop() {
        checkActiveLoopSubscribe?.dispose()
        checkActiveLoopSubscribe = Observable.interval(
            DELAY, PERIOD,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                L.d(TAG, "checkActiveLoop ....")
                if (!activeCheck()) {
                    if (!isSendingFile()) {
                        L.d(TAG,"checkActiveLoop -reconnect")
                        reconnect()
                        mConnectListener?.reconnect()
                    }
                }
            }
    }

    /**
     * Returns the SDK's code, or -1 when manager is null; gotoConnect treats any negative value as
     * a failure.
     */
    internal fun connect( deviceId: String?,  username: String?,  password: String?,  token: String?,  skills: String?,  forceLANmode: Boolean,  traceId: String?): Int =
        manager?.connect(deviceId, username, password, token, skills, forceLANmode, traceId) ?: -1

    /**
     * Server errors, a null body and missing fields are all reported to the connect listener with
     * code -2.
     */
    private fun getATopInit() {
        if (mDevId.isEmpty()) return
        mBusiness.requestP2PSessionInit(mDevId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                mConnectListener?.failure(s?:"get token failure", -2)
                L.e(TAG, "getATopInit -onFailure -jsonObject:" + jsonObject + ", -s:" + s)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                L.v(TAG, "getATopInit -onSuccess -s:" + s)
                if (jsonObject == null) {
                    mConnectListener?.failure("get token json failure", -2)
                    return
                }
                try {
                    // A missing p2pConfig or password makes these non-null assignments throw,
                    // which the catch below reports as -2.
                    val jsonToken: JSON = jsonObject.getJSONObject("p2pConfig")
                    val p : String = jsonObject.getString("password")
                    val token = jsonToken.toJSONString()
                    gotoConnect(token,p)
                } catch (ex: Exception) {
                    mConnectListener?.failure(ex.toString(),  -2)
                }
            }
        })
    }

    internal fun gotoConnect( token: String,  p: String) {
        if (mDevId.isEmpty()) return
        if (p.isEmpty()) return

        // The credential is the Base64 MD5 of password + "||" + localKey, sent as user "admin"
        // with empty skills and LAN mode not forced. If the device is not in the core cache, -1 is
        // emitted.
        mP2PConnectSubscribe = Observable.create<Int> { emitter: ObservableEmitter<Int> ->
            val dc: ITYDeviceCoreCacheProxy = BusinessInjectManager.getInstance().getDeviceCoreCache()

            dc.getDeviceBean(mDevId)?.let {

                val s = MD5Utils.md5AsBase64(p+"||"+it.localKey)

                emitter.onNext(connect(mDevId, "admin", s, token, "", false, mTraceId))

            } ?: run {
                L.d(TAG,"auth failed,device not found")
                emitter.onNext(-1)
            }

        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                L.v(TAG, "gotoConnect - subscribe -mConnectCode:$it")
                // The liveness loop is restarted on every successful connect, including
                // reconnects, before the listener is told.
                if (it >= 0) {
                    // 进行重连的定时
                    checkActiveLoop()
                    mConnectListener?.success()
                } else {
                    mConnectListener?.failure("p2p connect failure", -3)
                }

                // If a reconnect finishes while an upload is flagged, that upload is reported as
                // failed with -3 and the flag is cleared, whatever the connect result was.
                if (isSendingFile()) {
                    mListener?.onError(Exception("p2p reconnect..."),  -3)
                    mSendingFileFlag.set(false)
                }
            }
    }

    /**
     * Cancels a pending connect and the timeout subscription and then fetches a fresh config; the
     * liveness loop keeps running.
     */
    internal fun reconnect() {
        mP2PConnectSubscribe?.dispose()
        overTimeSubscribe?.dispose()
        isIntervalReceiveData = false
        getATopInit()
    }

    fun activeCheck() = manager?.activeCheck() ?: false

    @Synchronized
    fun cancelUpDownFile() {
        manager?.cancelUpDownloadFile()
    }

    fun connectDevice(devId: String) {
        L.v(TAG, "P2PWorkManager -onCreate -devId:$devId")
        if (devId.isEmpty()) {
            mConnectListener?.failure("deviceId can not empty", -1)
            return
        }
        mDevId = devId
        getATopInit()
    }

    fun deInit() {
        manager?.deInit()
    }

    /**
     * Stopping all subscriptions first prevents any further reconnects. The SDK link is closed
     * only if it is still active, and the SDK itself is not de-initialised here.
     */
    fun destroy() {
        L.v(TAG, "P2PWorkManager -destroy")
        mP2PConnectSubscribe?.dispose()
        checkActiveLoopSubscribe?.dispose()
        overTimeSubscribe?.dispose()
        isIntervalReceiveData = false
        if (activeCheck()) {
            L.d(TAG,"activeCheck is true")
            L.d(TAG,"disConnect result is ${disConnect()}")
        } else {
            L.d(TAG, "activeCheck is false")
        }
    }

    /**
     * False when the link is inactive. Otherwise it is true only for a non-negative SDK result,
     * and a null manager counts as -1.
     */
    fun disConnect() = if (!activeCheck()) {
        false
    } else {
        (manager?.disConnect() ?:-1 ) >=0
    }

    /**
     * An empty uid is ignored and leaves the earlier state as it was. An exception from init is
     * only logged, so manager can be set even though init failed.
     */
    fun initSDK(uid: String) {
        if (uid.isEmpty()) return
        L.v(TAG, "P2PWorkManager -onCreate -uid:$uid")
        mUid = uid
        try {
            manager = P2PSdkManager.getInstance()
           L.v(TAG, "initSDK -init:" + manager?.init(uid))
        } catch (e: Exception) {
            e.printStackTrace()
          L.e(TAG, "initSDK -Exception:$e")
        }
        mSendingFileFlag?.set(false)
    }

    fun isSendingFile() = mSendingFileFlag.get()

    @Synchronized
    fun sendFile(file: File,  titleId: String) {
        try {
            if (!activeCheck()) Thread.sleep(5000L)

            if (!activeCheck()) Thread.sleep(2500L)
        } catch (ignore: Exception) {
        }

        if (!activeCheck()) {
            mListener?.onError(Exception("it is not connect"),  -3)
            L.d(TAG, "sendFile: p2p is not connect")
            return
        }

        if (!file.exists()) {
            mListener?.onError(Exception("file is not exists"),   -2)
            L.d(TAG,"sendFile : file is not exists")
            return
        }

        // Each call replaces the SDK listener, and every terminal callback clears the sending
        // flag.
        P2PSdkManager.getInstance().setP2POperateListener(object : P2POperateListener {
            override fun cancel() {
                mListener?.cancel()
                mSendingFileFlag.set(false)
            }

            override fun onFail(e: Exception) {
                mListener?.onError(e, -3)
                mSendingFileFlag.set(false)
            }

            override fun onProgress(progress: Int) {
                mListener?.onProgress(progress)

            }

            override fun onSuccess() {
                mListener?.onFinish()
                mSendingFileFlag.set(false)
            }
        })

        // Setting the flag before upload stops the liveness loop from reconnecting in the middle
        // of the transfer.
        mSendingFileFlag.set(true)
        manager?.upload("$mUid;$titleId",file, "")

    }

    fun setP2PCallBack(listener: P2PCallback?) {
        mListener = listener
    }

    fun setP2PConnectCallBack( listener: P2PConnectCallBack?) {
        this.mConnectListener = listener
    }

    fun setUploadStatus(status: Boolean) {
        this.uploadStatus = status
    }
}
