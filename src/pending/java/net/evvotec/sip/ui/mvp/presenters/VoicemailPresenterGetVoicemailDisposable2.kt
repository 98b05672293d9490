/*
 * Turns a voicemail and its Boolean into a view item by calling matchContactByPhone, with the
 * presenter captured at construction.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sip.utils.extensions.toDisposable
import rx.Observable

internal class VoicemailPresenterGetVoicemailDisposable2(
    private val presenter: VoicemailPresenter
) : (Pair<Voicemail, Boolean>) -> Observable<IVoicemailView.Item> {
    override fun invoke(pair: Pair<Voicemail, Boolean>): Observable<IVoicemailView.Item> {
        // The pair's Boolean goes in unchanged as the withContact argument of matchContactByPhone.
        val (voicemail, withContact) = pair
        return VoicemailPresenter.matchContactByPhone(voicemail, presenter, withContact).toDisposable()
    }
}
