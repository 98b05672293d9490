// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class TsxStateEvent {
    private TsxStateEventSrc src = new TsxStateEventSrc();
    public TsxStateEventSrc getSrc() { return src; }
    public void setSrc(TsxStateEventSrc value) { this.src = value; }
    private SipTransaction tsx = new SipTransaction();
    public SipTransaction getTsx() { return tsx; }
    public void setTsx(SipTransaction value) { this.tsx = value; }
    private int type;
    public int getType() { return type; }
    public void setType(int value) { this.type = value; }
    /**
     * delete() does nothing here; pjsua2 frees the native object.
     */
    public void delete() { }
}
