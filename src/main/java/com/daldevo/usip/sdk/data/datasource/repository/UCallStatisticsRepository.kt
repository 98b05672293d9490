/*
 * Turns the cumulative statistics of active calls into per-interval records and MOS scores.
 * setConfig runs one sampling loop, and on each tick sampleCalls reads every stored call and
 * passes the result to addSample. addSample diffs the new sample against that call's previous one,
 * keeps the records inside the accumulation window, and writes a MOS when one is due. Per-call
 * progress lives in three maps keyed by call id; release clears them for one call and clear clears
 * them for every tracked call.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallMosStatisticsStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStatisticsStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.data.datasource.storage.OptimisedCallStatisticsStorage
import com.daldevo.usip.sdk.domain.datetime.TimeFactory
import com.daldevo.usip.sdk.domain.exception.StreamNotCreatedException
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UCallStatisticsConfig
import com.daldevo.usip.sdk.domain.statistics.MosCalculator
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.daldevo.usip.sdk.domain.statistics.UOptimisedCallStatistics
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

/**
 * The bitrate is divided by 1_000 before logging, so 64000.0 bits per second logs as 64.00.
 */
fun logCallStatistics(logger: SipLogger, statistics: UOptimisedCallStatistics) {
    val eventType = ULogType.SdkFeature.Statistics
    logger.debug(eventType, String.format("creationTimeMs %1s, bitrate (kbps) %2\$.2f", statistics.creationTimeMs, statistics.audioBitrate / 1_000))
}

/**
 * Samples the statistics of every call that has a media stream, every sampling period of the
 * config, and computes each call's MOS from the samples of the last accumulation period once the
 * call has had media for the delay before the first MOS.
 */
internal class UCallStatisticsRepository(
    singleThreadDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val activeCallsStorage: CallStorage,
    private val optimisedStatisticsStorage: OptimisedCallStatisticsStorage,
    private val statisticsStorage: CallStatisticsStorage,
    private val mosStatisticsStorage: CallMosStatisticsStorage,
    private val logger: SipLogger,
    private val timeFactory: TimeFactory,
    private val networkConnectionHandler: NetworkConnectionHandler,
    audioConfigStorage: AudioConfigStorage,
) : CallStatisticsRepository {

    private val scope = CoroutineScope(singleThreadDispatcher + CoroutineName("call_statistics"))
    private var samplingJob: Job? = null
    private var config: UCallStatisticsConfig? = null
    /**
     * First-sample timestamp per call, which starts the delay before that call's first MOS.
     */
    private val firstSampleTimes = mutableMapOf<Int, Long>()
    /**
     * Last MOS timestamp per call; no entry means no MOS has been computed yet.
     */
    private val lastMosTimes = mutableMapOf<Int, Long>()
    /**
     * Previous cumulative sample per call, used as the baseline for the next diff.
     */
    private val lastSamples = mutableMapOf<Int, UCallStatistics>()

    @Synchronized
    override fun setConfig(config: UCallStatisticsConfig?) {
        this.config = config
        // Cancelling first keeps at most one loop running, and a null config only stops sampling.
        samplingJob?.cancel()
        samplingJob = config?.let { cfg ->
            scope.launch {
                while (isActive) {
                    // The wait comes before each read, so with samplingPeriodMs 1000 the first
                    // sample is taken about a second after setConfig.
                    delay(cfg.samplingPeriodMs.toLong())
                    sampleCalls(cfg)
                }
            }
        }
    }

    @Throws(USipException::class)
    override fun getStatistics(callId: Int): UCallStatistics {
        val call = activeCallsStorage.getCall(callId)
            ?: throw USipException.SdkCore("Unable to find call with id = $callId.")
        // This replaces the stored latest statistics but not the baseline in lastSamples, so the
        // next interval record is unaffected.
        return call.getStatistics().also { statisticsStorage.putStatistics(callId, it) }
    }

    override fun getMosStatistics(callId: Int): UCallMosStatistics = mosStatisticsStorage[callId]

    @Synchronized
    override fun release(callId: Int) {
        statisticsStorage.removeStatistics(callId)
        optimisedStatisticsStorage.removeStatistics(callId)
        mosStatisticsStorage.removeMosStatistics(callId)
        firstSampleTimes.remove(callId)
        lastMosTimes.remove(callId)
        lastSamples.remove(callId)
    }

    @Synchronized
    override fun clear() {
        // Only ids seen by addSample are released. The key union is a new set, so release can
        // remove map entries while the set is being walked.
        samplingJob?.cancel()
        samplingJob = null
        (firstSampleTimes.keys + lastSamples.keys).toSet().forEach(::release)
    }

    private fun sampleCalls(config: UCallStatisticsConfig) {
        // A call whose stream is not created yet is skipped silently. Other read failures are
        // logged and skipped without stopping the remaining calls.
        activeCallsStorage.callsList.forEach { call ->
            val statistics = try {
                call.getStatistics()
            } catch (e: StreamNotCreatedException) {
                return@forEach
            } catch (e: Exception) {
                logger.warn(ULogType.SdkFeature.Statistics, "Can't read statistics of call ${call.id}: ${e.message}")
                return@forEach
            }
            addSample(call.id, statistics, config)
        }
    }

    @Synchronized
    private fun addSample(callId: Int, statistics: UCallStatistics, config: UCallStatisticsConfig) {
        // Window and MOS timing use the sample's own timestamp, not the time the tick ran.
        val now = statistics.timestampMs
        statisticsStorage.putStatistics(callId, statistics)
        val previous = lastSamples.put(callId, statistics)
        val firstSample = firstSampleTimes.getOrPut(callId) { now }
        // A call's first sample only sets the baseline, since a record needs two samples.
        if (previous == null) return

        val sample = optimisedStatistics(previous, statistics)
        logCallStatistics(logger, sample)
        // Only records strictly newer than now minus accumulatePeriodMs stay: with now 10000 and a
        // period of 5000, a record at 5000 is dropped and one at 5001 is kept.
        val samples = (optimisedStatisticsStorage[callId] + sample)
            .filter { it.creationTimeMs > now - config.accumulatePeriodMs }
        optimisedStatisticsStorage.putStatistics(callId, samples)

        val lastMos = lastMosTimes[callId]
        // With the first sample at 1000, a 3000 delay and a 5000 period, the first MOS comes at
        // the first sample stamped 4000 or later. Each later MOS comes at least 5000 after the
        // previous one.
        val mosDue = if (lastMos == null) now - firstSample >= config.delayBeforeFirstMosMs
        else now - lastMos >= config.accumulatePeriodMs
        if (mosDue) {
            lastMosTimes[callId] = now
            // Loss is averaged over the window, while jitter and round trip take the window's
            // worst values. A positive accumulatePeriodMs keeps the record just added inside the
            // window, so both the average and maxOf have data.
            val rFactor = MosCalculator.rFactor(
                lossPercent = samples.map { it.lossPercent }.average(),
                jitterMs = samples.maxOf { it.jitterMs },
                roundTripMs = samples.maxOf { it.roundTripMs },
            )
            mosStatisticsStorage.putMosStatistics(callId, MosCalculator.mos(rFactor), networkConnectionHandler.isConnected())
        }
    }

    /**
     * What happened between two samples: bitrate of the bytes received and sent, loss of the
     * packets received, and the last jitter and round trip.
     */
    private fun optimisedStatistics(previous: UCallStatistics, current: UCallStatistics): UOptimisedCallStatistics {
        // Clamping to 1 avoids dividing by zero or by a negative span between samples.
        val periodMs = (current.timestampMs - previous.timestampMs).coerceAtLeast(1)
        // Bytes in both directions count toward the bitrate: 8000 bytes over 1000 ms give 64000
        // bits per second.
        val bytes = (current.rxRtp.bytes - previous.rxRtp.bytes) + (current.txRtp.bytes - previous.txRtp.bytes)
        // Loss counts received packets only: 5 lost of 100 gives 5.0, and no received packets
        // gives 0.0.
        val packets = current.rxRtp.packets - previous.rxRtp.packets
        val lost = current.rxRtp.lost - previous.rxRtp.lost
        return UOptimisedCallStatistics(
            creationTimeMs = current.timestampMs,
            audioBitrate = bytes * 8 * 1000.0 / periodMs,
            lossPercent = if (packets > 0) lost * 100.0 / packets else 0.0,
            jitterMs = current.rxRtp.jitter.last,
            roundTripMs = current.roundTrip.last,
        )
    }
}
