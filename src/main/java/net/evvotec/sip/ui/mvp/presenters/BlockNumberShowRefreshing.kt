/*
 * Each call switches the presenter's view to the REFRESHING loading style and reads nothing else
 * from the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class BlockNumberShowRefreshing(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.REFRESHING)
    }
}
