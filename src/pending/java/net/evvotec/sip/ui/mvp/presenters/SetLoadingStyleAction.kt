/*
 * Sets the given loading style on the voicemail view when invoked, and the view must be non-null.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

class SetLoadingStyleAction(
    private val presenter: VoicemailPresenter,
    private val style: IVoicemailView.LoadingViewStyle
) : Function0<Unit> {

    override fun invoke() {
        (presenter.view as IVoicemailView).setLoadingStyle(style)
    }
}
