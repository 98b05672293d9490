/*
 * Calls matchContactByPhone for each voicemail it receives, with the presenter and withContact
 * fixed at construction, so one instance can serve a whole stream of voicemails.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import rx.Observable

internal class VoicemailPresenterMatchContactByPhone1(
    private val presenter: VoicemailPresenter,
    private val withContact: Boolean
) : (Voicemail) -> Observable<IVoicemailView.Item> {
    override fun invoke(voicemail: Voicemail): Observable<IVoicemailView.Item> {
        return VoicemailPresenter.matchContactByPhone(voicemail, presenter, withContact)
    }
}
