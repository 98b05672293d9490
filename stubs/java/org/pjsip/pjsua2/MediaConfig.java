// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Keeps the settings in Java fields; delete() does nothing here, whereas the pjsua2 binding's
 * delete() releases the native struct behind it.
 */
public class MediaConfig {
    private long quality = 8;
    public long getQuality() { return quality; }
    public void setQuality(long value) { this.quality = value; }
    private long ecOptions;
    public long getEcOptions() { return ecOptions; }
    public void setEcOptions(long value) { this.ecOptions = value; }
    private long ecTailLen = 200;
    public long getEcTailLen() { return ecTailLen; }
    public void setEcTailLen(long value) { this.ecTailLen = value; }
    private boolean noVad;
    public boolean getNoVad() { return noVad; }
    public void setNoVad(boolean value) { this.noVad = value; }
    public void delete() { }
}
