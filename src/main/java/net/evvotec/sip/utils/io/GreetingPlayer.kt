/*
 * Fetches the voicemail greeting URL in the background, hands it to the base player for playback,
 * and updates an optional countdown label as progress is reported. startPlayback only subscribes,
 * and the URL arrives later on the main thread. stop disposes that pending request and hides the
 * label.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingProviderInteractor
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.io.BaseAudioPlayer
import net.evvotec.sipdata.utils.io.MediaPlayer
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * Plays the voicemail greeting and shows the remaining playback time in [timeView].
 */
open class GreetingPlayer(
    context: Context,
    private val greetingProvider: IVoicemailGreetingProviderInteractor
) : BaseAudioPlayer(
    playIcon = R.drawable.ic_play_blue_circle,
    playText = R.string.button_play,
    stopIcon = R.drawable.ic_stop_grey_circle,
    stopText = R.string.button_stop,
    context
) {

    /**
     * The latest greeting request; stop disposes it and clears it.
     */
    private var greetingObserver: ConsumerSingleObserver<Pair<String?, Throwable?>>? = null
    /**
     * Chooses which greeting to fetch. It must be set before playback starts, because
     * startPlayback dereferences it with !!.
     */
    var isDefaultGreeting: Boolean? = null
    var timeView: TextView? = null

    override fun startPlayback(player: MediaPlayer): Boolean {
        val greetingSingle = greetingProvider.getGreetingByType(isDefaultGreeting!!)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Pair<String?, Throwable?>>(
            { (recordUrl, _) ->
                playRecordAndDisplayTimeHint(player, recordUrl, null)
            },
            { throwable ->
                stopWithUnknownError(throwable)
            }
        )
        greetingSingle.subscribe(observer)
        greetingObserver = observer
        return false
    }

    /** Tells the user the greeting could not be played, for failures reported outside playback. */
    fun showFallback() = onPlaybackError()

    override fun onPlaybackError() {
        ToastExt.showToastById(context, R.string.greeting_play_error, Toast.LENGTH_LONG)
    }

    override fun onProgressChanged(duration: Long, position: Long) {
        timeView?.let {
            // A duration of zero or less counts as not yet known, so the label shows loading dots
            // instead of a time.
            if (duration <= 0) {
                it.setText(R.string.label_loading_dots)
                it.visibility = View.VISIBLE
            } else {
                // Example: a duration of 65000 and a position of 5000 leave 60 seconds. Integer
                // division drops partial seconds, so 60999 ms remaining also shows 60.
                val durationSeconds = ((duration - position) / DateUtils.SECOND_IN_MILLIS).toInt()
                val textTime = "-" + TimeUtils.formatMinutesSeconds(durationSeconds.toLong())
                it.text = textTime
            }
        }
    }

    public override fun stop() {
        super.stop()
        // Disposing stops a greeting lookup that is still in flight from starting playback after
        // stop.
        RxExtensions.disposeSafely(greetingObserver)
        greetingObserver = null
        timeView?.visibility = View.GONE
    }
}
