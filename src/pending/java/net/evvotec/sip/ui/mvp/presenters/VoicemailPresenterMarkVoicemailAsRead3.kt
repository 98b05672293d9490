/*
 * Returns the view to the CONTENT loading style, after the REFRESHING state set by
 * VoicemailPresenterMarkVoicemailAsRead2.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterMarkVoicemailAsRead3(
    private val presenter: VoicemailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showLoadingState(IVoicemailView.LoadingViewStyle.CONTENT)
    }
}
