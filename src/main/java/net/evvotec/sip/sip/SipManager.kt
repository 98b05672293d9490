/*
 * Tracks the signed-in user's SIP calls and turns SIP stack events into UI callbacks, analytics
 * events and broadcasts. Each event handler in sipEventsListener merges an incoming Call into the
 * matching entry of calls through updateCall. It then rebuilds conference membership with
 * updateConferenceState and pushes the full list to callback through notifyCallsChanged. Calls
 * enter the list from makeCall (outgoing) or from onCallEstablished, where callInterceptors can
 * hang up or reject them first. A call leaves once its state becomes 1, after reportCallEnded has
 * logged it and stopped its statistics.
 */
package net.evvotec.sip.sip

import android.content.Context
import android.content.Intent
import java.util.Collections
import javax.inject.Inject
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValueCallErrorReason
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sip.sip.callhandlers.ICallInterceptor
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Constructor dependencies are used directly; the other collaborators arrive by field injection in
 * init.
 */
class SipManager(
    val context: Context,
    val userSessionManager: UserSessionManager,
    val networkUtils: INetworkUtils,
    val analyticsHelper: SipAnalyticsHelper,
    val callAnalyticsHelper: ICallAnalyticsHelper
) {

    /**
     * Receives outgoing commands: dialing, DTMF, local hangup or reject, session reset, unmute and
     * conference changes.
     */
    @Inject
    lateinit var sipService: ISipManager

    @Inject
    lateinit var currentUserRepo: ICurrentUserRepoDelegate

    @Inject
    lateinit var callStatisticsRepository: SipCallStatisticsRepository

    @Inject
    lateinit var rejectedCallsRepository: IRejectedCallsRepository

    @Inject
    lateinit var sharedPrefs: ISharedPrefs

    /**
     * username and domain are saved to sharedPrefs in onRegistered, and all three credentials are
     * read there as they stand at that moment.
     */
    var username: String? = null
    var password: String? = null
    var domain: String? = null
    /**
     * Passed to PhoneUtils.normalizeNumber in makeCall.
     */
    var countryCode: String? = null

    /**
     * Must be assigned before makeCall or any listener event, otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ICallback

    /**
     * Only reported in analytics at call start and call end.
     */
    var tlsEnabled: Boolean = false

    /**
     * Single accesses are synchronized but iteration is not, so loops hold synchronized(calls) as
     * findCall and getCallStates do.
     */
    val calls: MutableList<Call> = Collections.synchronizedList(mutableListOf<Call>())
    /**
     * Ids of calls that are in a conference and not ended, kept by updateCall; a plain HashSet
     * with no locking.
     */
    val callsInConference = hashSetOf<Int>()
    /**
     * Consulted in order by onCallEstablished for every incoming call.
     */
    val callInterceptors = arrayListOf<ICallInterceptor>()

    val logger: Logger

    init {
        // If no user component exists, the @Inject fields stay uninitialized and the first use of
        // any of them throws.
        userSessionManager.getUserComponent()?.injectSipManager(this)
        logger = LoggerFactory.createLogger(AppSoftwareLevel.Repository, AppFeature.User.Calls)
    }

    /**
     * Compares as Long because callers pass Long ids while Call stores an Int; returns the first
     * match or null.
     */
    fun findCall(callId: Long): Call? {
        return synchronized(calls) { calls.firstOrNull { it.callId.toLong() == callId } }
    }

    /**
     * Builds the list under the lock, so callers get a separate list that later adds and removes
     * do not change.
     */
    fun getCallStates(): ArrayList<CallState> {
        val callStates = arrayListOf<CallState>()
        synchronized(calls) {
            for (call in calls) {
                callStates.add(CallState(call))
            }
        }
        return callStates
    }

    /**
     * Handlers here keep calls, callsInConference and callback in step with what the SIP stack
     * reports.
     */
    val sipEventsListener: ISipEventsListener = object : ISipEventsListener {
        override fun onError(errorCode: Int, message: String?) {
            callback.onError(errorCode, message.orEmpty())
        }

        override fun onInfo(title: String?, message: String?) {
            callback.onNotify(title.orEmpty(), message.orEmpty())
        }

        // Forwards the session status unchanged to callback.onCallFailed.
        override fun onSessionState(status: Int) {
            callback.onCallFailed(status)
        }

        // Tracks a newly accepted incoming call. It appends the call, sends its own state plus the
        // full list, starts statistics and logs the call start. Only reached from
        // onCallEstablished.
        fun onCallAdded(call: Call) {
            calls += call
            callback.onCallStateChanged(CallState(call), getCallStates())
            callStatisticsRepository.startCallStatistics(call.callId)

            val currentUserId = currentUserRepo.currentUserJidOrEmpty()
            val radioAccessTechnology = networkUtils.getRadioAccessTechnology()

            analyticsHelper.logCallStarted(
                tlsEnabled,
                call,
                currentUserId,
                radioAccessTechnology
            )
        }

        override fun onCallFailed(
            callId: Int, reason: String?, fromHeader: String?, displayNameFrom: String?
        ) {
            // A call with a matching id is changed only for the non-null arguments. It then goes
            // through onCallChanged, so the usual state handling and notifications follow.
            calls.forEach { call ->
                if (call.callId == callId) {
                    if (reason != null) {
                        call.callerName = reason
                    }
                    if (fromHeader != null) {
                        call.address = fromHeader
                    }
                    if (displayNameFrom != null) {
                        call.callee = displayNameFrom
                    }
                    onCallChanged(call)
                }
            }
        }

        override fun onCallStatsUpdated(callId: Int, mediaIndex: Int, stats: CallStats?) {
            // Null stats are ignored; otherwise they are stored for the call before callback sees
            // them.
            stats ?: return
            callStatisticsRepository.saveCallStats(callId, stats)
            callback.onCallStats(callId, mediaIndex, stats)
        }

        override fun onCallChanged(call: Call) {
            logger.debug("call state changed $call", null)
            // Only calls already tracked are processed; an unknown id is just logged.
            val existingCall = findCall(call.callId.toLong())

            if (existingCall != null) {
                // updateCall copies the incoming state onto existingCall, so the when below sees
                // the new state. Example: an outgoing call in state 4 updated to 0 gets its start
                // time stamped here and its DTMF sent below.
                updateCall(this@SipManager, call)
                updateConferenceState(this@SipManager)

                notifyCallsChanged()

                when (existingCall.state) {
                    // State 0: the call is active, send the pending DTMF once
                    0 -> {
                        if (!existingCall.wasDtmfEntered) {
                            if (!TextUtil.isEmpty(existingCall.dtmfCode)) {
                                sipService.sendDtmfCodes(
                                    existingCall.callId, 2000, existingCall.dtmfCode
                                )
                            }
                            // Set even when no code is stored, so later state-0 updates never send
                            // again.
                            existingCall.wasDtmfEntered = true
                        }
                    }

                    // State 1: the call has ended
                    1 -> {
                        // Reported before removal, so the end event still reads this call's times
                        // and ids; unmuteAll runs only after the last call is gone.
                        reportCallEnded(existingCall, call.callEndInfo)
                        calls -= existingCall
                        if (calls.isEmpty()) {
                            sipService.unmuteAll()
                        }
                    }

                    else -> Unit
                }
            } else {
                logger.warningWithMessage(null, "[Unknown call]", null)
            }
        }

        override fun onCallsChanged(calls: ArrayList<Call>?) {
            logger.info("[SipManager.onCallsStateChanged]")
            for (call in calls.orEmpty()) {
                // Ids with no tracked match are skipped by updateCall, so this never adds calls.
                updateCall(this@SipManager, call)
            }

            updateConferenceState(this@SipManager)

            notifyCallsChanged()

            // The removal pass holds the list lock because it iterates and removes through the
            // iterator.
            synchronized(this@SipManager.calls) {
                val iterator = this@SipManager.calls.iterator()

                while (iterator.hasNext()) {
                    val existingCall = iterator.next()
                    if (existingCall.state == 1) {
                        // End info from the incoming update wins; the tracked call's own
                        // callEndInfo is used only when the update has none for that id.
                        val endInfo = calls.orEmpty()
                            .firstOrNull { it.callId == existingCall.callId }?.callEndInfo
                            ?: existingCall.callEndInfo
                        reportCallEnded(existingCall, endInfo)
                        iterator.remove()
                    }
                }
            }
            if (this@SipManager.calls.isEmpty()) {
                sipService.unmuteAll()
            }
        }

        override fun onCallEstablished(
            callId: Int,
            ciscoGuid: String?,
            sipCallId: String?,
            dnis: String?,
            ani: String?,
            callType: String?,
            isRecorded: Boolean,
            x509DiversionInfo: DiversionInfo?,
            legacyDiversionInfo: String?,
            logMdcLegacyString: String?,
        ) {
            // Built in state 3 and not yet tracked while the interceptors see it.
            val call = Call(callId, 3, true)
            call.ciscoGuid = ciscoGuid
            call.sipCallId = sipCallId
            call.callerName = dnis
            call.address = ani
            call.callee = callType
            call.isCallerVerified = isRecorded
            call.diversionInfo = x509DiversionInfo
            call.callType = legacyDiversionInfo
            call.hgName = logMdcLegacyString

            logger.debug("call state changed $call", null)

            val sipService = sipService

            // The first interceptor that takes an action decides how the call is handled
            for (interceptor in callInterceptors) {

                // Action 3 adds the call at once and skips the remaining interceptors; any other
                // value passes the call to the next interceptor.
                when (interceptor.intercept(call).action) {
                    1 -> {
                        // Returning here means the call is never added, so no statistics or
                        // call-start analytics begin for it.
                        sipService.hangupCallLocally(callId)
                        return
                    }

                    2 -> {
                        sipService.rejectCallLocally(callId)
                        return
                    }

                    3 -> {
                        onCallAdded(call)
                        return
                    }

                    else -> Unit
                }
            }
            // Reached when no interceptor returned 1, 2 or 3, including when the list is empty.
            onCallAdded(call)
        }

        override fun onRegistered() {
            logger.debug("registration success", null)

            // The lock makes the read, track and reset of registrationTraceId run once when
            // onRegistered and onRegistrationError race. A value of -1 means nothing is pending.
            synchronized(analyticsHelper) {
                val registrationTraceId = analyticsHelper.registrationTraceId
                if (registrationTraceId != -1) {
                    analyticsHelper.stopTrace(registrationTraceId, true)
                    analyticsHelper.registrationTraceId = -1
                }
            }

            userSessionManager.logger.info("[UserSessionManager.onLoginToSip]")
            // Saves username and domain as they stand now, then broadcasts the new registered
            // state with the credentials as extras.
            sharedPrefs.setSipLoginAndDomain(username, domain)
            Intent("net.evvotec.sip.ACTION_REGISTRATION_CHANGED").apply {
                putExtra("net.evvotec.sip.EXTRA_IS_REGISTERED", true)
                putExtra("net.evvotec.sip.EXTRA_USERNAME", username)
                putExtra("net.evvotec.sip.EXTRA_PASSWORD", password)
                putExtra("net.evvotec.sip.EXTRA_DOMAIN", domain)
                BaseBroadcastReceiver.sendBroadcast(context, this)
            }
        }

        override fun onRegistrationError(exception: SipRegistrationException.RegistrationError?) {
            logger.errorWithMessage(exception, "registration failure", null)

            // Mirrors onRegistered: the pending trace is closed as failed, then the exception
            // travels as a broadcast extra.
            synchronized(analyticsHelper) {
                val registrationTraceId = analyticsHelper.registrationTraceId
                if (registrationTraceId != -1) {
                    analyticsHelper.stopTrace(registrationTraceId, false)
                    analyticsHelper.registrationTraceId = -1
                }
            }

            Intent("net.evvotec.sip.ACTION_REGISTRATION_FAILED").apply {
                putExtra("net.evvotec.sip.EXTRA_EXCEPTION", exception)
                BaseBroadcastReceiver.sendBroadcast(context, this)
            }
        }

        override fun onUnregistered() {
            Intent("net.evvotec.sip.ACTION_REGISTRATION_CHANGED").apply {
                putExtra("net.evvotec.sip.EXTRA_IS_REGISTERED", false)
                BaseBroadcastReceiver.sendBroadcast(context, this)
            }
            // Drops every tracked call and conference id without reportCallEnded, so no end events
            // or statistics stops are issued for them.
            calls.clear()
            callsInConference.clear()
        }

        // Logs the end of a call, then resets its session and stops its statistics. The analytics
        // event needs a non-blank user id, but the three closing calls always run.
        fun reportCallEnded(call: Call, endInfo: CallEndInfo?) {
            var duration: Long = 0

            if (call.state == 1) {

                val callEndTime = call.callEndTime
                val callStartTime = call.callStartTime

                // Example: start 1000 and end 61000 give 60000. Start 1000 with no end time gives
                // now minus 1000. No start time gives 0, and any state other than 1 keeps duration
                // at 0.
                duration = if (callEndTime > callStartTime) {
                    callEndTime - callStartTime
                } else if (callStartTime != 0L && callEndTime == 0L) {
                    System.currentTimeMillis() - callStartTime
                } else {
                    0
                }
            }

            val ciscoGuid = call.ciscoGuid
            val sipCallId = call.sipCallId
            val tlsEnabled = tlsEnabled
            val currentUserId = currentUserRepo.currentUserJidOrEmpty()
            val radioAccessTechnology = networkUtils.getRadioAccessTechnology()

            val callId = call.callId

            if (!currentUserId.isNullOrBlank()) {
                val builder = Event.Builder(EventNames.CALL_ENDED)
                // Missing end info is logged as reason Unknown, code -1, an empty description and
                // MOS values of 0.0.
                builder.putString(ParamNames.CALL_END_REASON, endInfo?.reason?.name ?: "Unknown")
                builder.paramsBuilder.bundle.putInt("CALL_END_CODE", endInfo?.statusCode ?: -1)
                builder.putString(ParamNames.CALL_END_DESCRIPTION, endInfo?.reasonString.orEmpty())
                builder.putLong(ParamNames.DURATION, duration)
                builder.putDouble(ParamNames.MIN_MOS, endInfo?.mos?.min ?: 0.0)
                builder.putDouble(ParamNames.MAX_MOS, endInfo?.mos?.max ?: 0.0)
                builder.putDouble(ParamNames.AVG_MOS, endInfo?.mos?.averageMos ?: 0.0)
                builder.putString(ParamNames.CISCO_GUID, ciscoGuid.orEmpty())
                builder.putString(ParamNames.SIP_CALL_ID, sipCallId.orEmpty())
                val bundle = builder.paramsBuilder.bundle
                bundle.putBoolean("TLS_ENABLED", tlsEnabled)
                bundle.putInt("CALL_ID", callId)
                builder.putString(ParamNames.USER_ID, currentUserId)
                builder.putString(ParamNames.RADIO_ACCESS_TECHNOLOGY, radioAccessTechnology)
                val event = builder.build()
                analyticsHelper.analytics.logEvent(event)
            }

            callAnalyticsHelper.trackCallId(ciscoGuid)
            sipService.resetSession(callId)
            callStatisticsRepository.stopCallStatistics(callId)
        }
    }

    /**
     * callback never receives an empty list: with no calls it gets one state built from a Call
     * with id -1 and state -1.
     */
    fun notifyCallsChanged() {
        logger.debug("new calls size: ${calls.size}", null)
        var callStates = getCallStates()
        if (callStates.isEmpty()) {
            val dummyCall = Call(-1, -1, false)
            callStates = arrayListOf(CallState(dummyCall))
        }
        callback.onCallsChanged(callStates)
    }

    /**
     * Dials and tracks an outgoing call in state 4, keeping its DTMF code pending until the call
     * reaches state 0.
     */
    fun makeCall(destAddress: String, dtmf: String?) {
        logger.debug("[destAddress:$destAddress, dtmf:$dtmf]", null)

        // A null normalization result becomes an empty string, which is still passed to
        // sipService.makeCall.
        val number = PhoneUtils.normalizeNumber(destAddress, countryCode).orEmpty()
        // The dial pad offers it again when call is pressed with no number.
        sharedPrefs.setLastDialedNumber(destAddress)

        // -1 means no call was created; then only callback.onCallFailed(1) runs and nothing is
        // tracked.
        val callId = sipService.makeCall(number)
        if (callId != -1) {
            val call = Call(callId, 4, false)
            call.dtmfCode = dtmf
            call.wasDtmfEntered = false
            call.address = number

            calls += call
            // Added before onCallChanged so findCall succeeds and the first notification includes
            // this call.
            sipEventsListener.onCallChanged(call)

            callStatisticsRepository.startCallStatistics(callId)

            val currentUserId = currentUserRepo.currentUserJidOrEmpty()
            val radioAccessTechnology = networkUtils.getRadioAccessTechnology()

            analyticsHelper.logCallStarted(
                tlsEnabled,
                call,
                currentUserId,
                radioAccessTechnology
            )
        } else {
            callback.onCallFailed(1)
        }
    }

    /**
     * Receives every change this class reports, called from sipEventsListener and makeCall.
     */
    interface ICallback {
        fun onError(errorCode: Int, message: String)

        fun onNotify(title: String, message: String)

        fun onCallFailed(status: Int)

        fun onCallStats(callId: Int, mediaIndex: Int, stats: CallStats)

        fun onCallStateChanged(callState: CallState, callStates: ArrayList<CallState>)

        fun onCallsChanged(callStates: ArrayList<CallState>)
    }

    companion object {
        /**
         * Merges an update into the tracked call with the same id and ignores unknown ids. Start
         * time is stamped on the first move into state 0 from any state except 0 or 5. End time is
         * stamped once, on state 1, when the end info asks for it. Conference membership for that
         * id is then recomputed.
         */
        fun updateCall(sipManager: SipManager, callToUpdate: Call) {
            sipManager.logger.debug("[callId:${callToUpdate.callId}]", null)

            sipManager.findCall(callToUpdate.callId.toLong())?.apply {
                val callEndInfo = callToUpdate.callEndInfo

                // A disconnect with status 503 or 900 is logged as a ringing failure.
                if (callToUpdate.state == 1 &&
                    callEndInfo != null &&
                    (callEndInfo.statusCode == 503 || callEndInfo.statusCode == 900)
                ) {
                    sipManager.analyticsHelper.logOutgoingCallError(
                        ParamValueCallErrorReason.RINGING_FAILED
                    )
                }

                if (callToUpdate.state == 0 &&
                    this.state != 0 &&
                    this.state != 5 &&
                    this.callStartTime == 0L
                ) {
                    callStartTime = System.currentTimeMillis()
                }

                state = callToUpdate.state
                isCallInConference = callToUpdate.isCallInConference
                isPrimaryInCallConference = callToUpdate.isPrimaryInCallConference

                val isDisconnected = callToUpdate.state == 1
                val isReleaseCause = callEndInfo?.shouldReportEndTime == true

                if (isDisconnected && isReleaseCause && callEndTime == 0L) {
                    callEndTime = System.currentTimeMillis()
                }

                ciscoGuid = callToUpdate.ciscoGuid
                sipCallId = callToUpdate.sipCallId

                // Inside apply, callId is the tracked call's id; ended calls always leave the set.
                if (isCallInConference && state != 1) {
                    sipManager.callsInConference += callId
                } else {
                    sipManager.callsInConference -= callId
                }
            }
        }

        /**
         * When a conference is down to one call, takes that id out of the set, removes that call
         * from the conference and destroys the conference. destroyConference runs even if that
         * call is no longer tracked.
         */
        fun updateConferenceState(sipManager: SipManager) {
            sipManager.logger.debug(
                "[callsInConference:${sipManager.callsInConference.size}]", null
            )

            // A conference with a single remaining call is dissolved
            if (sipManager.callsInConference.size == 1) {
                sipManager.callsInConference.iterator().run {
                    if (hasNext()) {
                        val remainingCallId = next().toLong()
                        remove()
                        sipManager.findCall(remainingCallId)?.apply {
                            sipManager.sipService.removeCallFromConference(callId, true)
                        }
                    }
                }
                sipManager.sipService.destroyConference(null)
            }
        }
    }
}
