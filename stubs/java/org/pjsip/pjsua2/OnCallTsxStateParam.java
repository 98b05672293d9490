// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnCallTsxStateParam {
    private SipEvent e = new SipEvent();
    public SipEvent getE() { return e; }
    public void setE(SipEvent value) { this.e = value; }
    public void delete() { }
}
