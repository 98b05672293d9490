// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class Version {
    private String full = "";
    public String getFull() { return full; }
    public void setFull(String value) { this.full = value; }
    private long numeric;
    public long getNumeric() { return numeric; }
    public void setNumeric(long value) { this.numeric = value; }
    public void delete() { }
}
