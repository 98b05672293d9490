/*
 * Plays a voicemail's recording through BaseAudioPlayer by setting the player's data source to a
 * remote address built from the voicemail id, with an Authorization header. The voicemail property
 * must be set before playback starts. During playback, progress updates store the position for
 * each voicemail and refresh the seek bar, the remaining-time label and the listener. Stopping
 * resets them.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.io.BaseAudioPlayer
import net.evvotec.sipdata.utils.io.MediaPlayer
import net.evvotec.sipdata.utils.time.TimeUtils

public class VoicemailPlayer(
    context: Context,
    val networkUtils: INetworkUtils
) : BaseAudioPlayer(
        R.drawable.ic_play_borderless_selector,
        R.string.button_play,
        R.drawable.ic_pause_borderless_selector,
        R.string.button_stop,
        context
    ) {

    public var seekBar: AppCompatSeekBar? = null
    public var timeLabel: TextView? = null
    public var imageView: ImageView? = null
    public var voicemail: Voicemail? = null
    /**
     * Maps voicemail id to its last reported position in milliseconds; stop sets the current
     * voicemail's entry back to 0.
     */
    public val positions: MutableMap<Int, Int> = LinkedHashMap()

    @Throws(IOException::class)
    override fun startPlayback(player: MediaPlayer): Boolean {
        // Both preconditions fail by throwing IOException instead of returning false.
        if (!networkUtils.isNetworkAvailable()) {
            throw IOException("no internet")
        }
        val currentVoicemail = voicemail ?: throw IOException("No file")

        val headers = HashMap<String, String>()
        val accessToken = CallScapeApp.appComponent.getTokenProvider()
            .getToken("scope.voice")?.accessToken
        headers["Authorization"] = "Bearer $accessToken"

        // Locale.US keeps the %d digits ASCII whatever the device locale is; the formatted string
        // is then passed through RestApiModule.baseUrl.
        val url = RestApiModule.baseUrl(String.format(
            Locale.US,
            "https://api.voiceservice.example/legacy/voice/voiceMails/getRecordContent?VoiceMailID=%1\$d",
            currentVoicemail.id
        ))

        val uri = Uri.parse(url)
        player.setDataSource(uri, headers)
        return true
    }

    override fun onPlaybackError() {
        ToastExt.showToastById(context, R.string.error_voicemail_play, 1)
    }

    override fun onProgressChanged(duration: Long, position: Long) {
        voicemail?.let { currentVoicemail ->
            positions[currentVoicemail.id] = position.toInt()

            // The duration is in seconds and is converted to milliseconds so that the seek bar max
            // matches the position unit. For example, a 90 s voicemail at position 30500 gives max
            // 90000 and progress 30500, and the label shows 90 − 30 = 60 s, because toSeconds
            // truncates.
            val totalTime = TimeUnit.SECONDS.toMillis(currentVoicemail.duration)
            seekBar?.run {
                max = totalTime.toInt()
                progress = position.toInt()
            }
            // Shows the remaining time
            timeLabel?.text = "-${TimeUtils.formatMinutesSeconds(
                currentVoicemail.duration - TimeUnit.MILLISECONDS.toSeconds(position)
            )}"
            // The listener receives both values in milliseconds.
            listener?.onPlayerProgress(totalTime, position)
        }
    }

    override fun stop() {
        // After the base stop, the views are reset: the seek bar goes to 0 and the label shows the
        // full duration without the minus sign.
        super.stop()
        seekBar?.progress = 0
        voicemail?.let { currentVoicemail ->
            positions[currentVoicemail.id] = 0
            timeLabel?.text = TimeUtils.formatMinutesSeconds(currentVoicemail.duration)
        }
    }
}
