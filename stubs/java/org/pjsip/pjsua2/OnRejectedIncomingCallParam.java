// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Stores the values as plain Java fields; delete() is empty here, while in pjsua2 it releases the
 * native object.
 */
public class OnRejectedIncomingCallParam {
    private int callId = -1;
    public int getCallId() { return callId; }
    public void setCallId(int value) { this.callId = value; }
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    private String reason = "";
    public String getReason() { return reason; }
    public void setReason(String value) { this.reason = value; }
    private SipRxData rdata = new SipRxData();
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData value) { this.rdata = value; }
    public void delete() { }
}
