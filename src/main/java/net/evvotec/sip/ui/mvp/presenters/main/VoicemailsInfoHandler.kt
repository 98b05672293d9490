/*
 * Hands each received voicemail service info to the presenter's showVoicemailsInfo unchanged; the
 * class holds only the presenter reference.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo

internal class VoicemailsInfoHandler(private val presenter: MainFragmentPresenter) : Function1<VoicemailsServiceInfo, Unit> {

    override fun invoke(info: VoicemailsServiceInfo) {
        presenter.showVoicemailsInfo(info)
    }
}
