// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecInfo {
    private String codecId = "";
    public String getCodecId() { return codecId; }
    public void setCodecId(String value) { this.codecId = value; }
    private short priority;
    public short getPriority() { return priority; }
    public void setPriority(short value) { this.priority = value; }
    private String desc = "";
    public String getDesc() { return desc; }
    public void setDesc(String value) { this.desc = value; }
    public void delete() { }
}
