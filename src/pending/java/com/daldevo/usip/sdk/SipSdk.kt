package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import net.evvotec.sip.sip.usip.USipEventListener
import net.evvotec.sip.sip.usip.USipRequestCallback
import java.util.concurrent.Executor

interface SipSdk {

    fun start()
    fun isRunning(): Boolean
    fun release()
    fun destroy()
    fun setEventListener(listener: USipEventListener)
    fun sendRequest(request: URequest, executor: Executor, callback: USipRequestCallback)
    fun setCredentials(login: String, password: String, domain: String, displayName: String, id: String)

    /**
     * Argument order differs from setCredentials: password comes before login here, so positional
     * calls need care.
     */
    fun registerAccount(
        transportType: UTransportType,
        domain: String,
        displayName: String,
        password: String,
        login: String,
        stunServers: String,
        udpTransportHost: String
    )
    
    fun setVolume(stream: Int, index: Int)
    fun mute()
    fun unmute()
    fun isMuted(): Boolean
    fun setSpeakerphoneOn(on: Boolean)

    fun setCallPriority(callId: Int, priority: Int)
    fun setVideoSize(width: Int, height: Int)

    /**
     * Nullable result; callers must handle the case where no statistics are returned.
     */
    fun getCallStatistics(callId: Int): UCallStatistics?

    fun getCallMosStatistics(callId: Int): UCallMosStatistics?

    fun sendDtmf(callId: Int, digits: String)
    fun setCodecList(codecList: List<UCodecPayload>)
    

    /**
     * Mutes or unmutes the microphone for a SPECIFIC call.
     */
    fun setCallMuted(callId: Int, muted: Boolean)

    // --- Call Control ---
    fun removeCall(callId: Int)
    fun holdCall(callId: Int)
    fun resumeCall(callId: Int)
    fun answerCall(callId: Int)
    fun terminateCall(callId: Int)
    fun hangUp(callId: Int)

    fun isCallOnHold(callId: Int): Boolean
    fun setLogLevel(level: Int)
    fun getCallIdByTag(tag: String): Int
    fun setStatsIntervalMs(intervalMs: Long)
    /**
     * Takes a Kotlin function type, unlike setEventListener, which takes a listener interface.
     */
    fun setStateListener(listener: (SdkState) -> Unit)

    fun setSrtpPolicy(policy: SrtpPolicyType)
    
    /**
     * Keyed by sipIdentifier, not by a call id like the call-control methods.
     */
    fun getActiveCallIds(sipIdentifier: Int): List<Int>

    fun setCodecPriorities(usipAccountId: Int, priorities: List<Pair<UCodecAccount, Int>>)

    fun setOpusCodecConfig(config: UOpusCodecConfig)

    @Throws(USipException.SdkCore::class)
    fun getOpusCodecConfig(): UOpusCodecConfig?
}
