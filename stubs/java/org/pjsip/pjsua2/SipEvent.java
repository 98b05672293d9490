// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class SipEvent {
    private int type;
    public int getType() { return type; }
    public void setType(int value) { this.type = value; }
    private SipEventBody body = new SipEventBody();
    public SipEventBody getBody() { return body; }
    public void setBody(SipEventBody value) { this.body = value; }
    public void delete() { }
}
