/*
 * Pairs a requested playback Speed with whether the camera accepted it.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * The playback speed, and whether setting it worked.
 */
public class PlayVideoSpeed {

    public enum Speed {
        TY_SPEED_05TIMES(0.5f), TY_SPEED_10TIMES(1f), TY_SPEED_15TIMES(1.5f), TY_SPEED_20TIMES(2f);

        /**
         * Multiplier on normal speed: TY_SPEED_15TIMES is 1.5, so a 60 s recording plays in 40 s.
         */
        public final float times;

        Speed(float times) {
            this.times = times;
        }
    }

    private final boolean success;
    private final Speed speed;

    public PlayVideoSpeed(boolean success, Speed speed) {
        this.success = success;
        this.speed = speed;
    }

    public boolean isSuccess() {
        return success;
    }

    public Speed getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "PlayVideoSpeed{" + success + ", " + speed + "}";
    }
}
