// Stand-in for the native pjsip Java binding (pjsua2): SIP status codes
package org.pjsip.pjsua2;

/**
 * Only these twelve codes are defined; pjsua2's class has the other SIP codes too.
 */
public final class pjsip_status_code {
    public static final int PJSIP_SC_TRYING = 100;
    public static final int PJSIP_SC_RINGING = 180;
    public static final int PJSIP_SC_PROGRESS = 183;
    public static final int PJSIP_SC_OK = 200;
    public static final int PJSIP_SC_ACCEPTED = 202;
    public static final int PJSIP_SC_UNAUTHORIZED = 401;
    public static final int PJSIP_SC_NOT_FOUND = 404;
    public static final int PJSIP_SC_REQUEST_TIMEOUT = 408;
    public static final int PJSIP_SC_BUSY_HERE = 486;
    public static final int PJSIP_SC_REQUEST_TERMINATED = 487;
    public static final int PJSIP_SC_BAD_GATEWAY = 502;
    public static final int PJSIP_SC_DECLINE = 603;
}
