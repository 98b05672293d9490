/*
 * Turns the system's battery-changed broadcasts into a stream of battery percentages. subscribe
 * and unsubscribe must be called in pairs, because the shared atomic counter alone decides when
 * the receiver registers with the system and when it unregisters. Each valid reading goes into a
 * BehaviorSubject exposed as changes, so an observer that arrives late still gets the last level
 * seen right away.
 */
package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Publishes the battery level (percent) from the sticky BATTERY_CHANGED broadcast. It is registered
 * once for any number of subscriptions and unregistered when the last one ends.
 */
class BatteryChangedBroadcastReceiver @Inject constructor() : BaseBroadcastReceiver() {

    val logger = lazyLogger(this, AppSoftwareLevel.Broadcast, AppFeature.User.Device)

    val registrationCount = AtomicInteger()

    private val subject = BehaviorSubject.create<BatteryStatus>()

    val changes: Observable<BatteryStatus> = subject

    fun subscribe(context: Context) {
        if (registrationCount.incrementAndGet() == 1) {
            logger.value.trace("Register battery broadcast receiver.")
            register(context, Intent.ACTION_BATTERY_CHANGED)
        }
    }

    fun unsubscribe(context: Context) {
        if (registrationCount.decrementAndGet() == 0) {
            logger.value.trace("Unregister battery broadcast receiver.")
            unregister(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level >= 0 && scale > 0) {
            // The raw level is scaled to percent with integer division: level 45 at scale 50 gives
            // 45 * 100 / 50 = 90. A missing extra (read as -1) or a scale of 0 skips the update,
            // so the scale is never used as a divisor when it is zero.
            subject.onNext(BatteryStatus(level * 100 / scale))
        }
    }
}
