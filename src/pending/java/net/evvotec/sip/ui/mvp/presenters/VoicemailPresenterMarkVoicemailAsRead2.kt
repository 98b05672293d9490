/*
 * Puts the view in the REFRESHING loading style, the counterpart of the CONTENT style set by
 * VoicemailPresenterMarkVoicemailAsRead3.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterMarkVoicemailAsRead2(
    private val presenter: VoicemailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showLoadingState(IVoicemailView.LoadingViewStyle.REFRESHING)
    }
}
