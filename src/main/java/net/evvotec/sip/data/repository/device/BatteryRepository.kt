/*
 * Gives battery charge two ways: as a live stream of BatteryStatus from a broadcast receiver, and
 * as a one-off read from BatteryManager. Callers register and unregister the receiver with a
 * Context.
 */
package net.evvotec.sip.data.repository.device

import android.content.Context
import android.os.BatteryManager
import io.reactivex.Observable
import net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sip.domain.repository.device.IBatteryRepository

class BatteryRepository(
    private val batteryManager: BatteryManager,
    private val receiver: BatteryChangedBroadcastReceiver
) : IBatteryRepository {
    /**
     * distinctUntilChanged drops consecutive statuses that are equal under BatteryStatus equality.
     */
    override fun observeChanges(): Observable<BatteryStatus> = receiver.changes.distinctUntilChanged()

    override fun registerReceiver(context: Context) {
        receiver.subscribe(context)
    }

    override fun unregisterReceiver(context: Context) {
        receiver.unsubscribe(context)
    }

    override fun readBatteryStatus(): BatteryStatus {
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percentage.
        return BatteryStatus(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
    }
}
