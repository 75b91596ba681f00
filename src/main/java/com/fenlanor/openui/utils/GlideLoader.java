/*
 * Static wrappers over Glide, each starting one request bound to the target view, so the request
 * follows the view's lifecycle and a new load into the same view replaces the one before. Each
 * method chooses only a source (URL string, Uri, File or resource id) and options such as a fixed
 * size, centre crop, rounded corners, cross-fade, a mirror transform, a failure callback or a GIF
 * loop count. Both listeners here return false, so Glide still places the result or the error
 * drawable into the view itself.
 */
package com.fenlanor.openui.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads pictures into image views with Glide: from a URL, a Uri, a file or a resource, cropped,
 * rounded, mirrored or as an animated GIF.
 */
public class GlideLoader {

    public static void loadUrl(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /** With a picture shown while loading and one shown when loading fails. */
    public static void loadImage(String url, int placeholder, int error, ImageView view) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void loadUrlCropped(String url, int width, int height, ImageView view) {
        // override sets the decoded size in pixels before centerCrop fills it, so the picture
        // becomes width by height, cut at its longer side.
        Glide.with(view).load(url).override(width, height).centerCrop().into(view);
    }

    public static void loadUrlCrossFade(String url, ImageView view) {
        Glide.with(view).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    /** Mirrored left to right, as a front camera shows the face. */
    public static void loadUrlReversed(String url, ImageView view) {
        Glide.with(view).load(url).transform(new Mirror()).into(view);
    }

    public static void loadUrlRounded(int radius, String url, ImageView view) {
        // Cropping comes before rounding so the corners are cut on the final shape. Math.max keeps
        // the radius at 1 or more, because RoundedCorners rejects 0.
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /** The listener hears of a failed load, e.g. to try again. */
    public static void loadUrlWithFailCallback(String url, ImageView view, final OnLoadFailListener listener) {
        Glide.with(view).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFail();
                }
                // Returning false lets Glide still show its error drawable; the listener is only
                // informed and does not take over.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);
    }

    public static void loadUriCropped(Uri uri, int width, int height, ImageView view) {
        Glide.with(view).load(uri).override(width, height).centerCrop().into(view);
    }

    public static void loadUriCrossFade(Uri uri, ImageView view) {
        Glide.with(view).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    public static void loadFileResized(File file, int width, int height, ImageView view) {
        Glide.with(view).load(file).override(width, height).into(view);
    }

    /** Only the two top corners rounded, for a picture above a dialog's buttons. */
    public static void loadFileTopRounded(int radius, File file, ImageView view) {
        // The radii go top-left, top-right, bottom-right, bottom-left, so only the upper corners
        // are rounded.
        Glide.with(view).load(file).transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)).into(view);
    }

    public static void loadResource(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadGif(int resId, ImageView view) {
        // asGif decodes the resource as an animated GifDrawable, and a resource that is not a GIF
        // fails to load.
        Glide.with(view).asGif().load(resId).into(view);
    }

    /** An animated GIF played the given number of times; 0 or less plays it on and on. */
    public static void loadGifLooped(int resId, ImageView view, final int loops) {
        Glide.with(view).asGif().load(resId).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // The loop count can only be set on the decoded drawable, which is why it is set
                // in this listener, with loops captured as a final parameter.
                resource.setLoopCount(loops <= 0 ? GifDrawable.LOOP_FOREVER : loops);
                return false;
            }
        }).into(view);
    }

    public interface OnLoadFailListener {
        void onLoadFail();
    }

    /** Flips a picture left to right. */
    private static class Mirror extends BitmapTransformation {
        /**
         * These fixed bytes name this transformation in Glide's disk cache key, so mirrored and
         * plain copies of the same URL are cached apart.
         */
        private static final byte[] ID = "com.fenlanor.openui.utils.GlideLoader.Mirror".getBytes(StandardCharsets.UTF_8);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            // Scale -1 on x flips around the origin, and createBitmap then shifts the result back
            // into the visible area, so the output has the input's size.
            matrix.setScale(-1f, 1f);
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public boolean equals(Object o) {
            // All Mirror instances are equal and share one hash, which matches the single cache id
            // and lets Glide reuse cached results across requests.
            return o instanceof Mirror;
        }

        @Override
        public int hashCode() {
            return Mirror.class.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }
    }
}
