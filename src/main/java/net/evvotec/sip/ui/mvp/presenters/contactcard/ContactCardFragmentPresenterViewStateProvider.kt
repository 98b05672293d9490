/*
 * Supplies the MVP library with this presenter's view state by creating a new
 * IContactCardView$$State on each call.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import net.evvotec.sip.ui.mvp.views.`IContactCardView$$State`

class `ContactCardFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<*> {
        return `IContactCardView$$State`()
    }
}
