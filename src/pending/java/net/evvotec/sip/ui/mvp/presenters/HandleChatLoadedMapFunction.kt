/*
 * Appends to the shared participant list in three steps: contacts resolved by the lookup, then the
 * chat's own participants, then unresolved phone jids. It then pushes the whole list to the view.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils

internal class HandleChatLoadedMapFunction(
    private val participants: ArrayList<UiChannelContact>,
    private val contact: ChatWithContact,
    private val presenter: ChannelPropertiesPresenter,
    private val pendingJids: ArrayList<String>
) : (Map<String, Contact>) -> Unit {
    override fun invoke(result: Map<String, Contact>) {
        // Mutates the caller's list: for example, pending [a, b, c] with results for a and c
        // leaves [b].
        result.forEach { pendingJids.remove(it.key) }
        participants += result.map { (jid, contact) ->
            presenter.contactMapper.toUiChannelContact(
                contact,
                jid
            )
        }
        participants += contact.participants.map {
            presenter.contactMapper.toUiChannelContact(it)
        }
        // Unresolved jids that are not phone numbers are dropped. The others are formatted with
        // the country code and get a placeholder jid.
        participants += pendingJids.map(JidUtils::toUserJid)
            .filter(PhoneUtils::isPhoneNumber)
            .map { number ->
                PhoneUtils.formatAsPhoneNumber(number, presenter.manageChatInteractor.getCountryCode())
            }.map { name ->
                UiChannelContact("JidNotAssigned", null, name, "", "")
            }
        presenter.viewState.setParticipants(
            presenter.manageChatInteractor.getCurrentJid(),
            participants
        )
    }
}
