/*
 * Loads floor texture pictures through Fresco into a shared table from URL to bitmap.
 * loadTextureBitmap skips URLs already cached; on an I/O thread it then starts every download,
 * waits for all of them on a latch and calls the listener once. loadFinish is false while such a
 * batch runs. textureMap is public and guarded by its own lock, so readers should take that lock
 * too.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads the floor textures' pictures (once per URL) and says when a batch is done.
 */
public class TextureBitmapManager {

    public interface ILoadTextureBitmap {
        void onTextureLoadFinish();
    }

    /** the pictures by URL */
    public final HashMap<String, Bitmap> textureMap = new HashMap<>();
    public volatile boolean loadFinish = true;

    public void loadTextureBitmap(List<String> urls, Context context, ILoadTextureBitmap listener) {
        final LinkedHashSet<String> todo = new LinkedHashSet<>();
        synchronized (textureMap) {
            for (String url : urls) {
                // Null URLs and URLs already cached are dropped, and the set removes duplicates;
                // e.g. [a, b, a, null] with a cached fetches only b.
                if (url != null && !textureMap.containsKey(url)) {
                    todo.add(url);
                }
            }
        }
        if (todo.isEmpty()) {
            // With nothing to fetch, the listener runs at once on the caller's thread, and
            // loadFinish is left as it was.
            listener.onTextureLoadFinish();
            return;
        }
        loadFinish = false;
        ThreadEnv.io().execute(() -> {
            // The count has one step per URL, and each success or failure callback counts down
            // once, so await returns when every download has ended either way.
            CountDownLatch latch = new CountDownLatch(todo.size());
            for (String url : todo) {
                DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                        .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(), context);
                source.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null) {
                            synchronized (textureMap) {
                                // The bitmap handed to the callback is only valid during the
                                // callback, so an immutable ARGB_8888 copy is stored instead.
                                textureMap.put(url, bitmap.copy(Bitmap.Config.ARGB_8888, false));
                            }
                        }
                        latch.countDown();
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        latch.countDown();
                    }
                }, CallerThreadExecutor.getInstance());
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early: the interrupt flag is set again and the
                // listener still runs, possibly before every picture has arrived.
                Thread.currentThread().interrupt();
            }
            loadFinish = true;
            // The listener runs on the I/O thread, so any UI work inside it needs its own move to
            // the main thread.
            listener.onTextureLoadFinish();
        });
    }
}
