/*
 * Runs softphone commands one at a time on a single background looper. Callers post a Message
 * through sendIntMessage or sendBundleMessage, and messageCallback dispatches it by its what code
 * into SipManager and its sipService. Some codes carry an int call id in obj and the others carry
 * named extras in a Bundle. startWorker must run before any send: it starts the thread, sets the
 * SIP callback, the call interceptors and the event listener, and only then creates the handler.
 * Until that handler exists, both send methods drop their messages.
 */
package net.evvotec.sip.data.datasource.sip;

import am.webrtc.ComposeInvokeHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;

import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper;
import net.evvotec.sip.domain.analytics.Traces;
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper;
import net.evvotec.sip.domain.interactors.softphone.RejectCallData;
import net.evvotec.sip.domain.model.configuration.SipConfiguration;
import net.evvotec.sip.sip.Call;
import net.evvotec.sip.sip.SipManager;
import net.evvotec.sip.sip.callhandlers.DnDCallInterceptor;
import net.evvotec.sip.utils.network.INetworkUtils;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;
import net.evvotec.sipdata.utils.phone.PhoneUtils;


public class SoftphoneServiceWorker extends HandlerThread {

    @NonNull
    public final SipManager sipManager;

    @NonNull
    public final Logger logger;

    /**
     * Stays null until startWorker builds it on this thread's looper, so it is the gate that both
     * send methods check before posting.
     */
    @Nullable
    public Handler handler;

    public SoftphoneServiceWorker(@NonNull Context context,
                                  @NonNull UserSessionManager sessionManager,
                                  @NonNull INetworkUtils networkUtils,
                                  @NonNull SipAnalyticsHelper analyticsHelper,
                                  @NonNull ICallAnalyticsHelper callAnalyticsHelper) {
        super("WorkerThread");
        // Built in the constructor, so the manager and its sipService exist before the thread
        // starts and before any message can reach the callback.
        sipManager = new SipManager(context, sessionManager, networkUtils, analyticsHelper, callAnalyticsHelper);
        logger = LoggerFactory.INSTANCE.getOrCreateLogger(context, AppSoftwareLevel.Service.INSTANCE, AppFeature.User.Calls.INSTANCE);
    }

    /**
     * Returns true for each handled code, and false for unknown codes or for code 20 with missing
     * extras. Every branch runs on the worker thread, so calls into SipManager happen in the order
     * the messages were posted.
     */
    public final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(@NonNull Message message) {

            int callId;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    SipConfiguration sipSettings =
                            (SipConfiguration) bundle.getSerializable("net.evvotec.sip.service.EXTRA_SIP_SETTINGS");
                    // Unboxing makes the reinit extra mandatory: the Bundle for code 1 must carry
                    // it as a Boolean, even when the settings extra is absent.
                    boolean isAppReloading =
                            (Boolean) bundle.getSerializable("net.evvotec.sip.service.EXTRA_REINIT_REQUIRED");
                    if (sipSettings != null) {
                        sipManager.getLogger().debug("[SipManager.register]", null);
                        sipManager.getLogger().debug(sipSettings.toJson(), null);
                        // The domain set here is what code 8 later uses to build the transfer URI.
                        sipManager.setUsername(sipSettings.getUserName());
                        sipManager.setDomain(sipSettings.getServerUrl());
                        SipAnalyticsHelper analyticsHelper = sipManager.getAnalyticsHelper();
                        // Ends a pending registration trace before a new one is started
                        synchronized (analyticsHelper) {
                            int traceId = analyticsHelper.getRegistrationTraceId();
                            if (traceId != -1) {
                                analyticsHelper.stopTrace(traceId, false);
                                analyticsHelper.setRegistrationTraceId(-1);
                            }
                            analyticsHelper.setRegistrationTraceId(
                                    analyticsHelper.getAnalytics().startTrace(Traces.SIP_REGISTRATION));
                        }
                        // The third argument is true unless the network utilities report a poor
                        // network.
                        sipManager.sipService.register(sipSettings.getServerAddress(), sipSettings,
                                !sipManager.getNetworkUtils().isNetworkPoor(), isAppReloading);
                    }
                    return true;

                case 2:
                    // The cast unboxes obj, so an int code must be posted through sendIntMessage,
                    // which boxes the id as an Integer.
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.deinit]", null);
                    sipManager.sipService.deinit(callId);
                    return true;

                case 3:
                    sipManager.getLogger().debug("[SipManager.requestCallState]", null);
                    // Takes no payload and only asks the manager to publish its current calls
                    // again.
                    sipManager.notifyCallsChanged();
                    return true;

                case 4:
                    bundle = message.getData();
                    String address =
                            bundle.getString("net.evvotec.sip.service.EXTRA_CALL_ADDRESS");
                    String code =
                            bundle.getString("net.evvotec.sip.service.EXTRA_CALL_DTMF_CODE");
                    // A null or empty address makes the message a no-op, while a null DTMF code is
                    // passed on unchanged.
                    if (!TextUtil.isEmpty(address)) {
                        sipManager.makeCall(address, code);
                    }
                    return true;

                case 5:
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.answerCall]", null);
                    sipManager.sipService.acceptCall(callId);
                    return true;

                case 6:
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.hangupCall]", null);
                    sipManager.sipService.hangupCallLocally(callId);
                    return true;

                case 7:
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.toggleHold]", null);
                    sipManager.sipService.toggleHold(callId);
                    return true;

                case 16:
                    bundle = message.getData();
                    // Bundle.getInt returns 0 for a missing key, so a Bundle without call_id
                    // targets call id 0.
                    callId = bundle.getInt("call_id");
                    String dtmfCodes = bundle.getString("dtmf_codes");
                    // A dtmf_codes string takes precedence, and the single int dtmf_code is read
                    // only when that string is absent.
                    if (dtmfCodes != null) {
                        sipManager.getLogger().debug("[callId:" + callId + ", code:" + dtmfCodes + "]", null);
                        sipManager.sipService.sendDtmfCodes(callId, 0, dtmfCodes);
                    } else {
                        int dtmfCode = bundle.getInt("dtmf_code");
                        sipManager.getLogger().debug(
                                ComposeInvokeHelpers.concat("[callId:", callId, ", code:", dtmfCode, "]"), null);
                        sipManager.sipService.sendDtmf(callId, dtmfCode);
                    }
                    return true;

                case 8:
                    bundle = message.getData();
                    callId = bundle.getInt("call_id");
                    String transferAddress = bundle.getString("call_address");
                    // The target address is turned into a call URI with the domain stored by code
                    // 1, and an empty address skips the transfer.
                    if (!TextUtil.isEmpty(transferAddress)) {
                        sipManager.getLogger().debug("[SipManager.blindTransfer]", null);
                        sipManager.sipService.referCall(callId,
                                PhoneUtils.makeCallUri(transferAddress, sipManager.getDomain()));
                    }
                    return true;

                case 9:
                    bundle = message.getData();
                    int firstCallId = bundle.getInt("call_id");
                    int secondCallId = bundle.getInt("dest_call_id");
                    sipManager.getLogger().debug("[SipManager.warmTransfer]", null);
                    Call firstCall = sipManager.findCall(firstCallId);
                    Call secondCall = sipManager.findCall(secondCallId);
                    // For example, if call 3 is in state 5 and call 7 is in state 0, the result is
                    // attendedTransfer(7, 3, sip id of call 7). Any slot that no call matches is
                    // still -1 when passed on.
                    if (firstCall != null && secondCall != null) {
                        // Picks the call ids by call state; the second call wins when both share a state
                        int activeCallId = -1;
                        int heldCallId = -1;
                        String activeSipCallId = null;
                        if (firstCall.getState() == 0) {
                            activeCallId = firstCallId;
                            activeSipCallId = firstCall.getSipCallId();
                        } else if (firstCall.getState() == 5) {
                            heldCallId = firstCallId;
                        }
                        if (secondCall.getState() == 0) {
                            activeCallId = secondCallId;
                            activeSipCallId = secondCall.getSipCallId();
                        } else if (secondCall.getState() == 5) {
                            heldCallId = secondCallId;
                        }
                        sipManager.sipService.attendedTransfer(activeCallId, heldCallId, activeSipCallId);
                    } else {
                        // Reached when either id has no call known to the manager.
                        sipManager.callback.onError(4, "");
                    }
                    return true;

                case 10:
                    bundle = message.getData();
                    // Both ids fall back to 0 when their keys are missing.
                    int activeConferenceCallId = bundle.getInt("call_id");
                    int holdConferenceCallId = bundle.getInt("hold_call_id");

                    sipManager.getLogger().debug("[SipManager.createConference]", null);
                    sipManager.sipService.startConference(activeConferenceCallId, holdConferenceCallId);
                    return true;

                case 11:
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.addCallToConference]", null);
                    sipManager.sipService.addCallToConference(callId);
                    return true;

                case 12:
                    callId = (int) message.obj;
                    sipManager.getLogger().debug("[SipManager.removeCallFromConference]", null);
                    sipManager.sipService.removeCallFromConference(callId,
                            sipManager.getCallsInConference().size() < 2);
                    return true;

                case 13:
                    sipManager.getLogger().debug("[SipManager.dropConference]", null);
                    HashSet conferenceCallIds = sipManager.getCallsInConference();
                    if (!conferenceCallIds.isEmpty()) {
                        // The ids are copied into a new list before the set is cleared, so
                        // destroyConference still receives every id that was in the conference.
                        ArrayList droppedCallIds = new ArrayList<>(conferenceCallIds);
                        conferenceCallIds.clear();
                        sipManager.sipService.destroyConference(droppedCallIds);
                    }
                    return true;

                case 18:
                    // Refreshes the registration with the same network-quality flag that code 1
                    // uses.
                    sipManager.sipService.updateAccountRegistration(!sipManager.getNetworkUtils().isNetworkPoor());
                    return true;

                case 20:
                    bundle = message.getData();
                    callId = bundle.getInt("call_id");
                    String sipProxy = bundle.getString("sip_proxy");
                    String callerDisplayName = bundle.getString("caller_display_name");
                    String userExtensionNumber = bundle.getString("user_extension_number");
                    String callee = bundle.getString("callee");
                    // The display name may be empty, but the proxy, the extension number and the
                    // callee are required. Without them the handler returns false and nothing is
                    // sent.
                    if (TextUtil.isEmpty(sipProxy) || TextUtil.isEmpty(userExtensionNumber) || TextUtil.isEmpty(callee)) {
                        return false;
                    } else {
                        RejectCallData rejectCallData = new RejectCallData(
                                callerDisplayName,
                                sipProxy,
                                userExtensionNumber,
                                callId,
                                callee
                        );
                        sipManager.getLogger().debug("[SipManager.hangupCallGlobally]", null);
                        sipManager.sipService.hangupCallGlobally(rejectCallData);
                    }
                    return true;

                default:
                    return false;
            }
        }
    };

    /**
     * Message.obtain takes a recycled message from the pool. Assigning the int to obj boxes it,
     * and the handlers for int codes unbox it again.
     */
    public final void sendIntMessage(int messageCode, int data) {
        Message message = Message.obtain();
        message.what = messageCode;
        message.obj = data;

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Sends a message carrying the bundle to the worker thread's handler.
     * Does nothing before the handler exists.
     *
     * @param messageCode Worker message code, not a constant of {@link Message}
     * @param data        Parameter Bundle
     */
    public final void sendBundleMessage(int messageCode, Bundle data) {
        Message message = Message.obtain();
        message.what = messageCode;
        message.setData(data);

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Synchronized so concurrent callers cannot interleave the setup steps. A second call on the
     * same instance fails in super.start(), because a thread can be started only once.
     */
    public final synchronized void startWorker(SipManager.ICallback sipCallback) {
        super.start();
        // The callback is set before the handler exists, so no message can be handled while the
        // callback is still unset.
        sipManager.callback = sipCallback;
        ArrayList callInterceptors = sipManager.getCallInterceptors();
        // Clearing first leaves exactly one DnDCallInterceptor in the list.
        callInterceptors.clear();
        callInterceptors.add(
                new DnDCallInterceptor(sipManager.getUserSessionManager().getUserComponent())
        );
        sipManager.sipService.setEventListener(sipManager.getSipEventsListener());
        if (handler == null) {
            // getLooper blocks until the started thread has prepared its looper, which is why
            // super.start() runs first.
            handler = new Handler(getLooper(), messageCallback);
        }
    }

    @Override
    public final boolean quit() {
        logger.info("Trying to quit immediately.", null);
        // HandlerThread.quit drops every message still waiting in the queue instead of draining
        // it.
        return super.quit();
    }
}
