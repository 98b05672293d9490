/*
 * Plays call-progress sounds, and plays the incoming-call ringtone together with vibration. The
 * companion object holds one SoundPlayer per sound kind, built once from asset maps and shared by
 * every instance. Callers pick a sound by integer id through playSound and silence sounds with
 * stopAllSounds or stopConnectingSound; ringback start and stop are reported to analytics. Each
 * instance keeps a Ringtone built from the URI in global storage and reuses it while that URI is
 * unchanged. startRingtone either starts the ringtone and vibration or falls through to
 * stopRingtone, which stops both.
 */
package net.evvotec.sip.utils

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper
import net.evvotec.sip.utils.io.SoundPlayer

class CallSoundManager(private val context: Context) {

    companion object {

        /**
         * Waveform timings alternate off and on, starting with off. So this waits 1 s, vibrates 1
         * s, and with repeat index 0 loops until cancel().
         */
        private val vibrationPattern = longArrayOf(1000, 1000)
        /**
         * Keys are two-letter country codes, and several countries share one file: DE, IT and NL
         * all map to the same ringback asset.
         */
        private val ringbackSounds = hashMapOf<String, String>(
            "US" to "sounds/ringback.mp3",
            "GB" to "sounds/ringback_GB.ogg",
            "AU" to "sounds/ringback_AU.ogg",
            "DE" to "sounds/ringback_DE_IT_NL.ogg",
            "IT" to "sounds/ringback_DE_IT_NL.ogg",
            "NL" to "sounds/ringback_DE_IT_NL.ogg",
            "JP" to "sounds/ringback_JA.wav",
            "BE" to "sounds/ringback_BE.wav",
            "LU" to "sounds/ringback_LU.wav",
            "IE" to "sounds/ringback_IE.wav",
            "AT" to "sounds/ringback_AT.wav",
            "FR" to "sounds/ringback_FR.wav",
            "CH" to "sounds/ringback_CH.wav",
        )
        /**
         * The other sound kinds have only a US entry.
         */
        private val callWaitSounds = hashMapOf<String, String>(
            "US" to "sounds/sound_call_wait.mp3"
        )
        private val errorSounds = hashMapOf<String, String>(
            "US" to "sounds/sound_error.wav"
        )
        private val connectingSounds = hashMapOf<String, String>(
            "US" to "sounds/connecting.mp3"
        )
        private val criticalSounds = hashMapOf<String, String>(
            "US" to "sounds/sound_critical.ogg"
        )

        /**
         * All players are created when the companion is first touched, so
         * CallScapeApp.globalStorage() must already be usable at that point.
         */
        private val ringbackPlayer = SoundPlayer(ringbackSounds, CallScapeApp.globalStorage())
        private val callWaitPlayer = SoundPlayer(callWaitSounds, CallScapeApp.globalStorage())
        private val errorPlayer = SoundPlayer(errorSounds, CallScapeApp.globalStorage())
        private val connectingPlayer = SoundPlayer(connectingSounds, CallScapeApp.globalStorage())
        /**
         * This is a separate player over the same map as connectingPlayer. As a result,
         * stopConnectingSound stops only sounds started with id 4, not those started with id 3.
         */
        private val connectingLoopPlayer = SoundPlayer(connectingSounds, CallScapeApp.globalStorage())
        private val criticalPlayer = SoundPlayer(criticalSounds, CallScapeApp.globalStorage())

        // Sound ids: 0 ringback, 1 call waiting, 2 error, 3 connecting, 4 connecting loop, 5 critical.
        fun playSound(soundId: Int) {
            // Ids outside 0 to 5 match no branch and do nothing.
            when (soundId) {
                0 -> {
                    ringbackPlayer.play(true)
                    // The start event is logged only when the player reports a file, and that file
                    // path is sent as the name parameter.
                    ringbackPlayer.file?.let {
                        val helper: CallSoundAnalyticsHelper = CallScapeApp.callSoundAnalyticsHelper()
                        val builder = Event.Builder(EventNames.CALL_START_PLAYING_SOUND)
                        builder.putString(ParamNames.NAME, it)
                        helper.analytics.logEvent(builder.build())
                    }
                }

                1 -> callWaitPlayer.playOnce()
                2 -> errorPlayer.play(false)
                3 -> connectingPlayer.play(true)
                4 -> connectingLoopPlayer.play(true)
                5 -> criticalPlayer.play(false)
            }
        }

        /**
         * Reports how long the player ran, measured from its startTime. A startTime of -1 marks a
         * player that never started, and then nothing is logged. Example: started at 10000 ms and
         * stopped at 13500 ms gives a duration of 3500.
         */
        fun SoundPlayer.logSoundStop() {
            val playDuration =
                if (this.startTime != -1L) System.currentTimeMillis() - startTime else -1L
            if (playDuration != -1L) {
                file?.let {
                    val helper: CallSoundAnalyticsHelper = CallScapeApp.callSoundAnalyticsHelper()
                    val duration =
                        if (startTime != -1L) System.currentTimeMillis() - startTime else -1L
                    val builder = Event.Builder(EventNames.CALL_STOP_PLAYING_SOUND)
                    builder.putString(ParamNames.NAME, it)
                    builder.putLong(ParamNames.DURATION, duration)
                    helper.analytics.logEvent(builder.build())
                }
            }
        }

        fun stopConnectingSound() = connectingLoopPlayer.stop()

        /**
         * Only ringback logs a stop event, and it is logged before stop() is called. The error and
         * critical players are not touched here.
         */
        fun stopAllSounds() {
            ringbackPlayer.apply {
                logSoundStop()
                stop()
            }
            callWaitPlayer.stop()
            connectingPlayer.stop()
            connectingLoopPlayer.stop()
        }
    }

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The vibrator may come back null, so every vibration path checks for null and hasVibrator
     * first.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * ringtone and ringtoneUri cache the last Ringtone built and the URI it came from, so a repeat
     * call with the same URI reuses it.
     */
    private var ringtone: Ringtone? = null
    private var ringtoneActive = false
    private var ringtoneUri: Uri? = null

    fun startRingtone(shouldRing: Boolean) {
        val canVibrate = vibrator != null && vibrator.hasVibrator()
        if (canVibrate) {
            notificationManager.currentInterruptionFilter
        }

        // Ringing starts only when requested and when the interruption filter is ALL or UNKNOWN,
        // that is, Do Not Disturb is not filtering. Every other case ends at the stopRingtone call
        // below.
        if (shouldRing && !ringtoneActive) {
            val interruptionFilter: Int = notificationManager.currentInterruptionFilter
            if (interruptionFilter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ||
                interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
            ) {
                val uri = CallScapeApp.globalStorage().ringtoneUri
                // The ringtone is rebuilt when nothing is cached or the stored URI changed, and
                // the old one is stopped first. A null URI leaves ringtone null, so no tone plays,
                // though vibration may still start.
                if (ringtone == null ||
                    uri != ringtoneUri
                ) {
                    stopRingtone()
                    ringtoneUri = uri
                    ringtone = null
                    if (uri != null) {
                        ringtone = RingtoneManager.getRingtone(context, uri)
                        ringtone?.apply {
                            isLooping = true
                        }
                    }
                }

                ringtone?.run {
                    // The isPlaying check keeps a repeat call from restarting a tone that is
                    // already ringing.
                    if (!isPlaying) {
                        play()
                    }
                }

                // Vibration runs only while isSyncActive is set, and it is tagged with
                // notification-ringtone usage.
                if (CallScapeApp.globalStorage().isSyncActive) {
                    val shouldVibrate = vibrator != null && vibrator.hasVibrator() &&
                            notificationManager.currentInterruptionFilter.let {
                                it == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ||
                                        it == NotificationManager.INTERRUPTION_FILTER_ALL
                            }

                    if (shouldVibrate && vibrator != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build()
                        vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, 0), audioAttributes)
                    }
                }
                // Returning here skips the trailing stopRingtone call.
                return
            }
        }
        stopRingtone()
    }

    /**
     * The Ringtone object is kept for the next startRingtone to reuse; this only stops playback
     * and cancels vibration.
     */
    fun stopRingtone() {
        ringtone?.run {
            if (isPlaying) {
                stop()
            }
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel()
        }
    }
}
