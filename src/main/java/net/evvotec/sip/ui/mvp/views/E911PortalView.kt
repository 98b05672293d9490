/*
 * Declares the E911 portal screen contract and how Moxy keeps each call. The interface-level
 * AddToEndSingleStrategy applies only to loadContent, the one method without its own annotation,
 * so its latest data is replayed when a view reattaches. The annotated status and result methods
 * run once.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface E911PortalView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showProgress()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showContent()

    fun loadContent(e911FormRequestData: E911FormRequestData)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showConnectionFailedError()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSomethingWentWrongError()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSuccess()
}
