/*
 * Static helper that routes call audio to a chosen device by passing it straight to
 * AudioManager.setCommunicationDevice.
 */
package net.evvotec.anymeeting.meeting.data.datasource.calls;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public abstract class AudioDeviceHelper {

    public static void setCommunicationDevice(
       AudioManager audioManager,
       AudioDeviceInfo device) {
        audioManager.setCommunicationDevice(device);
    }
}
