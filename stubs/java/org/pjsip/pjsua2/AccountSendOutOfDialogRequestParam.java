// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class AccountSendOutOfDialogRequestParam {
    private String method = "";
    public String getMethod() { return method; }
    public void setMethod(String value) { this.method = value; }
    private String token = "";
    public String getToken() { return token; }
    public void setToken(String value) { this.token = value; }
    private SipTxOption txOption = new SipTxOption();
    public SipTxOption getTxOption() { return txOption; }
    public void setTxOption(SipTxOption value) { this.txOption = value; }
    /**
     * This delete() does nothing, unlike the pjsua2 binding, where it frees the native object.
     */
    public void delete() { }
}
