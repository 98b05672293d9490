package net.evvotec.sip.domain.repository.device

import android.content.Context
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import net.evvotec.sip.domain.model.device.BatteryStatus

interface IBatteryRepository {
    fun readBatteryStatus(): BatteryStatus

    /**
     * The declared type is RxJava 2's distinct-until-changed operator, so a status equal to the
     * previous one is not re-emitted.
     */
    fun observeChanges(): ObservableDistinctUntilChanged<BatteryStatus, BatteryStatus>

    fun registerReceiver(context: Context)

    fun unregisterReceiver(context: Context)
}
