/*
 * Clears isBlocked on every voicemail whose phone number matches any selected item. It then passes
 * the new list to j1 and stores it in presenter.voicemails.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockSelectedUpdateList(private val presenter: VoicemailPresenter) : Function0<Unit> {
    override fun invoke() {
        // With an empty selection, this list is empty and every voicemail is returned unchanged.
        // Selecting one voicemail unblocks all entries that share its number.
        val phoneNumbersList = presenter.selectedItems.map { item -> item.voicemail.phoneNumber }
        val newList = presenter.voicemails
                .map { item ->
                    if (phoneNumbersList.contains(item.voicemail.phoneNumber)) {
                        return@map item.copy(isBlocked = false)
                    }
                    item
                }
        (presenter.viewState as IVoicemailView).j1(newList)
        presenter.voicemails = newList
    }
}
