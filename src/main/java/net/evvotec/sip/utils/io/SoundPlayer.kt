package net.evvotec.sip.utils.io

import android.media.AudioAttributes
import android.media.MediaPlayer
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Plays a call tone from the app's assets: the file of the user's country in [sounds], else the
 * US one. [file] is the file last started and [startTime] when it started (-1 while stopped).
 */
class SoundPlayer(private val sounds: Map<String, String>, private val globalStorage: IGlobalStorage) {

    private val logger by lazyLogger(AppSoftwareLevel.Service, AppFeature.User.Calls)
    private var player: MediaPlayer? = null

    var file: String? = null
        private set
    var startTime = -1L
        private set

    @Synchronized
    fun play(loop: Boolean) {
        stop()
        val path = sounds[globalStorage.countryCode] ?: sounds["US"] ?: return
        file = path
        try {
            player = MediaPlayer().apply {
                player = this
                CallScapeApp.getContext().assets.openFd(path).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                )
                isLooping = loop
                prepare()
                start()
            }
            startTime = System.currentTimeMillis()
        } catch (e: Exception) {
            logger.errorWithMessage(e, "[SoundPlayer.play] $path", null)
            stop()
        }
    }

    /** Plays the tone once, unless it is playing already. */
    @Synchronized
    fun playOnce() {
        if (player?.isPlaying != true) play(false)
    }

    @Synchronized
    fun stop() {
        player?.release()
        player = null
        startTime = -1
    }
}
