// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Holds the values only as Java strings; delete() does nothing here, while pjsua2's delete()
 * releases the native object.
 */
public class SipTxData {
    private String info = "";
    public String getInfo() { return info; }
    public void setInfo(String value) { this.info = value; }
    private String wholeMsg = "";
    public String getWholeMsg() { return wholeMsg; }
    public void setWholeMsg(String value) { this.wholeMsg = value; }
    private String dstAddress = "";
    public String getDstAddress() { return dstAddress; }
    public void setDstAddress(String value) { this.dstAddress = value; }
    public void delete() { }
}
