// Stand-in for the native pjsip Java binding (pjsua2): vector of RtcpFbCap
package org.pjsip.pjsua2;

public class RtcpFbCapVector extends java.util.ArrayList<RtcpFbCap> {
    public void delete() { }
}
