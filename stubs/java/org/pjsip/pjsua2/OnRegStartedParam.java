// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnRegStartedParam {
    private boolean renew;
    public boolean getRenew() { return renew; }
    public void setRenew(boolean value) { this.renew = value; }
    public void delete() { }
}
