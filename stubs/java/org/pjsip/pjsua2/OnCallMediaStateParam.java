// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
    public void delete() { }
}
