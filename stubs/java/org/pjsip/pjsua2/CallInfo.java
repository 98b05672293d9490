// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CallInfo {
    private int id = -1;
    public int getId() { return id; }
    public void setId(int value) { this.id = value; }
    private int role;
    public int getRole() { return role; }
    public void setRole(int value) { this.role = value; }
    private int accId = -1;
    public int getAccId() { return accId; }
    public void setAccId(int value) { this.accId = value; }
    private String localUri = "";
    public String getLocalUri() { return localUri; }
    public void setLocalUri(String value) { this.localUri = value; }
    private String localContact = "";
    public String getLocalContact() { return localContact; }
    public void setLocalContact(String value) { this.localContact = value; }
    private String remoteUri = "";
    public String getRemoteUri() { return remoteUri; }
    public void setRemoteUri(String value) { this.remoteUri = value; }
    private String remoteContact = "";
    public String getRemoteContact() { return remoteContact; }
    public void setRemoteContact(String value) { this.remoteContact = value; }
    private String callIdString = "";
    public String getCallIdString() { return callIdString; }
    public void setCallIdString(String value) { this.callIdString = value; }
    private CallSetting setting = new CallSetting();
    public CallSetting getSetting() { return setting; }
    public void setSetting(CallSetting value) { this.setting = value; }
    private int state;
    public int getState() { return state; }
    public void setState(int value) { this.state = value; }
    private String stateText = "";
    public String getStateText() { return stateText; }
    public void setStateText(String value) { this.stateText = value; }
    private int lastStatusCode;
    public int getLastStatusCode() { return lastStatusCode; }
    public void setLastStatusCode(int value) { this.lastStatusCode = value; }
    private String lastReason = "";
    public String getLastReason() { return lastReason; }
    public void setLastReason(String value) { this.lastReason = value; }
    private CallMediaInfoVector media = new CallMediaInfoVector();
    public CallMediaInfoVector getMedia() { return media; }
    public void setMedia(CallMediaInfoVector value) { this.media = value; }
    /**
     * Does nothing in this stub; in the real binding delete() frees the native object behind the
     * Java wrapper at once.
     */
    public void delete() { }
}
