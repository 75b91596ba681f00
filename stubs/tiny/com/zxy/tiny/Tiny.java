// Stand-in for the Tiny image compression library (com.zxy.tiny, not served by the registry):
// compresses a bitmap or an image file into a JPEG file under the app's cache folder "tiny", off
// the main thread, and reports the result on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Tiny {
    private static final int MAX_EDGE = 1920;
    private static Tiny instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Tiny getInstance() {
        if (instance == null) {
            instance = new Tiny();
        }
        return instance;
    }

    public Source source(Bitmap bitmap) {
        return new Source(bitmap, null);
    }

    public Source source(File file) {
        return new Source(null, file);
    }

    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int quality = 76;
    }

    public class Source {
        private final Bitmap bitmap;
        private final File file;

        Source(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }

        public FileCompressor asFile() {
            return new FileCompressor(this);
        }
    }

    public class FileCompressor {
        private final Source source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(Source source) {
            this.source = source;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String outfile = null;
                    Throwable error = null;
                    try {
                        outfile = compressNow(source, options);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String result = outfile;
                    final Throwable failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(failure == null, result, failure);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private static String compressNow(Source source, FileCompressOptions options) throws Exception {
        Bitmap bitmap = source.bitmap;
        boolean decoded = false;
        if (bitmap == null) {
            if (source.file == null || !source.file.exists()) {
                throw new IllegalArgumentException("no such image file: " + source.file);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.file.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_EDGE) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            decode.inPreferredConfig = options.config;
            bitmap = BitmapFactory.decodeFile(source.file.getAbsolutePath(), decode);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + source.file);
            }
            decoded = true;
        }
        File dir = new File(application().getCacheDir(), "tiny");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File out = new File(dir, "tiny-" + System.nanoTime() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream)) {
                throw new IllegalStateException("compression failed");
            }
        } finally {
            stream.close();
            if (decoded) {
                bitmap.recycle();
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * The Application comes from the hidden ActivityThread.currentApplication, so no init call is
     * needed, whereas the library's Tiny is given it through init(Application).
     */
    private static Application application() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
