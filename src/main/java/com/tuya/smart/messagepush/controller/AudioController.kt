/*
 * A lazily created single instance that fetches the AudioManager from the application on every
 * access and works only on the music stream. Player commands are sent as media key presses, and
 * the volume moves one step of that stream at a time.
 */
package com.tuya.smart.messagepush.controller

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import com.tuya.smart.api.MicroContext

/**
 * The phone's music player and music volume, as a bracelet controls them.
 */
class AudioController private constructor() {

    companion object {
        val instance: AudioController by lazy { AudioController() }
    }

    private val audioManager: AudioManager
        get() = MicroContext.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val currentVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    val maxVolume: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun isMusicActive(): Boolean = audioManager.isMusicActive

    /**
     * Each command sends a down event and then an up event, forming one complete key press.
     */
    private fun mediaKey(code: Int) {
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    fun musicPrevious() = mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS)

    fun musicPlayPause() = mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)

    fun musicNext() = mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT)

    fun musicStop() = mediaKey(KeyEvent.KEYCODE_MEDIA_STOP)

    fun musicPlay() = mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY)

    /**
     * Flags 0 show no volume panel and play no sound; the system keeps the result between 0 and
     * maxVolume.
     */
    fun volumeUp() = audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0)

    fun volumeDown() = audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0)
}
