/*
 * Pairs a company SMS group's phone with an already mapped list of contacts, so number and
 * participants reach one consumer together.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact

internal class CompanySmsGroupPairFunction(
    private val group: CompanySmsGroup
) : (List<UiChannelContact>) -> Pair<String, List<UiChannelContact>> {
    override fun invoke(contacts: List<UiChannelContact>): Pair<String, List<UiChannelContact>> {
        return Pair(group.phone, contacts)
    }
}
