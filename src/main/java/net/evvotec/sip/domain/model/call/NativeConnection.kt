/*
 * Adapts a self-managed Android Telecom Connection to the app's call model by keeping one shared
 * CallInfo in step with Telecom. Telecom callbacks such as answer, hold, disconnect and audio
 * changes become changes to that CallInfo plus listener calls. App-side setters such as
 * setNewState, setNewAudioRoute and toggleMute drive Telecom's own state the other way. Many
 * changes end in listener.onCallCreated, so observers re-read the updated CallInfo. Mute is kept
 * locally in isMuted and merged into each reported audio state. Every audio update passes through
 * onAudioStateUpdated, which can also re-request a bluetooth device while the call is dialing.
 */
package net.evvotec.sip.domain.model.call

import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import android.net.Uri
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.TelecomManager
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import android.telecom.CallAudioState as TelecomCallAudioState

/**
 * The given CallInfo is kept and changed in place; updateCallInfo copies fields into this same
 * object instead of replacing it.
 */
class NativeConnection(
    private val listener: ICallConnectionStateListener,
    callInfo: CallInfo,
    callCreationInfo: CallCreationInfo,
    private val dataMapper: CallsDataMapper
) : Connection(), ICallConnection {

    private val logger: ILogger by lazyLogger(this, AppSoftwareLevel.Domain, AppFeature.User.Calls)
    /**
     * Counts audio updates seen while dialing. It limits bluetooth re-requests to three and goes
     * back to 0 in any other state.
     */
    private var bluetoothResetAttempts = 0
    /**
     * The last active bluetooth device recorded while dialing. It is re-requested if a later
     * service update drops it.
     */
    private var bluetoothDevice: BluetoothDevice? = null
    /** The call's mute as the app set it; Telecom's audio state of a self-managed call never holds it. */
    private var isMuted = false

    init {
        setCallerDisplayName(callInfo.callerName, TelecomManager.PRESENTATION_ALLOWED)
        // The address is built from "tel:", TextUtil.PLUS and the normalized number.
        setAddress(
            Uri.parse("tel:" + TextUtil.PLUS + PhoneUtils.normalizeNumber(callInfo.address)),
            TelecomManager.PRESENTATION_ALLOWED
        )
        connectionProperties = PROPERTY_SELF_MANAGED
        // A new Connection starts in STATE_NEW, so this normally sets only CAPABILITY_SUPPORT_HOLD
        // and CAPABILITY_MUTE. onStateChanged recomputes the same mask on every transition.
        connectionCapabilities =
            (if (state == STATE_ACTIVE || state == STATE_HOLDING) {
                CAPABILITY_HOLD or CAPABILITY_SUPPORT_HOLD
            } else {
                CAPABILITY_SUPPORT_HOLD
            }) or CAPABILITY_MUTE
        audioModeIsVoip = true
    }

    /**
     * Sets extra state 1 on the shared CallInfo before the listener is asked to transfer.
     */
    override fun onTransfer(targetCallId: Int) {
        callInfo.mExtraState = 1
        listener.onTransferToCall(callInfo.id, targetCallId)
    }

    override fun onTransfer(target: String?) {
        // A null target is ignored completely, with no extra-state change and no listener call.
        if (target != null) {
            callInfo.mExtraState = 1
            listener.onTransferToNumber(callInfo.id, target)
        }
    }

    /** Telecom's audio state with the call's mute as the app set it. */
    override val currentAudioState: CallAudioState? get() =
        callAudioState?.let {
            // Yields null until Telecom has reported an audio state.
            dataMapper.fromTelecomAudioState(it, callAudioState?.supportedBluetoothDevices).copy(isMuted = isMuted)
        }

    /**
     * Can be replaced through updateCallCreationInfo. It is passed to the listener together with
     * callInfo.
     */
    override var callCreationInfo: CallCreationInfo = callCreationInfo

    override val callInfo: CallInfo = callInfo

    /**
     * The listener hears onCallReplaced before the connection is disconnected and destroyed with
     * CANCELED. onDisconnect and onReject follow the same order with LOCAL and REJECTED.
     */
    override fun onAbort() {
        logger.info(stateToString(state), AppFeature.User.Calls)
        listener.onCallReplaced(callInfo, callCreationInfo)
        disconnect(DisconnectCause.CANCELED)
    }

    override fun onAnswer() {
        logger.info("answer call ${callInfo.toLogString()}", null)
        // In any other state the answer is only logged.
        if (state == STATE_NEW || state == STATE_RINGING) {
            callInfo.mExtraState = 4
            listener.onCallCreated(callInfo, callCreationInfo)
            listener.onStateChanged(callInfo.id)
        }
    }

    override fun onCallAudioStateChanged(state: TelecomCallAudioState?) {
        // Updates from Telecom are flagged as service updates. Only these can trigger the
        // bluetooth re-request while dialing.
        onAudioStateUpdated(state, isUpdatedByService = true)
    }

    override fun onConferenceStart() {
        callInfo.mExtraState = 2
    }

    override fun onDisconnect() {
        logger.info(stateToString(state), AppFeature.User.Calls)
        listener.onCallReplaced(callInfo, callCreationInfo)
        disconnect(DisconnectCause.LOCAL)
    }

    /**
     * New or dialing calls are aborted, and other non-ringing calls are disconnected. A ringing
     * call is not ended here; the listener only gets onCallUpdated.
     */
    override fun onDropGlobally() {
        logger.info("drop call globally ${callInfo.toLogString()}", null)
        when (state) {
            STATE_NEW,
            STATE_DIALING -> {
                onAbort()
            }

            STATE_RINGING -> {
                listener.onCallUpdated(callInfo, callCreationInfo)
            }

            else -> {
                onDisconnect()
            }
        }
    }

    /**
     * Same as onDropGlobally, except that a ringing call is rejected.
     */
    override fun onDropLocally() {
        logger.info("drop call locally ${callInfo.toLogString()}", null)
        when (state) {
            STATE_NEW,
            STATE_DIALING -> {
                onAbort()
            }

            STATE_RINGING -> {
                onReject()
            }

            else -> {
                onDisconnect()
            }
        }
    }

    /**
     * Extra state is 0 while the listener is called and -1 afterwards, so listeners see 0 during
     * the call.
     */
    override fun onError(code: Int, shouldDisconnect: Boolean) {
        logger.errorWithMessage(null, "error call code=$code ${callInfo.toLogString()}")
        callInfo.mExtraState = 0
        callInfo.mErrorCode = code
        if (shouldDisconnect) {
            listener.onConferenceChanged(callInfo.id, code)
            onDisconnect()
        } else {
            listener.onCallCreated(callInfo, callCreationInfo)
        }
        callInfo.mExtraState = -1
    }

    override fun onHold() {
        logger.info(stateToString(state), AppFeature.User.Calls)
        // Telecom's state is not changed here; only the listener is told that hold was requested.
        listener.onHoldChanged(callInfo.id, true)
    }

    override fun onMute() {
        // Goes through setMuted, so the capability check applies.
        this.setMuted(true)
    }

    override fun onPlayDtmfTone(c: Char) {
        listener.onDtmfTonePlayed(c, callInfo.id)
    }

    override fun onReject() {
        logger.info(stateToString(state), AppFeature.User.Calls)
        listener.onCallReplaced(callInfo, callCreationInfo)
        disconnect(DisconnectCause.REJECTED)
    }

    override fun onShowIncomingCallUi() {
        logger.info(
            "[NativeConnection.onShowIncomingCallUi], call state = ${stateToString(state)}",
            AppFeature.User.Calls
        )
        listener.onCallEnded(callInfo)
    }

    override fun onSilence() {
        logger.info("ringer silence for state = " + state, AppFeature.User.Calls)
        if (state == STATE_RINGING) {
            listener.onDisconnected()
        }
    }

    /**
     * The parameter shadows the Connection property, so this.state is the Connection's state and
     * state is the argument.
     */
    override fun onStateChanged(state: Int) {
        logger.info(stateToString(state), AppFeature.User.Calls)
        // The previous state is taken from callInfo, which holds the value last recorded here, not
        // from Telecom.
        val prevState = callInfo.state
        callInfo.state = state
        connectionCapabilities =
            (if (this.state == STATE_ACTIVE || this.state == STATE_HOLDING) {
                CAPABILITY_HOLD or CAPABILITY_SUPPORT_HOLD
            } else {
                CAPABILITY_SUPPORT_HOLD
            }) or CAPABILITY_MUTE
        when (callInfo.state) {
            STATE_ACTIVE,
            STATE_HOLDING -> {
                // The start time is stamped only on first entry from new, ringing or dialing. A
                // later switch from active to holding and back keeps the original start time.
                if (prevState == STATE_NEW || prevState == STATE_RINGING || prevState == STATE_DIALING) {
                    callInfo.startTime = System.currentTimeMillis()
                    listener.onConferenceChanged(callInfo.id, 0)
                }
            }

            STATE_DISCONNECTED -> {
                callInfo.endTime = System.currentTimeMillis()
            }

            else -> {}
        }
        // The listener is notified after every transition, including disconnection.
        listener.onCallCreated(callInfo, callCreationInfo)
    }

    override fun onUnhold() {
        logger.info(stateToString(state), AppFeature.User.Calls)
        listener.onHoldChanged(callInfo.id, false)
    }

    override fun onUnmute() {
        this.setMuted(false)
    }

    override fun setCallerAvatar(avatar: Bitmap?) {
        // A null avatar is ignored.
        if (avatar != null) {
            callInfo.avatar = avatar
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    override fun setCallerName(cName: String?) {
        // A null name is ignored. Otherwise both callInfo and Telecom's display name are updated.
        if (cName != null) {
            callInfo.callerName = cName
            setCallerDisplayName(cName, TelecomManager.PRESENTATION_ALLOWED)
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    /**
     * Null values are stored as given, which clears earlier forwarding details.
     */
    override fun setDiversionInfo(displayName: String?, reason: String?) {
        callInfo.callForwardDisplayName = displayName
        callInfo.callForwardReason = reason
        listener.onCallCreated(callInfo, callCreationInfo)
    }

    override fun setIsCalling(isCalling: Boolean) {
        if (isCalling) {
            callInfo.mExtraState = 5
        } else if (callInfo.mExtraState == 5) {
            callInfo.mExtraState = -1
        }
    }

    override fun setIsInConference(isInConference: Boolean, isPrimary: Boolean) {
        val prevIsInConference =
            callInfo.mExtraState == 3
        // Acts only when membership changes. For example, calling with true while extra state is
        // already 3 does nothing, and the primary flag is not updated.
        if (prevIsInConference != isInConference) {
            callInfo.mExtraState =
                if (isInConference) 3 else -1
            // Leaving a conference always clears the primary flag.
            callInfo.mIsPrimaryConferenceCall = isPrimary && isInConference
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    override fun setNewAudioRoute(newRoute: Int, address: String?) {
        // app route values map onto the telecom ones, anything unknown falls back to the earpiece
        val mappedRoute = when (newRoute) {
            2 -> TelecomCallAudioState.ROUTE_BLUETOOTH
            4 -> TelecomCallAudioState.ROUTE_WIRED_HEADSET
            8 -> TelecomCallAudioState.ROUTE_SPEAKER
            else -> TelecomCallAudioState.ROUTE_EARPIECE
        }.let { route ->
            if (((callAudioState?.supportedRouteMask ?: 0) and route) == 0)
                // A route missing from Telecom's supported mask falls back to
                // ROUTE_WIRED_OR_EARPIECE. The mask is 0 when there is no audio state yet. For
                // example, a request for 8 without speaker support yields wired-or-earpiece.
                TelecomCallAudioState.ROUTE_WIRED_OR_EARPIECE
            else route
        }

        // address is bluetooth address of headset
        val device = if (mappedRoute == TelecomCallAudioState.ROUTE_BLUETOOTH && address != null) {
            // If no supported device matches the address, device is null and the mapped bluetooth
            // route is requested generically.
            this.callAudioState?.supportedBluetoothDevices?.find { it.address == address }
        } else {
            null
        }

        // A held call is made active around the route request and put back on hold afterwards.
        val isOnHold = state == STATE_HOLDING
        if (isOnHold) {
            setActive()
        }
        if (device != null) {
            if (device.address != null) {
                requestBluetoothAudio(device)
            } else {
                setAudioRoute(TelecomCallAudioState.ROUTE_BLUETOOTH)
            }
        } else {
            setAudioRoute(mappedRoute)
        }
        // The requested route is reported at once as a non-service update, so it never triggers
        // the bluetooth retry. Telecom's actual result arrives later through
        // onCallAudioStateChanged.
        onAudioStateUpdated(
            TelecomCallAudioState(
                isMuted,
                mappedRoute,
                callAudioState?.supportedRouteMask ?: 0
            ),
            isUpdatedByService = false
        )
        if (isOnHold) {
            setOnHold()
        }
    }

    override fun setNewState(state: Int) {
        // Repeated states are ignored. States not handled below, such as STATE_NEW, are ignored
        // too.
        if (state == this.state) {
            return
        }
        when (state) {
            STATE_RINGING -> {
                setRinging()
            }

            STATE_DIALING -> {
                setDialing()
            }

            STATE_ACTIVE,
            STATE_HOLDING -> {
                val oldState = this.state
                // Leaving new or ringing clears extra state and notifies the listener before the
                // conference check runs.
                if (oldState == STATE_NEW || oldState == STATE_RINGING) {
                    callInfo.mExtraState = -1
                    listener.onCallInfoUpdated(callInfo)
                }
                // A non-primary conference member keeps its Telecom state; only the primary call
                // is moved.
                if (callInfo.mExtraState == 3 &&
                    !callInfo.mIsPrimaryConferenceCall
                ) {
                    return
                }
                if (state == STATE_HOLDING) {
                    setOnHold()
                } else {
                    setActive()
                }
            }

            STATE_DISCONNECTED -> {
                // Unlike onDisconnect, this ends the call without calling listener.onCallReplaced.
                disconnect(DisconnectCause.LOCAL)
            }
        }
    }

    override fun toString(): String {
        return callInfo.toString() + ", state = " + callAudioState
    }

    override fun toggleHold() {
        // Decides from Telecom's state and only notifies the listener through onHold or onUnhold.
        if (state == STATE_HOLDING) {
            onUnhold()
        } else {
            onHold()
        }
    }

    override fun toggleMute() {
        // Flips the locally tracked mute, not Telecom's.
        setMuted(!isMuted)
    }

    override fun updateCallCreationInfo(info: CallCreationInfo) {
        callCreationInfo = info
    }

    /**
     * Fields are copied into the existing object. The state is not copied; it goes through
     * setNewState, and callInfo.state is updated when Telecom then calls onStateChanged.
     */
    override fun updateCallInfo(newCallInfo: CallInfo) {
        callInfo.id = newCallInfo.id
        callInfo.sipCallId = newCallInfo.sipCallId
        callInfo.ciscoGuid = newCallInfo.ciscoGuid
        callInfo.callee = newCallInfo.callee
        callInfo.address = newCallInfo.address
        if (newCallInfo.callerName != null) {
            callInfo.callerName = newCallInfo.callerName
            setCallerDisplayName(newCallInfo.callerName, TelecomManager.PRESENTATION_ALLOWED)
        }
        // Copied before setNewState so the conference check there sees the new value. setNewState
        // may still reset it to -1 when leaving new or ringing.
        callInfo.mExtraState = newCallInfo.mExtraState
        setNewState(newCallInfo.state)
    }

    private fun disconnect(type: Int) {
        logger.info(
            "cause = ${DisconnectCause(type)} on state ${Connection.stateToString(state)}",
            AppFeature.User.Calls
        )
        setDisconnected(DisconnectCause(type))
        // After destroy the connection is released from Telecom and should not be driven further.
        destroy()
    }

    private fun onAudioStateUpdated(audioState: TelecomCallAudioState?, isUpdatedByService: Boolean) {
        logger.info(
            "isUpdatedByService = $isUpdatedByService ${Connection.stateToString(state)} audioState: $audioState",
            AppFeature.User.Calls
        )
        // A null audio state is ignored. Otherwise the listener always hears the mapped state
        // before any bluetooth handling.
        audioState?.let {
            listener.onAudioStateChanged(
                callInfo.id,
                dataMapper.fromTelecomAudioState(
                    it,
                    it.supportedBluetoothDevices
                )
            )
            val lastTrackedBluetoothDevice = bluetoothDevice
            val hasError = when (state) {
                STATE_DIALING -> {
                    val notCreated =
                        lastTrackedBluetoothDevice != null && audioState.activeBluetoothDevice == null
                    // The post-increment runs first on every dialing update, so the counter counts
                    // updates, not just retries. Values 0, 1 and 2 pass, and from the fourth
                    // update on no retry happens.
                    bluetoothResetAttempts++ < 3 && lastTrackedBluetoothDevice?.address != null && isUpdatedByService && notCreated
                }

                else -> {
                    // Outside dialing, bluetoothDevice is not updated, so the tracked device
                    // changes only while dialing.
                    bluetoothResetAttempts = 0
                    return
                }
            }
            if (lastTrackedBluetoothDevice != null && hasError) {
                logger.info(
                    "Try reset active device $bluetoothDevice, attempt $bluetoothResetAttempts",
                    AppFeature.User.Calls
                )
                // Returning here keeps the tracked device rather than overwriting it with the null
                // active device.
                requestBluetoothAudio(lastTrackedBluetoothDevice)
                return
            }
            // Records the active device, which may be null.
            bluetoothDevice = audioState.activeBluetoothDevice
        }
    }

    private fun setMuted(isMuted: Boolean) {
        // A mute request without the mute capability only re-reports the current state. Unmuting
        // is always applied.
        if ((connectionCapabilities and CAPABILITY_MUTE) == 0 && isMuted) {
            onAudioStateUpdated(callAudioState, false)
        } else {
            this.isMuted = isMuted
            listener.onMuteChanged(callInfo.id, isMuted)
            onAudioStateUpdated(
                TelecomCallAudioState(
                    isMuted,
                    callAudioState?.route ?: 0,
                    callAudioState?.supportedRouteMask ?: 0
                ),
                isUpdatedByService = false
            )
        }
    }
}
