// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds the values only as Java fields; delete() does nothing in this stub, unlike pjsua2, which
 * releases the native object on delete().
 */
public class OnRegStateParam {
    private int status;
    public int getStatus() { return status; }
    public void setStatus(int value) { this.status = value; }
    private int code;
    public int getCode() { return code; }
    public void setCode(int value) { this.code = value; }
    private String reason = "";
    public String getReason() { return reason; }
    public void setReason(String value) { this.reason = value; }
    private long expiration;
    public long getExpiration() { return expiration; }
    public void setExpiration(long value) { this.expiration = value; }
    private SipRxData rdata = new SipRxData();
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData value) { this.rdata = value; }
    public void delete() { }
}
