/*
 * Counts network-quality events and reports once the count reaches a fixed threshold. vibrate
 * gives a short buzz and plays a sound. Callers increment, check isThresholdReached, and reset the
 * count themselves.
 */
package net.evvotec.sip.domain.interactors.call

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.utils.CallSoundManager

@StabilityInferred(parameters = 0)
class NetworkQualityInteractor(private val vibrator: Vibrator) : INetworkQualityInteractor {

    private companion object {

        const val MAX_RETRIES = 3
        const val TIMEOUT = 50L
    }

    private var count: Int = 0

    override fun incrementCount() {
        count++
    }

    override fun resetCount() {
        count = 0
    }

    override fun vibrate() {
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                TIMEOUT,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )

        CallSoundManager.playSound(5)
    }

    /**
     * Example: after two increments this returns false; after the third and any later increment it
     * returns true until resetCount.
     */
    override fun isThresholdReached(): Boolean = count >= MAX_RETRIES
}
