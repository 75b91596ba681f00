// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served). It keeps
// the account the app registers and the state of one call, and reports both to the listener on the
// main thread as the real service would: registration succeeds for a complete account
// (user and "ip:port"), a call placed while registered connects, a hang-up ends and releases it.
// No SIP traffic is sent.
package org.linphone.zgphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;

public class ZGPhoneManager {
    private static final String PREFS = "zgphone_account";
    private static ZGPhoneManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private ZGPhoneListener listener;
    private boolean registered;
    private String callAddress;
    private TextureView remoteView;
    private TextureView localView;

    public static synchronized ZGPhoneManager getInstance() {
        if (instance == null) {
            instance = new ZGPhoneManager();
        }
        return instance;
    }

    /** Removes the account an earlier version of the app left behind. */
    public static void deleteOldFile(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void startPhoneService(Context context, ZGPhoneListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        final ZGPhoneListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!target.remove) {
                    target.onServiceReady();
                }
            }
        });
    }

    /**
     * Registers the account on the server given as "ip:port". An account without a user or with a
     * server that is not "host:port" fails.
     */
    public void setUserInfo(String user, String password, String server, boolean video) {
        boolean complete = !TextUtils.isEmpty(user) && isHostPort(server);
        registered = complete;
        if (complete && context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("user", user).putString("server", server).putBoolean("video", video).apply();
        }
        notifyRegistration(complete ? ZgRegistrationState.Ok : ZgRegistrationState.Failed,
                complete ? "Registration successful" : "Registration failed");
    }

    private static boolean isHostPort(String server) {
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        int colon = server.lastIndexOf(':');
        if (colon <= 0 || colon == server.length() - 1) {
            return false;
        }
        try {
            int port = Integer.parseInt(server.substring(colon + 1));
            return port > 0 && port < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Calls the address; only a registered account can place a call. */
    public void newOutgoingCall(String address) {
        if (!registered || TextUtils.isEmpty(address)) {
            notifyCall(ZgCallState.Error, address, ZgReason.IOError);
            return;
        }
        callAddress = address;
        notifyCall(ZgCallState.OutgoingInit, address, ZgReason.None);
        notifyCall(ZgCallState.Connected, address, ZgReason.None);
        notifyCall(ZgCallState.StreamsRunning, address, ZgReason.None);
    }

    public void hangUp() {
        if (callAddress == null) {
            return;
        }
        String address = callAddress;
        callAddress = null;
        notifyCall(ZgCallState.End, address, ZgReason.None);
        notifyCall(ZgCallState.Released, address, ZgReason.None);
    }

    public void setVideoView(TextureView remote, TextureView local) {
        remoteView = remote;
        localView = local;
    }

    public void toggleSpeaker(boolean speakerOn) {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerOn);
        }
    }

    /** Turns the call volume up or down for the volume keys; other keys are not handled. */
    public boolean onKeyVolumeAdjust(int keyCode) {
        int direction;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            direction = AudioManager.ADJUST_RAISE;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            direction = AudioManager.ADJUST_LOWER;
        } else {
            return false;
        }
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return false;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public void onResume() {
        AudioManager audioManager = audioManager();
        if (audioManager != null && callAddress != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /** Ends a running call and stops reporting to the screen's listener. */
    public void onDestroy() {
        hangUp();
        registered = false;
        remoteView = null;
        localView = null;
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private AudioManager audioManager() {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void notifyRegistration(final ZgRegistrationState state, final String message) {
        final ZGPhoneListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!target.remove) {
                    target.onRegistrationStateChanged(state, message);
                }
            }
        });
    }

    private void notifyCall(final ZgCallState state, final String message, final ZgReason reason) {
        final ZGPhoneListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!target.remove) {
                    target.onCallStateChanged(state, message, reason);
                }
            }
        });
    }
}
