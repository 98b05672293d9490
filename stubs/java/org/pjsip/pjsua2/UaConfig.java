// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class UaConfig {
    private String userAgent = "";
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String value) { this.userAgent = value; }
    private StringVector stunServer = new StringVector();
    public StringVector getStunServer() { return stunServer; }
    public void setStunServer(StringVector value) { this.stunServer = value; }
    private StringVector outboundProxies = new StringVector();
    public StringVector getOutboundProxies() { return outboundProxies; }
    public void setOutboundProxies(StringVector value) { this.outboundProxies = value; }
    private boolean ignoreUnexpectedInvites;
    public boolean getIgnoreUnexpectedInvites() { return ignoreUnexpectedInvites; }
    public void setIgnoreUnexpectedInvites(boolean value) { this.ignoreUnexpectedInvites = value; }
    /**
     * delete() does nothing in this stub; in pjsua2 it frees the native object.
     */
    public void delete() { }
}
