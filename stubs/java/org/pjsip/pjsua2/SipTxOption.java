// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class SipTxOption {
    private String targetUri = "";
    public String getTargetUri() { return targetUri; }
    public void setTargetUri(String value) { this.targetUri = value; }
    private SipHeaderVector headers = new SipHeaderVector();
    public SipHeaderVector getHeaders() { return headers; }
    public void setHeaders(SipHeaderVector value) { this.headers = value; }
    private String contentType = "";
    public String getContentType() { return contentType; }
    public void setContentType(String value) { this.contentType = value; }
    private String msgBody = "";
    public String getMsgBody() { return msgBody; }
    public void setMsgBody(String value) { this.msgBody = value; }
    /**
     * delete() does nothing here; in pjsua2 it frees the native object.
     */
    public void delete() { }
}
