package net.evvotec.sip.data.datasource.storages.cache

import java.util.HashSet
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChannelProvisional
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact

/**
 * What the user picks while creating or editing a chat: contacts, SMS-channel contacts, the
 * channel being set up and the chat being edited. Getters hand out copies.
 */
class ManageChatCache : IManageChatCache {
    private val contacts = HashSet<Contact>()
    private val smsChannelContacts = HashSet<ProvisionalSmsChannelContact>()
    private var provisionalChannel = ChannelProvisional()
    private var selectedChatId: String? = null

    /** Drops the picked contacts of both kinds. */
    @Synchronized
    override fun clearSelection() {
        contacts.clear()
        smsChannelContacts.clear()
    }

    /** Drops the picked contacts and the chat being edited. */
    @Synchronized
    override fun clear() {
        clearSelection()
        selectedChatId = null
    }

    /** Starts over, the channel being set up included. */
    @Synchronized
    override fun reset() {
        clear()
        provisionalChannel = ChannelProvisional()
    }

    @Synchronized
    override fun getProvisionalChannel(): ChannelProvisional = provisionalChannel

    @Synchronized
    override fun saveChatInfo(title: String, description: String, isPrivate: Boolean) {
        provisionalChannel.title = title
        provisionalChannel.description = description
        provisionalChannel.isPrivate = isPrivate
    }

    @Synchronized
    override fun getContacts(): HashSet<Contact> = HashSet(contacts)

    @Synchronized
    override fun addContact(contact: Contact) {
        contacts.add(contact)
    }

    @Synchronized
    override fun getSmsChannelContacts(): HashSet<ProvisionalSmsChannelContact> = HashSet(smsChannelContacts)

    @Synchronized
    override fun addSmsChannelContact(provisionalSmsChannelContact: ProvisionalSmsChannelContact) {
        smsChannelContacts.add(provisionalSmsChannelContact)
    }

    @Synchronized
    override fun removeSmsChannelContact(provisionalSmsChannelContact: ProvisionalSmsChannelContact) {
        smsChannelContacts.remove(provisionalSmsChannelContact)
    }

    @Synchronized
    override fun setSelectedChatId(chatId: String?) {
        selectedChatId = chatId
    }

    @Synchronized
    override fun getSelectedChatId(): String? = selectedChatId

    /** The chat is gone: it is no longer the one being edited. */
    @Synchronized
    override fun removeChat(chatId: String) {
        if (selectedChatId == chatId) selectedChatId = null
    }
}
