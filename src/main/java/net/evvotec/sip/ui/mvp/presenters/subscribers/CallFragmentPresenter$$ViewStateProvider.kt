/*
 * Gives Moxy the view state for CallFragmentPresenter, and each getViewState call returns a new
 * ICallFragmentView$$State.
 */
package net.evvotec.sip.ui.mvp.presenters.subscribers

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import net.evvotec.sip.ui.mvp.views.ICallFragmentView
import net.evvotec.sip.ui.mvp.views.`ICallFragmentView$$State`

open class `CallFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<ICallFragmentView> = `ICallFragmentView$$State`()
}
