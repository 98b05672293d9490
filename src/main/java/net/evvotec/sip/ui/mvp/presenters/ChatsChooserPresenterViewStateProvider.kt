/*
 * Supplies the presenter's view state as a new IChatsChooserView$$State instance on each call.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import net.evvotec.sip.ui.mvp.views.`IChatsChooserView$$State`

open class `ChatsChooserPresenter$$ViewStateProvider` : ViewStateProvider() {
    final override fun getViewState(): MvpViewState<*> {
        return `IChatsChooserView$$State`()
    }
}
