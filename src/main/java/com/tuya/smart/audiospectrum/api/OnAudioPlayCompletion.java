/*
 * A single-method callback, one of the three passed together to
 * IAudioSpectrumInstance.setListener.
 */
package com.tuya.smart.audiospectrum.api;

/** Told when playback reached the end. */
public interface OnAudioPlayCompletion {
    void onCompletion();
}
