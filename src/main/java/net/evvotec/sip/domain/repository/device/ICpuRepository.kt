/*
 * Exposes CPU usage as a stream, with monitoring started and stopped on demand.
 */
package net.evvotec.sip.domain.repository.device

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import net.evvotec.sip.domain.model.device.CpuStatus

interface ICpuRepository {
    /**
     * RxJava 2's distinctUntilChanged operator type, keyed on CpuStatus itself, so consecutive
     * equal statuses are dropped.
     */
    fun observeCpuUsage(): ObservableDistinctUntilChanged<CpuStatus, CpuStatus>

    fun startMonitoring()

    fun stopMonitoring()
}
