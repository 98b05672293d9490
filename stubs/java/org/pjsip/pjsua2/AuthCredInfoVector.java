// Stand-in for the native pjsip Java binding (pjsua2): vector of AuthCredInfo
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
    public void delete() { }
}
