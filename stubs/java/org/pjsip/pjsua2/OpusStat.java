// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Each counter stays zero unless a setter changes it, since no codec feeds this stub; delete()
 * does nothing here, whereas pjsua2's delete() releases the native object.
 */
public class OpusStat {
    private long packetCount;
    public long getPacketCount() { return packetCount; }
    public void setPacketCount(long value) { this.packetCount = value; }
    private long packetWithFecCount;
    public long getPacketWithFecCount() { return packetWithFecCount; }
    public void setPacketWithFecCount(long value) { this.packetWithFecCount = value; }
    private long audioCount;
    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long value) { this.audioCount = value; }
    private long fecCount;
    public long getFecCount() { return fecCount; }
    public void setFecCount(long value) { this.fecCount = value; }
    private long recoverWithCopyCount;
    public long getRecoverWithCopyCount() { return recoverWithCopyCount; }
    public void setRecoverWithCopyCount(long value) { this.recoverWithCopyCount = value; }
    private long recoverWithPlcCount;
    public long getRecoverWithPlcCount() { return recoverWithPlcCount; }
    public void setRecoverWithPlcCount(long value) { this.recoverWithPlcCount = value; }
    private long recoverWithFecCount;
    public long getRecoverWithFecCount() { return recoverWithFecCount; }
    public void setRecoverWithFecCount(long value) { this.recoverWithFecCount = value; }
    public void delete() { }
}
