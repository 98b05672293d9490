// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class ConfPortInfo {
    private int portId = -1;
    public int getPortId() { return portId; }
    public void setPortId(int value) { this.portId = value; }
    private String name = "";
    public String getName() { return name; }
    public void setName(String value) { this.name = value; }
    public void delete() { }
}
