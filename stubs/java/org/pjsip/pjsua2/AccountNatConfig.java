// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private int contactRewriteUse;
    public int getContactRewriteUse() { return contactRewriteUse; }
    public void setContactRewriteUse(int value) { this.contactRewriteUse = value; }
    private int contactRewriteMethod;
    public int getContactRewriteMethod() { return contactRewriteMethod; }
    public void setContactRewriteMethod(int value) { this.contactRewriteMethod = value; }
    public void delete() { }
}
