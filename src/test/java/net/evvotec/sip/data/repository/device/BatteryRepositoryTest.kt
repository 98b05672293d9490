/*
 * Checks that the battery repository counts its register calls. After two registrations the
 * broadcast receiver stays registered through one unregister and is removed only by the second.
 * Registrations are counted through Robolectric's shadow of the application context.
 */
package net.evvotec.sip.data.repository.device

import android.os.BatteryManager
import net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryRepositoryTest {
    @Test
    fun receiverStaysRegisteredUntilTheLastUnregister() {
        val context = RuntimeEnvironment.getApplication()
        // The logger is set up before the repository runs, in case it logs.
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val receiver = BatteryChangedBroadcastReceiver()
        val repository = BatteryRepository(context.getSystemService(BatteryManager::class.java), receiver)
        // Counts by identity, so only this receiver instance is counted.
        fun registered() = shadowOf(context).registeredReceivers.count { it.broadcastReceiver === receiver }

        repository.registerReceiver(context)
        repository.registerReceiver(context)
        repository.unregisterReceiver(context)
        // Two registers and one unregister leave the receiver registered once.
        assertEquals(1, registered())
        repository.unregisterReceiver(context)
        // The second unregister removes the receiver entirely.
        assertEquals(0, registered())
    }
}
