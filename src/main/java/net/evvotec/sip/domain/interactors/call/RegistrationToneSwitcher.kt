/*
 * Plays audible feedback for SIP registration results and for one call-error code, but only while
 * the network status is not Offline. start attaches the single inner callback to the registration
 * receiver, and stop detaches the receiver and removes the callback from its listeners. Only
 * successful and failed registration produce tones.
 */
package net.evvotec.sip.domain.interactors.call

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository

@StabilityInferred(parameters = 0)
class RegistrationToneSwitcher(
    private val context: Context,
    private val registrationBroadcastReceiver: RegistrationBroadcastReceiver,
    private val networkRepository: INetworkRepository,
    private val callSoundRepository: ICallSoundRepository
) : IRegistrationToneSwitcher {

    /**
     * One callback instance per switcher, so the object removed in stop is the same one registered
     * in start.
     */
    private val registrationCallback = RegistrationCallback()

    /**
     * Any network type other than Offline counts as online; when offline, the runnable is skipped
     * silently.
     */
    fun runIfOnline(runnable: () -> Unit) {
        if (networkRepository.readNetworkStatus().type != NetworkStatus.Type.Offline) {
            runnable.invoke()
        }
    }

    override fun onCallsError(statusCode: Int) {
        // Only status code 5 plays the error tone; every other code is ignored.
        if (statusCode == 5) {
            runIfOnline { callSoundRepository.playCallsErrorTone() }
        }
    }

    override fun start() {
        registrationBroadcastReceiver.register(
            context = context,
            listener = registrationCallback
        )
    }

    override fun stop() {
        registrationBroadcastReceiver.unregister(context)
        // Besides unregistering from the context, this drops the callback from the receiver's
        // listener list.
        registrationBroadcastReceiver.listeners.remove(registrationCallback)
    }

    inner class RegistrationCallback : RegistrationBroadcastReceiver.IRegistrationListener {
        /**
         * Started, unregistered and unregistration-failed states play no tone.
         */
        override fun onUnregistered() {
        }

        override fun onRegistered() {
            runIfOnline { callSoundRepository.playRegisteredTone() }
        }

        override fun onRegistrationStarted() {
        }

        override fun onRegistrationFailed(throwable: Throwable) {
            runIfOnline { callSoundRepository.playRegistrationFailedTone() }
        }

        override fun onUnregistrationFailed() {
        }
    }
}
