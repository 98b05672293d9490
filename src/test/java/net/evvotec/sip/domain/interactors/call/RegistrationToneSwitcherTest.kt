/*
 * Checks that RegistrationToneSwitcher plays registration and error tones in response to
 * registration broadcasts and call errors, but only while the network stub reports a connection.
 * Broadcasts go straight to onReceive on the same receiver instance given to the switcher, so the
 * switcher hears them through that receiver between start and stop. The mutable type field sets
 * the network type. Both isConnected and readNetworkStatus read it, so changing it mid-test takes
 * the device offline.
 */
package net.evvotec.sip.domain.interactors.call

import android.content.Intent
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import java.util.function.BiPredicate
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.utils.io.AudioStreamManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistrationToneSwitcherTest {
    private val played = mutableListOf<String>()
    private var type: NetworkStatus.Type = NetworkStatus.Type.WiFi(1)

    /**
     * Records each tone as a word in played. Every other member does nothing or returns a fixed
     * value.
     */
    private val sounds = object : ICallSoundRepository {
        override var callMode = AudioStreamManager.CallMode.NONE
        override val mode = AudioStreamManager.AudioMode.EARPIECE
        override var isSpeakerOn = false
        override fun addAudioSettingsListener(listener: AudioStreamManager.AudioSettingsListener) = Unit
        override fun stop() = Unit
        override fun playCallsErrorTone() { played += "error" }
        override fun playRegisteredTone() { played += "registered" }
        override fun playRegistrationFailedTone() { played += "failed" }
    }

    private val network = object : INetworkRepository {
        override fun isConnected() = type != NetworkStatus.Type.Offline
        override fun readNetworkStatus() =
            NetworkStatus(type, true, true, emptySet(), emptySet(), "", null, null, null, null, emptySet())
        // Throws on any call, so in this test connectivity is driven only by the type field.
        override fun observeNetworkChanges(comparator: BiPredicate<NetworkStatus, NetworkStatus>):
            ObservableDoOnLifecycle<NetworkStatus> = throw UnsupportedOperationException()
    }

    private val receiver = RegistrationBroadcastReceiver()

    /**
     * Delivers an intent with the given action and registered flag directly to the receiver. The
     * flag defaults to false.
     */
    private fun broadcast(action: String, registered: Boolean = false) = receiver.onReceive(
        RuntimeEnvironment.getApplication(), Intent(action).putExtra(RegistrationBroadcastReceiver.EXTRA_IS_REGISTERED, registered)
    )

    @Test
    fun tonesFollowRegistrationOnlyWhileOnline() {
        val switcher = RegistrationToneSwitcher(RuntimeEnvironment.getApplication(), receiver, network, sounds)
        switcher.start()
        broadcast(RegistrationBroadcastReceiver.ACTION_REGISTRATION_CHANGED, registered = true)
        broadcast(RegistrationBroadcastReceiver.ACTION_REGISTRATION_FAILED)
        // Of the two error codes, only 5 produces a tone; 4 plays nothing, as the expected list
        // shows.
        switcher.onCallsError(4)
        switcher.onCallsError(5)
        // From here the network is offline, so the later registration broadcast and error 5 must
        // both stay silent.
        type = NetworkStatus.Type.Offline
        broadcast(RegistrationBroadcastReceiver.ACTION_REGISTRATION_CHANGED, registered = true)
        switcher.onCallsError(5)
        switcher.stop()
        assertEquals(listOf("registered", "failed", "error"), played)
    }
}
