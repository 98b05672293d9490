// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnCallRxReinviteParam {
    private SipRxData rdata = new SipRxData();
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData value) { this.rdata = value; }
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    public void delete() { }
}
