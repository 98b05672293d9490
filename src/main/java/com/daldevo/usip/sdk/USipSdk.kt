/*
 * Implements SipSdk as a facade that forwards each call to one of the injected managers,
 * repositories or storages. Most methods wrap their work in a lambda passed to runner.execute.
 * Methods that return a value through runner cast its result to the expected type, so a null or
 * differently typed result throws at the cast. Four methods skip runner entirely and call their
 * target directly: start, setEventListener, getCallMosStatistics and resumeCall. getOpusConfig is
 * the one method that waits for a result: it hands a CompletableFuture to getOpusConfigAction and
 * blocks on it for up to three seconds.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.data.datasource.repository.CallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.CallConferenceRepository
import com.daldevo.usip.sdk.data.datasource.repository.CallHeadersRepository
import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.data.datasource.repository.CallStatisticsRepository
import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStatisticsConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.CodecStorage
import com.daldevo.usip.sdk.data.datasource.storage.OpusConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage
import com.daldevo.usip.sdk.domain.events.MutableSipEventListenerSafeHolder
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.manager.AccountManager
import com.daldevo.usip.sdk.domain.manager.EndpointManager
import com.daldevo.usip.sdk.domain.manager.RequestsManager
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.MethodRunner
import com.daldevo.usip.sdk.utils.errors.USimpleSipError
import com.daldevo.usip.sdk.utils.log.Logger
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogLevel
import com.daldevo.usip.sdk.utils.network.IpChangeHandler
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler
import com.daldevo.usip.sdk.domain.events.SipEventListener
import com.daldevo.usip.sdk.domain.model.USipHeader
import com.daldevo.usip.sdk.domain.requests.ResponseListener

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Every dependency is a public constructor property, which lets the extension functions in this
 * package, such as addCodecType or clearOutgoingSipMessageHeaders, reach codecStorage and
 * callHeadersRepository on the instance.
 */
public class USipSdk(
    public val endpointManager: EndpointManager,
    public val accountManager: AccountManager,
    public val requestsManager: RequestsManager,
    public val callRepository: CallRepository,
    public val callConferenceRepository: CallConferenceRepository,
    public val callActionsRepository: CallActionsRepository,
    public val callHeadersRepository: CallHeadersRepository,
    public val callStatisticsRepository: CallStatisticsRepository,
    public val codecStorage: CodecStorage,
    public val opusConfigStorage: OpusConfigStorage,
    public val callStatisticsConfigStorage: CallStatisticsConfigStorage,
    public val audioConfigStorage: AudioConfigStorage,
    public val eventListenerHolder: MutableSipEventListenerSafeHolder,
    public val networkConnectionHandler: NetworkConnectionHandler,
    public val ipChangeHandler: IpChangeHandler,
    public val sipConfigStorage: SipConfigStorage,
    public val runner: MethodRunner,
    public val internalLogger: SipLogger,
    public val logLevel: ULogLevel,
    public val logger: Logger?,
) : SipSdk {

    /**
     * A null function still goes through runner.execute, with a block that does nothing because of
     * the safe call; a non-null function receives audioConfigStorage inside that block.
     */
    override fun setupAudioConfig(function: ((AudioConfigStorage) -> Unit)?) {
        runner.execute { function?.invoke(audioConfigStorage) }
    }

    override fun isSdkInitialized(): Boolean {
        // Reads endpointManager.isInitialized inside runner and casts the result to Boolean, so a
        // null result throws instead of reading as false.
        return runner.execute { endpointManager.isInitialized } as Boolean
    }

    override fun registerAccount(expiration: Long) {
        // The two arguments after expiration are fixed at 3 and 10 for every registration.
        runner.execute { accountManager.register(expiration, 3, 10L) }
    }

    companion object {
        /**
         * Unit for the timeout in getOpusConfig, where latch[3, timeUnit] therefore waits at most
         * 3 seconds.
         */
        private val timeUnit = TimeUnit.SECONDS
    }

    /**
     * Get current Opus codec configuration.
     *
     * @return [UOpusCodecConfig] Current Opus codec configuration.
     */
    @Throws(USipException.SdkCore::class)
    override fun getOpusConfig(): UOpusCodecConfig {
        // The future is passed to getOpusConfigAction, and this method returns only the value
        // completed into it.
        val latch = CompletableFuture<UOpusCodecConfig>()
        runner.execute { getOpusConfigAction(latch) }

        return try {
            // latch[3, timeUnit] is CompletableFuture.get(3, SECONDS) through Kotlin's get
            // operator. The cast sits inside the try, so a timeout, an exceptional completion, an
            // interruption and a failed cast all land in the catch below, and each becomes
            // USipException.SdkCore with the cause kept.
            latch[3, timeUnit] as UOpusCodecConfig
        } catch (e: Exception) {
            throw USipException.SdkCore(
                USimpleSipError(
                    "Error occurred while waiting for opus config.",
                    e,
                ),
            )
        }
    }

    override fun start() {
        sipConfigStorage.setKeepAlive(true)
    }

    override fun hangUpCall(callId: Int) {
        runner.execute { hangUpCallAction(callId) }
    }

    override fun initialize(
        transportType: UTransportType,
        localIp: String,
        localPort: String,
        userAgent: String,
        stunServer: String,
        stunServerPort: String,
        outboundServerPort: String,
    ) {
        // All seven values, ports included, are passed as strings unchanged to initializeAction;
        // no parsing or checking happens here.
        runner.execute {
            initializeAction(
                transportType,
                localIp,
                localPort,
                userAgent,
                stunServer,
                stunServerPort,
                outboundServerPort,
            )
        }
    }

    override fun sendRequest(
        request: URequest,
        callbackExecutor: Executor,
        listener: ResponseListener,
    ) {
        // The listener comes before the executor here, the reverse of this method's own
        // parameters, so the call goes to a different sendRequest overload and does not re-enter
        // this override.
        runner.execute { sendRequest(request, listener, callbackExecutor) }
    }

    override fun setEventListener(listener: SipEventListener) {
        // Hands the listener to the holder directly, outside runner.
        eventListenerHolder.setListener(listener)
    }

    override fun holdCall(callId: Int) {
        runner.execute { holdCallAction(callId) }
    }

    override fun unHoldCall(callId: Int) {
        // Unlike holdCall, which goes through holdCallAction, this calls
        // callActionsRepository.unHold directly inside runner.
        runner.execute { callActionsRepository.unHold(callId) }
    }

    override fun muteCall(callId: Int, isMuted: Boolean) {
        // Muting a call mutes its outgoing audio (the microphone); the incoming audio stays on.
        runner.execute { muteCallAction(callId, isMuted, false) }
    }

    override fun getCallMosStatistics(callId: Int): UCallMosStatistics {
        // Unlike getCallStatistics, this reads MOS statistics straight from the repository without
        // runner, so it runs on the caller's thread.
        return callStatisticsRepository.getMosStatistics(callId)
    }

    override fun resumeCall(callId: Int) {
        callStatisticsRepository.release(callId)
    }

    override fun destroy() {
        // The listener is cleared first, and the SDK's destruction is queued only after that.
        eventListenerHolder.clear()
        runner.execute { destroyAction() }
    }

    override fun makeCall(callee: String): Int {
        // The callee string is passed through unchanged together with a fixed true flag, and the
        // result, cast to Int, is returned as the call id.
        val callId = runner.execute {
            callRepository.makeCall(callee, true)
        } as Int
        return callId
    }

    override fun sendDtmf(callId: Int, digit: Int) {
        // Every digit is sent with the fixed values 400 and true, and the Int digit is passed on
        // unchecked.
        runner.execute { callActionsRepository.sendDtmf(callId, digit, 400, true) }
    }

    override fun removeCallFromConference(callId: Int) {
        runner.execute { callConferenceRepository.removeCallFromConference(callId) }
    }

    override fun setSrtpPolicy(policy: SrtpPolicyType) {
        runner.execute { accountManager.setSrtpPolicy(policy) }
    }

    override fun setNack(isEnabled: Boolean) {
        runner.execute { accountManager.setNack(isEnabled) }
    }

    override fun endConference() {
        runner.execute { callConferenceRepository.endConference() }
    }

    override fun updateAccountRegistration() {
        runner.execute { accountManager.updateRegistration() }
    }

    override fun startConference() {
        runner.execute { callConferenceRepository.startConference() }
    }

    override fun getOutgoingSipMessageHeaders(callId: Int): List<USipHeader> {
        // The result is cast without checking element types.
        @Suppress("UNCHECKED_CAST")
        val headers = runner.execute {
            callHeadersRepository.getOutgoingSipMessageHeaders(callId)
        } as List<USipHeader>
        return headers
    }

    override fun setOutgoingSipMessageHeaders(callId: Int, headers: List<USipHeader>) {
        runner.execute {
            callHeadersRepository.setOutgoingSipMessageHeaders(callId, headers)
        }
    }

    override fun setAccount(
        authName: String,
        username: String?,
        password: String,
        sipServer: String,
        sipServerPort: String,
    ) {
        // Only username is nullable and is forwarded as is; the other four strings, the port
        // included, are passed unchanged.
        runner.execute { accountManager.setAccount(authName, username, password, sipServer, sipServerPort) }
    }

    override fun setOpusConfig(config: UOpusCodecConfig) {
        runner.execute { opusConfigStorage.setOpusConfig(config) }
    }

    override fun setCodecTypes(codecs: List<UCodecType>) {
        // Goes to codecStorage.setDefaultCodecs, a different storage call from the one
        // addCodecTypes uses, which is setEnabledCodecs.
        runner.execute { codecStorage.setDefaultCodecs(codecs) }
    }

    override fun hasOutgoingSipMessageHeaders(callId: Int): Boolean {
        val hasHeaders = runner.execute {
            callHeadersRepository.hasOutgoingSipMessageHeaders(callId)
        } as Boolean
        return hasHeaders
    }

    override fun joinCallToConference(callId: Int) {
        runner.execute { callConferenceRepository.joinCallToConference(callId) }
    }

    override fun hasEnabledCodecs(): Boolean {
        val hasCodecs = runner.execute {
            hasEnabledCodecsAction()
        } as Boolean
        return hasCodecs
    }

    override fun getCallStatistics(callId: Int): UCallStatistics {
        // Goes through runner, unlike getCallMosStatistics, and casts the result to
        // UCallStatistics.
        return runner.execute { callStatisticsRepository.getStatistics(callId) } as UCallStatistics
    }

    override fun attendedReferCall(callId: Int, targetCallId: Int) {
        // Both ids are forwarded in the same order, callId first and then targetCallId.
        runner.execute { callActionsRepository.attendedReferCall(callId, targetCallId) }
    }

    override fun referCall(callId: Int, destination: String) {
        runner.execute { callActionsRepository.referCall(callId, destination) }
    }

    override fun rejectCall(callId: Int, statusCode: Int) {
        // statusCode is forwarded unchecked, and no range is enforced here.
        runner.execute { callActionsRepository.rejectCall(callId, statusCode) }
    }

    override fun acceptCall(callId: Int) {
        runner.execute { callActionsRepository.acceptCall(callId) }
    }
}
