/*
 * Keeps one advert ready to be shown. loadAd asks the backend for the adverts, picks the one whose
 * play window holds the current second, and downloads its picture to a fixed file in the app's
 * private files. The link is kept only after the download succeeds. getAdImageFile and getAdUrl
 * hand the results to whoever shows the advert. The single instance is shared, so each load
 * replaces the last load's file and link.
 */
package com.fenlanor.openui.utils;

import android.text.TextUtils;

import com.fenlanor.mclient.client.ZghlFileListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.ZgUIApplication;
import com.fenlanor.openui.beans.AdInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The pop-up advert shown after a door opens: loadAd fetches the advert that is on now and keeps
 * its picture as a file, which DialogAD shows (and deletes once the advert has run).
 */
public class AdUtil {
    private static final String AD_DIR = "ad";
    private static final String AD_FILE = "dialog_ad.jpg";
    private static AdUtil instance;
    /**
     * Set only after a successful download and cleared when there is no advert or the download
     * fails, so a non-null value comes with a complete picture.
     */
    private String adUrl;

    public static synchronized AdUtil getInstance() {
        // Lazily created; the method is synchronized so two threads cannot each make an instance.
        if (instance == null) {
            instance = new AdUtil();
        }
        return instance;
    }

    /**
     * Fetches the adverts and downloads the picture of the first one playing now; without one, the
     * kept picture is removed so that no advert shows.
     */
    public void loadAd() {
        ZghlMClient.getInstance().getDialogAD(new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                AdInfo current = currentAd(data);
                // When no advert is on now, the old picture is deleted so a stale advert is not
                // shown; delete does nothing when the file is absent.
                if (current == null || TextUtils.isEmpty(current.getAd_file_url())) {
                    adUrl = null;
                    getAdImageFile().delete();
                    return;
                }
                File dir = getAdImageFile().getParentFile();
                // The "ad" folder may not exist yet on the first download.
                dir.mkdirs();
                // Downloads over the same file name each time, so a new advert replaces the old
                // picture.
                ZghlMClient.getInstance().downloadFile(current.getAd_file_url(), dir.getAbsolutePath(), AD_FILE, new ZghlFileListener() {
                    @Override
                    public void onError(Object object, int code, String message) {
                        adUrl = null;
                    }

                    @Override
                    public void onSuccess(Object object, int code, File file) {
                        // current is the advert chosen above, so the link always belongs to the
                        // picture just saved.
                        adUrl = current.getAd_url();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private static AdInfo currentAd(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Both shapes of answer are handled: a JSON array becomes a list, and a single object
        // becomes a list of one.
        List<AdInfo> ads = data.trim().startsWith("[")
                ? NetDataFormat.getDataByTArray(data, AdInfo.class)
                : Collections.singletonList(NetDataFormat.getDataByT(AdInfo.class, data));
        if (ads == null) {
            return null;
        }
        // Milliseconds to seconds, because the play times are unix seconds.
        long now = System.currentTimeMillis() / 1000;
        for (AdInfo ad : ads) {
            // The first advert in list order whose window holds now wins; for example with stime
            // 100 and etime 200, now 150 matches and now 200 does not.
            if (ad != null && ad.getAd_play_stime() <= now && now < ad.getAd_play_etime()) {
                return ad;
            }
        }
        return null;
    }

    /** Where the advert's picture is kept; it does not exist while there is no advert to show. */
    public File getAdImageFile() {
        // Always the same path under the app's private files folder, whether or not the file
        // exists.
        return new File(new File(ZgUIApplication.getAppContext().getFilesDir(), AD_DIR), AD_FILE);
    }

    /** The page the advert leads to, or null. */
    public String getAdUrl() {
        return adUrl;
    }
}
