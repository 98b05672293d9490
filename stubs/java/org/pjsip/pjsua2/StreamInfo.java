// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class StreamInfo {
    private String codecName = "";
    public String getCodecName() { return codecName; }
    public void setCodecName(String value) { this.codecName = value; }
    private long rxPt;
    public long getRxPt() { return rxPt; }
    public void setRxPt(long value) { this.rxPt = value; }
    private long txPt;
    public long getTxPt() { return txPt; }
    public void setTxPt(long value) { this.txPt = value; }
    private CodecParam audCodecParam = new CodecParam();
    public CodecParam getAudCodecParam() { return audCodecParam; }
    public void setAudCodecParam(CodecParam value) { this.audCodecParam = value; }
    /**
     * delete() does nothing here; in pjsua2 it frees the native object.
     */
    public void delete() { }
}
