// Stand-in for the P2P module (not served): the user's P2P identity and pre-connections to cameras.
package com.tuya.smart.p2p.api;

public interface ITuyaP2P {
    void init(String uid);

    void initLogModule();

    /** 0 when a pre-connection to the camera is made, -26 when there is one already, else < 0 */
    int startPreConnect(String devId, String remoteId);

    int closePreConnect(String devId, int mode);

    /** the cameras pre-connected now */
    java.util.Set<String> preConnected();
}
