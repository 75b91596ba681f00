// Stand-in for the smart-home SDK's log upload service contract (not served). No log host runs
// here, so nothing registers an implementation and look-ups answer null.
package com.tuya.loguploader.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

public abstract class LogUploaderService extends MicroService {

    public interface Builder {
        Builder data(String content);

        void commit();
    }

    public abstract Builder customBuilder(Context context);
}
