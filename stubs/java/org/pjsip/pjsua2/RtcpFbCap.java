// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Keeps the values only as Java fields; delete() does nothing here, unlike the pjsua2 binding,
 * where it releases the native object.
 */
public class RtcpFbCap {
    private String codecId = "";
    public String getCodecId() { return codecId; }
    public void setCodecId(String value) { this.codecId = value; }
    private int type;
    public int getType() { return type; }
    public void setType(int value) { this.type = value; }
    private String typeName = "";
    public String getTypeName() { return typeName; }
    public void setTypeName(String value) { this.typeName = value; }
    private String param = "";
    public String getParam() { return param; }
    public void setParam(String value) { this.param = value; }
    public void delete() { }
}
