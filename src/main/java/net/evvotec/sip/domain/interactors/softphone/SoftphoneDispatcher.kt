/*
 * Sits between the SIP layer, the app's listener callbacks and the softphone interactor. Most SIP
 * and service events are forwarded to an interactor method after ensureSipInitialized has bound
 * this object to the interactor once, on the main thread. Listeners live in a set guarded by its
 * own monitor and receive errors, messages, call lists and quality changes. Incoming-call pushes
 * become call states, and their caller names are remembered by GUID so later call lists show them.
 * stop clears the started flag, so the next forwarded call binds again.
 */
package net.evvotec.sip.domain.interactors.softphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.interactors.call.ISoftphoneService
import net.evvotec.sip.domain.interactors.call.ISoftphoneServiceCallback
import net.evvotec.sip.domain.interactors.fcm.IMissedCallNotificationsProcessor
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.CallThroughInfo
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.model.softphone.ConnectionState
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.sip.SipManager
import net.evvotec.sip.ui.mvp.presenters.CallThroughCallback
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.ui.runOnMainThread
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SoftphoneDispatcher(
    private val context: Context,
    private val interactor: ISoftphoneInteractor,
    private val notificationsRepository: INotificationsRepository,
    private val callsDataMapper: CallsDataMapper,
    private val callRatingInteractor: ICallRatingInteractor,
    private val missedCallNotificationsProcessor: IMissedCallNotificationsProcessor
) : ISoftphoneController, ISoftphoneService, SipManager.ICallback, ISoftphoneInteractor.IServiceCallback {

    val logger: Lazy<ILogger> = lazyLogger(AppSoftwareLevel.Service, AppFeature.User.Calls)
    /**
     * Each forwarder of this kind binds first, then passes its arguments unchanged to one
     * interactor method.
     */
    override fun onServiceStarted() {
        ensureSipInitialized()
        interactor.releaseResources()
    }

    override fun onCallStateChanged(sessionId: Int) {
        ensureSipInitialized()
        interactor.endCall(sessionId)
    }

    override fun onCallInfoUpdated(callInfo: CallInfo) {
        ensureSipInitialized()
        interactor.addCall(callInfo)
    }

    override fun onCallEnded(sessionId: Int) {
        ensureSipInitialized()
        interactor.hangupCall(sessionId)
    }

    override fun onCallProgress(sessionId: Int, state: Int) {
        ensureSipInitialized()
        interactor.updateCallState(sessionId, state)
    }

    /**
     * Forwards without ensureSipInitialized, so calling it does not bind the interactor;
     * isCallActive, setCallMuted and the two transfers behave the same.
     */
    override fun setCallHold(sessionId: Int, hold: Boolean) = interactor.dropFromConference(sessionId)

    override fun onCallRinging(sessionId: Int) {
        ensureSipInitialized()
        interactor.acceptCall(sessionId)
    }

    /**
     * Holding the set's monitor keeps addCallback and removeCallback from changing the set during
     * the loop.
     */
    override fun onError(sessionId: Int, ext: String) {
        logger.value.trace("sessionId:${sessionId}ext:$ext", null)
        synchronized(callbacks) {
            callbacks.forEach { it.onSipError(sessionId, ext) }
        }
    }

    override fun onNotify(message: String, title: String) = synchronized(callbacks) {
        callbacks.forEach { it.onMessageReceived(message, title) }
    }

    override fun onCallError(sessionId: Int, code: Int) {
        ensureSipInitialized()
        interactor.transferCall(sessionId, code)
    }

    override fun onCallMessage(callId: Int, callAddress: String) {
        ensureSipInitialized()
        interactor.sendDtmfCodes(callId, callAddress)
    }

    override fun disconnect() {
        ensureSipInitialized()
        interactor.disconnect()
    }

    override fun onCallFailed(state: Int) {
        logger.value.trace("[errorCode:$state]", null)
        synchronized(callbacks) {
            callbacks.forEach { it.onCallStateChanged(state) }
        }
    }

    override fun updateCallState(callId: Int, holdState: Boolean, state: Boolean) {
        ensureSipInitialized()
        interactor.setHoldState(callId, holdState, state)
    }

    override fun onCallConnected(sessionId: Int, state: Int) {
        ensureSipInitialized()
        interactor.createConference(sessionId, state)
    }

    override fun onCallMuted(state: Int) {
        ensureSipInitialized()
        interactor.declineCall(state)
    }

    override fun isCallActive(callId: Int): Boolean = interactor.isCallOnHold(callId)

    override fun onCallRemoved(callId: Int) {
        ensureSipInitialized()
        interactor.dropFromConference(callId)
    }

    override fun sendCallThroughRequest(response: CallThroughInfo, callback: CallThroughCallback) {
        interactor.makeCallThrough(response, callback)
    }

    override fun onCallStats(sessionId: Int, callId: Int, stats: CallStats) {
        logger.value.setAppTag("[SoftphoneDispatcher.onStatisticsUpdate]")
        var callQuality = CallQuality.NOT_READY
        var isCallCanceled = false
        // A negative sessionId skips the statistics lookup, so listeners get NOT_READY and false.
        if (sessionId >= 0) {
            val statistics = interactor.getCallStatistics(sessionId)
            statistics.updateStats(callId, stats)
            val quality = stats.mosLatest
            if (stats.mosReady) {
                // With mosReady, mosLatest 4.2 gives HIGH, 3.5 MEDIUM, exactly 3.0 LOW, and 0.0 or
                // below UNACCEPTABLE; without mosReady it stays NOT_READY.
                callQuality = when {
                    quality >= 4.0 -> CallQuality.HIGH
                    quality > 3.0 -> CallQuality.MEDIUM
                    quality > 0.0 -> CallQuality.LOW
                    else -> CallQuality.UNACCEPTABLE
                }
            }
            // True only when the session's statistics saw neither a Wi-Fi change nor a mobile
            // network change.
            isCallCanceled = !statistics.wifiChanged && !statistics.mobileChanged
        }
        synchronized(callbacks) {
            callbacks.forEach { it.onCallQualityChanged(callQuality, isCallCanceled) }
        }
    }

    override fun getConnectionState(): Int {
        val sipConnectionState = interactor.getConnectionState()
        logger.value.trace("[mSipConnectionState: $sipConnectionState]", null)
        // Returns 1 while connecting toward CONNECTED, 2 when settled in CONNECTED, and 0
        // otherwise, such as when disconnected or moving toward another state.
        return when {
            sipConnectionState.inProgress && sipConnectionState.targetState == ConnectionState.CONNECTED -> 1
            !sipConnectionState.inProgress && sipConnectionState.state == ConnectionState.CONNECTED -> 2
            else -> 0
        }
    }

    override fun disconnect3() {
        ensureSipInitialized()
        interactor.unregister()
    }

    override fun connect() {
        ensureSipInitialized()
        interactor.connect()
    }

    /**
     * Binds, then schedules the interactor timeout with 0, where handleIncomingFcm passes 8000.
     */
    override fun acceptCall() = ensureSipInitialized().run { interactor.scheduleTimeout(0L) }

    /**
     * The lock also covers the emptiness check, so a callback added meanwhile cannot slip in
     * between the loop and the check; the logout warning shows only when no callback is
     * registered.
     */
    override fun onAuthError() = synchronized(callbacks) {
        callbacks.forEach { it.onCallStateChanged(6) }
        if (callbacks.isEmpty()) {
            notificationsRepository.showLogoutWarningNotification()
        }
    }

    /**
     * Clears missed-call notifications and records the state with a creation info stamped with the
     * current time, then runs the full call-list handling of onCallsChanged.
     */
    override fun onCallStateChanged(state: CallState, callsList: ArrayList<CallState>) {
        ensureSipInitialized()
        missedCallNotificationsProcessor.clearMissedCalls()
        val callCreationInfo = CallCreationInfo(true, -1L, -1L, System.currentTimeMillis())
        interactor.onCallStateChanged(state, callCreationInfo)
        onCallsChanged(callsList)
    }

    /**
     * A set, so adding the same callback twice keeps one entry; every read and write locks on the
     * set itself.
     */
    private val callbacks = hashSetOf<ISoftphoneServiceCallback>()

    override fun addCallback(cb: ISoftphoneServiceCallback) {
        // Registering a listener also triggers binding; removeCallback does not.
        ensureSipInitialized()
        synchronized(callbacks) { callbacks.add(cb) }
    }

    override fun removeCallback(cb: ISoftphoneServiceCallback) {
        synchronized(callbacks) { callbacks.remove(cb) }
    }

    override fun onCallsChanged(callsList: ArrayList<CallState>) {
        // A call whose GUID was seen in a push takes the pushed display name; calls without a GUID
        // or a stored name keep theirs.
        callsList.forEach { state -> state.ciscoGuid?.let(pushedCallerNames::get)?.let { state.cnameOverride = it } }
        val stats = IntArray(IDX_STATS_COUNT)
        // State 3 counts as incoming; states 0, 4 and 5 count as active
        callsList.forEach {
            when (it.state) {
                3 -> ++stats[IDX_INCOMING_CALL_STAT]

                0, 4, 5 ->
                    ++stats[IDX_ACTIVE_CALL_STAT]
            }
        }
        logger.value.trace("[incoming:${stats[IDX_INCOMING_CALL_STAT]}, active:${stats[IDX_ACTIVE_CALL_STAT]}]", null)
        // Example: one incoming and no active call sum to 1, so the pause broadcast goes out once;
        // it is sent again only after a list with no counted calls resets playerWasPaused.
        if ((stats[IDX_ACTIVE_CALL_STAT] + stats[IDX_INCOMING_CALL_STAT]) > 0) {
            if (!playerWasPaused) {
                // Ask music players to pause while calls are present
                val intent = Intent("com.android.music.musicservicecommand")
                intent.putExtra("command", "pause")
                context.sendBroadcast(intent)
                playerWasPaused = true
            }
        } else {
            playerWasPaused = false
        }
        synchronized(callbacks) {
            // Each callback is posted to the main thread and gets the same list instance that is
            // then passed to interactor.updateCalls.
            callbacks.forEach { callback -> runOnMainThread { callback.onCallsUpdated(callsList) } }
        }
        interactor.updateCalls(callsList)
        // Once no call in the list is in a relevant state, connect is called only when the
        // interactor still holds at least one call and the rating interactor says a rating should
        // be shown.
        val relevantCalls = CallsDataMapper.filterRelevantStates(callsList)
        if (relevantCalls.size > 0) return
        val calls = interactor.getCalls()
        if (calls.size <= 0) return
        if (callRatingInteractor.shouldShowRating(calls)) {
            interactor.connect()
        }
    }

    /**
     * Set after the pause broadcast and cleared by a call list with no incoming or active call, so
     * a run of calls sends one broadcast.
     */
    private var playerWasPaused: Boolean = false

    /**
     * User-id lookup started by showCallMessage; stop unsubscribes it.
     */
    private var credentialsSubscription: Subscription? = null

    override fun showCallMessage(message: String, title: String) = ensureSipInitialized().run {
        // Starts a lookup only when none exists or the last one has ended, so repeated messages
        // share one; success is ignored, and an error is handled on the main thread as an auth
        // error.
        if (credentialsSubscription == null || credentialsSubscription?.isUnsubscribed == true) {
            credentialsSubscription = interactor.getCurrentUserId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { onAuthError() })
        }
        // The message becomes the new call's address and the title its DTMF code.
        val calleeBundle = Bundle()
        calleeBundle.putString("net.evvotec.sip.service.EXTRA_CALL_ADDRESS", message)
        calleeBundle.putString("net.evvotec.sip.service.EXTRA_CALL_DTMF_CODE", title)
        interactor.makeCall(calleeBundle)
    }

    /**
     * True from the first ensureSipInitialized until stop; compareAndSet on it lets one thread
     * bind per start.
     */
    private val sipStarted = AtomicBoolean(false)

    override fun stop() {
        // Only a call that finds the flag set does the work, so repeated stop calls unsubscribe
        // and re-register once; the next forwarded call then binds again.
        val hasStopped = sipStarted.compareAndSet(true, false)
        if (hasStopped) {
            RxExtensions.unsubscribeSafely(credentialsSubscription)
            interactor.reRegister()
        }
    }

    /** The callers' names that pushes gave, by the call's GUID: the SIP call names its caller by address. */
    private val pushedCallerNames = ConcurrentHashMap<String, String>()

    override fun handleIncomingFcm(fcmData: IncomingCallFcmData) = ensureSipInitialized().run {
        // Stored only when the push has both a GUID and a non-empty name, so onCallsChanged can
        // match it later.
        if (fcmData.ciscoGuid != null && !fcmData.callerDisplayName.isNullOrEmpty()) pushedCallerNames[fcmData.ciscoGuid] = fcmData.callerDisplayName
        interactor.scheduleTimeout(8000L)
        // The call state takes its SIP call id, GUID, caller, verification, forwarding, call type
        // and group name from the push; the creation info carries the receipt time and the push's
        // expiry.
        interactor.onCallStateChanged(
            fcmData.run {
                CallState(
                    -4, true, sipCallId, ciscoGuid, callerId,
                    null, 3, false, false,
                    0, 0, callerDisplayName, null,
                    null, null, isCallVerified,
                    callForwardDisplayName, callForwardReason,
                    callType, hgName
                )
            },
            CallCreationInfo(true, System.currentTimeMillis(), fcmData.expires, -1L)
        )
    }

    private fun ensureSipInitialized() {
        // Only the thread that flips the flag from false to true binds; other callers return at
        // once, even while that binding is still running.
        if (sipStarted.compareAndSet(false, true)) {
            logger.value.fatal("Starting SIP initialization...", null)
            // bindCallback runs on the main thread: directly when already there, otherwise posted
            // to the main looper while this thread waits on the latch until the post has run.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                interactor.bindCallback(this, this)
            } else {
                val latch = CountDownLatch(1)
                Handler(Looper.getMainLooper()).post {
                    interactor.bindCallback(this, this@SoftphoneDispatcher)
                    latch.countDown()
                }
                latch.await()
            }
            logger.value.fatal("SIP initialized", null)
        }
    }

    /**
     * Indexes into the two-slot counter array that onCallsChanged fills.
     */
    companion object {
        private const val IDX_INCOMING_CALL_STAT = 0
        private const val IDX_ACTIVE_CALL_STAT = 1
        private const val IDX_STATS_COUNT = 2
    }

    override fun endCall(callId: Int) = ensureSipInitialized().run { interactor.endCall(callId) }

    override fun makeCall(extras: android.os.Bundle) = ensureSipInitialized().run { interactor.makeCall(extras) }

    override fun setCallMuted(callId: Int, isMuted: Boolean) = interactor.setCallMuted(callId, isMuted)

    // The interactor's bodies: updateCallState sends a warm transfer, sendDtmfCodes a blind one.
    override fun transferToCall(callId: Int, destCallId: Int) = interactor.updateCallState(callId, destCallId)

    override fun transferToNumber(callId: Int, number: String) = interactor.sendDtmfCodes(callId, number)

    /** Whether a Bluetooth headset is an audio output now (the same for every call). */
    override fun isBluetoothConnected(callId: Int): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager)
            .getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
}
