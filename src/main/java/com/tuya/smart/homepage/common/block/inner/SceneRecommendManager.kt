/*
 * Decides when the recommendation dialog appears after a panel closes. SceneRecommendationHandler
 * calls onDeviceAdd, which arms PanelActivityCallback. That callback then calls onPanelClose. If
 * the fragment is visible, onPanelClose posts a main-thread message after 500 ms. Otherwise it
 * sets rdy so the next visible onResume retries. Every post uses message what 0, so posts made
 * close together collapse into one pending message. onDestroy detaches from the handler and the
 * application callbacks.
 */
package com.tuya.smart.homepage.common.block.inner

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.popview.showDeviceRecommendationDialog
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IShowDialog
import com.tuya.smart.uispecs.component.ProgressUtils

/**
 *  Listens for panel activities finishing through ActivityLifecycleCallbacks, then
 *  shows the device scene recommendation dialog once the full loading view is gone.
 */
internal class SceneRecommendManager(private val visibleContainer: VisibleContainer,
                                     private val fragment: Fragment,
                                     private val recommendationHandler: SceneRecommendationHandler)
    : SimpleLifecycleWrapper(), OnPanelClose, IDeviceAdd {

    // retries showing the dialog after the loading view has been dismissed
    private val dismissListener: DialogInterface.OnDismissListener by lazy {
        DialogInterface.OnDismissListener {
            sendMessageDelayed(500)
        }
    }

    /**
     * The code treats a false return from setFullLoadingViewDismissListener as no full loading
     * view showing, and shows the dialog now. A true return means the dismiss listener was
     * attached, and its dismiss reposts this message.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (!ProgressUtils.setFullLoadingViewDismissListener(dismissListener)) {
                    log(TAG, "rdy to show recommendation dialog")
                    recommendationHandler.showDeviceSceneRecommendation(object : ILoadDataListener {
                        override fun canShow(showDialog: IShowDialog) {
                            showDeviceRecommendationDialog(fragment, showDialog)
                        }
                    })
                } else {
                    log(TAG, "wait until progress stop")
                }
                return true
            }
        })
    }

    private val callback: PanelActivityCallback by lazy {
        PanelActivityCallback(this)
    }

    private var visible = false

    private var rdy = false

    /**
     * This registration is undone in onDestroy. Setting deviceAdd makes the handler's run route
     * into onDeviceAdd.
     */
    init {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callback)
        recommendationHandler.deviceAdd = this
    }

    internal fun sendMessageDelayed(timeInMills: Long) {
        // Removing the pending message first keeps only the latest request. For example, a dismiss
        // at t followed by a panel close at t+100 ms gives a single attempt at t+600 ms.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, timeInMills)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        log(TAG, "onDestroy => remove all")
        recommendationHandler.deviceAdd = null
        handler.removeMessages(0)
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callback)
    }

    override fun onDeviceAdd(devId: String?) {
        log(TAG, "start listen")
        callback.listen = true
    }

    override fun onPanelClose() {
        log(TAG, "panel closed")
        // rdy records a panel close that happened while the fragment was hidden. On replay from
        // onResume it is cleared here again before the post, so the close is handled only once.
        rdy = false
        if (visible) {
            sendMessageDelayed(500)
        } else {
            rdy = true
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        visible = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // visible becomes true only when the container is shown, while onPause always clears it. A
        // resume of a hidden container therefore leaves a deferred close waiting.
        if (visibleContainer.isContainerVisible()) {
            visible = true
            if (rdy) {
                onPanelClose()
            }
        }
    }

    companion object {
        private const val TAG = "SceneRecommend"
    }
}
