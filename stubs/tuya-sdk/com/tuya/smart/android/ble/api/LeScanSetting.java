// Stand-in for the smart-home cloud SDK (not served): how long an LE scan runs and which kinds of
// device it reports.
package com.tuya.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private final long timeout;
    private final boolean repeatFilter;
    private final List<ScanType> scanTypes;

    private LeScanSetting(Builder builder) {
        timeout = builder.timeout;
        repeatFilter = builder.repeatFilter;
        scanTypes = new ArrayList<>(builder.scanTypes);
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public List<ScanType> getScanTypes() {
        return scanTypes;
    }

    public static class Builder {
        private long timeout = 40 * 1000;
        private boolean repeatFilter;
        private final List<ScanType> scanTypes = new ArrayList<>();

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            this.repeatFilter = repeatFilter;
            return this;
        }

        public Builder addScanType(ScanType scanType) {
            scanTypes.add(scanType);
            return this;
        }

        public LeScanSetting build() {
            return new LeScanSetting(this);
        }
    }
}
