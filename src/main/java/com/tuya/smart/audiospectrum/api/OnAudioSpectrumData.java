/*
 * The spectrum callback passed to IAudioSpectrumInstance.setListener, which receives each capture
 * as raw FFT bytes.
 */
package com.tuya.smart.audiospectrum.api;

/** Given each FFT capture of the audio being played. */
public interface OnAudioSpectrumData {
    void onFftDataCapture(byte[] fft);
}
