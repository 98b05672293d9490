// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecStat {
    private OpusStat opus = new OpusStat();
    public OpusStat getOpus() { return opus; }
    public void setOpus(OpusStat value) { this.opus = value; }
    public void delete() { }
}
