/*
 * Each call sets the presenter's view to the REFRESHING loading style, matching the style
 * DeleteSuccess reloads with.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class DeleteShowRefreshing(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.REFRESHING)
    }
}
