/*
 * Wraps one pjsua2 call, adding answer, reject, hang-up, transfer and statistics operations and
 * turning pjsua2 callbacks into CallEventType events for a CallEventHandler. Each native pjsua2
 * object it reads (CallInfo, CallOpParam, stream info and stat objects, SIP events) is either
 * handed to withPj along with its delete function or deleted by hand once its values are copied
 * into Kotlin objects. Callbacks record state that other methods later read. onStreamCreated and
 * onStreamDestroyed set the stream index that getStatistics needs. onCallState and onCallTsxState
 * store the first non-blank SIP message, which getStatistics reports. Outgoing headers queued in
 * the header storage are attached to the next answer or makeCall and then cleared, all under one
 * lock.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.data.datasource.storage.SipHeadersStorage
import com.daldevo.usip.sdk.data.datasource.storage.USipHeadersStorage
import com.daldevo.usip.sdk.domain.audio.AudioMediaStatus
import com.daldevo.usip.sdk.domain.datetime.TimeFactory
import com.daldevo.usip.sdk.domain.events.call.CallEventHandler
import com.daldevo.usip.sdk.domain.events.call.CallEventType
import com.daldevo.usip.sdk.domain.exception.StreamNotCreatedException
import com.daldevo.usip.sdk.domain.statistics.UAudioCodecState
import com.daldevo.usip.sdk.domain.statistics.UCallMediaState
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.daldevo.usip.sdk.domain.statistics.UJitterBufferState
import com.daldevo.usip.sdk.domain.statistics.UMathState
import com.daldevo.usip.sdk.domain.statistics.UOpusStatistics
import com.daldevo.usip.sdk.domain.statistics.UReceivedRtpState
import com.daldevo.usip.sdk.domain.statistics.USentRtpState
import com.daldevo.usip.sdk.utils.extensions.withPj
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.normalize
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallRxReinviteParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnCallTransferRequestParam
import org.pjsip.pjsua2.OnCallTransferStatusParam
import org.pjsip.pjsua2.OnCallTsxStateParam
import org.pjsip.pjsua2.OnDtmfDigitParam
import org.pjsip.pjsua2.OnStreamCreatedParam
import org.pjsip.pjsua2.OnStreamDestroyedParam
import org.pjsip.pjsua2.SipEvent
import org.pjsip.pjsua2.SipRxData
import org.pjsip.pjsua2.SipTxData
import org.pjsip.pjsua2.SipTxOption
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_media_status
import java.util.concurrent.atomic.AtomicLong

/**
 * A pjsua2 Call subclass; pjsua2 invokes the overridden on* methods, and every one that reaches
 * the event handler passes along this call, either wrapped in a U*Param or as the raw pjsua2
 * param.
 */
class UCall : Call {

    var isIncoming = false

    var hasPendingHeaders = false

    var isTerminated = false

    /**
     * Guarded by lock; holds the normalized form of the first non-blank SIP message, either from
     * the constructor or from a later storeSipMessage call, and is copied into each
     * UCallStatistics.
     */
    var lastSipMessage: String = ""

    /**
     * Monitor for lastSipMessage and for reading and clearing outgoingHeaders in
     * putAdditionalHeadersIfNeeded.
     */
    val lock: Any = Any()

    /**
     * Index of the current media stream, or -1 when there is none; set by onStreamCreated, reset
     * by onStreamDestroyed, and checked by getStatistics.
     */
    private val streamIndex = AtomicLong(-1)
    private val pendingStreamIndex = AtomicLong(-1)

    val parentCallId: Int

    /**
     * Accessors are synchronized on this object, not on lock, so reads and writes of the state are
     * serialized among themselves only.
     */
    @get:Synchronized
    @set:Synchronized
    var callState: CallStateType

    /**
     * Built once from the constructor's userAgent; sent only when makeCall is asked to include it.
     */
    private val userAgentHeader: USipHeader

    /**
     * Headers queued here go out with the next request built by putAdditionalHeadersIfNeeded,
     * which then empties the storage.
     */
    val outgoingHeaders: SipHeadersStorage

    private val timeFactory: TimeFactory
    private val eventHandler: CallEventHandler
    private val sipMessage: String
    val logger: SipLogger?

    val ciscoGuid: String

    @Volatile
    var isOnHold = false

    /**
     * Audio stream count saved by hold, so that unhold restores it.
     */
    val audioCount = AtomicLong(1)

    @Volatile
    var outgoingMuted = false

    @Volatile
    var incomingMuted = false

    /**
     * Binds to an existing pjsua call id through super(account, callId). Because storeSipMessage
     * keeps only the first non-blank message, a non-blank sipMessage given here stays as
     * lastSipMessage for the call's whole life.
     */
    constructor(
        account: UAccount,
        callId: Int,
        parentCallId: Int = -1,
        stateType: CallStateType = CallStateType.ACTIVE,
        userAgent: String = "",
        headersStorage: SipHeadersStorage = USipHeadersStorage(),
        timeFactory: TimeFactory,
        eventHandler: CallEventHandler,
        sipMessage: String = "",
        ciscoGuid: String = "",
        logger: SipLogger? = null
    ) : super(account, callId) {
        this.ciscoGuid = ciscoGuid
        this.parentCallId = parentCallId
        this.callState = stateType
        this.userAgentHeader = USipHeader("User-Agent", userAgent)
        this.outgoingHeaders = headersStorage
        this.timeFactory = timeFactory
        this.eventHandler = eventHandler
        this.sipMessage = sipMessage
        this.logger = logger
        val normalizedSipMessage = normalize(sipMessage)
        // Written under lock like every other write to lastSipMessage, so later readers that
        // synchronize on lock see it.
        synchronized(lock) {
            lastSipMessage = normalizedSipMessage
        }
    }

    /**
     * Creates a call with no call id. parentCallId is -1 and the header storage is a new empty one.
     */
    constructor(
        account: UAccount,
        userAgent: String,
        timeFactory: TimeFactory,
        eventHandler: CallEventHandler,
        logger: SipLogger?
    ) : super(account) {
        this.ciscoGuid = ""
        this.parentCallId = -1
        this.callState = CallStateType.ACTIVE
        this.userAgentHeader = USipHeader("User-Agent", userAgent)
        this.outgoingHeaders = USipHeadersStorage()
        this.timeFactory = timeFactory
        this.eventHandler = eventHandler
        this.sipMessage = ""
        this.logger = logger
        val normalizedSipMessage = normalize("")
        synchronized(lock) {
            lastSipMessage = normalizedSipMessage
        }
    }

    /**
     * Places the call; [withUserAgent] also sends the User-Agent header.
     */
    fun makeCall(uri: String, withUserAgent: Boolean) {
        // The true argument asks pjsua2 for default call settings; headers are added before the
        // call so they travel in the initial request.
        withPj(CallOpParam(true), CallOpParam::delete) { callParam ->
            putAdditionalHeadersIfNeeded(callParam, withUserAgent)
            // Resolves to the base Call.makeCall(String, CallOpParam), not to this two-argument
            // overload.
            makeCall(uri, callParam)
        }
    }

    @Throws(IllegalStateException::class)
    fun acceptCall() {
        // Only the invite state is needed, so the CallInfo is handed to withPj with its delete
        // function right after reading it.
        val state = withPj(info, CallInfo::delete) { it.state }
        // pjsip_inv_state orders NULL, CALLING, INCOMING, EARLY, CONNECTING, CONFIRMED,
        // DISCONNECTED, so any call already connecting, confirmed or disconnected is refused with
        // an exception.
        if (state > pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            throw IllegalStateException("Can't answer to call with id = $id, call has invalid state")
        }

        withPj(CallOpParam(), CallOpParam::delete) { callParam ->
            callParam.statusCode = OK_STATUS_CODE
            putAdditionalHeadersIfNeeded(callParam, false)
            answer(callParam)
        }
    }

    fun answerWithBusy() {
        val state = withPj(info, CallInfo::delete) { it.state }
        // Only states from CALLING up to EARLY can be answered with 486.
        if (state >= pjsip_inv_state.PJSIP_INV_STATE_CALLING && state <= pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            // Sends 486 Busy Here with any stored headers.
            withPj(CallOpParam(), CallOpParam::delete) { prm ->
                prm.statusCode = BUSY_STATUS_CODE
                putAdditionalHeadersIfNeeded(prm, false)
                answer(prm)
            }
        } else {
            // Unlike acceptCall, an out-of-range state is only logged and no exception is thrown.
            logger?.warn(
                ULogType.SdkFeature.Call,
                "Can't answer with busy call with id = $id, call has invalid state"
            )
        }
    }

    /**
     * Sends a provisional 180 Ringing with stored headers; there is no state check, and the call
     * stays unanswered.
     */
    fun answerWithRinging() {
        withPj(CallOpParam(), CallOpParam::delete) { prm ->
            prm.statusCode = RINGING_STATUS_CODE
            putAdditionalHeadersIfNeeded(prm, false)
            answer(prm)
        }
    }

    /**
     * findAudioMedia returns a native object that the caller owns, so it is deleted at once
     * because only its presence matters here.
     */
    fun hasAudioMedia(): Boolean {
        val media = findAudioMedia()
        val hasMedia = media != null
        media?.delete()
        return hasMedia
    }

    /**
     * The call's audio port, for the conference bridge; callers delete it.
     */
    val firstConferenceCallMedia: AudioMedia?
        get() = findAudioMedia()

    /**
     * Whether the call has audio while it is still early (183 with SDP).
     */
    fun isEarlyMedia(): Boolean = hasAudioMedia()

    /**
     * Hangs the call up when it is still active.
     */
    fun release() {
        // isActive comes from the base Call; an inactive call is left untouched.
        if (isActive) declineCall()
    }

    /**
     * Hangs up with a default CallOpParam and no status code set, unlike reject.
     */
    fun declineCall() {
        withPj(info, CallInfo::delete) {
            withPj(CallOpParam(), CallOpParam::delete) { prm ->
                hangup(prm)
            }
        }
    }

    /**
     * getAudioMedia(-1) asks pjsua2 for the first audio media of the call. Any exception is logged
     * and turned into null, so callers see failure the same way as having no media.
     */
    fun findAudioMedia(): AudioMedia? =
        if (hasMedia()) {
            try {
                getAudioMedia(-1)
            } catch (ex: Exception) {
                logger?.error(
                    ULogType.SdkFeature.AudioEvent,
                    "Can't get AudioMedia for call = $id",
                    ex
                )
                null
            }
        } else null

    /**
     * Only the first media entry's status counts. A call with no media entries maps to NONE, and a
     * status not listed maps to UNKNOWN.
     */
    fun getAudioMediaStatus(): AudioMediaStatus =
        when (
            withPj(info, CallInfo::delete) { callInfo ->
                callInfo.media.map { it.status }
            }.firstOrNull() ?: pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE
        ) {
            pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE -> AudioMediaStatus.NONE
            pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE -> AudioMediaStatus.ACTIVE
            pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD -> AudioMediaStatus.LOCAL_HOLD
            pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD -> AudioMediaStatus.REMOTE_HOLD
            pjsua_call_media_status.PJSUA_CALL_MEDIA_ERROR -> AudioMediaStatus.ERROR
            else -> AudioMediaStatus.UNKNOWN
        }

    /**
     * Blind transfer: the string is passed to pjsua2 xfer as the transfer destination.
     */
    fun refer(pjCall: String) {
        withPj(CallOpParam(), CallOpParam::delete) { prm ->
            xfer(pjCall, prm)
        }
    }

    /**
     * Attended transfer: xferReplaces refers the remote party to the other call.
     */
    fun attendedRefer(pjCall: UCall) {
        withPj(CallOpParam(), CallOpParam::delete) { prm ->
            xferReplaces(pjCall, prm)
        }
    }

    /**
     * Builds a snapshot from the current stream. It throws StreamNotCreatedException when there is
     * no audio media or the stream index is -1. If reading stream info or stats fails, the native
     * objects already obtained are deleted before the exception is rethrown.
     */
    @Throws(StreamNotCreatedException::class)
    fun getStatistics(): UCallStatistics {
        val audioMedia = findAudioMedia()
        val streamIndex = this.streamIndex.get()
        if (audioMedia == null || streamIndex == -1L) {
            audioMedia?.delete()
            throw StreamNotCreatedException
        }
        val streamInfo = try {
            getStreamInfo(streamIndex)
        } catch (ex: Exception) {
            audioMedia.delete()
            throw ex
        }
        val stats = try {
            getStreamStat(streamIndex)
        } catch (ex: Exception) {
            audioMedia.delete()
            streamInfo.delete()
            throw ex
        }
        val rtcp = stats.rtcp
        val codecStat = stats.codecStat
        val codecStats = codecStat.opus
        val jbuf = stats.jbuf
        val txLevel = audioMedia.txLevel.toInt()
        val rxLevel = audioMedia.rxLevel.toInt()
        val mediaState = UCallMediaState(txLevel, rxLevel)
        val rxRtcpStat = rtcp.rxStat
        val txRtcpStat = rtcp.txStat
        // Expected received packets are those received plus those lost. For example, 990 received
        // and 10 lost gives 1000. On the send side only the sent packet count is used.
        val lossCalculatedRx = rxRtcpStat.pkt + rxRtcpStat.loss
        val lossCalculatedTx = txRtcpStat.pkt

        val jitterRxState = rxRtcpStat.jitterUsec
        // Jitter arrives in microseconds; integer division by 1000 gives whole milliseconds, e.g.
        // 25400 becomes 25.
        val jitterRxLast = jitterRxState.last / 1000
        val jitterRx = UMathState(
            jitterRxState.max / 1000,
            jitterRxState.min / 1000,
            jitterRxState.mean / 1000,
            jitterRxLast
        )
        // The jitter object is released once its four values are copied into UMathState; the rx
        // and tx stat objects are released later.
        jitterRxState.delete()
        val rxBytes = rxRtcpStat.bytes
        val rxLoss = rxRtcpStat.loss
        val rxRtpState = UReceivedRtpState(
            rxBytes,
            lossCalculatedRx,
            rxRtcpStat.discard,
            rxLoss,
            rxRtcpStat.reorder,
            rxRtcpStat.dup,
            jitterRx
        )

        val jitterTxState = txRtcpStat.jitterUsec
        val jitterTxLast = jitterTxState.last / 1000
        val jitterTx = UMathState(
            jitterTxState.max / 1000,
            jitterTxState.min / 1000,
            jitterTxState.mean / 1000,
            jitterTxLast
        )
        jitterTxState.delete()
        val txBytes = txRtcpStat.bytes
        val txLoss = txRtcpStat.loss
        val txRtpState = USentRtpState(
            txBytes,
            lossCalculatedTx,
            txRtcpStat.discard,
            txLoss,
            txRtcpStat.reorder,
            txRtcpStat.dup,
            jitterTx,
            txRtcpStat.nackCount,
            txRtcpStat.usefulNackCount
        )

        // Round-trip time is converted from microseconds to milliseconds in the same way as
        // jitter.
        val roundTrip = rtcp.rttUsec
        val roundTripLast = roundTrip.last / 1000
        val roundTripMeasure =
            UMathState(
                roundTrip.max / 1000,
                roundTrip.min / 1000,
                roundTrip.mean / 1000,
                roundTripLast
            )
        roundTrip.delete()

        val audCodecParam = streamInfo.audCodecParam
        val codecParamInfo = audCodecParam.info
        val setting = audCodecParam.setting
        val rxPt = streamInfo.rxPt.toInt()
        val txPt = streamInfo.txPt.toInt()
        val codecState = UAudioCodecState(
            rxPt, txPt, streamInfo.codecName, codecParamInfo.clockRate,
            codecParamInfo.channelCnt.toInt(), codecParamInfo.pt, codecParamInfo.frameLen * setting.frmPerPkt
        )
        codecParamInfo.delete()
        audCodecParam.delete()
        setting.delete()

        val uOpusStatistics = UOpusStatistics(
            codecStats.packetCount,
            codecStats.packetWithFecCount,
            codecStats.audioCount,
            codecStats.fecCount,
            codecStats.recoverWithCopyCount,
            codecStats.recoverWithPlcCount,
            codecStats.recoverWithFecCount
        )

        val jitterBufferSate = UJitterBufferState(jbuf.avgBurst, jbuf.size)
        // Every remaining native wrapper is deleted here, so all values they hold must already be
        // copied into Kotlin variables above this point.
        audioMedia.delete()
        codecStats.delete()
        codecStat.delete()
        rtcp.delete()
        rxRtcpStat.delete()
        txRtcpStat.delete()
        jbuf.delete()
        streamInfo.delete()
        stats.delete()

        // Loss percentage as a float. For example, 5 lost out of 200 sent gives 2.5, stored as 2.
        // With zero packets and zero loss, 0/0 gives NaN, which toInt turns into 0.
        val txRate = txLoss * 100f / lossCalculatedTx
        val rxRate = rxLoss * 100f / lossCalculatedRx
        // Fixed layout: indexes 0 to 7 are the send side (bytes, packets, loss, rate, last RTT,
        // payload type, last jitter, level), and 8 to 14 are the receive side without RTT. Long
        // counters are narrowed with toInt.
        val networkState = IntArray(15).apply {
            this[0] = txBytes.toInt()
            this[1] = lossCalculatedTx.toInt()
            this[2] = txLoss.toInt()
            this[3] = txRate.toInt() //TX RATE
            this[4] = roundTripLast
            this[5] = txPt
            this[6] = jitterTxLast
            this[7] = txLevel
            this[8] = rxBytes.toInt()
            this[9] = lossCalculatedRx.toInt()
            this[10] = rxLoss.toInt()
            this[11] = rxRate.toInt() // RX RATE
            this[12] = rxPt
            this[13] = jitterRxLast
            this[14] = rxLevel
        }
        // Fetches a fresh CallInfo only for the SIP Call-ID string, after all stat objects have
        // been freed.
        val callIdString = withPj(info, CallInfo::delete) { it.callIdString }
        val currentSipMessage = synchronized(lock) { lastSipMessage }
        return UCallStatistics(
            currentSipMessage,
            callIdString,
            rxRtpState,
            txRtpState,
            roundTripMeasure,
            codecState,
            jitterBufferSate,
            networkState,
            timeFactory.nowMillis(),
            uOpusStatistics,
            mediaState
        )
    }

    /**
     * Hangs up with the given SIP status code, e.g. 603 for a decline, unlike declineCall, which
     * sets none.
     */
    fun reject(statusCode: Int) {
        withPj(info, CallInfo::delete) {
            withPj(CallOpParam(), CallOpParam::delete) { prm ->
                prm.statusCode = statusCode
                hangup(prm)
            }
        }
    }

    /**
     * Adds the stored headers (and the User-Agent header when [withUserAgent] is set) to [prm].
     */
    fun putAdditionalHeadersIfNeeded(prm: CallOpParam, withUserAgent: Boolean) {
        // Holding lock keeps reading and clearing the stored headers as one step. For example,
        // with two stored headers and withUserAgent set, three headers go out and the storage is
        // then emptied.
        synchronized(lock) {
            if (outgoingHeaders.hasHeaders() || withUserAgent) {
                var headers: List<USipHeader> = outgoingHeaders.getHeaders()
                if (withUserAgent) {
                    headers = headers + userAgentHeader
                }
                if (headers.isNotEmpty()) {
                    withPj(prm.txOption, SipTxOption::delete) { txOption ->
                        headers.forEach { header ->
                            val sipHeader = header.toSipHeader()
                            // Each header is converted to a native SipHeader, added to the
                            // request's header list and then its own wrapper is deleted.
                            txOption.headers.add(sipHeader)
                            sipHeader.delete()
                        }
                    }
                    logger?.debug(ULogType.SdkFeature.Call, "Additional headers successfully added")
                }
                // Clearing runs whenever the branch is entered, so queued headers are attached to
                // one request only.
                outgoingHeaders.clear()
            }
        }
    }

    override fun onCallState(prm: OnCallStateParam) {
        // Takes the whole received message from the event, if there is one; otherwise an empty
        // string, which storeSipMessage ignores.
        val sipMessage = prm.e?.let {
            withPj(it, SipEvent::delete) { event -> event.body?.rxMsg?.rdata?.wholeMsg }
        } ?: ""
        storeSipMessage(sipMessage)

        // CallInfo is read only for logging and deleted straight away.
        val callInfo = info
        val callState = callInfo.state
        val callStateText = callInfo.stateText
        callInfo.delete()
        logger?.debug(ULogType.SdkFeature.Call, "Call onCallState callId = $id, callState = $callState ($callStateText)")
        // Listeners get the raw pjsua2 param together with this call through UCallStateParam.
        eventHandler.handleEvent(CallEventType.CALL_STATE_CHANGED, UCallStateParam(prm, this))
    }

    override fun onCallMediaState(prm: OnCallMediaStateParam) {
        val callInfo = info
        val callState = callInfo.state
        val callStateText = callInfo.stateText
        callInfo.delete()
        logger?.debug(
            ULogType.SdkFeature.Call,
            "Call id = $id onCallMediaState, " + "callState = $callState ($callStateText)"
        )
        // In the EARLY state a media change also emits CALL_STATE_CHANGED, always before
        // MEDIA_STATE_CHANGED, so listeners can react to early media as a state change.
        if (callState == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            eventHandler.handleEvent(CallEventType.CALL_STATE_CHANGED, UCallParam(this))
        }
        eventHandler.handleEvent(CallEventType.MEDIA_STATE_CHANGED, UCallMediaStateParam(prm, this))
    }

    /**
     * The event goes to the handler before the log line is written.
     */
    override fun onCallTransferRequest(prm: OnCallTransferRequestParam) {
        eventHandler.handleEvent(CallEventType.CALL_TRANSFER_REQUEST, UCallTransferRequestParam(prm, this))
        logger?.debug(ULogType.SdkFeature.Call, "Call onCallTransferRequest")
    }

    /**
     * Same order as the transfer request: handler first, then the log.
     */
    override fun onCallTransferStatus(prm: OnCallTransferStatusParam) {
        eventHandler.handleEvent(CallEventType.CALL_TRANSFER_STATUS_CHANGED, UCallTransferStatusParam(prm, this))
        logger?.debug(ULogType.SdkFeature.Call, "Call onCallTransferStatus")
    }

    override fun onCallRxReinvite(prm: OnCallRxReinviteParam) {
        logger?.debug(ULogType.SdkFeature.Messaging, "Call id = $id onCallRxReinvite")
        // The raw pjsua2 param is forwarded without a U* wrapper.
        eventHandler.handleEvent(CallEventType.CALL_REINVITE_EVENT, prm)
    }

    /**
     * Reads the received and sent messages from the transaction event, then deletes the nested
     * native objects from innermost to outermost.
     */
    override fun onCallTsxState(prm: OnCallTsxStateParam) {
        logger?.debug(ULogType.SdkFeature.Messaging, "Call id = $id onCallTsxState")
        val event = prm.e
        val body = event?.body
        val tsxState = body?.tsxState
        val src = tsxState?.src
        val rDataSipMessage =
            src?.rdata?.let { withPj(it, SipRxData::delete) { rdata -> rdata.wholeMsg } } ?: ""
        val tDataSipMessage =
            src?.tdata?.let { withPj(it, SipTxData::delete) { tdata -> tdata.wholeMsg } } ?: ""
        src?.delete()
        tsxState?.delete()
        body?.delete()
        event?.delete()

        val breakLine = "\n"
        logger?.debug(
            ULogType.SdkFeature.Messaging,
            "rDataSipMessage = $rDataSipMessage,${breakLine}tDataSipMessage = $tDataSipMessage$breakLine"
        )

        // The received message is stored first, so when both are non-blank and nothing is stored
        // yet, it is the one that is kept.
        storeSipMessage(rDataSipMessage)
        storeSipMessage(tDataSipMessage)

        // The raw param is forwarded after the event and its nested objects have been deleted.
        eventHandler.handleEvent(CallEventType.CALL_MESSAGE_EVENT, prm)
    }

    override fun onStreamCreated(prm: OnStreamCreatedParam) {
        logger?.debug(ULogType.SdkFeature.Statistics, "Call id = $id onStreamCreated")
        // Records pjsua2's stream index so getStatistics can query that stream.
        streamIndex.set(prm.streamIdx)
    }

    override fun onStreamDestroyed(prm: OnStreamDestroyedParam) {
        logger?.debug(ULogType.SdkFeature.Statistics, "Call id = $id onStreamDestroyed")
        // Back to -1, so getStatistics throws until a new stream is created.
        streamIndex.set(-1)
    }

    override fun onDtmfDigit(prm: OnDtmfDigitParam) {
        // Digit events reach the handler before the digit, duration and method are logged.
        eventHandler.handleEvent(CallEventType.CALL_DTMF_DIGIT_RECEIVE, UCallDtmfDigitParam(prm, this))
        logger?.debug(
            ULogType.SdkFeature.CallDtmfEvent,
            "OnDtmfDigitParam" +
                    "\nprm.digit=${prm.digit}" +
                    "\nprm.duration=${prm.duration}" +
                    "\nprm.method=${prm.method}"
        )
    }

    /**
     * Keeps only the first non-blank SIP message seen for this call.
     */
    fun storeSipMessage(sipMessage: String) {
        // Blank messages are dropped without taking the lock; the blank check on lastSipMessage is
        // done under the lock so two threads cannot both store a message.
        if (sipMessage.isNotBlank()) {
            synchronized(lock) {
                if (lastSipMessage.isBlank()) {
                    lastSipMessage = normalize(sipMessage)
                }
            }
        }
    }

    /**
     * The pjsip status codes used as answer codes: 200 OK, 180 Ringing and 486 Busy Here.
     */
    private companion object {
        private const val OK_STATUS_CODE = pjsip_status_code.PJSIP_SC_OK
        private const val RINGING_STATUS_CODE = pjsip_status_code.PJSIP_SC_RINGING
        private const val BUSY_STATUS_CODE = pjsip_status_code.PJSIP_SC_BUSY_HERE
    }
}
