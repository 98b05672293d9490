// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    public String getRegistrarUri() { return registrarUri; }
    public void setRegistrarUri(String value) { this.registrarUri = value; }
    private boolean registerOnAdd = true;
    public boolean getRegisterOnAdd() { return registerOnAdd; }
    public void setRegisterOnAdd(boolean value) { this.registerOnAdd = value; }
    private long timeoutSec = 300;
    public long getTimeoutSec() { return timeoutSec; }
    public void setTimeoutSec(long value) { this.timeoutSec = value; }
    /**
     * Starts at 0 here, unlike the 300 seconds of pjsua2's defaults; this stub's Account never
     * retries.
     */
    private long retryIntervalSec;
    public long getRetryIntervalSec() { return retryIntervalSec; }
    public void setRetryIntervalSec(long value) { this.retryIntervalSec = value; }
    private long firstRetryIntervalSec;
    public long getFirstRetryIntervalSec() { return firstRetryIntervalSec; }
    public void setFirstRetryIntervalSec(long value) { this.firstRetryIntervalSec = value; }
    private String contactParams = "";
    public String getContactParams() { return contactParams; }
    public void setContactParams(String value) { this.contactParams = value; }
    public void delete() { }
}
