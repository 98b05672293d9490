// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class RtcpFbConfig {
    private boolean dontUseAvpf = true;
    public boolean getDontUseAvpf() { return dontUseAvpf; }
    public void setDontUseAvpf(boolean value) { this.dontUseAvpf = value; }
    private RtcpFbCapVector caps = new RtcpFbCapVector();
    public RtcpFbCapVector getCaps() { return caps; }
    public void setCaps(RtcpFbCapVector value) { this.caps = value; }
    public void delete() { }
}
