package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChannelInfo
import net.evvotec.sip.domain.model.messaging.ChannelProvisional
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact

/**
 * Creating and editing channels: the channel being created (details and participants, held until
 * it is created), the participants picked for an existing channel, and a channel's properties.
 */
interface IManageChatInteractor {
    fun getCurrentUserJid(): String?

    // Creating a channel
    fun observeLoadingChannels(): Observable<Boolean>

    /** Contacts one can add, for each query (an empty one lists them all); [isShowEmptyContacts]: also those without a chat identity. */
    fun searchContacts(queries: Observable<String>, isShowEmptyContacts: Boolean): Observable<List<Contact>>

    fun getAutoCompleteContacts(queries: Observable<String>, isShowEmptyContacts: Boolean): Observable<List<Contact>>

    fun updateChatName(name: String): Completable

    fun createChat(name: String, description: String, isOpen: Boolean): Completable

    fun discardChanges(): Completable

    fun leaveChat(): Completable

    fun getCurrentlyCreatingChannelProvisionalChannelDetails(): Single<ChannelProvisional>

    fun getChannelProvisionalParticipants(): Single<List<Contact>>

    /** Adds the contact to the participants picked, or removes it: the contact and whether it is now picked. */
    fun changeContactProvisioningState(contactId: String): Single<Pair<Contact, Boolean>>

    /** Creates the channel; its jid. */
    fun createChannel(title: String, description: String, isPrivate: Boolean, participants: List<Contact>): Single<String>

    fun clearChannelProvisionalDetails(): Completable

    fun clearChannelProvisionalParticipants(): Completable

    // Participants of an existing channel
    fun getChat(chatJid: String): Single<ChatWithContact>

    fun getProvisionalContacts(): Observable<List<Contact>>

    /** Adds the participants picked to the channel. */
    fun saveProvisionalContacts(chatJid: String): Single<Chat>

    fun clearProvisionalContacts(): Completable

    // A channel's info and properties
    fun getChatWithContact(chatJid: String): Single<ChatWithContact>

    fun getChatForEdit(chatJid: String): Single<ChatWithContact>

    fun subscribeToChat(chatJid: String)

    /** Emits when the channel goes away for the current user. */
    fun observeGroup(chatJid: String): Observable<String>

    /** Emits when the current user is removed from the channel. */
    fun observeChatName(chatJid: String): Observable<String>

    fun observeIsMember(chatJid: String): Observable<Boolean>

    fun updateChatInfo(chatJid: String, name: String, description: String): Completable

    fun observeChatWithContacts(chatJid: String): Observable<ChatWithContact>

    fun startObservingChat(chatJid: String)

    fun stopObservingChat(chatJid: String)

    fun observeMuteState(chatJid: String): Observable<Boolean>

    fun observeChatModeChanges(chatJid: String): Observable<ChatMode>

    fun leaveChannel(chatJid: String): Completable

    /** Whether the channel's participants can be called. */
    fun getCallAvailability(chatJid: String): Single<Boolean>

    /** Removes the participants from the channel; the channel as it is then. */
    fun removeParticipants(chatJid: String, participantJids: Array<String>): Single<Chat>

    /** Adds back the participants that were removed last from the channel. */
    fun undoParticipantRemoval(chatJid: String): Single<Chat>

    fun setChatMuted(chatJid: String, isMuted: Boolean): Completable

    /** Emits the channel with its participants each time its name, description or members change. */
    fun observeChannelInfoUpdates(chatJid: String): Observable<ChatWithContact>

    fun getChannelInfo(chatJid: String): Single<ChannelInfo>

    fun getContactsByJids(jids: List<String>): Single<List<Contact>>
}
