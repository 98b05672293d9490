/*
 * Turns ticks from a SIP statistics timer into process CPU-usage percentages and publishes them on
 * one subject shared by all observers. Start and stop calls are counted. The first start
 * subscribes to the timer, and the last stop disposes that subscription and clears the sampler's
 * previous readings, so calls should be paired. Each tick measures usage as the change in CPU time
 * since the previous sample stored on cpuUsageSampler.
 */
package net.evvotec.sip.data.repository.device

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import net.evvotec.sip.domain.model.device.CpuStatus
import net.evvotec.sip.domain.repository.device.ICpuRepository
import net.evvotec.sip.sip.SipStatisticsTimerProvider
import net.evvotec.sip.utils.cpu.CpuUsageSampler
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

class CpuRepository(
    private val cpuUsageSampler: CpuUsageSampler,
    sipStatisticsTimerProvider: SipStatisticsTimerProvider,
) : ICpuRepository {
    private val logger: Lazy<ILogger> = createLogger(AppSoftwareLevel.Utils, AppFeature.Common)
    /**
     * Counts outstanding startMonitoring calls. Only the change from 0 to 1 and from 1 to 0
     * triggers any work.
     */
    private val listenerCount = AtomicInteger()
    /**
     * A PublishSubject gives late observers only the values emitted after they subscribe, and it
     * emits nothing while monitoring is off.
     */
    private val cpuUsageSubject = PublishSubject.create<CpuStatus>()
    private var subscription: Disposable? = null

    private val cpuUsageTimer = sipStatisticsTimerProvider.getTimer()

    override fun observeCpuUsage(): ObservableDistinctUntilChanged<CpuStatus, CpuStatus> =
        cpuUsageSubject.distinctUntilChanged() as ObservableDistinctUntilChanged<CpuStatus, CpuStatus>

    override fun startMonitoring() {
        logger.value.trace("Start listening CPU changes. Total listeners count: ${listenerCount.get()}.")
        if (listenerCount.incrementAndGet() == 1) {
            // Disposes any subscription left from an earlier cycle before a new one replaces it.
            subscription?.let { RxExtensions.disposeSafely(it) }
            subscription = cpuUsageTimer
                .map {
                    val timerFrequencyHz = CpuUsageSampler.clockTicksPerSecond
                    val coreNumber = CpuUsageSampler.processorCount
                    check(timerFrequencyHz > 0 || coreNumber > 0) {
                        "Invalid system config timerFrequency: $timerFrequencyHz cores: $coreNumber"
                    }
                    val cpuUsagePercent = try {
                        val cpuUsage = CpuUsageSampler.getCpuUsage()
                        val currentTime = System.currentTimeMillis()
                        // Both deltas are measured against the previous sample, then the sampler's
                        // baseline moves to the current values for the next tick.
                        val cpuDelta: Long = cpuUsage - cpuUsageSampler.lastCpuTime
                        val timeDelta = currentTime - cpuUsageSampler.lastSampleTime
                        cpuUsageSampler.lastCpuTime = cpuUsage
                        cpuUsageSampler.lastSampleTime = currentTime
                        // For example, a cpuDelta of 500 over a timeDelta of 1000 on 4 cores gives
                        // 500*100.0/1000/4 = 12.5, truncated to 12. The zero branch also avoids
                        // dividing by a zero timeDelta.
                        val result: Int = if (timeDelta > 0 && cpuUsage > 0) {
                            (cpuDelta * 100.0 / timeDelta / coreNumber).toInt()
                        } else {
                            0
                        }
                        cpuUsageSampler.logger.value.fatal("process cpu usage: $result")
                        result
                    } catch (e: Exception) {
                        // Clearing the baseline on failure keeps later deltas from using stale
                        // values. The rethrown error ends this timer subscription and reaches the
                        // error callback.
                        cpuUsageSampler.apply {
                            lastCpuTime = 0L
                            lastSampleTime = 0L
                        }
                        throw e
                    }
                    CpuStatus(cpuUsagePercent)
                }
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cpuUsageSubject::onNext) {
                    logger.value.error(it)
                }
        }
    }

    override fun stopMonitoring() {
        logger.value.trace("Stop listening CPU changes. Total listeners count: ${listenerCount.get()}.")
        // The last stop also zeroes the baseline, so the next start measures from a fresh state.
        if (listenerCount.decrementAndGet() == 0) {
            subscription?.let { RxExtensions.disposeSafely(it) }
            cpuUsageSampler.apply {
                lastCpuTime = 0L
                lastSampleTime = 0L
            }
        }
    }
}
