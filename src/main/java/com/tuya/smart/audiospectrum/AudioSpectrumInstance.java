/*
 * Plays an audio URI on a looping MediaPlayer as soon as it is built, and attaches a Visualizer to
 * that player's audio session so each FFT capture reaches the caller's spectrum callback. The
 * constructor does all setup, and setListener supplies the callbacks afterwards. pause, stop and
 * playback completion turn the visualizer off, while play and resume turn it back on, so capture
 * follows playback. After release, pause, play, resume and stop all throw IllegalAccessException.
 */
package com.tuya.smart.audiospectrum;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.tuya.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.tuya.smart.audiospectrum.api.OnAudioPlayFailing;
import com.tuya.smart.audiospectrum.api.OnAudioSpectrumData;
import com.tuya.smart.audiospectrum.utils.TunnelPlayerWorkaround;

import java.util.Objects;

public class AudioSpectrumInstance implements IAudioSpectrumInstance{
    private static final String TAG = "AudioSpectrumInstance";
    
    private final Context mContext;
    private final String mAudioPath;
    @Nullable
    private Visualizer mVisualizer;
    @Nullable
    private MediaPlayer mPlayer;
    /**
     * Created only when TunnelPlayerWorkaround reports tunnel decode enabled; it is kept only so
     * that cleanup can stop and release it.
     */
    @Nullable
    private MediaPlayer mSilentPlayer;
    /**
     * The three callbacks stay null until setListener and are cleared again by cleanup; every use
     * checks for null, so an unset callback is skipped.
     */
    @Nullable
    private OnAudioPlayFailing mOnAudioPlayFailing;
    @Nullable
    private OnAudioSpectrumData mOnAudioSpectrumData;
    @Nullable
    private OnAudioPlayCompletion mOnAudioPlayCompletion;
    
    /**
     * This stays null when the constructor gets a null path, and init then passes it to
     * MediaPlayer.create as it is.
     */
    @Nullable
    private Uri mAudioUri;

    /**
     * A new instance is already playing when this returns. If MediaPlayer.create returns null,
     * init throws NullPointerException and no instance is produced.
     */
    public AudioSpectrumInstance(Context context, @NonNull String audioPath) {
        this.mContext = context;
        this.mAudioPath = audioPath;
        if(audioPath != null){
            mAudioUri = Uri.parse(mAudioPath);
        }
        
        initTunnelPlayerWorkaround();
        init();
    }
    
    /**
     * The return value comes from the failure callback. With no callback set it is false, which
     * tells MediaPlayer the error was not handled, so it goes on to call the completion listener.
     */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra){
        L.e(TAG, "player onError, what: " + what + ", extra: " + extra);
        return mOnAudioPlayFailing != null ? mOnAudioPlayFailing.onError(what, extra) : false;
    }
    
    /**
     * The completion callback runs first, then the visualizer is disabled. An
     * IllegalStateException from the visualizer is logged rather than thrown.
     */
    private void onPlayerCompletion(MediaPlayer mp){
        L.e(TAG, "player OnCompletion");
        if (null != mOnAudioPlayCompletion) {
            mOnAudioPlayCompletion.onCompletion();
        }
        try{
            if(mVisualizer != null && mVisualizer.getEnabled()){
                if(mVisualizer.setEnabled(false) != Visualizer.SUCCESS){
                    L.e(TAG, "disable visualizer failed when OnCompletion.");
                }
            }
        }catch (IllegalStateException e){
            L.e(TAG, e.getMessage(), e);
        }
    }
    
    private void init(){
        mPlayer = MediaPlayer.create(mContext, mAudioUri);
        Objects.requireNonNull(mPlayer, "Cannot link to null MediaPlayer");
        // Playback starts here, before any callback can have been registered through setListener.
        mPlayer.setLooping(true);
        mPlayer.start();

        try {
            // Any RuntimeException while setting up the visualizer is logged and swallowed. If the
            // constructor throws, mVisualizer stays null; if a later step throws, the visualizer
            // is kept but may be left disabled. Playback continues in either case.
            mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
            // Index 1 of the range is the largest capture size the device allows, giving the
            // biggest FFT buffer.
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            Visualizer.OnDataCaptureListener dataCaptureListener =
                    new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer,
                                                          byte[] bytes, int samplingRate) {
                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] bytes, int samplingRate) {
                            // Captures that arrive before setListener or after cleanup are
                            // dropped.
                            if(mOnAudioSpectrumData != null){
                                mOnAudioSpectrumData.onFftDataCapture(bytes);
                            }
                        }
                    };

            // This asks for the fastest capture rate, with both waveform and FFT delivery on,
            // although the waveform callback above ignores its data.
            mVisualizer.setDataCaptureListener(dataCaptureListener,
                    Visualizer.getMaxCaptureRate(), true, true);
            mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);

            mVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            L.e(TAG, e.getMessage(), e);
        }
        
        mPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
            L.e(TAG, "player onInfo, what: " + what + ", extra: " + extra);
            return false;
        });
        mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> onPlayerError(mediaPlayer, what, extra));
        mPlayer.setOnCompletionListener(mediaPlayer -> onPlayerCompletion(mediaPlayer));
    }
    
    private void initTunnelPlayerWorkaround(){
        if(TunnelPlayerWorkaround.isTunnelDecodeEnabled(mContext)){
            mSilentPlayer = TunnelPlayerWorkaround.createSilentMediaPlayer(mContext);
        }
    }

    @Override
    @Nullable
    public Visualizer getAudioVisualizer() {
        return mVisualizer;
    }

    @Override
    @Nullable
    public MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public String getPath() {
        return mAudioPath;
    }

    @Override
    public void pause() throws IllegalAccessException {
        if(mPlayer == null){
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        // Returns at once when the player is not playing, so the visualizer is left as it is. A
        // failed disable status is only logged.
        if(!mPlayer.isPlaying()){
            return;
        }
        mPlayer.pause();

        try{
            if(mVisualizer != null && mVisualizer.getEnabled()){
                if(mVisualizer.setEnabled(false) != Visualizer.SUCCESS){
                    L.e(TAG, "disable visualizer failed when pause().");
                }
            }
        }catch (IllegalStateException e){
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void play() throws IllegalAccessException {
        if(mPlayer == null){
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        // Unlike resume, start is called even while playing. The visualizer is enabled only if it
        // is off, so repeated calls leave it on.
        mPlayer.start();
        try{
            if(mVisualizer != null && !mVisualizer.getEnabled()){
                if(mVisualizer.setEnabled(true) != Visualizer.SUCCESS){
                    L.e(TAG, "enable visualizer failed when play().");
                }
            }
        }catch (IllegalStateException e){
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void release() {
        cleanup();
    }

    @Override
    public void resume() throws IllegalStateException, IllegalAccessException {
        if(mPlayer == null){
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        if(mPlayer.isPlaying()){
            return;
        }
        mPlayer.start();
        try{
            if(mVisualizer != null && !mVisualizer.getEnabled()){
                if(mVisualizer.setEnabled(true) != Visualizer.SUCCESS){
                    L.e(TAG, "enable visualizer failed when resume().");
                }
            }
        }catch (IllegalStateException e){
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void setListener(OnAudioSpectrumData onAudioSpectrumData, OnAudioPlayFailing onAudioPlayFailing, OnAudioPlayCompletion onAudioPlayCompletion) {
        mOnAudioSpectrumData = onAudioSpectrumData;
        mOnAudioPlayFailing = onAudioPlayFailing;
        mOnAudioPlayCompletion = onAudioPlayCompletion;
    }

    @Override
    public void stop() throws IllegalAccessException {
        if(mPlayer == null){
            throw  new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        // MediaPlayer needs prepare before it can start again after stop, and this class never
        // calls prepare.
        mPlayer.stop();
        try{
            if(mVisualizer != null && mVisualizer.getEnabled()){
                if(mVisualizer.setEnabled(false) != Visualizer.SUCCESS){
                    L.e(TAG, "disable visualizer failed when stop().");
                }
            }
        }catch (IllegalStateException e){
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The visualizer is released before the player whose session it reads. Each player field is
     * nulled after release, so a second call skips it, and the null mPlayer is what makes the
     * transport methods throw.
     */
    private void cleanup(){
        if(mPlayer != null){
            if(mVisualizer != null){
                mVisualizer.release();
            }
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if(mSilentPlayer != null){
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        mOnAudioPlayFailing = null;
        mOnAudioSpectrumData = null;
        mOnAudioPlayCompletion = null;
    }
    
}
