package net.evvotec.sip.domain.repository.device

import android.content.Context
import io.reactivex.Observable
import net.evvotec.sip.domain.model.device.BatteryStatus

interface IBatteryRepository {
    fun readBatteryStatus(): BatteryStatus

    /** A status equal to the previous one is not re-emitted. */
    fun observeChanges(): Observable<BatteryStatus>

    fun registerReceiver(context: Context)

    fun unregisterReceiver(context: Context)
}
