// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class LogEntry {
    private int level;
    public int getLevel() { return level; }
    public void setLevel(int value) { this.level = value; }
    private String msg = "";
    public String getMsg() { return msg; }
    public void setMsg(String value) { this.msg = value; }
    public void delete() { }
}
