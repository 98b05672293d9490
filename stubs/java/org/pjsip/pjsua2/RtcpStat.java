// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds nested Java objects only; delete() is empty here, while pjsua2's delete() releases the
 * native object.
 */
public class RtcpStat {
    private RtcpStreamStat txStat = new RtcpStreamStat();
    public RtcpStreamStat getTxStat() { return txStat; }
    public void setTxStat(RtcpStreamStat value) { this.txStat = value; }
    private RtcpStreamStat rxStat = new RtcpStreamStat();
    public RtcpStreamStat getRxStat() { return rxStat; }
    public void setRxStat(RtcpStreamStat value) { this.rxStat = value; }
    private MathStat rttUsec = new MathStat();
    public MathStat getRttUsec() { return rttUsec; }
    public void setRttUsec(MathStat value) { this.rttUsec = value; }
    public void delete() { }
}
