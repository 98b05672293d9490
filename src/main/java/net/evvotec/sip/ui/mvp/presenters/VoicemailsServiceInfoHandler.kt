/*
 * Takes fresh voicemail service info, stores it on the presenter, and then reloads the voicemail
 * list in the REFRESHING loading style with true as the flag.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailsServiceInfoHandler(
    private val presenter: VoicemailPresenter
) : (VoicemailsServiceInfo) -> Unit {
    override fun invoke(info: VoicemailsServiceInfo) {
        presenter.updateServiceInfo(info)
        // Runs after updateServiceInfo, so the reload starts only once the presenter holds the new
        // info.
        presenter.updateVoicemails(IVoicemailView.LoadingViewStyle.REFRESHING, true)
    }
}
