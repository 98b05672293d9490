// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private AuthCredInfoVector authCreds = new AuthCredInfoVector();
    public AuthCredInfoVector getAuthCreds() { return authCreds; }
    public void setAuthCreds(AuthCredInfoVector value) { this.authCreds = value; }
    private StringVector proxies = new StringVector();
    public StringVector getProxies() { return proxies; }
    public void setProxies(StringVector value) { this.proxies = value; }
    public void delete() { }
}
