// Stand-in for the P2P module's set-up (not served): its log, library loader and statistics.
package com.tuya.smart.p2p.toolkit.api;

public interface IBuilder {
    IBuilder setILog(ILog log);

    IBuilder setILibLoader(ILibLoader loader);

    IBuilder setIStatEvent(IStatEvent statEvent);

    /** sets the module up without starting it (it starts with the first session) */
    void buildWithoutInit();
}
