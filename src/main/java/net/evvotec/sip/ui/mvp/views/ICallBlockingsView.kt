/*
 * Declares the call blocking screen's view contract and how Moxy's view state treats each call.
 * Every method carries its own strategy. AddToEndSingle marks lasting state that is replayed to a
 * reattached view, keeping only the newest call of each method. Skip marks one-off actions and
 * hints that are never stored.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ICallBlockingsView : MvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showList(list: List<*>?)

    @StateStrategyType(value = SkipStrategy::class)
    fun showEmptyState(show: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showSearchMenu(show: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun askPhoneNumberDialog()

    @StateStrategyType(value = SkipStrategy::class)
    fun showToast(stringResId: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun stopActionMode()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun startActionMode()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setSelectedCountText(selectedCount: Int)

    @StateStrategyType(value = SkipStrategy::class)
    fun openSearchScreen()

    @StateStrategyType(value = SkipStrategy::class)
    fun showHeaderHint(show: Boolean)

    /**
     * The callback is a no-argument lambda; because this method is skipped, a view attached after
     * the call never receives it.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showUndoAction(callback: (() -> Unit))

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setActionsEnabled(enabled: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setListEnabled(enable: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun updateRefreshingState(isRefreshing: Boolean)
}
