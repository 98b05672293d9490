// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * pjsua2's AuthCredInfo also has the AKA fields akaK, akaOp and akaAmf, absent in this stub.
 */
public class AuthCredInfo {
    private String scheme = "";
    public String getScheme() { return scheme; }
    public void setScheme(String value) { this.scheme = value; }
    private String realm = "";
    public String getRealm() { return realm; }
    public void setRealm(String value) { this.realm = value; }
    private String username = "";
    public String getUsername() { return username; }
    public void setUsername(String value) { this.username = value; }
    private int dataType;
    public int getDataType() { return dataType; }
    public void setDataType(int value) { this.dataType = value; }
    private String data = "";
    public String getData() { return data; }
    public void setData(String value) { this.data = value; }
    public AuthCredInfo() { }
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme; this.realm = realm; this.username = username; this.dataType = dataType; this.data = data;
    }
    public void delete() { }
}
