// Stand-in for the native pjsip Java binding (pjsua2): vector of String
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
    public void delete() { }
}
