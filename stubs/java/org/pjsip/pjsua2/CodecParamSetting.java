// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecParamSetting {
    private long frmPerPkt = 1;
    public long getFrmPerPkt() { return frmPerPkt; }
    public void setFrmPerPkt(long value) { this.frmPerPkt = value; }
    private boolean vad;
    public boolean getVad() { return vad; }
    public void setVad(boolean value) { this.vad = value; }
    private boolean cng;
    public boolean getCng() { return cng; }
    public void setCng(boolean value) { this.cng = value; }
    private boolean penh;
    public boolean getPenh() { return penh; }
    public void setPenh(boolean value) { this.penh = value; }
    private boolean plc;
    public boolean getPlc() { return plc; }
    public void setPlc(boolean value) { this.plc = value; }
    /**
     * Empty in this stub; the real binding frees the native object.
     */
    public void delete() { }
}
