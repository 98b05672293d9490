/*
 * Wraps presenter view updates in an RxJava Action whose behaviour depends on caseIndex.
 */
package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.views.fwdvoicemail.IForwardVoicemailView

public class ForwardVoicemailAction(
    @JvmField val presenter: ForwardVoicemailPresenter,
    @JvmField val caseIndex: Int
) : Action {
    public override fun run() {
        when (caseIndex) {
            // Index 0 only hides progress; any other index reports the recipient count (three
            // recipients gives showVoicemailForwarded(3)) and then closes the view.
            0 -> {
                (presenter.viewState as IForwardVoicemailView).hideProgress()
            }
            else -> {
                (presenter.viewState as IForwardVoicemailView).showVoicemailForwarded(presenter.recipients.size)
                (presenter.viewState as IForwardVoicemailView).close()
            }
        }
    }
}
