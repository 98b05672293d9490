// Stand-in for the native pjsip Java binding (pjsua2): vector of CallMediaInfo
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
    public void delete() { }
}
