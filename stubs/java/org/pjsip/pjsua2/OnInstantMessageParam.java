// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds every value in a plain Java field, with empty strings until a setter runs; delete() is
 * empty here, whereas pjsua2's delete() releases the native object.
 */
public class OnInstantMessageParam {
    private String fromUri = "";
    public String getFromUri() { return fromUri; }
    public void setFromUri(String value) { this.fromUri = value; }
    private String toUri = "";
    public String getToUri() { return toUri; }
    public void setToUri(String value) { this.toUri = value; }
    private String contactUri = "";
    public String getContactUri() { return contactUri; }
    public void setContactUri(String value) { this.contactUri = value; }
    private String contentType = "";
    public String getContentType() { return contentType; }
    public void setContentType(String value) { this.contentType = value; }
    private String msgBody = "";
    public String getMsgBody() { return msgBody; }
    public void setMsgBody(String value) { this.msgBody = value; }
    private SipRxData rdata = new SipRxData();
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData value) { this.rdata = value; }
    public void delete() { }
}
