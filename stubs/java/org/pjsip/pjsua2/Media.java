// Stand-in for the native pjsip Java binding (pjsua2): a media port
package org.pjsip.pjsua2;

public class Media {
    public int getType() { return 1; }
    public void delete() { }
}
