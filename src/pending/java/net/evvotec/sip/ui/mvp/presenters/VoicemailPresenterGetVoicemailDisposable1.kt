/*
 * For one voicemail, gets the call-blocking feature from featureCheckerInteractor and passes it
 * through p with a VoicemailPresenterMatchVoicemailRecordsToCallBlockingEnable2 that holds the
 * voicemail. The result is an Observable of the voicemail paired with a Boolean, the shape that
 * VoicemailPresenterGetVoicemailDisposable2 takes.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.utils.extensions.toDisposable
import rx.Observable

internal class VoicemailPresenterGetVoicemailDisposable1(
    private val presenter: VoicemailPresenter
) : (Voicemail) -> Observable<Pair<Voicemail, Boolean>> {
    override fun invoke(voicemail: Voicemail): Observable<Pair<Voicemail, Boolean>> {
        return presenter.featureCheckerInteractor
            .getCallBlockingFeature()
            .p(VoicemailPresenterMatchVoicemailRecordsToCallBlockingEnable2(voicemail))
            .toDisposable()
    }
}
