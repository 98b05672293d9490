/*
 * Lists the view operations of the voicemail greeting screen: recorder, player, confirmation and
 * progress dialogs, the save-failure notice, and whether a greeting is set.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * The state class sets each command's strategy itself and uses this one for only four of its
 * eleven commands.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IVoicemailGreetingView : MvpView {
    fun updateViews(isGreetingSet: Boolean)

    fun checkPermissionAndShowRecorder()

    fun showDismissRecorderConfirmation()

    fun dismissRecorderAndStopPlayer()

    fun dismissRecorder()

    fun stopPlayer()

    fun switchPlayer(isPlaying: Boolean)

    fun showResetGreetingConfirmationDialog()

    fun showSavingProgressDialog()

    fun hideSavingProgressDialog()

    fun notifyGreetingSaveFailed()
}
