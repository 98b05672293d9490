/*
 * Each call sets the presenter's view to the CONTENT loading style; the presenter is its only
 * state.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class BlockNumberShowContent(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT)
    }
}
