// Stand-in for the native pjsip Java binding (pjsua2): vector of CodecInfo
package org.pjsip.pjsua2;

public class CodecInfoVector2 extends java.util.ArrayList<CodecInfo> {
    public void delete() { }
}
