package net.evvotec.sip.domain.interactors.call;

import java.util.List;

import net.evvotec.sip.service.CallQuality;

/**
 * Callback from the softphone service into the call domain layer.
 */
public interface ISoftphoneServiceCallback {
    void onSipError(int errorCode, String errorMessage);

    void onMessageReceived(String sender, String message);

    void onCallStateChanged(int state);

    /**
     * The list is raw, so the type of its elements is not checked here.
     */
    void onCallsUpdated(List calls);

    void onCallQualityChanged(CallQuality callQuality, boolean enabled);
}
