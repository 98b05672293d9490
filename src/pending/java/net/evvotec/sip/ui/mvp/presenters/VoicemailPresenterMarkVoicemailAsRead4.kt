/*
 * After one voicemail's read state is saved, finds its item by id, changes it with
 * modifyVoicemail, and pushes the presenter's list to the view. Then it stores the returned
 * service info and reloads in the CONTENT style.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterMarkVoicemailAsRead4(
    private val presenter: VoicemailPresenter,
    private val voicemail: Voicemail,
    private val read: Boolean
) : (VoicemailsServiceInfo) -> Unit {
    override fun invoke(info: VoicemailsServiceInfo) {
        // find takes the first item whose id matches. If none matches, nothing is changed, but the
        // view refresh, info update and reload below still run.
        presenter.voicemails
            .find { it.voicemail.id == voicemail.id }
            ?.modifyVoicemail {
                it.read = read
            }
        presenter.view.setItems(presenter.voicemails)
        // The service info is stored before updateVoicemails runs, so the reload comes after the
        // presenter holds the new info.
        presenter.updateServiceInfo(info)
        presenter.updateVoicemails(IVoicemailView.LoadingViewStyle.CONTENT, true)
    }
}
