// Stand-in for the native pjsip Java binding (pjsua2): account settings
package org.pjsip.pjsua2;

public class AccountConfig {
    private int priority;
    public int getPriority() { return priority; }
    public void setPriority(int value) { this.priority = value; }
    private String idUri = "";
    public String getIdUri() { return idUri; }
    public void setIdUri(String value) { this.idUri = value; }
    private AccountRegConfig regConfig = new AccountRegConfig();
    public AccountRegConfig getRegConfig() { return regConfig; }
    public void setRegConfig(AccountRegConfig value) { this.regConfig = value; }
    private AccountSipConfig sipConfig = new AccountSipConfig();
    public AccountSipConfig getSipConfig() { return sipConfig; }
    public void setSipConfig(AccountSipConfig value) { this.sipConfig = value; }
    private AccountMediaConfig mediaConfig = new AccountMediaConfig();
    public AccountMediaConfig getMediaConfig() { return mediaConfig; }
    public void setMediaConfig(AccountMediaConfig value) { this.mediaConfig = value; }
    private AccountNatConfig natConfig = new AccountNatConfig();
    public AccountNatConfig getNatConfig() { return natConfig; }
    public void setNatConfig(AccountNatConfig value) { this.natConfig = value; }
    /**
     * Empty in this stub; pjsua2's delete frees the native object, which must not be used
     * afterwards.
     */
    public void delete() { }
}
