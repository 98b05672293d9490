// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class TransportInfo {
    private int id = -1;
    public int getId() { return id; }
    public void setId(int value) { this.id = value; }
    private int type;
    public int getType() { return type; }
    public void setType(int value) { this.type = value; }
    private String localName = "";
    public String getLocalName() { return localName; }
    public void setLocalName(String value) { this.localName = value; }
    public void delete() { }
}
