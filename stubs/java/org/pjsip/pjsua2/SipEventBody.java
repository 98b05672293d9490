// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds the event parts as plain Java objects; delete() does nothing here, unlike pjsua2, where it
 * releases the native object.
 */
public class SipEventBody {
    private TsxStateEvent tsxState = new TsxStateEvent();
    public TsxStateEvent getTsxState() { return tsxState; }
    public void setTsxState(TsxStateEvent value) { this.tsxState = value; }
    private TxMsgEvent txMsg = new TxMsgEvent();
    public TxMsgEvent getTxMsg() { return txMsg; }
    public void setTxMsg(TxMsgEvent value) { this.txMsg = value; }
    private RxMsgEvent rxMsg = new RxMsgEvent();
    public RxMsgEvent getRxMsg() { return rxMsg; }
    public void setRxMsg(RxMsgEvent value) { this.rxMsg = value; }
    public void delete() { }
}
