/*
 * One of the three callbacks passed together to IAudioSpectrumInstance.setListener.
 */
package com.tuya.smart.audiospectrum.api;

/** Told the player's error (MediaPlayer what/extra); returns whether it was handled. */
public interface OnAudioPlayFailing {
    boolean onError(int what, int extra);
}
