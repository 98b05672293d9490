/*
 * Lists the screen calls a Moxy presenter can make for call forwarding: progress, two error kinds,
 * showing content, loading form data and a portal message, with one-execution as the default
 * strategy.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData

/**
 * View interface for call forwarding
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ICallForwardingView : MvpView {

    fun showProgress()
    fun showConnectionFailedError()
    fun showSomethingWentWrongError()
    fun showContent()
    fun loadContent(data: CallForwardingFormRequestData)
    fun showMessageFromPortal(message: String)

}
