// Stand-in for the smart-home SDK's event bus library (not served): one LiveData channel per key;
// what is sent reaches the channel's observers on the main thread.
package com.tuya.android.eventbus;

import java.util.HashMap;
import java.util.Map;

public class TuyaLiveBus {

    private static final Map<String, Channel<?>> channels = new HashMap<>();

    public static class Channel<T> extends TuyaLiveData<T> {
        Channel(String key) {
            super(key);
        }

        /** from any thread; the value is of the channel's type */
        @SuppressWarnings("unchecked")
        public void send(Object value) {
            postValue((T) value);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<T>(key);
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }
}
