/*
 * Lists the calls a presenter can make on the conference bridge edit screen, each tagged with the
 * Moxy strategy that its $$State class uses to keep or drop the call for views that attach later.
 * Calls that set fields, show errors or close are kept as the newest per method; dialog and
 * failure calls are delivered once.
 */
package net.evvotec.sip.ui.mvp.views.contactedit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * The interface-level strategy is the default for methods without their own annotation; each
 * method here names its own, which takes precedence.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IConferenceBridgeEditView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun startNumberFormatting()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPhoneNumber(number: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBridgeTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setNewBridgeTitle()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun moveCursorToEndOfNumber()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBridgeData(
        phoneNumber: String,
        conferenceId: String,
        username: String,
        password: String,
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setConferenceBridgeSuggestions(bridges: List<*>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun close()

    /**
     * With OneExecutionStateStrategy the command leaves the queue once a view has received it, so
     * a recreated view does not show the dialog again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInvalidPhoneError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showReplaceConferenceBridgeConfirmationDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifySaveFailed()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveBtnEnabled(enabled: Boolean)
}
