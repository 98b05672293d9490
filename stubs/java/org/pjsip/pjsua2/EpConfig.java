// Stand-in for the native pjsip Java binding (pjsua2): endpoint settings
package org.pjsip.pjsua2;

/**
 * Holds the settings as plain Java fields; delete() does nothing here, whereas in pjsua2 it
 * releases the native object behind the proxy.
 */
public class EpConfig {
    private UaConfig uaConfig = new UaConfig();
    public UaConfig getUaConfig() { return uaConfig; }
    public void setUaConfig(UaConfig value) { this.uaConfig = value; }
    private LogConfig logConfig = new LogConfig();
    public LogConfig getLogConfig() { return logConfig; }
    public void setLogConfig(LogConfig value) { this.logConfig = value; }
    private MediaConfig medConfig = new MediaConfig();
    public MediaConfig getMedConfig() { return medConfig; }
    public void setMedConfig(MediaConfig value) { this.medConfig = value; }
    public void delete() { }
}
