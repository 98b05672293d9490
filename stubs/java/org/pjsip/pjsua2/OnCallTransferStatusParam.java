// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Stores the values only as Java fields; delete() does nothing here, unlike pjsua2, where it
 * releases the native object.
 */
public class OnCallTransferStatusParam {
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    private String reason = "";
    public String getReason() { return reason; }
    public void setReason(String value) { this.reason = value; }
    private boolean finalNotify;
    public boolean getFinalNotify() { return finalNotify; }
    public void setFinalNotify(boolean value) { this.finalNotify = value; }
    private boolean cont;
    public boolean getCont() { return cont; }
    public void setCont(boolean value) { this.cont = value; }
    public void delete() { }
}
