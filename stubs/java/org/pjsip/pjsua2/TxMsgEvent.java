// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class TxMsgEvent {
    private SipTxData tdata = new SipTxData();
    public SipTxData getTdata() { return tdata; }
    public void setTdata(SipTxData value) { this.tdata = value; }
    public void delete() { }
}
