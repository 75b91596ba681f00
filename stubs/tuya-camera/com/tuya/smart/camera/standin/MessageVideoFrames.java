// Stand-in for the camera SDK's message-video step (not served). A camera's alarm message carries a
// short video, kept by the camera (CameraSimulator.addMedia) under its url and encrypted with the
// message's key: AES/CBC/PKCS5 with the key's 16 bytes, the first 16 bytes of the file being the
// IV. Decrypted it is a Motion-JPEG stream (one JPEG picture after another, a picture a second).
// This step decrypts it and writes its pictures as files, or writes the whole video as one file.
// Work runs on its own thread; answers come on the main thread.
package com.tuya.smart.camera.standin;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageVideoFrames {

    public static final int ERR_NO_VIDEO = -1;
    public static final int ERR_KEY = -2;
    public static final int ERR_WRITE = -3;
    public static final int ERR_CANCELLED = -4;
    public static final int FRAME_INTERVAL_MS = 1000;

    public interface FramesCallback {
        /** paths of the pictures, in order (FRAME_INTERVAL_MS apart) */
        void onFrames(List<String> paths);

        void onError(int code);
    }

    public interface ConvertCallback {
        void onProgress(int percent);

        void onFinished(String path);

        void onError(int code);
    }

    /** a running conversion, to cancel it */
    public static class Task {
        volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (k.length != 16) {
            throw new GeneralSecurityException("key of " + k.length + " bytes");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** what the camera stores for a message video of these JPEG pictures */
    public static byte[] encrypt(List<byte[]> jpegs, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            for (byte[] jpeg : jpegs) {
                plain.write(jpeg);
            }
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.toByteArray());
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** the decrypted stream of the video at url, or an error code */
    private static Object decrypt(String url, String key) {
        byte[] data = CameraSimulator.mediaOf(url);
        if (data == null || data.length <= 16) {
            return ERR_NO_VIDEO;
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            return ERR_KEY;
        }
    }

    /** the JPEG pictures of a Motion-JPEG stream (start FF D8, end FF D9) */
    static List<byte[]> split(byte[] stream) {
        List<byte[]> pictures = new ArrayList<>();
        int start = -1;
        for (int i = 0; i + 1 < stream.length; i++) {
            int a = stream[i] & 0xff;
            int b = stream[i + 1] & 0xff;
            if (start < 0 && a == 0xff && b == 0xd8) {
                start = i;
            } else if (start >= 0 && a == 0xff && b == 0xd9) {
                pictures.add(Arrays.copyOfRange(stream, start, i + 2));
                start = -1;
                i++;
            }
        }
        return pictures;
    }

    /** decrypts the video at url and writes its pictures into dir (frame_0.jpg, ...) */
    public static void extractFrames(String url, String key, File dir, FramesCallback callback) {
        new Thread(() -> {
            Object plain = decrypt(url, key);
            if (plain instanceof Integer) {
                MAIN.post(() -> callback.onError((Integer) plain));
                return;
            }
            List<String> paths = new ArrayList<>();
            dir.mkdirs();
            try {
                List<byte[]> pictures = split((byte[]) plain);
                for (int i = 0; i < pictures.size(); i++) {
                    File file = new File(dir, "frame_" + i + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(pictures.get(i));
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (IOException e) {
                MAIN.post(() -> callback.onError(ERR_WRITE));
                return;
            }
            MAIN.post(() -> callback.onFrames(paths));
        }, "message-video").start();
    }

    /** decrypts the video at url and writes it, picture by picture, as the video file out */
    public static Task convertToVideo(String url, String key, File out, ConvertCallback callback) {
        Task task = new Task();
        new Thread(() -> {
            Object plain = decrypt(url, key);
            if (plain instanceof Integer) {
                MAIN.post(() -> callback.onError((Integer) plain));
                return;
            }
            List<byte[]> pictures = split((byte[]) plain);
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                for (int i = 0; i < pictures.size(); i++) {
                    if (task.cancelled) {
                        break;
                    }
                    stream.write(pictures.get(i));
                    int percent = (i + 1) * 100 / pictures.size();
                    MAIN.post(() -> callback.onProgress(percent));
                }
            } catch (IOException e) {
                out.delete();
                MAIN.post(() -> callback.onError(ERR_WRITE));
                return;
            }
            if (task.cancelled) {
                out.delete();
                MAIN.post(() -> callback.onError(ERR_CANCELLED));
            } else {
                MAIN.post(() -> callback.onFinished(out.getAbsolutePath()));
            }
        }, "message-video").start();
        return task;
    }
}
