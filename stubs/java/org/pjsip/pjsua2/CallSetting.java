// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CallSetting {
    private long flag;
    public long getFlag() { return flag; }
    public void setFlag(long value) { this.flag = value; }
    private long audioCount = 1;
    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long value) { this.audioCount = value; }
    private long videoCount;
    public long getVideoCount() { return videoCount; }
    public void setVideoCount(long value) { this.videoCount = value; }
    public void delete() { }
}
