/*
 * Wraps the headset profile. At construction it selects the first connected device with an active
 * audio link, and it drives that device's voice route through voice recognition. It adds SCO
 * control on top of the base start and stop. SCO is turned on after the base registers its
 * receiver and starts any retry, and turned off after the base tears down the route.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class BluetoothHeadsetWrapper(
    context: Context, private val headsetProfile: BluetoothHeadset,
    callback: BaseBluetoothProfileWrapper.ICallback
) :
    BaseBluetoothProfileWrapper(context, headsetProfile, callback) {
    private val logger : AppLogger = LoggerFactory.createLogger(
        "BluetoothHeadsetWrapper",
        "UI"
    )
    init {
        selectConnectedDevice()
    }

    /**
     * Exceptions are not caught here. The retry timer catches null pointer and security failures
     * from this call.
     */
    override fun startVoiceRoute() {
        connectedDevice?.let {
            headsetProfile.startVoiceRecognition(it)
            logger.d("Starting bt headset")
        }
    }

    /**
     * Failures are printed and swallowed, so stopping the route does not keep stopProfile from
     * turning SCO off.
     */
    override fun stopVoiceRoute() {
        connectedDevice?.let {
            try {
                headsetProfile.stopVoiceRecognition(it)
                logger.d("Stopping bt headset")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun profileType(): Int {
        return BluetoothProfile.HEADSET
    }

    override fun isDeviceActive(device: BluetoothDevice?): Boolean {
        return device != null && headsetProfile.isAudioConnected(device)
    }

    override fun startProfile(audioManager: AudioManager) {
        super.startProfile(audioManager)
        // Starts SCO only when it is off, so repeated startProfile calls do not repeat the
        // request.
        if (!audioManager.isBluetoothScoOn) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        }
    }

    override fun stopProfile(audioManager: AudioManager, shouldNotify: Boolean) {
        super.stopProfile(audioManager, shouldNotify)
        // SCO is stopped only when it reads as on.
        if (audioManager.isBluetoothScoOn) {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
    }
}
