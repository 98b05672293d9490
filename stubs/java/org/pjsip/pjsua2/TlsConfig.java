// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class TlsConfig {
    private String caBuf = "";
    public String getCaBuf() { return caBuf; }
    public void setCaBuf(String value) { this.caBuf = value; }
    private int method;
    public int getMethod() { return method; }
    public void setMethod(int value) { this.method = value; }
    private boolean verifyServer;
    public boolean getVerifyServer() { return verifyServer; }
    public void setVerifyServer(boolean value) { this.verifyServer = value; }
    public void delete() { }
}
