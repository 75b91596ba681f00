/*
 * The contract for one audio playback with a spectrum tap: it exposes the MediaPlayer and the
 * Visualizer, drives playback with play, pause, resume and stop, and ends the instance with
 * release.
 */
package com.tuya.smart.audiospectrum.api;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

/**
 * Plays an audio file and hands out its spectrum while it plays.
 */
public interface IAudioSpectrumInstance {
    Visualizer getAudioVisualizer();

    MediaPlayer getMediaPlayer();

    String getPath();

    void play() throws IllegalAccessException;

    void pause() throws IllegalAccessException;

    void resume() throws IllegalStateException, IllegalAccessException;

    void stop() throws IllegalAccessException;

    void release();

    void setListener(OnAudioSpectrumData onAudioSpectrumData, OnAudioPlayFailing onAudioPlayFailing, OnAudioPlayCompletion onAudioPlayCompletion);
}
