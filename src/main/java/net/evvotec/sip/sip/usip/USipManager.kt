/*
 * Drives the USip SDK for the app's SIP calls: it sets up the SDK and registers the account, and
 * handles outgoing and incoming calls, hold, mute, conferences, transfers, DTMF and per-call
 * statistics. Calls live in a fixed array of four Session slots; each slot's `state` holds the SDK
 * call id, and -1 marks a free slot. Most call operations find a slot by that id, call the SDK,
 * update the slot's flags and queue it on SipStateNotifier, which reports through the listener in
 * SipEventsListenerHolder. `currentSession` marks the call in front, and the statistics timer runs
 * only while it is set. register must run before calls can be made, because it initializes the SDK
 * once; setEventListener replaces every slot with a fresh one and subscribes to network changes.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.SipSdk
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.model.USipHeader
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.utils.parseNumber
import com.daldevo.usip.sdk.utils.parsePhoneNumber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.ISIPInfoCallback
import net.evvotec.sip.domain.interactors.softphone.RejectCallData
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.model.sip.SipCodecMapper
import net.evvotec.sip.domain.model.sip.SipErrorCodesMapper
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sip.domain.model.sip.SipSessionMapper
import net.evvotec.sip.domain.model.sip.SipTransportTypeMapper
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.sip.SipCodecRepository
import net.evvotec.sip.sip.CallEndInfo
import net.evvotec.sip.sip.ISessionRejector
import net.evvotec.sip.sip.ISipEventsListener
import net.evvotec.sip.sip.ISipManager
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SipEventsListenerHolder
import net.evvotec.sip.sip.SipMessageHeader
import net.evvotec.sip.sip.SipMessageParser
import net.evvotec.sip.sip.SipPermissionChecker
import net.evvotec.sip.sip.SipStatisticsTimerProvider
import net.evvotec.sip.utils.CallSoundManager
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * `executor` is used only to deliver sendRequest responses, and `statisticsTimerProvider` only
 * supplies the tick stream stored in `statisticsTimer`.
 */
internal class USipManager(
    internal val sipSdk: SipSdk,
    private val errorCodesMapper: SipErrorCodesMapper,
    private val transportTypeMapper: SipTransportTypeMapper,
    private val codecMapper: SipCodecMapper,
    private val codecRepository: SipCodecRepository,
    internal val permissionChecker: SipPermissionChecker,
    internal val listenerHolder: SipEventsListenerHolder,
    private val callAnalyticsHelper: ICallAnalyticsHelper,
    internal val sessionMapper: SipSessionMapper,
    statisticsTimerProvider: SipStatisticsTimerProvider,
    internal val messageParser: SipMessageParser,
    private val remoteConfig: IRemoteConfig,
    private val networkRepository: INetworkRepository,
    private val executor: Executor,
) : ISipManager {

    /**
     * The logger is created on first use by logger() and is tagged with the SIP protocol level and
     * the calls feature.
     */
    private val loggerDelegate = lazyLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.SIP,
        AppFeature.User.Calls
    )

    /**
     * Set when a call is made, accepted or taken off hold; resetSession picks it again when its
     * slot is cleared. While it is null, the statistics subscription is disposed.
     */
    internal var currentSession: Session? = null

    /**
     * register and updateAccountRegistration send `codecList` when restoreCodecList is true and
     * `codecList3G` otherwise. Both start as the repository defaults and are rebuilt from the
     * configuration's codec orders only during the first SDK initialization.
     */
    private var codecList = defaultCodecs()
    private var codecList3G = defaultCodecs()

    /**
     * Filled by initSdk before trackRegistration reads it, so registration analytics see the same
     * agent string the SDK got.
     */
    private var userAgent = ""
    /**
     * True from a successful SDK startConference until destroyConference runs or the start fails;
     * addSessionToConference joins nothing while it is false.
     */
    private var conferenceActive = false
    /**
     * Both observers are kept so that a new statistics or DTMF run disposes the previous one
     * first.
     */
    private var statisticsObserver: LambdaObserver<*>? = null
    private var dtmfObserver: LambdaObserver<*>? = null
    internal val stateNotifier = SipStateNotifier(listenerHolder, sessionMapper)
    /**
     * Each slot is built with its index; when all four are busy, findFreeSession returns null and
     * no outgoing call is placed.
     */
    internal val sessions = Array<Session>(4) { Session(it) }
    /**
     * Holds the rejectCallLocally and network-change subscriptions; deinit clears it, which
     * disposes them and leaves the container usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set true when register or updateAccountRegistration starts and false when either fails with
     * a USipException.
     */
    internal val registering = AtomicBoolean(false)
    private val statisticsTimer = statisticsTimerProvider.getTimer()

    /**
     * One event listener instance over this manager is given to the SDK both in
     * initializeAndRegister and in setEventListener.
     */
    private val uSipSdkEventListener = USipSdkEventListener(this)

    /**
     * Sends each session's stored mute flag (`pendingReinvite`) to the SDK again. Only sessions
     * with `dtmfSent` qualify, which is the same check muteSession applies, and muteSession writes
     * back the same value.
     */
    internal fun reapplyMuteState() {
        sessions.filter { it.dtmfSent }
            .forEach { session -> muteSession(session, session.pendingReinvite) }
    }

    override fun rejectCallLocally(sessionId: Int) {
        // The local reject runs on the background scheduler and completes on the main thread; an
        // unknown id does nothing.
        val completable = CompletableObserveOn(
            CompletableFromCallable(Callable { findSession(sessionId)?.let { rejectSessionLocally(it) } })
                .subscribeOn(Rx2Schedulers.background()),
            AndroidSchedulers.mainThread()
        )
        // Errors are only logged; completion logs a fixed marker.
        val disposable = CallbackCompletableObserver(
            Consumer<Throwable> { throwable ->
                logger().info("rejectSessionLocally error [${throwable.message}]")
            },
            Action { logger().fatal("[Application rejectSessionLocally]") }
        )
        completable.subscribe(disposable)
        // Kept in `disposables` so that deinit can cancel a reject that is still pending.
        disposables.add(disposable)
    }

    /**
     * A slot is free when it is neither `mediaActive` nor `transferring`. Its old `endInfo` is
     * cleared here so that the previous call's end data is not reported for the new one.
     */
    internal fun findFreeSession() = sessions.firstOrNull { !it.mediaActive && !it.transferring }?.apply {
        endInfo = null
    }

    /**
     * Matches on the SDK call id held in `state`.
     */
    internal fun findSession(state: Int) = sessions.firstOrNull { it.state == state }

    /**
     * An empty mapping result falls back to the repository defaults, so an empty codec order still
     * leaves the SDK with codecs.
     */
    private fun toCodecList(codes: IntArray) =
        codecMapper.map(codes.toList()).takeIf { it.isNotEmpty() } ?: defaultCodecs()

    /**
     * The repository's list is untyped; only its SDK codecs are used.
     */
    private fun defaultCodecs() = codecRepository.getCodecs().filterIsInstance<UCodecType>()

    /**
     * Returns null when the SDK reports no statistics; otherwise it copies current, average,
     * minimum and maximum MOS into the call's end info.
     */
    internal fun getMosStatistics(sessionId: Int): CallEndInfo.MOS? {
        val stat = sipSdk.getCallMosStatistics(sessionId)

        if (!stat.isAvailable) {
            return null
        }

        return CallEndInfo.MOS(
            mos = stat.mos,
            averageMos = stat.averageMos,
            min = stat.minMos,
            max = stat.maxMos
        )
    }

    /**
     * The response reaches `callback` through SendRequestListener on `executor`; the logged
     * success only means the SDK accepted the request without throwing.
     */
    override fun sendRequest(header: List<USipHeader>, body: String, callback: ISIPInfoCallback) {
        val request = URequest(header, body)
        try {
            sipSdk.sendRequest(request, executor, SendRequestListener(callback))
            logResult("sendRequest", null)
        } catch (e: USipException) {
            logResult("sendRequest", e)
        }
    }

    internal fun logger(): ILogger = loggerDelegate.value

    /**
     * For each slot, an unanswered call (`transferring`) is rejected locally with 486 and an
     * active call is hung up with `confId` as its status code. Every slot, busy or not, is then
     * cleared. `counter` counts only ended calls: one active call plus one ringing incoming call
     * gives 2.
     */
    private fun hangUpAllSessions(confId: Int) {
        var counter = 0
        sessions.onEach {
            if (it.transferring) {
                rejectSessionLocally(it)
                counter++
            } else if (it.mediaActive) {
                hangupSession(it, confId)
                counter++
            }
            // The listener is notified before the fields are wiped, so the states queued by the
            // reject or hangup above carry the slot's id.
            stateNotifier.notifyListener()
            // Clears the same fields as resetSession but leaves `currentSession` as it is.
            it.state = -1
            it.callIdentifier = -1
            it.remoteUri = null
            it.localUri = null
            it.onHold = false
            it.reset()
        }
        logger().fatal("[hanged up $counter sessions]")
    }

    /**
     * A failure is only logged, and initialization continues.
     */
    private fun setSdkAudioArguments() {
        try {
            sipSdk.setupAudioConfig(SetSdkAudioArguments)
            logResult("setSdkAudioArguments", null)
        } catch (e: USipException) {
            logResult("setSdkAudioArguments", e)
        }
    }

    /**
     * `status` receives each step's name before the step runs, so register can report where a
     * failure happened. Full setup runs only while the SDK reports itself uninitialized; otherwise
     * only the event listener is attached again.
     */
    private fun initializeAndRegister(
        configuration: SipConfiguration,
        sipServerAddress: String,
        restoreCodecList: Boolean,
        status: (String) -> Unit
    ) {
        with(sipSdk) {
            try {
                logger().fatal("Set sip event listener to USipSdk")
                // The listener is attached before the initialized check, so an SDK that is already
                // running still reports to this manager.
                setEventListener(uSipSdkEventListener)

                logger().fatal("Check is USip initialized")
                if (!isSdkInitialized()) {
                    logger().fatal("Start USip initialization")

                    status.invoke("Set Audio settings")
                    setSdkAudioArguments()

                    status.invoke("Set SIP settings")
                    // Failures of start, setOpusConfig and getOpusConfig are logged and
                    // initialization goes on. A USipException from the other steps reaches the
                    // outer catch.
                    try {
                        start()
                        logResult("setSdkSipArguments", null)
                    } catch (e: USipException) {
                        logResult("setSdkSipArguments", e)
                    }

                    status.invoke("Set Opus config")
                    setOpusConfig()

                    status.invoke("Init USip sdk")
                    initSdk(configuration)

                    status.invoke("Provide OPUS config to analytics")
                    try {
                        callAnalyticsHelper.trackOpusConfig(getOpusConfig())
                        logResult("getOpusConfig", null)
                    } catch (e: USipException) {
                        logResult("getOpusConfig", e)
                    }

                    status.invoke("Set Account")
                    // Called with `userName` as authName and `displayName` as username; a null
                    // display name becomes an empty string.
                    setAccount(
                        authName = configuration.userName,
                        username = configuration.displayName.orEmpty(),
                        password = configuration.password,
                        sipServer = sipServerAddress,
                        sipServerPort = configuration.getSipPort().toString()
                    )

                    callAnalyticsHelper.trackRegistration(
                        configuration = configuration,
                        serverName = sipServerAddress,
                        userAgent = userAgent,
                    )

                    logResult("setAccount", null)

                    status.invoke("Set SRTP Policy")
                    // The SRTP policy follows the configuration's boolean directly.
                    if (configuration.srtp) {
                        setSrtpPolicy(SrtpPolicyType.ENABLED)
                    } else {
                        setSrtpPolicy(SrtpPolicyType.DISABLED)
                    }

                    status.invoke("Set NACK")
                    setNack(remoteConfig.isNackEnabled())

                    status.invoke("Set Codecs")
                    // Both lists are rebuilt here, but the SDK gets only one of them; analytics
                    // receive both orders by codec name.
                    codecList = toCodecList(configuration.codecOrder)
                    codecList3G = toCodecList(configuration.codecOrder3G)
                    setCodecTypes(if (restoreCodecList) codecList else codecList3G)
                    logResult("setCodecTypes", null)
                    callAnalyticsHelper.setCodecOrders(codecList.map { it.codecName }, codecList3G.map { it.codecName })

                    logger().fatal("End USip initialization")
                } else {
                    logger().fatal("USip is already initialized")
                }
            } catch (e: USipException) {
                // A failed step tears down whatever was built, so that the next register starts
                // from an uninitialized SDK, and then rethrows so that register reports the step.
                logResult("USipSdk initialization", e)
                deinitSilently(0)
                throw e
            }
        }
    }

    /**
     * Ends all calls with `confId`, stops the DTMF and statistics streams and destroys the SDK. A
     * USipException is only logged, and the listener is not told about unregistration; deinit does
     * that.
     */
    private fun deinitSilently(confId: Int) {
        logger().fatal("Start deinit USipSdk silently")
        try {
            hangUpAllSessions(confId)
            dtmfObserver.disposeSafely()
            statisticsObserver.disposeSafely()
            sipSdk.destroy()
            logResult("deinit", null)
        } catch (e: USipException) {
            logResult("deinit", e)
        }
    }

    /**
     * Returns the new SDK call id, or -1 when no slot is free, when the current call is still
     * unanswered (`transferring`), or when the SDK returns a negative id. A current call that is
     * active and not held (`muted` false) is held first.
     */
    private fun makeOutgoingCall(callee: String): Int {
        var callIdentifier: Int? = null
        val session = findFreeSession()
        if (session != null) {
            currentSession?.let {
                if (it.transferring) {
                    logger().info("[Current line is incoming call, cannot make outgoing call before answer or drop incoming call.]")
                    return -1
                } else if (it.mediaActive && !it.muted) {
                    holdCallOrConference(it)
                }
                // Reports the hold above before the new call is placed.
                stateNotifier.notifyListener()
            }

            logger().fatal("[try to call() callee:$callee, sendSdp:true]")
            // Only ids above -1 are kept. With a negative id the slot stays untouched, so it
            // remains free.
            callIdentifier = sipSdk.makeCall(callee).takeIf { it > -1 }
            callIdentifier?.let { callId ->
                session.state = callId
                session.setMediaActive(true)
                session.onHold = false
                // The new call becomes the current one, so the statistics timer restarts for it.
                currentSession = session
                updateStatisticsTimer()
            }
        } else {
            logger().info("[All lines are busy.]")
        }

        return callIdentifier ?: -1
    }

    /**
     * A `ringing` session is a conference member (addSessionToConference sets the flag), so the
     * whole conference is held rather than just this call.
     */
    private fun holdCallOrConference(session: Session) {
        when {
            session.ringing -> holdConference()
            else -> holdSession(session)
        }
    }

    /**
     * The previous observer is always disposed, so at most one statistics subscription exists.
     * Each tick logs MOS for whichever session is current at that moment and sends the statistics
     * of every active call to the listener.
     */
    internal fun updateStatisticsTimer() {
        if (currentSession == null) {
            statisticsObserver.disposeSafely()
        } else {
            statisticsObserver.disposeSafely()
            val observer = LambdaObserver<Any>(
                Consumer<Any> {
                    // Reads `currentSession` at tick time, so after a switch the MOS trace follows
                    // the new call.
                    currentSession?.let { session ->
                        logger().trace("[sessionId:${session.state}, mos:${getMosStatistics(session.state)}]")
                    }
                    // Each live call's statistics go to the listener; a failed read is only logged.
                    UpdateStatisticsTimerMapper(this).map(it as Long)
                        .subscribe(StatisticsUpdateHandler(this)::handle, StatisticsErrorHandler(this)::handle)
                },
                Consumer<Throwable> { throwable ->
                    logger().info("[updateStatisticsTimer() failed, error:$throwable]")
                },
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            // Ticks are dropped while no call is current. The timer runs on the background
            // scheduler and delivers on the main thread, so the handlers touch sessions there.
            statisticsTimer
                .filter { currentSession != null }
                .subscribeOn(Rx2Schedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            statisticsObserver = observer
        }
    }

    /**
     * Ports are passed to the SDK as strings; the user agent includes the app version and is kept
     * for registration analytics.
     */
    private fun initSdk(configuration: SipConfiguration) {
        val transport = transportTypeMapper.map(configuration.transportType)
        userAgent = "Unite/${CallScapeApp.appVersion} (Android; USip)"

        sipSdk.initialize(
            transportType = transport,
            localIp = configuration.localIp,
            localPort = configuration.localPort.toString(),
            userAgent = userAgent,
            stunServer = configuration.stunServer,
            stunServerPort = configuration.stunServerPort.toString(),
            outboundServerPort = configuration.outboundServerPort.toString()
        )
        logResult("initialize", null)
    }

    /**
     * Holds only the members that are not already held.
     */
    private fun holdConference() {
        logger().setAppTag("[USipManager.holdConference]")
        sessions
            .filter { it.ringing && !it.muted }
            .onEach { holdSession(it) }
    }

    /**
     * The flag, the queued state and stopping the sounds happen only after the SDK hold succeeds;
     * on failure the session is left as it was.
     */
    private fun holdSession(session: Session) {
        logger().setAppTag("[USipManager.holdSession]")

        try {
            sipSdk.holdCall(session.state)
            session.muted = true
            stateNotifier.enqueue(session)
            CallSoundManager.stopAllSounds()
            logSessionResult(session, "holdCall", null)
        } catch (e: USipException) {
            logSessionResult(session, "holdCall", e)
        }
    }

    /**
     * Successes and failures go to different log levels, each with the session's name and id.
     */
    internal fun logSessionResult(session: Session, action: String, result: Throwable?) {
        if (result != null) {
            logger().info("[Session:${session.name}, sessionId:${session.state}, $action() failed, error:$result]")
        } else {
            logger().fatal("[Session:${session.name}, sessionId:${session.state}, $action() success]")
        }
    }

    /**
     * An active call is hung up with status 0, and an unanswered one is passed to `rejector`. A
     * session with neither flag is logged and has both flags cleared. Its state is queued and the
     * listener notified before resetSession wipes the id. Call sounds stop even when no session
     * matches.
     */
    private fun rejectSession(sessionId: Int, rejector: ISessionRejector) {
        logger().fatal("[sessionId:$sessionId]")
        findSession(sessionId)?.let {
            when {
                it.mediaActive -> hangupSession(it, 0)
                it.transferring -> rejector.reject(it)
                else -> {
                    logger().info("[Incorrect call state]")
                    it.transferring = false
                    it.setMediaActive(false)
                }
            }
            stateNotifier.enqueue(it)
            stateNotifier.notifyListener()
            resetSession(sessionId)
        }

        CallSoundManager.stopAllSounds()
    }

    /**
     * Returns true only when the SDK unhold did not throw; addSessionToConference uses this to
     * decide whether a held call may join.
     */
    private fun unholdSession(it: Session): Boolean {
        logger().setAppTag("[USipManager.unholdSession]")

        var success = false

        try {
            sipSdk.unHoldCall(it.state)
            it.muted = false
            stateNotifier.enqueue(it)
            logSessionResult(it, "unHoldCall", null)
            success = true
        } catch (e: USipException) {
            logSessionResult(it, "unHoldCall", e)
        }
        return success
    }

    /**
     * Rejects with SIP 486 Busy Here. `transferring` is cleared and `endInfo` is set even if the
     * SDK call threw, and `dtmfSent` is what becomes isCallConnected. The state is queued but not
     * notified here; callers notify.
     */
    private fun rejectSessionLocally(session: Session) {
        val sdk = sipSdk
        logger().setAppTag("[USipManager.rejectSessionLocally]")
        val sessionId = session.state

        try {
            sdk.rejectCall(sessionId, 486/* user busy BUSY_HERE*/)
            logSessionResult(session, "rejectCall", null)
        } catch (e: USipException) {
            logSessionResult(session, "rejectCall", e)
        }
        session.transferring = false
        val mosStatistics = getMosStatistics(sessionId)
        session.endInfo = CallEndInfo(
            reason = CallEndInfo.Reason.REJECT,
            statusCode = 486/* user busy */,
            reasonString = "Reject Locally",
            mos = mosStatistics,
            isCallConnected = session.dtmfSent
        )

        sdk.resumeCall(sessionId)

        stateNotifier.enqueue(session)
    }

    /**
     * `pendingReinvite` stores the requested mute before the SDK call, so isCallMuted reports it
     * even if muteCall throws. Sessions without `dtmfSent` are left unchanged.
     */
    private fun muteSession(it: Session, mute: Boolean) {
        if (!it.dtmfSent) {
            logger().trace("Session ${it.state} cannot be muted because call is not connected")
            return
        }
        it.pendingReinvite = mute
        try {
            sipSdk.muteCall(it.state, mute)
            logSessionResult(it, "muteCall", null)
        } catch (e: USipException) {
            logSessionResult(it, "muteCall", e)
        }
    }

    /**
     * Fields of the remote profile override the defaults. Without a profile the config is 20 ms
     * packets, bitrate 0, 48000 Hz, 5 percent packet loss, mono, complexity 5 and variable
     * bitrate.
     */
    private fun setOpusConfig() {
        val opus = remoteConfig.getOpusProfile()
        if (opus == null) {
            logger().trace("opus profile from remote config is null, just use defaults")
        } else {
            logger().trace("opus profile changed to: $opus")
        }
        try {
            val config = UOpusCodecConfig(
                channelCount = 1,
                complexity = 5,
                packetTimeMs = opus?.packetTimeMs ?: 20L,
                bitRate = opus?.bitRate ?: 0L,
                sampleRate = opus?.sampleRate ?: 48_000L,
                packetLossPercents = opus?.packetLossPercents ?: 5,
                useConstantBitRate = false
            )
            sipSdk.setOpusConfig(config)
            // Analytics record the config only after the SDK accepted it; an exception skips this
            // line.
            callAnalyticsHelper.trackOpusConfig(config)
            logResult("setOpusConfig", null)
        } catch (e: USipException) {
            logResult("setOpusConfig", e)
        }
    }

    /**
     * Same shape as logSessionResult, without session details.
     */
    private fun logResult(action: String, result: Throwable?) {
        if (result != null) {
            logger().info("[$action() failed, error:$result]")
        } else {
            logger().fatal("[$action() success]")
        }
    }

    /**
     * Null headers or a missing Remote-Party-ID header do nothing. Otherwise the parsed name and
     * number go to onCallFailed with null as the last argument, and only when the number is not
     * blank.
     */
    internal fun applyRemotePartyId(session: Session, headers: String?) {
        val remotePartyId = headers?.let { messageParser.parseHeader(it, SipMessageHeader.REMOTE_PARTY_ID) }
        if (remotePartyId != null) {
            val name = remotePartyId.parseNumber()
            val number = remotePartyId.parsePhoneNumber()
            if (number.isNotBlank()) {
                listenerHolder.onCallFailed(session.state, name, number, null)
            }
        }
    }

    /**
     * `resultCode` becomes the status code in `endInfo`. MOS is read after the hangup, and the
     * flags are cleared and the end info set even if hangUpCall threw.
     */
    private fun hangupSession(session: Session, resultCode: Int = 0) {
        val sdk = sipSdk
        logger().setAppTag("[USipManager.hangupSession]")
        val sessionId = session.state

        try {
            sdk.hangUpCall(sessionId)
            logSessionResult(session, "hangUp", null)
        } catch (e: USipException) {
            logSessionResult(session, "hangUp", e)
        }

        val mosStatistics = getMosStatistics(sessionId)
        session.transferring = false
        session.setMediaActive(false)
        session.endInfo = CallEndInfo(
            reason = CallEndInfo.Reason.HANGUP_BY_USER,
            statusCode = resultCode,
            reasonString = "Hangup",
            mos = mosStatistics,
            isCallConnected = session.dtmfSent
        )
        sdk.resumeCall(sessionId)
        stateNotifier.enqueue(session)
    }

    /**
     * The patterns are compiled on first use and shared by other code in this package.
     */
    companion object {
        internal val callXFeatureHeaderPattern: Lazy<Regex> = lazy {
            Regex(
                "[^:]+:\"[^@]*@(?:((?:\\+|)\\s*(?:\\(\\s*(\\d+\\s*)?\\)\\s*)?\\d+(?:[\\s.-]*\\d+)*)(?:;[^;]+)*|[^(\"]+)\"(?:;[^;]+)*"
            )
        }

        internal val callXFeatureVerifiedCallerPattern: Lazy<Regex> = lazy {
            Regex("\"\"*$\"")
        }

        /**
         * Group 2 captures the text after message=" up to the next double quote.
         */
        internal val callParkHeaderPattern: Lazy<Regex> = lazy {
            Regex("(message=\"([^\"]+))")
        }
    }

    /**
     * Joins only while a conference is active; a held session must first be taken off hold
     * successfully. Returns false when the conference is inactive, the unhold fails or the join
     * throws.
     */
    private fun addSessionToConference(session: Session): Boolean {
        logger().setAppTag("[USipManager.addSessionToConference]")

        var success = false
        if (conferenceActive && (!session.muted || unholdSession(session))) {
            var joined = false

            try {
                sipSdk.joinCallToConference(session.state)
                joined = true
                logSessionResult(session, "joinCallToConference", null)
            } catch (e: USipException) {
                logSessionResult(session, "joinCallToConference", e)
            }
            if (joined) {
                session.ringing = true
                // A new member copies the owner's mute flag (the owner is the `connected` member
                // with a valid id), and keeps its own flag when there is no owner.
                val muted = sessions.firstOrNull { it.connected && it.state != -1 }?.pendingReinvite
                // Worked case: if the owner has `pendingReinvite` true, the new member is muted as
                // well; with no owner yet, as during startConference, the member keeps its own
                // flag.
                muteSession(session, muted ?: session.pendingReinvite)
                stateNotifier.enqueue(session)
            }
            success = joined
        }
        logger().fatal("[isSuccess:$success]")

        return success
    }

    /**
     * Without permission the SDK is torn down through deinit(0) and the listener told it is
     * unregistered. With no enabled codecs nothing is dialed; both cases return -1.
     */
    override fun makeCall(callUri: String): Int {
        logger().fatal("[callee:$callUri]")
        try {
            if (!permissionChecker.hasPermission()) {
                deinit(0)
            } else if (sipSdk.hasEnabledCodecs()) {
                val callId = makeOutgoingCall(callUri)
                logResult("makeCall", null)
                return callId
            } else {
                logger().info("[Audio Codec Empty, add audio codec at first]")
            }
        } catch (e: USipException) {
            logResult("makeCall", e)
        }

        return -1
    }

    /**
     * Converts the string of DTMF signals into a list of codes
     * and sends them asynchronously using the given delay.
     *
     * Valid values for dtmfCodeList:
     * Numeric values from 0 to 9, 'A' to 'D'
     * '*', '#', 'p', ',', ';', 'w', '|'
     * Any other character is sent as -1.
     *
     * @param dtmfDelay postpone DTMF symbols sending
     * @param sessionId actual session identifier
     *
     */
    override fun sendDtmfCodes(sessionId: Int, dtmfDelay: Int, dtmfCodeList: String?) {
        // A null or blank string sends nothing and leaves any running DTMF sequence alone.
        if (dtmfCodeList.isNullOrBlank()) return

        // Each character maps to one code; for example "1*#A" becomes [1, 10, 11, 12] and "x"
        // becomes [-1].
        val result = IntArray(dtmfCodeList.length).also {
            for (i in it.indices) {
                it[i] = when (dtmfCodeList[i]) {
                    '0' -> 0
                    '1' -> 1
                    '2' -> 2
                    '3' -> 3
                    '4' -> 4
                    '5' -> 5
                    '6' -> 6
                    '7' -> 7
                    '8' -> 8
                    '9' -> 9
                    'A' -> 12
                    'B' -> 13
                    'C' -> 14
                    'D' -> 15
                    '*' -> 10
                    '#' -> 11
                    'p', ',' -> 18
                    ';', 'w' -> 19
                    '|' -> 17
                    else -> -1
                }
            }
        }.toList()

        // A new sequence cancels the one still being sent for any session.
        dtmfObserver?.disposeSafely()
        val observer = LambdaObserver<Any>(
            Consumer<Any> { code -> logger().fatal("[sessionId:$sessionId, dtmf:$code]") },
            Consumer<Throwable> { error -> logger().info("[sendDtmfCodes() failed, error:$error]") },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // delay shifts every code by the same `dtmfDelay` milliseconds, so it postpones the start;
        // the gap between codes comes from SendDtmfCodesRequest.
        Observable.fromIterable(result)
            .delay(dtmfDelay.toLong(), TimeUnit.MILLISECONDS, Rx2Schedulers.background())
            // Each code waits for a call that can take it and for its pause; pauses send nothing.
            .concatMap(SendDtmfCodesRequest(sessionId, this))
            .doOnNext(DtmfCodeStateUpdater(sessionId, this))
            .subscribeOn(Rx2Schedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        dtmfObserver = observer
    }

    /**
     * Acts only on active calls. A held call is taken off hold (with its whole conference if
     * `ringing`), after the current unheld call is held, and it becomes current. An unheld call is
     * held instead, and `currentSession` stays as it is.
     */
    override fun toggleHold(sessionId: Int) {
        logger().fatal("[sessionId:$sessionId]")
        findSession(sessionId)
            ?.takeIf { it.mediaActive }
            ?.let { session ->
                when {
                    session.muted -> {
                        currentSession?.let {
                            if (it.mediaActive && !it.muted) {
                                holdCallOrConference(it)
                            }
                        }

                        when {
                            session.ringing -> unholdConference()
                            else -> unholdSession(session)
                        }

                        currentSession = session
                        updateStatisticsTimer()
                    }
                    else -> holdCallOrConference(session)
                }
                stateNotifier.notifyListener()
            }
    }

    /**
     * Takes off hold only the members that are held.
     */
    private fun unholdConference() {
        logger().setAppTag("[USipManager.unholdConference]")
        sessions
            .filter { it.ringing && it.muted }
            .onEach { unholdSession(it) }
    }

    /**
     * Each listed id is hung up with status 0, and unknown ids are skipped. A null list still ends
     * the SDK conference and clears `conferenceActive`.
     */
    override fun destroyConference(conferenceMembers: ArrayList<Number>?) {
        logger().setAppTag("[USipManager.destroyConference]")
        conferenceMembers?.forEach {
            findSession(it.toInt())?.let { hangupSession(it, 0) }
        }

        conferenceActive = false
        sipSdk.endConference()

        stateNotifier.notifyListener()
    }

    /**
     * An unanswered incoming call is hung up here instead of being rejected with 486.
     */
    override fun hangupCallLocally(sessionId: Int) {
        rejectSession(sessionId, object : ISessionRejector {
            override fun reject(session: Session) {
                hangupSession(session)
            }
        })
    }

    /**
     * Only logs; no SDK call is made.
     */
    override fun forwardCall() {
        logger().fatal("forwardCall")
    }

    /**
     * Returns the stored mute flag, or false for an unknown id.
     */
    override fun isCallMuted(sessionId: Int): Boolean {
        return findSession(sessionId)?.pendingReinvite ?: false
    }

    /**
     * Acts only on a session with this id and `dtmfSent`. When it is the owner (`connected`), each
     * other `ringing` member with a valid id gets the same flag: muting the owner of a three-way
     * conference mutes both other members.
     */
    override fun muteCall(sessionId: Int, isMuted: Boolean) {
        val uiOriginator = sessions.firstOrNull { it.state == sessionId && it.dtmfSent }
        if (uiOriginator != null) {
            muteSession(uiOriginator, isMuted)
        }
        // The conference owner propagates its mute state to the other conference members
        uiOriginator?.takeIf { it.connected }?.let { owner ->
            sessions.forEach {
                if (it.state != -1 &&
                    it.state != owner.state &&
                    it.ringing) {
                    muteSession(it, isMuted)
                }
            }
        }
    }

    /**
     * GlobalSessionRejector gets `data` for the case where the call is still unanswered.
     */
    override fun hangupCallGlobally(data: RejectCallData) {
        rejectSession(data.sessionId, GlobalSessionRejector(this, data))
    }

    /**
     * When the slot is the current call, or no call is current, the first active, unheld,
     * `dtmfSent` session becomes current. That may be null, which stops the statistics timer. The
     * slot is then cleared.
     */
    override fun resetSession(sessionId: Int) {
        logger().fatal("[sessionId:$sessionId]")
        findSession(sessionId)?.let {
            if (currentSession == null || it.state == currentSession?.state) {
                currentSession = sessions.firstOrNull {
                    it.mediaActive && !it.muted && it.dtmfSent
                }
                updateStatisticsTimer()
            }

            it.state = -1
            it.callIdentifier = -1
            it.remoteUri = null
            it.localUri = null
            it.onHold = false
            it.reset()
        }
    }

    /**
     * Needs no active conference, both calls active and at least one of them held. Any failure,
     * including an already running conference, is reported through onSessionState(3).
     */
    override fun startConference(firstSessionId: Int, secondSessionId: Int) {
        logger().fatal("[firstSessionId:$firstSessionId, secondSessionId:$secondSessionId]")
        var success = false

        if (!conferenceActive) {
            val mainCall = findSession(firstSessionId)?.takeIf { it.mediaActive }
            val incomingCall = findSession(secondSessionId)?.takeIf { it.mediaActive }

            if (mainCall != null && incomingCall != null) {
                with(sipSdk) {
                    if (mainCall.muted || incomingCall.muted) {
                        try {
                            startConference()
                            logResult("startConference", null)

                            conferenceActive = true
                            success = addSessionToConference(mainCall) && addSessionToConference(incomingCall)

                            // On a partial failure the conference is ended and both flags cleared
                            // on both calls. If mainCall is held nothing more happens; otherwise
                            // incomingCall is held, so that the two calls are not live at once.
                            if (!success) {
                                endConference()
                                conferenceActive = false
                                mainCall.ringing = false
                                mainCall.connected = false

                                incomingCall.ringing = false
                                incomingCall.connected = false

                                val onHold = mainCall.takeIf { it.muted } ?: incomingCall
                                if (!onHold.muted) {
                                    holdSession(onHold)
                                }
                            } else {
                                // The main call becomes owner only after both joins, so the mute
                                // copy inside addSessionToConference found no owner.
                                mainCall.connected = true
                            }
                        } catch (e: USipException) {
                            logResult("startConference", e)
                        }
                    }
                }

                if (success) {
                    // Copies the owner's mute flag to the incoming call now that the owner is set.
                    muteSession(incomingCall, mainCall.pendingReinvite)
                }
            }

            stateNotifier.notifyListener()
        }

        if (!success) {
            listenerHolder.onSessionState(3)
        }
    }

    /**
     * The join result is not checked; the listener is notified either way.
     */
    override fun addCallToConference(incomingCallSessionId: Int) {
        logger().fatal("[sessionId:$incomingCallSessionId]")
        findSession(incomingCallSessionId)?.let {
            addSessionToConference(it)
            stateNotifier.notifyListener()
        }
    }

    /**
     * A missing session returns quietly. If the SDK removal throws, the conference flags stay
     * unchanged.
     */
    override fun removeCallFromConference(incomingCallSessionId: Int, lastCall: Boolean) {
        logger().fatal("[sessionId:$incomingCallSessionId, isLastSessionInConference:$lastCall]")
        val incomingCall = findSession(incomingCallSessionId)

        if (incomingCall == null) return

        try {
            sipSdk.removeCallFromConference(incomingCallSessionId)
            logSessionResult(incomingCall, "removeCallFromConference", null)
            // Hand the conference owner role over to another member
            if (incomingCall.connected) {
                // The removed call is still `ringing` but `connected`, so the first other member
                // without `connected` becomes owner.
                sessions.firstOrNull { it.ringing && !it.connected }?.connected = true
            }
            incomingCall.ringing = false
            incomingCall.connected = false
            // A call that leaves while others stay is held unless it is already held; the last
            // call stays live.
            if (!lastCall && !incomingCall.muted) {
                holdSession(incomingCall)
            }
            stateNotifier.enqueueAndNotify(incomingCall)
        } catch (e: USipException) {
            logSessionResult(incomingCall, "removeCallFromConference", e)
        }
    }

    /**
     * Both calls must be active. `extension` is only logged; only a failure is reported, through
     * onSessionState(4).
     */
    override fun attendedTransfer(destSessionId: Int, newSessionId: Int, extension: String?) {
        logger().fatal("[session id = :$destSessionId, dest session id =:$newSessionId, referTo:$extension]")

        var success = false

        val toBeTransferredCall = findSession(destSessionId)?.takeIf { it.mediaActive }
        val receiverCall = findSession(newSessionId)?.takeIf { it.mediaActive }

        if (toBeTransferredCall != null && receiverCall != null) {
            try {
                sipSdk.attendedReferCall(destSessionId, newSessionId)
                logResult("attendedReferCall", null)
                success = true
            } catch (e: USipException) {
                logResult("attendedReferCall", e)
            }
        }

        if (!success) {
            listenerHolder.onSessionState(4)
        }
    }

    /**
     * Only the current call with this id can be referred, and a null or blank extension fails at
     * once; failures are reported through onSessionState(4).
     */
    override fun referCall(destSessionId: Int, extension: String?) {
        logger().fatal("[sessionId:$destSessionId, callAddress:$extension]")
        var success = false
        if (!extension.isNullOrBlank()) {
            val ownerCall = currentSession?.takeIf { it.state == destSessionId }

            if (ownerCall != null) {
                try {
                    sipSdk.referCall(destSessionId, extension)
                    logSessionResult(ownerCall, "referCall", null)
                    success = true
                } catch (e: USipException) {
                    logSessionResult(ownerCall, "referCall", e)
                }
            }
        }

        if (!success) {
            listenerHolder.onSessionState(4)
        }
    }

    /**
     * Sends one code straight to the SDK, with no session lookup and no delay.
     */
    override fun sendDtmf(sessionId: Int, dtmf: Int) {
        logger().fatal("[sessionId:$sessionId, code:$dtmf]")
        try {
            sipSdk.sendDtmf(sessionId, dtmf)
            logResult("sendDtmf", null)
        } catch (e: USipException) {
            logResult("sendDtmf", e)
        }
    }

    /**
     * Acts only on a session still `transferring` (unanswered). A current call that is active and
     * not held is held first.
     */
    override fun acceptCall(sessionId: Int) {
        logger().fatal("[sessionId:$sessionId]")
        val session = findSession(sessionId)
        if (session == null || !session.transferring) {
            return
        }

        currentSession?.let {
            if (it.mediaActive && !it.muted) {
                holdCallOrConference(it)
            }
        }

        var success = false

        try {
            sipSdk.acceptCall(sessionId)
            logSessionResult(session, "acceptCall", null)
            success = true
            // The state is queued only when setMediaActive returns true.
            if (session.setMediaActive(true)) {
                stateNotifier.enqueue(session)
            }
            currentSession = session
        } catch (e: USipException) {
            logSessionResult(session, "acceptCall", e)
            success = false
        }
        stateNotifier.notifyListener()

        // If accepting threw, the call is hung up so that it is not left pending; on success a
        // sound plays.
        if (!success) {
            try {
                sipSdk.hangUpCall(sessionId)
                logSessionResult(session, "hangUpCall", null)
            } catch (e: USipException) {
                logSessionResult(session, "hangUpCall", e)
            }
        } else {
            CallSoundManager.playSound(3)
        }
    }

    /**
     * Clears the reject and network subscriptions, ends all calls, destroys the SDK and tells the
     * listener it is unregistered.
     */
    override fun deinit(confId: Int) {
        logger().fatal("Deinit USipSdk")
        disposables.clear()
        deinitSilently(confId)
        listenerHolder.onUnregistered()
    }

    /**
     * `status` tracks the last step started, so a USipException is reported with that step's name
     * and a code from errorCodesMapper.
     */
    override fun register(
        sipServer: String,
        configuration: SipConfiguration,
        restoreCodecList: Boolean,
        isReInitRequired: Boolean
    ) {
        var status = "Start register method"
        logger().fatal("$status; isReInitRequired=$isReInitRequired")
        try {
            logger().fatal(
                """
                sipConfiguration: userDomain=${configuration.userDomain}
                sipConfiguration: serverPort=${configuration.getSipPort()}
                sipConfiguration: phoneId=${configuration.userName}
                sipConfiguration: displayName=${configuration.displayName}
                sipConfiguration: authName=${configuration.authName}
                sipConfiguration: codecOrder=${configuration.codecOrder.contentToString()}
                sipConfiguration: userName=${configuration.userName}
                sipConfiguration: localSipPort=${configuration.localPort}
                sipConfiguration: transportType=${configuration.transportType}
                sipConfiguration: srtp=${configuration.srtp}
                """.trimIndent()
            )
            // A blank server address is reported with a fixed error code before any SDK call, and
            // `registering` stays unchanged.
            if (sipServer.isBlank()) {
                val errorMessage = "No sipServer data"
                logger().info(errorMessage)
                listenerHolder.onRegistrationError(
                    SipRegistrationException.RegistrationError(16772834, errorMessage)
                )
                return
            }
            with(sipSdk) {
                registering.set(true)
                // With isReInitRequired the SDK is destroyed first, so initializeAndRegister sees
                // it uninitialized and runs the full setup again.
                if (isReInitRequired) {
                    deinitSilently(0)
                }
                initializeAndRegister(configuration, sipServer, restoreCodecList) { status = it }
                status = "Register Account"
                registerAccount(configuration.registerExpiration.toLong())
            }
        } catch (e: USipException) {
            registering.set(false)
            logger().info(status)
            listenerHolder.onRegistrationError(
                SipRegistrationException.RegistrationError(errorCodesMapper.map(e), status)
            )
        }
    }

    /**
     * Every slot is replaced with a fresh Session, which drops any call state held so far. Each
     * call also adds one more network subscription.
     */
    override fun setEventListener(listener: ISipEventsListener) {
        logger().fatal("Set sip event listener to USipSdk")
        sipSdk.setEventListener(uSipSdkEventListener)

        logger().fatal("Set sip event listener to holder")
        listenerHolder.setListener(listener)

        for (index in sessions.indices) {
            sessions[index] = Session(index)
        }

        subsribeOnNetworkChangesToManageOfflineTone()
    }

    /**
     * Network changes are logged and turn the offline tone of the active call on or off. Each
     * setEventListener call subscribes again.
     */
    private fun subsribeOnNetworkChangesToManageOfflineTone() {
        val networkChangesDisposable = LambdaObserver<Any>(
            Consumer<Any> { networkModel ->
                logger().fatal("[Network changed: $networkModel]")
                // A new tone handler is built for each network event and turns the active call's
                // offline tone on or off.
                NetworkStatusToneHandler(this).invoke(networkModel as NetworkStatus)
            },
            Consumer<Throwable> { throwable ->
                logger().info("Observing connectivity status ${throwable.message}")
            },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        networkRepository.observeDefaultNetworkChanges().subscribe(networkChangesDisposable)
        disposables.add(networkChangesDisposable)
    }

    /**
     * Sends the stored main or 3G codec list again and refreshes the registration. A failure
     * clears `registering` and reports an error with code 0.
     */
    override fun updateAccountRegistration(restoreCodecList: Boolean) {
        val sdk = sipSdk
        val registering = registering

        try {
            registering.set(true)
            sdk.setCodecTypes(if (restoreCodecList) codecList else codecList3G)
            logResult("setCodecTypes", null)
            sdk.updateAccountRegistration()
            logResult("updateAccountRegistration", null)
        } catch (e: USipException) {
            logResult("updateAccountRegistration", e)
            registering.set(false)
            val exception = SipRegistrationException.RegistrationError(
                0,
                "Refresh server registration failed"
            )
            listenerHolder.onRegistrationError(exception)
        }
    }

    override fun unmuteAll() {
        // Sessions without `dtmfSent` are skipped by muteSession; the others get `pendingReinvite`
        // false.
        sessions.forEach { muteSession(it, false) }
    }
}
