/*
 * Tracks the softphone's SIP connection state and drives an ICallback through connect, disconnect,
 * error and retry steps. Callers set a target state through setEnabled or disconnect.
 * changeConnectionState and updateConnectionState then call each other, under the lock on
 * connectionState, until the current state matches the target, and tryNotifyRegistration and
 * applyPendingState send the callback events on the way. Registration results, errors and SIP and
 * telecom call counts arrive through the interface overrides. A network subscription marks the
 * state pending and refreshes it when the internet becomes valid. registerCallback must run before
 * any event can reach the callback, and resetState tears down the subscription, timer, receiver
 * and callback.
 */
package net.evvotec.sip.domain.interactors.softphone

import android.content.Context
import android.content.Intent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sip.domain.model.softphone.ConnectionState
import net.evvotec.sip.domain.model.softphone.SipConnectionState
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.extensions.ThrowableExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

class SoftphoneStateManager(
    private val context: Context,
    private val networkRepository: INetworkRepository,
    private val appStateRepository: IAppStateRepository
) : ISoftphoneStateManager {

    companion object {
        private val timeUnit = TimeUnit.SECONDS
    }

    private val registrationReceiver = RegistrationBroadcastReceiver()
    /**
     * Holds the live state and is also the monitor for every synchronized block. JVM monitors are
     * reentrant, so the nested calls between the update and change methods can take the lock again
     * on the same thread.
     */
    private val connectionState = SipConnectionState()
    private val loggerLazy = lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)
    private val logger: ILogger get() = loggerLazy.value

    /**
     * Five-second background timer set by ensureConnectionTimer. When it fires it disposes
     * networkObserver.
     */
    private var connectionTimer: Disposable? = null

    /**
     * Telecom active calls count.
     */
    private var tmActiveCalls: Int = 0

    /**
     * SIP active calls count.
     */
    private var sipActiveCalls: Int = 0

    /**
     * Network-change subscription made in registerCallback. Disposed by resetState or by the
     * connection timer.
     */
    private var networkObserver: Disposable? = null

    /**
     * Connection retry counter
     */
    private var connectRetry: Int = 0
    // SIP -->
    private var callback: ISoftphoneStateManager.ICallback? = null
    /**
     * Read only by retryAfterError to choose a recovery branch. onErrorOccurred and reportError
     * set it; registration, reset requests and a valid network clear it.
     */
    private var lastError: Throwable? = null

    override fun setSipState(activeCallsSize: Int) {
        logger.trace("App has $activeCallsSize active TM calls")
        synchronized(connectionState) {
            tmActiveCalls = activeCallsSize
            refreshState()
        }
    }

    /**
     * Builds a field-by-field copy, so changes a caller makes to the result do not touch the
     * managed state.
     */
    override val sipConnectionState: SipConnectionState get() {
        val sourceState = connectionState
        return SipConnectionState().apply {
            state = sourceState.state
            targetState = sourceState.targetState
            registered = sourceState.registered
            inProgress = sourceState.inProgress
            pending = sourceState.pending
            callStatusSet = sourceState.callStatusSet
            callStatus = sourceState.callStatus
        }
    }

    override fun onErrorOccurred(th: Throwable) {
        logger.warningWithMessage(
            th,
            "[sipConnectionState:$connectionState, activeCallsSize:$sipActiveCalls, tmActiveCallsSize:$tmActiveCalls, connectRetry:$connectRetry]"
        )
        // Must be stored before the update below, because switching to ERROR runs retryAfterError,
        // which reads lastError.
        lastError = th
        updateConnectionState(ConnectionState.ERROR, false)
    }

    override fun setCallState(activeCallsSize: Int) {
        logger.trace("App has $activeCallsSize active sip calls")
        synchronized(connectionState) {
            sipActiveCalls = activeCallsSize
            refreshState()
            // Only the SIP call count decides the background timer; telecom calls are not
            // considered here.
            ensureConnectionTimer(activeCallsSize)
        }
    }

    override fun setEnabled(isMuted: Boolean) {
        // reset=true clears lastError and connectRetry, so each new enable gets one retry again.
        // isMuted reaches tryNotifyRegistration as its cancel flag.
        changeConnectionState(ConnectionState.CONNECTED, true, isMuted)
    }

    /**
     * Tells the callback and broadcasts the failure, with the throwable as a Serializable extra.
     * It does not change the connection state; only the next retryAfterError sees the stored
     * error.
     */
    fun reportError(th: Throwable) {
        callback?.onError(th)
        lastError = th

        val intent = Intent("net.evvotec.sip.ACTION_REGISTRATION_FAILED")
        intent.putExtra("net.evvotec.sip.EXTRA_EXCEPTION", th)
        BaseBroadcastReceiver.sendBroadcast(context, intent)
    }

    override fun onRegistered() {
        logger.trace("[sipConnectionState:$connectionState, sipActiveCallsSize:$sipActiveCalls, tmActiveCallsSize:$tmActiveCalls]")
        lastError = null
        // Zeroing the counter lets a later error get its single retry again.
        connectRetry = 0

        synchronized(connectionState) {
            connectionState.registered = true
            updateConnectionState(ConnectionState.CONNECTED, false)
        }
    }

    /**
     * The status is used up once: applyPendingState reads it, then sets callStatusSet back to
     * false and callStatus to 0.
     */
    override fun setCallStatus(status: Int) {
        synchronized(connectionState) {
            connectionState.apply {
                callStatusSet = true
                callStatus = status
            }
        }
    }

    /**
     * With active calls, or with the app in the foreground, a running timer is disposed. With no
     * calls, the app in the background and no running timer, a new one starts. Example: calls 0,
     * background, timer running leaves the timer untouched.
     */
    private fun ensureConnectionTimer(activeCalls: Int) {
        val activeApp = appStateRepository.getAppState().isForeground()
        val timerActive = connectionTimer?.isDisposed == false
        if (activeCalls > 0 && timerActive) {
            logger.trace("Clear connection timer, because app has active calls.")
            RxExtensions.safeDispose(connectionTimer)
        } else if (activeApp && timerActive) {
            logger.trace("Clear connection timer, because app is in foreground mode.")
            RxExtensions.safeDispose(connectionTimer)
        } else if (activeCalls == 0) {
            if (!timerActive && !activeApp) {
                logger.trace("Setup connection timer")
                // On completion, network observation stops on the main thread, so network changes
                // no longer refresh the state until registerCallback subscribes again. Timer
                // errors are only logged.
                Completable.timer(5, timeUnit, Rx2Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { RxExtensions.safeDispose(networkObserver) },
                        { logger.warningWithMessage(it, "Error occurred during connection timer.") }
                    )
                    .also { connectionTimer = it }
            }
        }
    }

    /**
     * Handles the last connection error and decides whether to retry the connection.
     */
    private fun retryAfterError() {
        // Post-increment means only the first error after a reset gets a retry; later errors
        // return at once. The count goes back to zero on registration, on a reset request, on a
        // valid network, and in registerCallback.
        val retry = connectRetry++
        if (retry >= 1) {
            return
        }
        val error = lastError
        val wasConnected = connectionState.registered

        // A DNS server error while registered asks the callback to put the calls on hold instead
        // of changing state here.
        if (wasConnected && error is RestApiUnexpectedResponse.ServerError && error.statusCode == ExceptionWithErrorCode.ERROR_DNS) {
            logger.trace("drop calls and reregister on dns error")
            callback?.setHoldState(0, true, true)
        } else if (error == null || error is RestApiUnexpectedResponse.NetworkError) {
            // With no stored error or a network error, the same target is requested again without
            // a reset.
            changeConnectionState(connectionState.targetState, false, false)
        } else if (ThrowableExtensions.isRegistrarLocationValid(error)) {
            // No retry for this error
        } else if (ThrowableExtensions.isRegistrarConnectionError(error)) {
            // No retry for this error
        } else if (error is SipRegistrationException.RegistrationError && error.errorCode == 16772835) {
            // A RegistrationError with this exact code is reported to the callback as a successful
            // registration.
            callback?.onRegistered()
        } else {
            callback?.onUnregistered()
            changeConnectionState(connectionState.targetState, false, false)
        }
    }

    /**
     * Two paths. A pending refresh re-sends the current state, followed by onCallStarted if
     * registered or onCallCancelled if not. Otherwise a connect starts only when not yet CONNECTED
     * and the internet is valid.
     */
    private fun tryNotifyRegistration(isCancelledCallback: Boolean) {
        synchronized(connectionState) {
            if (connectionState.pending) {
                connectionState.pending = false

                callback?.let { callback ->
                    connectionState.inProgress = true
                    callback.onConnectionStateChanged(connectionState)
                    if (connectionState.registered) {
                        callback.onCallStarted()
                    } else {
                        callback.onCallCancelled()
                    }
                }
            } else {
                if (connectionState.state != ConnectionState.CONNECTED) {
                    if (networkRepository.readNetworkStatus().isInternetValid) {
                        callback?.let { callback ->
                            logger.fatal("Callback isn't null. Send notify registration started.")
                            connectionState.inProgress = true
                            BaseBroadcastReceiver.sendBroadcast(
                                context,
                                Intent("net.evvotec.sip.ACTION_REGISTRATION_STARTED")
                            )
                            callback.onConnectionStateChanged(connectionState)
                            // isCancelledCallback comes from setEnabled's isMuted flag and picks
                            // onCallEnded over onCallCancelled.
                            if (isCancelledCallback) {
                                callback.onCallEnded()
                            } else {
                                callback.onCallCancelled()
                            }
                        } ?: logger.fatal("Callback is null. Can't send notify registration.")
                    }
                }
            }
        }
    }

    override fun disconnect() {
        changeConnectionState(ConnectionState.DISCONNECTED, true, false)
    }

    /**
     * Applies the pending call status or the target state for the current connection state
     * and notifies [ISoftphoneStateManager.ICallback.onConnectionStateChanged].
     */
    private fun applyPendingState() {
        // Called for DISCONNECTED and ERROR targets, and from resetState to flush a final call
        // status.
        synchronized(connectionState) {
            when (connectionState.state) {
                ConnectionState.DISCONNECTED -> {
                    // While a disconnect is in progress, the callback only gets call status 0.
                    // Otherwise the state moves straight to the target.
                    if (connectionState.inProgress) {
                        callback?.onCallStateChanged(0)
                    } else {
                        updateConnectionState(connectionState.targetState, false)
                    }
                }

                ConnectionState.CONNECTED, ConnectionState.ERROR -> {
                    // Waits for a status while calls are active. Example: sipActiveCalls=2,
                    // tmActiveCalls=0 and no status set gives max 2, so it returns without
                    // notifying. After setCallStatus(3), the next pass sends 3 and clears it.
                    if (!connectionState.callStatusSet && Math.max(
                            sipActiveCalls,
                            tmActiveCalls
                        ) != 0
                    ) {
                        return
                    }
                    val callStatus = connectionState.callStatus
                    connectionState.apply {
                        callStatusSet = false
                        this.callStatus = 0
                    }

                    callback?.let { callback ->
                        connectionState.inProgress = true
                        callback.onConnectionStateChanged(connectionState)
                        callback.onCallStateChanged(callStatus)
                    }
                }
            }
        }
    }

    override fun onUnregistered() {
        logger.trace("[sipConnectionState:$connectionState, activeCallsSize:$sipActiveCalls, tmActiveCallsSize:$tmActiveCalls]")

        synchronized(connectionState) {
            connectionState.registered = false

            updateConnectionState(ConnectionState.DISCONNECTED, false)
        }
    }

    /**
     * Records the target, then acts only when no step is in progress and the state differs from
     * the target or a refresh is pending.
     */
    private fun changeConnectionState(
        targetState: ConnectionState,
        reset: Boolean,
        isCancelled: Boolean
    ) {
        synchronized(connectionState) {
            if (reset) {
                lastError = null
                connectRetry = 0
            }
            connectionState.targetState = targetState
            logger.trace(connectionState.toString())

            // While a step is in progress, the only case applied at once is a move away from
            // CONNECTED while the callback still reports a connection. Other changes wait for
            // updateConnectionState.
            if (connectionState.inProgress) {
                val callback = callback

                if (connectionState.targetState != ConnectionState.CONNECTED && callback?.isConnected() == true) {
                    updateConnectionState(connectionState.targetState, false)
                }
            } else if (connectionState.state != connectionState.targetState || connectionState.pending) {
                when (connectionState.targetState) {
                    ConnectionState.CONNECTED -> tryNotifyRegistration(isCancelled)
                    ConnectionState.DISCONNECTED -> applyPendingState()
                    ConnectionState.ERROR -> applyPendingState()
                }
            }
        }
    } // <-- SIP

    /**
     * Refresh state of the [ISoftphoneStateManager].
     */
    private fun refreshState() {
        synchronized(connectionState) {
            updateConnectionState(connectionState.state, connectionState.inProgress)
        }
    }

    /**
     * Every state change passes through here. It notifies the callback with the live object, then
     * runs the retry logic on ERROR, or else continues towards the target while it is not yet
     * reached or a refresh is pending.
     */
    private fun updateConnectionState(status: ConnectionState, inProgress: Boolean) {
        synchronized(connectionState) {
            connectionState.apply {
                this.inProgress = inProgress
                this.state = status
                // A pending refresh is dropped once disconnected, so no re-notification follows a
                // disconnect.
                if (pending && state == ConnectionState.DISCONNECTED) {
                    pending = false
                }
            }

            logger.trace("$connectionState, retry #${connectRetry}")
            callback?.onConnectionStateChanged(connectionState)

            if (connectionState.state == ConnectionState.ERROR) {
                retryAfterError()
            } else if (connectionState.state != connectionState.targetState || connectionState.pending) {
                // Calling with inProgress=false lets changeConnectionState act; once state equals
                // target and nothing is pending, the chain stops.
                changeConnectionState(connectionState.targetState, false, false)
            }
        }
    }

    override fun onRegistrationFailed(throwable: Throwable) {
        logger.trace("[sipConnectionState:$connectionState, activeCallsSize:$sipActiveCalls, tmActiveCallsSize:$tmActiveCalls]")
        // Unlike onErrorOccurred, this keeps whatever lastError was stored earlier, possibly
        // null.
        updateConnectionState(ConnectionState.ERROR, false)
    }

    override fun onRegistrationStarted() {}

    override fun onUnregistrationFailed() {}

    /**
     * Reports the SIP call count given to setCallState.
     */
    override val sessionState: Int get() = sipActiveCalls

    override fun resetState() {
        logger.trace("[SoftphoneStateManager.deinit], current state: ${connectionState.state}, is in progress: ${connectionState.inProgress}")

        // Flushes a zero call status through applyPendingState while the callback still exists,
        // since the callback is cleared below.
        if (connectionState.state == ConnectionState.CONNECTED || connectionState.inProgress) {
            setCallStatus(0)
            applyPendingState()
        }
        networkObserver?.dispose()
        RxExtensions.safeDispose(connectionTimer)
        registrationReceiver.unregister(context)
        // Removing this listener and unregistering stops registration broadcasts from reaching the
        // manager after the reset.
        registrationReceiver.listeners.remove(this)

        connectionState.apply {
            state = ConnectionState.DISCONNECTED
            targetState = ConnectionState.DISCONNECTED
            registered = false
            inProgress = false
            pending = false
            callStatusSet = false
            callStatus = 0
        }
        callback = null
    }

    override fun registerCallback(callback: ISoftphoneStateManager.ICallback) {
        logger.trace("[SoftphoneStateManager.init]")
        this.callback = callback
        // This manager is the listener for registration broadcasts; the receiver drives
        // onRegistered, onUnregistered and the other overrides.
        registrationReceiver.register(context, this)
        // The network subscription is created only once across repeated registerCallback calls. It
        // stays alive until resetState or the background connection timer disposes it.
        if (RxExtensions.isNullOrDisposed(networkObserver)) {
            // The subscription's thread is not set here, so the handler takes the state lock
            // itself.
            networkRepository.observeDefaultNetworkChanges()
                .subscribe(
                    { networkStatus ->
                        logger.trace(
                            "isInternetAvailable: ${networkStatus.isInternetAvailable}, isInternetValid: ${networkStatus.isInternetValid}, isWiFiConnection: ${networkStatus.isWiFi}"
                        )

                        synchronized(connectionState) {
                            // A valid network clears the error and the retry count. Unless
                            // disconnected, it marks the state pending, so refreshState re-sends
                            // the current state through tryNotifyRegistration.
                            if (networkStatus.isInternetValid) {
                                connectionState.apply {
                                    if (this.state != ConnectionState.DISCONNECTED) {
                                        pending = true
                                    }
                                }
                                lastError = null
                                connectRetry = 0
                                refreshState()
                            }
                        }
                        // Runs outside the lock and for every status, valid or not.
                        this.callback?.onStatusChanged(
                            networkStatus.isWiFi,
                            networkStatus.isInternetAvailable
                        )
                    },
                    { logger.fatalWithMessage(it, "SoftphoneStateManager.startListeningNetworkChanges\$onError") }
                ).also { networkObserver = it }
        }

        // reset everything
        connectionState.apply {
            state = ConnectionState.DISCONNECTED
            targetState = ConnectionState.DISCONNECTED
            registered = false
            inProgress = false
            pending = false
            callStatusSet = false
            callStatus = 0
        }
        // Only the SIP count is zeroed here; the telecom count keeps its last value from
        // setSipState.
        sipActiveCalls = 0
        lastError = null
        connectRetry = 0
    }

    fun logCurrentState() {
        // Logs the state and both call counts without changing anything.
        logger.trace("[sipConnectionState:$connectionState, sipActiveCallsSize:$sipActiveCalls, tmActiveCallsSize:$tmActiveCalls]")
    }

}
