// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds transport, SRTP and RTCP feedback settings only; pjsua2's also has lockCodecEnabled, among
 * others.
 */
public class AccountMediaConfig {
    private TransportConfig transportConfig = new TransportConfig();
    public TransportConfig getTransportConfig() { return transportConfig; }
    public void setTransportConfig(TransportConfig value) { this.transportConfig = value; }
    private int srtpUse;
    public int getSrtpUse() { return srtpUse; }
    public void setSrtpUse(int value) { this.srtpUse = value; }
    private int srtpSecureSignaling;
    public int getSrtpSecureSignaling() { return srtpSecureSignaling; }
    public void setSrtpSecureSignaling(int value) { this.srtpSecureSignaling = value; }
    private RtcpFbConfig rtcpFbConfig = new RtcpFbConfig();
    public RtcpFbConfig getRtcpFbConfig() { return rtcpFbConfig; }
    public void setRtcpFbConfig(RtcpFbConfig value) { this.rtcpFbConfig = value; }
    public void delete() { }
}
