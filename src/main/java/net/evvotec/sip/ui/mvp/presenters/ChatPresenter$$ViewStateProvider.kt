/*
 * Supplies the MVP library with a new IChatView$$State object each time it asks for this
 * presenter's view state.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import net.evvotec.sip.ui.mvp.views.`IChatView$$State`

open class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    final override fun getViewState(): MvpViewState<*> = `IChatView$$State`()
}
