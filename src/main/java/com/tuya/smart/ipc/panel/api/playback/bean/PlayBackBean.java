/*
 * Pairs one day's recording pieces with the piece currently selected. Both fields are final and
 * are stored exactly as passed. Because the list is kept by reference, changes the caller later
 * makes to it show through the getter.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * The day's recordings and the one playing.
 */
public class PlayBackBean {
    private final List<TimePieceBean> timePieceBeans;
    private final TimePieceBean currentTimePieceBean;

    public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean) {
        this.timePieceBeans = timePieceBeans;
        this.currentTimePieceBean = currentTimePieceBean;
    }

    public List<TimePieceBean> getTimePieceBeans() {
        return timePieceBeans;
    }

    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }
}
