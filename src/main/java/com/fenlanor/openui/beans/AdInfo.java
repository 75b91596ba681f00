/*
 * Holds one advert entry as the backend sends it; AdUtil uses the start and end times to decide
 * which advert is playing and downloads the file at ad_file_url.
 */
package com.fenlanor.openui.beans;

/**
 * Pop-up advert as the backend describes it; play times are unix seconds.
 */
public class AdInfo {
    public String ad_file_url;
    public String ad_url;
    public int ad_play_time;
    /**
     * AdUtil takes an advert only while ad_play_stime <= now < ad_play_etime, so the start second
     * counts and the end second does not.
     */
    public long ad_play_stime;
    public long ad_play_etime;

    public String getAd_file_url() {
        return ad_file_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public int getAd_play_time() {
        return ad_play_time;
    }

    public long getAd_play_stime() {
        return ad_play_stime;
    }

    public long getAd_play_etime() {
        return ad_play_etime;
    }
}
