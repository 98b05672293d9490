/*
 * Forwards each audio mode change that AudioManager reports on API 31 and later to the monitor's
 * updateMode, which logs and stores it.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S)
class AudioModeChangedListener(
    private val monitor: AudioManagerCallModeMonitor
) : AudioManager.OnModeChangedListener {
    override fun onModeChanged(mode: Int) {
        monitor.updateMode(mode)
    }
}
