// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class TransportConfig {
    private long port;
    public long getPort() { return port; }
    public void setPort(long value) { this.port = value; }
    private long portRange;
    public long getPortRange() { return portRange; }
    public void setPortRange(long value) { this.portRange = value; }
    private String publicAddress = "";
    public String getPublicAddress() { return publicAddress; }
    public void setPublicAddress(String value) { this.publicAddress = value; }
    private String boundAddress = "";
    public String getBoundAddress() { return boundAddress; }
    public void setBoundAddress(String value) { this.boundAddress = value; }
    private int qosType;
    public int getQosType() { return qosType; }
    public void setQosType(int value) { this.qosType = value; }
    private TlsConfig tlsConfig = new TlsConfig();
    public TlsConfig getTlsConfig() { return tlsConfig; }
    public void setTlsConfig(TlsConfig value) { this.tlsConfig = value; }
    /**
     * delete() does nothing in this stub, while pjsua2's delete() frees the native object.
     */
    public void delete() { }
}
