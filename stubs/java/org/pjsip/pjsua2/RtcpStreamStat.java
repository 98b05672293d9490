// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Each counter and the jitter figures stay at zero unless a setter changes them, since no stream
 * feeds this stub; delete() does nothing here, whereas pjsua2's delete() releases the native
 * object.
 */
public class RtcpStreamStat {
    private long pkt;
    public long getPkt() { return pkt; }
    public void setPkt(long value) { this.pkt = value; }
    private long bytes;
    public long getBytes() { return bytes; }
    public void setBytes(long value) { this.bytes = value; }
    private long discard;
    public long getDiscard() { return discard; }
    public void setDiscard(long value) { this.discard = value; }
    private long loss;
    public long getLoss() { return loss; }
    public void setLoss(long value) { this.loss = value; }
    private long reorder;
    public long getReorder() { return reorder; }
    public void setReorder(long value) { this.reorder = value; }
    private long dup;
    public long getDup() { return dup; }
    public void setDup(long value) { this.dup = value; }
    private MathStat jitterUsec = new MathStat();
    public MathStat getJitterUsec() { return jitterUsec; }
    public void setJitterUsec(MathStat value) { this.jitterUsec = value; }
    private long nackCount;
    public long getNackCount() { return nackCount; }
    public void setNackCount(long value) { this.nackCount = value; }
    private long usefulNackCount;
    public long getUsefulNackCount() { return usefulNackCount; }
    public void setUsefulNackCount(long value) { this.usefulNackCount = value; }
    public void delete() { }
}
