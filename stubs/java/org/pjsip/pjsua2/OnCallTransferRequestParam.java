// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds plain Java fields only; delete() is empty in this stub, while pjsua2's delete() releases
 * the native object.
 */
public class OnCallTransferRequestParam {
    private String dstUri = "";
    public String getDstUri() { return dstUri; }
    public void setDstUri(String value) { this.dstUri = value; }
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    private CallSetting opt = new CallSetting();
    public CallSetting getOpt() { return opt; }
    public void setOpt(CallSetting value) { this.opt = value; }
    public void delete() { }
}
