// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnStreamDestroyedParam {
    private long streamIdx;
    public long getStreamIdx() { return streamIdx; }
    public void setStreamIdx(long value) { this.streamIdx = value; }
    public void delete() { }
}
