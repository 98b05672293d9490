// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class RxMsgEvent {
    private SipRxData rdata = new SipRxData();
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData value) { this.rdata = value; }
    public void delete() { }
}
