/*
 * Two static helpers. One reads a system property by reflection to see whether tunnel decode is
 * on; the other plays a looping silent WAV that is written to the cache folder on first use. The
 * caller owns the returned player and must stop and release it, and a null return means no player
 * could be made.
 */
package com.tuya.smart.audiospectrum.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * On devices that decode audio in a hardware tunnel the Visualizer gets no data unless another
 * player is running; this finds out and makes that (silent) player.
 */
public class TunnelPlayerWorkaround {
    private static final String SYSTEM_PROP_TUNNEL_DECODE = "tunnel.decode";

    public static boolean isTunnelDecodeEnabled(Context context) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection. Any
            // failure along the way, such as a missing class or method, reads as false.
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod("get", String.class, String.class)
                    .invoke(null, SYSTEM_PROP_TUNNEL_DECODE, "false");
            // Only the exact string "true" counts, and "false" is the default returned for an
            // unset property.
            return "true".equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A looping player of one second of silence (a WAV written to the cache), already started.
     */
    public static MediaPlayer createSilentMediaPlayer(Context context) {
        try {
            File wav = new File(context.getCacheDir(), "silence.wav");
            // The file is written once and reused by every later call.
            if (!wav.exists()) {
                writeSilence(wav, 8000);
            }
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(wav.getAbsolutePath());
            player.setLooping(true);
            player.prepare();
            player.start();
            return player;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static void writeSilence(File file, int samples) throws IOException {
        // Each 16-bit sample takes two bytes, so 8000 samples give 16000 data bytes.
        int dataSize = samples * 2;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        writeInt(header, 4, 36 + dataSize);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, 1);
        // The sample count is also written as the sample rate, which is why the file always lasts
        // exactly one second, whatever count is passed.
        writeInt(header, 24, samples);
        writeInt(header, 28, samples * 2);
        writeShort(header, 32, 2);
        writeShort(header, 34, 16);
        writeString(header, 36, "data");
        writeInt(header, 40, dataSize);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(new byte[dataSize]);
        }
    }

    private static void writeString(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the value little-endian, low byte first, as the WAV format requires.
     */
    private static void writeInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void writeShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
