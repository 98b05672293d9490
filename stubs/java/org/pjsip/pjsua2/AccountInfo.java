// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * pjsua2's AccountInfo also carries isDefault, regIsConfigured, regLastErr and the online status,
 * which this stub lacks.
 */
public class AccountInfo {
    private int id = -1;
    public int getId() { return id; }
    public void setId(int value) { this.id = value; }
    private String uri = "";
    public String getUri() { return uri; }
    public void setUri(String value) { this.uri = value; }
    private boolean regIsActive;
    public boolean getRegIsActive() { return regIsActive; }
    public void setRegIsActive(boolean value) { this.regIsActive = value; }
    private long regExpiresSec;
    public long getRegExpiresSec() { return regExpiresSec; }
    public void setRegExpiresSec(long value) { this.regExpiresSec = value; }
    private int regStatus;
    public int getRegStatus() { return regStatus; }
    public void setRegStatus(int value) { this.regStatus = value; }
    private String regStatusText = "";
    public String getRegStatusText() { return regStatusText; }
    public void setRegStatusText(String value) { this.regStatusText = value; }
    public void delete() { }
}
