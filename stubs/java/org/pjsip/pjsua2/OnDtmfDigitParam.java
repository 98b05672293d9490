// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnDtmfDigitParam {
    private int method;
    public int getMethod() { return method; }
    public void setMethod(int value) { this.method = value; }
    private String digit = "";
    public String getDigit() { return digit; }
    public void setDigit(String value) { this.digit = value; }
    private long duration;
    public long getDuration() { return duration; }
    public void setDuration(long value) { this.duration = value; }
    public void delete() { }
}
