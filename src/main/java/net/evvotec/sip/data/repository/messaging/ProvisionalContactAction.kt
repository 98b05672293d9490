/*
 * Wraps adding or removing a provisional SMS-channel contact as an Action0, so the change to the
 * repository's manageChatCache happens only when call runs.
 */
package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import rx.functions.Action0

/** Adds (kind 1) or removes (kind 0) a picked SMS-channel contact. */
class ProvisionalContactAction(
    val repository: ManageChatRepository,
    val contact: ProvisionalSmsChannelContact,
    val kind: Int,
) : Action0 {

    override fun call() {
        // Any kind other than 1, not just 0, removes the contact.
        if (kind == 1) repository.manageChatCache.addSmsChannelContact(contact)
        else repository.manageChatCache.removeSmsChannelContact(contact)
    }
}
