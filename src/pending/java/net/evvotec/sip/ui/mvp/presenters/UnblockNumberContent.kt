/*
 * Switches the view's loading style to CONTENT through z9, taking no input and changing no
 * presenter state.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockNumberContent(private val presenter: VoicemailPresenter) : Function0<Unit> {
    override fun invoke() {
        (presenter.viewState as IVoicemailView).z9(IVoicemailView.LoadingViewStyle.CONTENT)
    }
}
