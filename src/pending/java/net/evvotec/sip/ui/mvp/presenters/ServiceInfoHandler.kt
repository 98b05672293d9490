/*
 * Forwards a VoicemailsServiceInfo to the presenter's handleVoicemailsServiceInfo. A null info
 * throws at the !! before the presenter receives it.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo

internal class ServiceInfoHandler(private val presenter: VoicemailPresenter) : Function1<VoicemailsServiceInfo?, Unit> {
    override fun invoke(info: VoicemailsServiceInfo?) {
        presenter.handleVoicemailsServiceInfo(info!!)
    }
}
