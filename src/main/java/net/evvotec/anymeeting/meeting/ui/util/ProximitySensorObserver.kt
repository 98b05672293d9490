package net.evvotec.anymeeting.meeting.ui.util

import android.os.PowerManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * While the meeting plays through the earpiece and the screen is started, the proximity wake lock
 * turns the screen off when the phone is held to the ear.
 */
class ProximitySensorObserver : DefaultLifecycleObserver {

    var activityReference: WeakReference<AppCompatActivity>? = null

    private var earpiece = false
    private var started = false
    private var wakeLock: PowerManager.WakeLock? = null

    fun setEarpiece(enabled: Boolean) {
        earpiece = enabled
        update()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        update()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        update()
    }

    private fun update() {
        if (earpiece && started) {
            if (wakeLock != null) return
            val powerManager = activityReference?.get()?.getSystemService(PowerManager::class.java)
            if (powerManager?.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) == true) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG).apply {
                    setReferenceCounted(false)
                    acquire()
                }
            }
        } else {
            // The screen comes back only once the phone has left the ear.
            wakeLock?.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
            wakeLock = null
        }
    }

    private companion object {
        const val TAG = "meeting:proximity"
    }
}
