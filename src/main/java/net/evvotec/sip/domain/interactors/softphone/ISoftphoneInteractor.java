/*
 * Defines the contract a softphone backend implements: call actions addressed by an integer call
 * id, connecting and registering, pushing call-state updates in, and reading call statistics and
 * the connection state out. A nested callback and a SipManager callback are handed over together
 * through bindCallback. Nothing here fixes an order of calls, so an implementation's own code
 * decides which methods need connect or bindCallback to have run first.
 */
package net.evvotec.sip.domain.interactors.softphone;

import android.os.Bundle;

import java.util.ArrayList;

import net.evvotec.sip.domain.model.call.CallCreationInfo;
import net.evvotec.sip.domain.model.call.CallInfo;
import net.evvotec.sip.domain.model.call.CallThroughInfo;
import net.evvotec.sip.domain.model.softphone.SipConnectionState;
import net.evvotec.sip.service.CallState;
import net.evvotec.sip.service.CallStatistics;
import net.evvotec.sip.sip.SipManager;
import net.evvotec.sip.ui.mvp.presenters.CallThroughCallback;

import rx.Single;

public interface ISoftphoneInteractor {

    /**
     * Second callback given to bindCallback next to the SipManager callback, with one method for
     * an auth error and one to stop.
     */
    interface IServiceCallback {
        void onAuthError();

        void stop();
    }

    void acceptCall(int callId);

    void addCall(CallInfo callInfo);

    void bindCallback(SipManager.ICallback callback, IServiceCallback serviceCallback);

    void connect();

    void createConference(int callId, int otherCallId);

    void declineCall(int callId);

    void disconnect();

    void dropFromConference(int callId);

    void endCall(int callId);

    void hangupCall(int callId);

    boolean isCallOnHold(int callId);

    void makeCall(Bundle bundle);

    void makeCallThrough(CallThroughInfo callThroughInfo, CallThroughCallback listener);

    /**
     * Takes the new CallState together with the CallCreationInfo for that call in one call.
     */
    void onCallStateChanged(CallState callState, CallCreationInfo callCreationInfo);

    void reRegister();

    void releaseResources();

    void scheduleTimeout(long timeout);

    void sendDtmfCodes(int callId, String codes);

    /**
     * Returns a raw Single, so the element type is not fixed here and callers must cast what it
     * emits.
     */
    Single getCurrentUserId();

    void setCallMuted(int callId, boolean muted);

    /**
     * Besides the target hold state, the notify flag is passed through to the implementation.
     */
    void setHoldState(int callId, boolean onHold, boolean notify);

    void transferCall(int callId, int destCallId);

    void unregister();

    void updateCallState(int callId, int state);

    /**
     * Takes a whole list of CallState values at once, unlike updateCallState, which takes one call
     * id and an int state.
     */
    void updateCalls(ArrayList<CallState> calls);

    ArrayList<CallStatistics> getCalls();

    CallStatistics getCallStatistics(int callId);

    SipConnectionState getConnectionState();
}
