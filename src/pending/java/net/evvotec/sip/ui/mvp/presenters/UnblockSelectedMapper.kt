/*
 * Maps an item to the Observable from voiceMailInteractor.b. The BlockedPhoneNumber passed in
 * carries the voicemail's phone number and nulls in its other two fields. A null item throws at
 * the !!.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import rx.Observable

internal class UnblockSelectedMapper(private val presenter: VoicemailPresenter) : Function1<IVoicemailView.Item?, Observable<*>?> {
    override fun invoke(item: IVoicemailView.Item?): Observable<*> {
        return presenter.voiceMailInteractor.b(
                BlockedPhoneNumber(item!!.voicemail.phoneNumber, null, null)
        )
    }
}
