/*
 * Sets the view's loading style to REFRESHING through z9, with no input and no change to presenter
 * state.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockSelectedRefreshing(private val presenter: VoicemailPresenter) : (() -> Unit) {
    override fun invoke() {
        (presenter.viewState as IVoicemailView).z9(IVoicemailView.LoadingViewStyle.REFRESHING)
    }
}
