// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CallOpParam {
    private CallSetting opt = new CallSetting();
    public CallSetting getOpt() { return opt; }
    public void setOpt(CallSetting value) { this.opt = value; }
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    private String reason = "";
    public String getReason() { return reason; }
    public void setReason(String value) { this.reason = value; }
    private long options;
    public long getOptions() { return options; }
    public void setOptions(long value) { this.options = value; }
    private SipTxOption txOption = new SipTxOption();
    public SipTxOption getTxOption() { return txOption; }
    public void setTxOption(SipTxOption value) { this.txOption = value; }
    public CallOpParam() { }
    /**
     * The flag is ignored here, so opt is always a fresh CallSetting; the real binding fills opt
     * with the library's default call setting when it is true.
     */
    public CallOpParam(boolean useDefaultCallSetting) { }
    /**
     * Empty here; the real binding frees the native object.
     */
    public void delete() { }
}
