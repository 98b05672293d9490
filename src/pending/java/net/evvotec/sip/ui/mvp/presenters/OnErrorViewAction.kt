/*
 * A no-argument callback that reports ActionResult.NETWORK_ERROR to the presenter's view through
 * q1, whatever triggered it.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class OnErrorViewAction(private val presenter: VoicemailPresenter) : Function0<Unit> {
    override fun invoke() {
        (presenter.viewState as IVoicemailView).q1(IVoicemailView.ActionResult.NETWORK_ERROR)
    }
}
