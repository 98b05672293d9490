// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class SipHeader {
    private String hName = "";
    public String getHName() { return hName; }
    public void setHName(String value) { this.hName = value; }
    private String hValue = "";
    public String getHValue() { return hValue; }
    public void setHValue(String value) { this.hValue = value; }
    public void delete() { }
}
