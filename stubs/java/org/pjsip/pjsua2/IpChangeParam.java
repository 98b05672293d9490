// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class IpChangeParam {
    private boolean restartListener = true;
    public boolean getRestartListener() { return restartListener; }
    public void setRestartListener(boolean value) { this.restartListener = value; }
    private long restartLisDelay;
    public long getRestartLisDelay() { return restartLisDelay; }
    public void setRestartLisDelay(long value) { this.restartLisDelay = value; }
    public void delete() { }
}
