package net.evvotec.sipdata.utils.io

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Plays one record at a time with a play/stop button: the button shows [stopIcon] while playing
 * and [playIcon] otherwise. Progress is reported every 100 ms while playing; the subclass sets the
 * source in [startPlayback] (or later, through [playRecordAndDisplayTimeHint]).
 */
abstract class BaseAudioPlayer(
    @DrawableRes private val playIcon: Int,
    @StringRes private val playText: Int,
    @DrawableRes private val stopIcon: Int,
    @StringRes private val stopText: Int,
    val context: Context,
) {

    interface Listener {
        fun onPlayerStart()

        fun onPlayerComplete()

        fun onPlayerStop()

        fun onPlayerProgress(recordedTimeInMs: Long, progress: Long)
    }

    var listener: Listener? = null
    private var button: ImageView? = null
    private var player: MediaPlayer? = null
    private var startPosition = 0
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val current = player?.takeIf { it.isPlaying } ?: return
            onProgressChanged(current.duration.toLong(), current.currentPosition.toLong())
            listener?.onPlayerProgress(current.duration.toLong(), current.currentPosition.toLong())
            handler.postDelayed(this, 100)
        }
    }

    val isPlaying: Boolean
        get() = player != null

    /** Sets the source of [player]; true when it is set, false when it will be set later. */
    protected abstract fun startPlayback(player: MediaPlayer): Boolean

    protected abstract fun onPlaybackError()

    protected abstract fun onProgressChanged(duration: Long, position: Long)

    /** Plays from [startPosition] ms, with [button] as the play/stop button. */
    fun play(button: ImageView, listener: Listener?, startPosition: Int) {
        stop()
        this.button = button
        this.listener = listener
        this.startPosition = startPosition
        showButton(true)
        val newPlayer = MediaPlayer(context).also { player = it }
        newPlayer.setOnPreparedListener {
            it.seekTo(this.startPosition)
            it.start()
            this.listener?.onPlayerStart()
            handler.post(progress)
        }
        newPlayer.setOnCompletionListener {
            val done = this.listener
            release()
            done?.onPlayerComplete()
        }
        newPlayer.setOnErrorListener { _, _, _ ->
            stopWithUnknownError(null)
            true
        }
        onProgressChanged(0, 0)
        try {
            if (startPlayback(newPlayer)) newPlayer.prepareAsync()
        } catch (e: Exception) {
            stopWithUnknownError(e)
        }
    }

    /** Plays [url] (with [headers]) in [player], unless the player has been stopped since. */
    protected fun playRecordAndDisplayTimeHint(player: MediaPlayer, url: String?, headers: Map<String, String>?) {
        if (player !== this.player) return
        if (url == null) return stopWithUnknownError(null)
        try {
            player.setDataSource(Uri.parse(url), headers)
            player.prepareAsync()
        } catch (e: Exception) {
            stopWithUnknownError(e)
        }
    }

    protected fun stopWithUnknownError(@Suppress("UNUSED_PARAMETER") error: Throwable?) {
        stop()
        onPlaybackError()
    }

    open fun stop() {
        val stopped = listener.takeIf { player != null }
        release()
        stopped?.onPlayerStop()
    }

    fun release() {
        handler.removeCallbacks(progress)
        player?.release()
        player = null
        showButton(false)
    }

    private fun showButton(playing: Boolean) {
        button?.setImageResource(if (playing) stopIcon else playIcon)
        button?.contentDescription = context.getString(if (playing) stopText else playText)
    }
}
