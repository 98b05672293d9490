/*
 * Callback contract for a softphone service, reporting SIP errors, incoming messages, call state,
 * the call list and call quality.
 */
package net.evvotec.sip.domain.interactors.call;

import java.util.List;

import net.evvotec.sip.service.CallQuality;
import net.evvotec.sip.service.CallState;

public interface ISoftphoneServiceCallback {
    void onSipError(int errorCode, String errorMessage);

    void onMessageReceived(String sender, String message);

    void onCallStateChanged(int state);

    void onCallsUpdated(List<CallState> calls);

    void onCallQualityChanged(CallQuality callQuality, boolean enabled);
}
