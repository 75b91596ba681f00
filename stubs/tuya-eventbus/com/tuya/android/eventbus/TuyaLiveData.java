// Stand-in for the smart-home SDK's event bus library (not served): a LiveData with a name, the
// channel it stands for on the bus.
package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

public class TuyaLiveData<T> extends MutableLiveData<T> {
    private final String key;

    public TuyaLiveData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
