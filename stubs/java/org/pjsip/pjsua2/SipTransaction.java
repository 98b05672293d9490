// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Keeps the values only as Java fields; delete() does nothing in this stub, whereas pjsua2's
 * delete() releases the native object.
 */
public class SipTransaction {
    private int role;
    public int getRole() { return role; }
    public void setRole(int value) { this.role = value; }
    private String method = "";
    public String getMethod() { return method; }
    public void setMethod(String value) { this.method = value; }
    private int statusCode;
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { this.statusCode = value; }
    private String statusText = "";
    public String getStatusText() { return statusText; }
    public void setStatusText(String value) { this.statusText = value; }
    private int state;
    public int getState() { return state; }
    public void setState(int value) { this.state = value; }
    public void delete() { }
}
