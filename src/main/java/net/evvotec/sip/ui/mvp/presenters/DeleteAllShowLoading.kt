/*
 * Each call shows the full LOADING_VIEW style rather than REFRESHING, matching the style
 * DeleteAllSuccess reloads with.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class DeleteAllShowLoading(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.LOADING_VIEW)
    }
}
