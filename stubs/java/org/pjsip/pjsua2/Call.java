// Stand-in for the native pjsip Java binding (pjsua2): a call; its invite session moves through its states as requests drive it and reports them through the callbacks
package org.pjsip.pjsua2;

import java.util.UUID;

/**
 * A call to an account of the same library reaches that account as an incoming call, and the two
 * calls then answer, hold, send DTMF and hang up towards each other. The far end of any other
 * outgoing call is simulated: it answers 100 Trying, rings (180) and answers (200), each after one
 * network hop, accepts hold and unhold, and never hangs up by itself. A blind transfer goes as a
 * PBX carries it: the transferred party calls the target, an account of the same library, and
 * leaves this call once the target answers; a target that no account has is not found. No media
 * flows, so stream statistics stay at zero.
 */
public class Call {
    private final Account account;
    private int id;
    private int role = pjsip_role_e.PJSIP_ROLE_UAC;
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int lastStatusCode;
    private String lastReason = "";
    private String remoteUri = "";
    private String localUri = "";
    private String callIdString = "";
    private long audioCount = 1;
    private int mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private boolean streamCreated;
    private AudioMedia media;
    private final StringBuilder sentDtmf = new StringBuilder();
    private Call peer;
    private String invite = "";
    /** The call the transferred party makes to a blind transfer's target, until its outcome is notified. */
    private Call referred;

    public Call(Account acc) { this(acc, -1); }

    /**
     * A callId here binds only to a call that this library's own makeCall offered; with none
     * pending, the object keeps the id but stays in the NULL state, whereas pjsua2 attaches to the
     * native call with that id.
     */
    public Call(Account acc, int callId) {
        account = acc;
        id = callId;
        Endpoint ep = callId >= 0 ? Endpoint.current() : null;
        Call caller = ep == null ? null : ep.takeIncoming(callId);
        if (caller != null) {
            synchronized (caller) {
                role = pjsip_role_e.PJSIP_ROLE_UAS;
                state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
                remoteUri = caller.localUri;
                localUri = caller.remoteUri;
                callIdString = caller.callIdString;
                invite = caller.invite;
                peer = caller;
                caller.peer = this;
            }
            ep.putCall(callId, this);
            String received = invite;
            ep.post(0, () -> stateChanged(pjsip_event_id_e.PJSIP_EVENT_RX_MSG, received, null));
        }
    }

    public synchronized int getId() { return id; }

    public synchronized CallInfo getInfo() throws Exception {
        if (id < 0) throw new Exception("Call is not active (PJ_EINVALIDOP)");
        CallInfo info = new CallInfo();
        info.setId(id);
        info.setRole(role);
        info.setAccId(account.getId());
        info.setState(state);
        info.setStateText(stateText(state));
        info.setLastStatusCode(lastStatusCode);
        info.setLastReason(lastReason);
        info.setRemoteUri(remoteUri);
        // This stub copies the URI as the contact; pjsua2 takes it from the Contact header.
        info.setRemoteContact(remoteUri);
        info.setLocalUri(localUri);
        info.setLocalContact(localUri);
        info.setCallIdString(callIdString);
        info.getSetting().setAudioCount(audioCount);
        if (streamCreated) {
            CallMediaInfo m = new CallMediaInfo();
            m.setStatus(mediaStatus);
            info.getMedia().add(m);
        }
        return info;
    }

    public synchronized boolean isActive() {
        return id >= 0 && state != pjsip_inv_state.PJSIP_INV_STATE_NULL && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public synchronized boolean hasMedia() { return streamCreated && media != null; }

    /**
     * medIdx is not checked here, so any index gives this call's one audio port; pjsua2 raises
     * PJ_EINVAL for an index that has no audio media.
     */
    public synchronized AudioMedia getAudioMedia(int medIdx) throws Exception {
        if (!streamCreated || media == null) throw new Exception("Call has no audio media (PJ_EINVALIDOP)");
        return media;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        place(dstUri, prm, null);
    }

    /** Calls dstUri as the party that the from URI names (this call's account when null). */
    private void place(String dstUri, CallOpParam prm, String from) throws Exception {
        Endpoint ep = Endpoint.instance();
        if (ep.utilVerifySipUri(dstUri) != 0) throw new Exception("Invalid URI " + dstUri + " (PJSIP_EINVALIDURI)");
        if (!account.isValid()) throw new Exception("Account is not created (PJ_EINVALIDOP)");
        synchronized (this) {
            if (id >= 0) throw new Exception("Call is already made (PJ_EINVALIDOP)");
            id = ep.addCall(this);
            role = pjsip_role_e.PJSIP_ROLE_UAC;
            remoteUri = dstUri;
            localUri = from != null ? from : account.config().getIdUri();
            callIdString = header(prm, "Call-ID");
            if (callIdString == null) callIdString = UUID.randomUUID().toString();
            state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
            invite = request("INVITE", dstUri, prm);
        }
        String sent = invite;
        ep.post(0, () -> stateChanged(pjsip_event_id_e.PJSIP_EVENT_TX_MSG, null, sent));
        Account local = ep.localAccount(dstUri);
        if (local != null) {
            int incomingId = ep.reserveCallId();
            ep.offerIncoming(incomingId, this);
            ep.post(1, () -> respond(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_TRYING, "Trying"));
            ep.post(1, () -> {
                OnIncomingCallParam in = new OnIncomingCallParam();
                in.setCallId(incomingId);
                in.getRdata().setInfo("Request msg INVITE");
                in.getRdata().setWholeMsg(sent);
                local.onIncomingCall(in);
            });
            return;
        }
        ep.post(1, () -> respond(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_TRYING, "Trying"));
        ep.post(2, () -> respond(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING, "Ringing"));
        ep.post(4, () -> {
            if (respond(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, pjsip_status_code.PJSIP_SC_OK, "OK")) {
                startMedia(ep);
                synchronized (this) { state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED; }
                stateChanged(pjsip_event_id_e.PJSIP_EVENT_TX_MSG, null, request("ACK", dstUri, null));
            }
        });
    }

    /** Answers a call this side received: 18x keeps it early, 2xx connects it, other codes end it. */
    public void answer(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.instance();
        int code = prm.getStatusCode() == 0 ? pjsip_status_code.PJSIP_SC_OK : prm.getStatusCode();
        synchronized (this) {
            if (role != pjsip_role_e.PJSIP_ROLE_UAS || (state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                    && state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
                throw new Exception("Call can't be answered in state " + stateText(state) + " (PJSIP_ESESSIONSTATE)");
            }
        }
        // The answer is sent from the worker, after what the worker already had to report.
        ep.post(0, () -> {
            synchronized (this) {
                if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
                lastStatusCode = code;
                lastReason = reason(code);
                if (code < 200) state = pjsip_inv_state.PJSIP_INV_STATE_EARLY;
                else if (code < 300) state = pjsip_inv_state.PJSIP_INV_STATE_CONNECTING;
                else state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
            }
            stateChanged(code >= 300 ? pjsip_event_id_e.PJSIP_EVENT_USER : pjsip_event_id_e.PJSIP_EVENT_TX_MSG, null, null);
            Call p = peer();
            if (p != null) {
                if (code < 200) {
                    ep.post(1, () -> p.respond(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code, reason(code)));
                } else if (code < 300) {
                    ep.post(1, () -> {
                        if (p.respond(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code, reason(code))) {
                            p.startMedia(ep);
                            synchronized (p) { p.state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED; }
                            p.stateChanged(pjsip_event_id_e.PJSIP_EVENT_TX_MSG, null, "ACK");
                        }
                    });
                } else {
                    ep.post(1, () -> p.remoteEnded(code, reason(code)));
                }
            }
            if (code >= 200 && code < 300) {
                ep.post(1, () -> {
                    startMedia(ep);
                    synchronized (this) { state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED; }
                    stateChanged(pjsip_event_id_e.PJSIP_EVENT_RX_MSG, "ACK", null);
                });
            }
        });
    }

    /** Ends the call: rejects an unanswered incoming call, cancels an unanswered outgoing one, or sends BYE. */
    public void hangup(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.instance();
        int toPeer;
        synchronized (this) {
            if (id < 0 || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
                throw new Exception("Call is not active (PJSIP_ESESSIONTERMINATED)");
            }
            if (state < pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                if (role == pjsip_role_e.PJSIP_ROLE_UAS) {
                    lastStatusCode = prm.getStatusCode() >= 300 ? prm.getStatusCode() : pjsip_status_code.PJSIP_SC_DECLINE;
                } else {
                    lastStatusCode = pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
                }
                lastReason = reason(lastStatusCode);
                toPeer = lastStatusCode;
            } else {
                toPeer = 0;
            }
            state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        }
        Call p = peer();
        if (p != null) ep.post(1, () -> p.remoteEnded(toPeer, reason(toPeer)));
        ep.post(1, () -> {
            stopMedia();
            stateChanged(pjsip_event_id_e.PJSIP_EVENT_USER, null, null);
        });
    }

    public void setHold(CallOpParam prm) throws Exception {
        // prm is ignored here; pjsua2 sends its options and added headers with the hold re-INVITE.
        changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD, pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD, "hold");
    }

    /**
     * Only the audio count is kept from the options, and both sides always end with active media,
     * where pjsua2 reflects what the far end answers.
     */
    public void reinvite(CallOpParam prm) throws Exception {
        synchronized (this) { audioCount = prm.getOpt().getAudioCount(); }
        changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, "re-INVITE");
    }

    /**
     * REFER to dest: the transferred party (the far end) calls dest, and the NOTIFYs report that
     * call's answers; a dest that no account of this library has is not found (404).
     */
    public void xfer(String dest, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.instance();
        if (ep.utilVerifySipUri(dest) != 0) throw new Exception("Invalid URI " + dest + " (PJSIP_EINVALIDURI)");
        if (ep.localAccount(dest) == null) {
            transfer(ep, pjsip_status_code.PJSIP_SC_NOT_FOUND, "Not Found");
            return;
        }
        transfer(ep, 0, null);
        Call leg = new Call(account) {
            @Override public void onCallState(OnCallStateParam p) { Call.this.referredCallState(this); }
        };
        String transferred;
        synchronized (this) {
            referred = leg;
            transferred = remoteUri;
        }
        leg.place(dest, null, transferred);
    }

    public void xferReplaces(Call destCall, CallOpParam prm) throws Exception {
        if (!destCall.isConfirmed()) throw new Exception("Destination call is not confirmed (PJSIP_ESESSIONSTATE)");
        // This stub reports 200 right after the 100 and makes no call for the Replaces; in pjsua2
        // the final NOTIFY comes from the far end.
        transfer(Endpoint.instance(), pjsip_status_code.PJSIP_SC_OK, "OK");
    }

    /** Sends RFC 2833 digits; only 0-9, *, # and A-D are digits. */
    public void dialDtmf(String digits) throws Exception {
        synchronized (this) {
            if (mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                throw new Exception("No active media to send DTMF (PJ_EINVALIDOP)");
            }
            for (char c : digits.toCharArray()) {
                if ("0123456789*#ABCDabcd".indexOf(c) < 0) throw new Exception("Invalid DTMF digit " + c + " (PJ_EINVAL)");
            }
            sentDtmf.append(digits);
        }
        Call p = peer();
        if (p != null) {
            Endpoint.instance().post(1, () -> {
                for (char c : digits.toCharArray()) {
                    OnDtmfDigitParam prm = new OnDtmfDigitParam();
                    prm.setMethod(1);
                    prm.setDigit(String.valueOf(c));
                    prm.setDuration(160);
                    p.onDtmfDigit(prm);
                }
            });
        }
    }

    /** Whether this call hears the far end's microphone: the sound device transmits into the far end's call media. */
    public boolean hearsFarEnd() {
        Call p = peer();
        if (p == null) return false;
        AudioMedia m;
        synchronized (p) { m = p.media; }
        return m != null && Endpoint.current().audDevManager().getCaptureDevMedia().transmitsTo(m);
    }

    /** The digits this call has sent so far. */
    public synchronized String getSentDtmf() { return sentDtmf.toString(); }

    public synchronized StreamInfo getStreamInfo(long medIdx) throws Exception {
        if (!streamCreated || medIdx != 0) throw new Exception("No stream " + medIdx + " (PJ_EINVAL)");
        Endpoint ep = Endpoint.instance();
        // The codec is the endpoint's first one, not one negotiated with the far end as in pjsua2.
        String codec = ep.firstCodec();
        StreamInfo info = new StreamInfo();
        info.setCodecName(codec == null ? "" : codec.substring(0, codec.indexOf('/')));
        CodecParam p = codec == null ? null : ep.paramOf(codec);
        if (p != null) {
            info.setRxPt(p.getInfo().getPt());
            info.setTxPt(p.getInfo().getPt());
            info.getAudCodecParam().setInfo(p.getInfo());
            info.getAudCodecParam().setSetting(p.getSetting());
        }
        return info;
    }

    public synchronized StreamStat getStreamStat(long medIdx) throws Exception {
        if (!streamCreated || medIdx != 0) throw new Exception("No stream " + medIdx + " (PJ_EINVAL)");
        return new StreamStat();
    }

    public void delete() {
        int old;
        synchronized (this) { old = id; }
        if (old >= 0) {
            try { Endpoint.instance().removeCall(old); } catch (Exception ignored) { }
        }
    }

    public void onCallState(OnCallStateParam prm) { }
    public void onCallMediaState(OnCallMediaStateParam prm) { }
    public void onCallTransferRequest(OnCallTransferRequestParam prm) { }
    public void onCallTransferStatus(OnCallTransferStatusParam prm) { }
    public void onCallRxReinvite(OnCallRxReinviteParam prm) { }
    public void onCallTsxState(OnCallTsxStateParam prm) { }
    public void onStreamCreated(OnStreamCreatedParam prm) { }
    public void onStreamDestroyed(OnStreamDestroyedParam prm) { }
    public void onDtmfDigit(OnDtmfDigitParam prm) { }

    synchronized boolean isConfirmed() { return state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED; }

    private synchronized Call peer() { return peer; }

    /** The far end ended the call: with a final answer code, or with BYE when code is 0. */
    private void remoteEnded(int code, String reason) {
        synchronized (this) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
            if (code != 0) {
                lastStatusCode = code;
                lastReason = reason;
            }
            state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        }
        stopMedia();
        stateChanged(pjsip_event_id_e.PJSIP_EVENT_RX_MSG, code != 0 ? "SIP/2.0 " + code + " " + reason : "BYE", null);
    }

    private void changeMedia(int status, int peerStatus, String what) throws Exception {
        Endpoint ep = Endpoint.instance();
        synchronized (this) {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || !streamCreated) {
                throw new Exception("Can't send " + what + " in state " + stateText(state) + " (PJSIP_ESESSIONSTATE)");
            }
        }
        ep.post(2, () -> {
            synchronized (this) {
                if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) return;
                mediaStatus = status;
            }
            onCallMediaState(new OnCallMediaStateParam());
            Call p = peer();
            if (p != null) {
                synchronized (p) {
                    if (p.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) return;
                    p.mediaStatus = peerStatus;
                }
                p.onCallMediaState(new OnCallMediaStateParam());
            }
        });
    }

    /** The REFER is accepted (NOTIFY 100); a final code, when given, is notified next. */
    private void transfer(Endpoint ep, int code, String reason) throws Exception {
        synchronized (this) {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                throw new Exception("Can't transfer in state " + stateText(state) + " (PJSIP_ESESSIONSTATE)");
            }
        }
        ep.post(1, () -> transferStatus(pjsip_status_code.PJSIP_SC_TRYING, "Trying", false));
        if (code != 0) ep.post(2, () -> transferStatus(code, reason, true));
    }

    /**
     * A state of the transferred party's call to the target: its ringing is notified, its end as
     * the transfer's outcome; once the target has answered, the transferred party leaves this call.
     */
    private void referredCallState(Call leg) {
        int legState, code;
        String reason;
        synchronized (this) { if (referred != leg) return; }
        synchronized (leg) {
            legState = leg.state;
            code = leg.lastStatusCode;
            reason = leg.lastReason;
        }
        boolean answered = legState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
        if (answered || legState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            synchronized (this) { referred = null; }
            transferStatus(answered ? pjsip_status_code.PJSIP_SC_OK : code, answered ? "OK" : reason, true);
            if (!answered) return;
            Call p = peer();
            if (p == null) remoteEnded(0, "");
            else try { p.hangup(new CallOpParam()); } catch (Exception ignored) { }
        } else if (code > pjsip_status_code.PJSIP_SC_TRYING && code < 200) {
            transferStatus(code, reason, false);
        }
    }

    private void transferStatus(int code, String reason, boolean last) {
        OnCallTransferStatusParam prm = new OnCallTransferStatusParam();
        prm.setStatusCode(code);
        prm.setReason(reason);
        prm.setFinalNotify(last);
        prm.setCont(!last);
        onCallTransferStatus(prm);
    }

    /** A response of the far end; false when the call has ended meanwhile. */
    private boolean respond(int newState, int code, String reason) {
        synchronized (this) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return false;
            state = newState;
            lastStatusCode = code;
            lastReason = reason;
        }
        stateChanged(pjsip_event_id_e.PJSIP_EVENT_RX_MSG, "SIP/2.0 " + code + " " + reason, null);
        return true;
    }

    private void startMedia(Endpoint ep) {
        synchronized (this) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
            media = new AudioMedia(ep.newPort(), "call " + id);
            streamCreated = true;
            mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
        }
        OnStreamCreatedParam created = new OnStreamCreatedParam();
        created.setStreamIdx(0);
        onStreamCreated(created);
        onCallMediaState(new OnCallMediaStateParam());
    }

    private void stopMedia() {
        boolean had;
        synchronized (this) {
            had = streamCreated;
            streamCreated = false;
            mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
            if (media != null) AudioMedia.dropPort(media.getPortId());
        }
        if (had) onStreamDestroyed(new OnStreamDestroyedParam());
    }

    private void stateChanged(int eventType, String received, String sent) {
        OnCallStateParam prm = new OnCallStateParam();
        SipEvent e = prm.getE();
        e.setType(eventType);
        if (received != null) {
            e.getBody().getRxMsg().getRdata().setWholeMsg(received + "\r\nCall-ID: " + callIdString + "\r\n");
        }
        if (sent != null) e.getBody().getTxMsg().getTdata().setWholeMsg(sent);
        onCallState(prm);
    }

    /**
     * Messages here hold only the start line, From, To, Call-ID and added headers, and received
     * responses only a start line and Call-ID; pjsua2 gives whole SIP messages with Via, CSeq,
     * Contact and a body.
     */
    private String request(String method, String uri, CallOpParam prm) {
        StringBuilder sb = new StringBuilder(method).append(' ').append(uri).append(" SIP/2.0\r\n")
                .append("From: <").append(localUri).append(">\r\n")
                .append("To: <").append(uri).append(">\r\n")
                .append("Call-ID: ").append(callIdString).append("\r\n");
        if (prm != null) {
            for (SipHeader h : prm.getTxOption().getHeaders()) {
                if (!h.getHName().equals("Call-ID")) sb.append(h.getHName()).append(": ").append(h.getHValue()).append("\r\n");
            }
        }
        return sb.toString();
    }

    /** A header the caller adds; a Call-ID so added names the call (as a PBX names it in its push too). */
    private static String header(CallOpParam prm, String name) {
        if (prm == null) return null;
        for (SipHeader h : prm.getTxOption().getHeaders()) if (h.getHName().equals(name)) return h.getHValue();
        return null;
    }

    private static String reason(int code) {
        switch (code) {
            case 180: return "Ringing";
            case 183: return "Session Progress";
            case 200: return "OK";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 603: return "Decline";
            default: return "Status " + code;
        }
    }

    private static String stateText(int state) {
        switch (state) {
            case pjsip_inv_state.PJSIP_INV_STATE_CALLING: return "CALLING";
            case pjsip_inv_state.PJSIP_INV_STATE_INCOMING: return "INCOMING";
            case pjsip_inv_state.PJSIP_INV_STATE_EARLY: return "EARLY";
            case pjsip_inv_state.PJSIP_INV_STATE_CONNECTING: return "CONNECTING";
            case pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED: return "CONFIRMED";
            case pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED: return "DISCONNECTED";
            default: return "NULL";
        }
    }
}
