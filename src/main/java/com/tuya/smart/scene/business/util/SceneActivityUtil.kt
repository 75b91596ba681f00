/*
 * Wraps starting and finishing so each is followed by overridePendingTransition, which takes
 * effect only right after startActivity or finish.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Opening and closing scene screens with their transition: 3 slides a screen up over the last,
 * 4 slides it back down; any other type uses the system's.
 */
object SceneActivityUtil {
    private const val ANIM_UP = 3
    private const val ANIM_DOWN = 4

    fun startActivityForResult(
        activity: Activity,
        intent: Intent,
        launcher: ActivityResultLauncher<Intent>?,
        animType: Int,
        finishCurrent: Boolean,
    ) {
        // Without a launcher the screen starts plainly and no result comes back.
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        overrideTransition(activity, animType)
        if (finishCurrent) activity.finish()
    }

    fun back(activity: Activity, animType: Int) {
        // Finish comes first, then the transition, which applies to this closing.
        activity.finish()
        overrideTransition(activity, animType)
    }

    private fun overrideTransition(activity: Activity, animType: Int) {
        when (animType) {
            // With ANIM_UP the new screen slides in from the left while the old one fades out.
            ANIM_UP -> activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
            ANIM_DOWN -> activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right)
        }
    }
}
