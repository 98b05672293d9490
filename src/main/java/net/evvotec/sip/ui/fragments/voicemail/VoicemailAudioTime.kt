/*
 * Two ways of labeling voicemail playback time as text: a total length in seconds, or the time
 * left from millisecond values, both formatted by TimeUtils.formatMinutesSeconds.
 */
package net.evvotec.sip.ui.fragments.voicemail

import android.content.Context
import net.evvotec.sipdata.utils.time.TimeUtils
import java.util.concurrent.TimeUnit

sealed interface VoicemailAudioTime {
    fun toText(context: Context): String

    data class Duration(val durationSeconds: Long) : VoicemailAudioTime {
        override fun toText(context: Context): String =
            TimeUtils.formatMinutesSeconds(durationSeconds)
    }

    data class Remain(val durationMs: Long, val timeMs: Long) : VoicemailAudioTime {
        override fun toText(context: Context): String {
            val remainTime = durationMs - timeMs
            // Whole seconds, truncated: 65500 − 3000 = 62500 ms becomes 62, shown with a leading
            // minus.
            val remainTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(remainTime)
            return "-${TimeUtils.formatMinutesSeconds(remainTimeSeconds)}"
        }
    }
}
