// Stand-in for the native pjsip Java binding (pjsua2): an account; registers against the registrar it was given and reports through its callbacks
package org.pjsip.pjsua2;

/**
 * No SIP leaves this stub: registration and request answers come from this account's own state,
 * where pjsua2 sends real requests and reports the server's answers.
 */
public class Account {
    private int id = -1;
    private AccountConfig config;
    private boolean regActive;
    private int regStatus;
    private String regStatusText = "";
    private long regExpires;

    public Account() { }

    /**
     * makeDefault is ignored here, whereas pjsua2 makes the created account the default one.
     */
    public void create(AccountConfig cfg, boolean makeDefault) throws Exception {
        Endpoint ep = Endpoint.instance();
        String registrar = cfg.getRegConfig().getRegistrarUri();
        if (!registrar.isEmpty() && ep.utilVerifySipUri(registrar) != 0) {
            throw new Exception("Invalid registrar URI " + registrar + " (PJSIP_EINVALIDURI)");
        }
        if (ep.utilVerifySipUri(cfg.getIdUri()) != 0) {
            throw new Exception("Invalid account id URI " + cfg.getIdUri() + " (PJSIP_EINVALIDURI)");
        }
        synchronized (this) {
            if (id >= 0) throw new Exception("Account already created (PJ_EEXISTS)");
            config = cfg;
            id = ep.addAccount(this);
        }
        if (cfg.getRegConfig().getRegisterOnAdd() && !registrar.isEmpty()) register(ep, true);
    }

    public void create(AccountConfig cfg) throws Exception { create(cfg, false); }

    public void modify(AccountConfig cfg) throws Exception {
        Endpoint ep = Endpoint.instance();
        boolean reRegister;
        synchronized (this) {
            if (id < 0) throw new Exception("Account is not created (PJ_EINVALIDOP)");
            config = cfg;
            reRegister = regActive;
        }
        if (reRegister) register(ep, true);
    }

    public void setRegistration(boolean renew) throws Exception {
        Endpoint ep = Endpoint.instance();
        synchronized (this) {
            if (id < 0) throw new Exception("Account is not created (PJ_EINVALIDOP)");
            if (config.getRegConfig().getRegistrarUri().isEmpty()) throw new Exception("No registrar (PJSIP_ENOROUTESET)");
        }
        register(ep, renew);
    }

    public synchronized AccountInfo getInfo() throws Exception {
        if (id < 0) throw new Exception("Account is not created (PJ_EINVALIDOP)");
        AccountInfo info = new AccountInfo();
        info.setId(id);
        info.setUri(config.getIdUri());
        info.setRegIsActive(regActive);
        info.setRegExpiresSec(regExpires);
        info.setRegStatus(regStatus);
        info.setRegStatusText(regStatusText);
        return info;
    }

    public synchronized int getId() { return id; }

    public synchronized boolean isValid() { return id >= 0; }

    /** Sends a request outside any dialog to the target; the registrar answers it only while this account is registered. */
    public void sendOutOfDialogRequest(AccountSendOutOfDialogRequestParam prm) throws Exception {
        Endpoint ep = Endpoint.instance();
        String token = prm.getToken();
        String method = prm.getMethod();
        String target = prm.getTxOption().getTargetUri();
        if (ep.utilVerifySipUri(target) != 0) throw new Exception("Invalid target URI " + target + " (PJSIP_EINVALIDURI)");
        final boolean registered;
        synchronized (this) {
            if (id < 0) throw new Exception("Account is not created (PJ_EINVALIDOP)");
            registered = regActive;
        }
        // Whatever the method and target, this stub answers 200 OK while registered and 408
        // Request Timeout otherwise; pjsua2 reports the real response.
        ep.post(2, () -> {
            SipEvent event = new SipEvent();
            event.setType(pjsip_event_id_e.PJSIP_EVENT_TSX_STATE);
            SipTransaction tsx = event.getBody().getTsxState().getTsx();
            tsx.setMethod(method);
            tsx.setStatusCode(registered ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT);
            tsx.setStatusText(registered ? "OK" : "Request Timeout");
            onOutOfDialogResponse(token, event);
        });
    }

    public void delete() {
        int old;
        synchronized (this) { old = id; id = -1; }
        if (old >= 0) {
            try { Endpoint.instance().removeAccount(old); } catch (Exception ignored) { }
        }
    }

    public void onIncomingCall(OnIncomingCallParam prm) { }
    public void onInstantMessage(OnInstantMessageParam prm) { }
    public void onOutOfDialogResponse(String token, SipEvent event) { }
    public void onRegStarted(OnRegStartedParam prm) { }
    public void onRegState(OnRegStateParam prm) { }

    synchronized AccountConfig config() { return config; }

    void reRegisterAfterIpChange() throws Exception {
        boolean active;
        synchronized (this) { active = regActive; }
        if (active) register(Endpoint.instance(), true);
    }

    /**
     * Registration as the stand-in's registrar answers it: it cannot check a password, so it takes
     * any credential that has a user name and a secret and refuses a request without one (401).
     */
    private void register(Endpoint ep, boolean renew) {
        ep.post(0, () -> {
            OnRegStartedParam started = new OnRegStartedParam();
            started.setRenew(renew);
            onRegStarted(started);
        });
        ep.post(2, () -> {
            int code;
            String reason;
            long expires;
            synchronized (this) {
                if (id < 0) return;
                if (!renew) {
                    code = pjsip_status_code.PJSIP_SC_OK;
                    reason = "OK";
                    expires = 0;
                } else if (!hasCredentials()) {
                    // Here a 401 is final; pjsua2 would answer the challenge with a matching
                    // credential and retry before reporting.
                    code = pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
                    reason = "Unauthorized";
                    expires = 0;
                } else {
                    code = pjsip_status_code.PJSIP_SC_OK;
                    reason = "OK";
                    // The expiry reported is the requested timeout, taken as granted; with pjsua2
                    // it comes from the registrar's answer.
                    expires = config.getRegConfig().getTimeoutSec();
                }
                regActive = renew && code == pjsip_status_code.PJSIP_SC_OK;
                regStatus = code;
                regStatusText = reason;
                regExpires = expires;
            }
            ep.log(4, "registration " + (renew ? "" : "removal ") + "answered " + code + " " + reason);
            OnRegStateParam prm = new OnRegStateParam();
            prm.setCode(code);
            prm.setReason(reason);
            prm.setStatus(code == pjsip_status_code.PJSIP_SC_OK ? 0 : code);
            prm.setExpiration(expires);
            onRegState(prm);
        });
    }

    private boolean hasCredentials() {
        for (AuthCredInfo cred : config.getSipConfig().getAuthCreds()) {
            if (!cred.getUsername().isEmpty() && !cred.getData().isEmpty()) return true;
        }
        return false;
    }
}
