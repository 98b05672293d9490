// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Stores the values only as Java strings; delete() is empty here, unlike pjsua2's delete(), which
 * releases the native object.
 */
public class SipRxData {
    private String info = "";
    public String getInfo() { return info; }
    public void setInfo(String value) { this.info = value; }
    private String wholeMsg = "";
    public String getWholeMsg() { return wholeMsg; }
    public void setWholeMsg(String value) { this.wholeMsg = value; }
    private String srcAddress = "";
    public String getSrcAddress() { return srcAddress; }
    public void setSrcAddress(String value) { this.srcAddress = value; }
    public void delete() { }
}
