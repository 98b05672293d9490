// Stand-in for the native pjsip Java binding (pjsua2): vector of SipHeader
package org.pjsip.pjsua2;

public class SipHeaderVector extends java.util.ArrayList<SipHeader> {
    public void delete() { }
}
