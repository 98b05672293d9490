/*
 * Rebuilds the presenter's voicemail list so that entries sharing the given voicemail's phone
 * number have isBlocked false. It then stores the list and passes it to the view's j1.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockNumberUpdateList(private val presenter: VoicemailPresenter,
                                       private val voicemail: Voicemail) : Function0<Unit> {
    override fun invoke() {
        // Matching is by phone number, not id. If three voicemails come from the same number,
        // unblocking one of them clears the flag on all three.
        val newList = presenter.voicemails
                .map { item ->
                    if (item.voicemail.phoneNumber == voicemail.phoneNumber) {
                        // Copies the item, leaving the original item untouched.
                        return@map item.copy(isBlocked = false)
                    }
                    item
                }
        // The list is stored before the view receives it, so any later read of
        // presenter.voicemails sees the unblocked entries.
        presenter.voicemails = newList
        (presenter.viewState as IVoicemailView).j1(newList)
    }
}
