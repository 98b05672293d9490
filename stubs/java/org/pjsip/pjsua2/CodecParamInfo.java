// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecParamInfo {
    private long clockRate;
    public long getClockRate() { return clockRate; }
    public void setClockRate(long value) { this.clockRate = value; }
    private long channelCnt;
    public long getChannelCnt() { return channelCnt; }
    public void setChannelCnt(long value) { this.channelCnt = value; }
    private long frameLen;
    public long getFrameLen() { return frameLen; }
    public void setFrameLen(long value) { this.frameLen = value; }
    private long pt;
    public long getPt() { return pt; }
    public void setPt(long value) { this.pt = value; }
    /**
     * Empty in this stub; the real binding frees the native object.
     */
    public void delete() { }
}
