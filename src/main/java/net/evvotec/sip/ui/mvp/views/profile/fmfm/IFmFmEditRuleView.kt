/*
 * Declares the commands a presenter sends to the rule editing screen through a Moxy view state.
 * AddToEndSingleStrategy commands keep only their latest call, so a re-created screen gets back
 * its title, number, duration, loading state and suggestion lists. OneExecutionStateStrategy
 * commands (errors, the duration picker and close) run once and are not replayed.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import androidx.annotation.StringRes

/** Adding or editing one FmFm rule: its number, ring duration and number suggestions. */
interface IFmFmEditRuleView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitle(@StringRes title: Int)

    /** The ring duration may be edited. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setNumber(number: String, name: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(@StringRes errorString: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSaveError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDuration(duration: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDurationPicker(duration: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAutoAttendantNumber(number: String, name: String)

    /**
     * The suggestion lists are typed List<*>, so the presenter and the view must agree on the
     * element type themselves.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserPhoneSuggestions(userPhoneSuggestions: List<*>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showContactSuggestions(contactSuggestions: List<*>)

    /** Leaves the screen once the rule is saved. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
