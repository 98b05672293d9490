// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnTransportStateParam {
    private int state;
    public int getState() { return state; }
    public void setState(int value) { this.state = value; }
    private String type = "";
    public String getType() { return type; }
    public void setType(String value) { this.type = value; }
    private int lastError;
    public int getLastError() { return lastError; }
    public void setLastError(int value) { this.lastError = value; }
    public void delete() { }
}
