// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class JbufState {
    private long avgBurst;
    public long getAvgBurst() { return avgBurst; }
    public void setAvgBurst(long value) { this.avgBurst = value; }
    private long size;
    public long getSize() { return size; }
    public void setSize(long value) { this.size = value; }
    public void delete() { }
}
