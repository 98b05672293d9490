/*
 * Declares a SIP client contract: audio setup and initialization with transport, local address,
 * user agent and STUN settings, then account, registration, SRTP, NACK and codec settings. Call
 * control, conference, statistics and header methods address calls by the Int type that makeCall
 * returns. Events go to the listener given to setEventListener, and requests answer through a
 * ResponseListener.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.domain.events.SipEventListener
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.model.USipHeader
import com.daldevo.usip.sdk.domain.requests.ResponseListener
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import java.util.concurrent.Executor

interface SipSdk {

    /**
     * Takes a nullable callback that receives the AudioConfigStorage to edit.
     */
    fun setupAudioConfig(function: ((AudioConfigStorage) -> Unit)?)
    fun isSdkInitialized(): Boolean
    fun start()
    fun destroy()
    fun setEventListener(listener: SipEventListener)
    fun sendRequest(request: URequest, callbackExecutor: Executor, listener: ResponseListener)

    fun initialize(
        transportType: UTransportType,
        localIp: String,
        localPort: String,
        userAgent: String,
        stunServer: String,
        stunServerPort: String,
        outboundServerPort: String,
    )

    /**
     * Only username may be null, and ports are strings, as in initialize.
     */
    fun setAccount(authName: String, username: String?, password: String, sipServer: String, sipServerPort: String)
    fun registerAccount(expiration: Long)
    fun updateAccountRegistration()
    fun setSrtpPolicy(policy: SrtpPolicyType)
    fun setNack(isEnabled: Boolean)

    fun setCodecTypes(codecs: List<UCodecType>)
    fun hasEnabledCodecs(): Boolean
    fun setOpusConfig(config: UOpusCodecConfig)

    @Throws(USipException.SdkCore::class)
    fun getOpusConfig(): UOpusCodecConfig

    // --- Call Control ---
    fun makeCall(callee: String): Int
    fun acceptCall(callId: Int)
    fun rejectCall(callId: Int, statusCode: Int)
    fun hangUpCall(callId: Int)
    fun holdCall(callId: Int)
    fun unHoldCall(callId: Int)
    /**
     * One method covers both muting and unmuting, unlike hold and unhold.
     */
    fun muteCall(callId: Int, isMuted: Boolean)
    fun sendDtmf(callId: Int, digit: Int)
    fun referCall(callId: Int, destination: String)
    /**
     * Transfers to another call by its id, where referCall takes a destination string.
     */
    fun attendedReferCall(callId: Int, targetCallId: Int)

    /**
     * Conference methods take no conference id, and calls join or leave by call id.
     */
    fun startConference()
    fun joinCallToConference(callId: Int)
    fun removeCallFromConference(callId: Int)
    fun endConference()

    fun getCallStatistics(callId: Int): UCallStatistics
    fun getCallMosStatistics(callId: Int): UCallMosStatistics

    /**
     * Releases what the SDK keeps of a call that ended, its statistics.
     */
    fun resumeCall(callId: Int)

    /**
     * Outgoing headers are set and read per call id.
     */
    fun getOutgoingSipMessageHeaders(callId: Int): List<USipHeader>
    fun setOutgoingSipMessageHeaders(callId: Int, headers: List<USipHeader>)
    fun hasOutgoingSipMessageHeaders(callId: Int): Boolean
}
