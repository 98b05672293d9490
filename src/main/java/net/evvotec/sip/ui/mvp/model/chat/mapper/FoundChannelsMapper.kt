/*
 * Turns contact, chat and public-channel search results into the UI items of a channel search
 * list, with the search text bolded in titles and subtitles.
 * buildFoundChannelsByContactsAndRecentChats turns two request progress states into one stream.
 * Once both states hold results it maps the recent chats in two passes and joins them: SMS chats
 * through mapSmsChat and all recent chats through mapChatWithContact. Both mappers derive a title,
 * a time label and a subtitle, with fallbacks. The member-list helpers turn participant display
 * names into the localized "members" string that several subtitles fall back to.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.content.Context
import android.text.SpannableStringBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.content.ChatsRequestResult
import net.evvotec.sip.domain.content.ContactsRequestResult
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.ui.mvp.model.chat.createChatNameFromParticipantNames
import net.evvotec.sip.ui.mvp.model.chat.search.ChatRecentComparator
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * Keeps no mutable state of its own, so each output depends only on the arguments and the injected
 * helpers.
 */
@UserScope
class FoundChannelsMapper @Inject constructor(
    private val context: Context,
    private val chatItemsMapper: ChatItemsMapper,
    private val contactDetailsPreparer: ContactDetailsPreparer,
    private val phoneNumberUtil: PhoneNumberUtil
) {
    /**
     * Emits exactly one item, or completes with none. It emits Started while either request runs,
     * NoQuery for an empty search text, and otherwise one List built from both mappings.
     */
    fun buildFoundChannelsByContactsAndRecentChats(
        contactRequestProgress: ContentRequestProgress,
        chatRequestProgress: ContentRequestProgress,
        currentUserJid: String
    ): Observable<FoundUiChannelsResult> {
        return when {
            // Started is checked first, so one finished request still shows as in progress while
            // the other runs.
            contactRequestProgress is ContentRequestProgress.Started ||
                    chatRequestProgress is ContentRequestProgress.Started -> {
                Observable.just(FoundUiChannelsResult.Started)
            }
            contactRequestProgress is ContentRequestProgress.ResultReceived &&
                    chatRequestProgress is ContentRequestProgress.ResultReceived -> {
                val contactsResult = contactRequestProgress.result
                val chatsResult = chatRequestProgress.result
                if (contactsResult is ContactsRequestResult && chatsResult is ChatsRequestResult) {
                    // The emptiness check and the highlight use the contacts result's search text,
                    // but the SMS pass below highlights with the chats result's search text.
                    if (contactsResult.searchString.isEmpty()) {
                        Observable.just(FoundUiChannelsResult.NoQuery)
                    } else {
                        // The cast leaves the elements unchecked, so an element of another type
                        // fails only when it is mapped.
                        @Suppress("UNCHECKED_CAST")
                        val chats = chatsResult.recent as Collection<ChatWithContact>
                        val highlight = contactsResult.searchString
                        // Both callables run lazily on subscription, on whatever thread
                        // subscribes, since no scheduler is set here. The zip puts the SMS items
                        // ahead of the recent-chat items.
                        Single.zip(
                            Single.fromCallable {
                                mapRecentChats(chats, highlight, currentUserJid)
                            },
                            Single.fromCallable {
                                val searchString = chatsResult.searchString
                                chats.filter { it.chat.isSms }
                                    .map { mapSmsChat(it, it.chatContact, searchString, currentUserJid, false) }
                            },
                            BiFunction { contactUiItems: List<UiFoundChannelItem>,
                                         smsChatUiItems: List<UiFoundChannelItem> ->
                                FoundUiChannelsResult.List(smsChatUiItems + contactUiItems, -1)
                            }
                        ).cast(FoundUiChannelsResult::class.java).toObservable()
                    }
                } else {
                    // Results of unexpected types complete the stream without emitting anything.
                    Observable.empty<FoundUiChannelsResult>()
                }
            }
            else -> Observable.empty<FoundUiChannelsResult>()
        }
    }

    fun mapRecentChats(
        chats: Collection<ChatWithContact>,
        highlight: String,
        currentUserJid: String?
    ): List<UiFoundChannelItem.FoundChannel.Chat> {
        // The list order comes entirely from ChatRecentComparator, and each chat is then mapped
        // independently.
        return chats.sortedWith(ChatRecentComparator)
            .map { mapChatWithContact(it, highlight, currentUserJid) }
    }

    /**
     * Each channel is cast to FoundPublicChannel, so any other type throws ClassCastException.
     * Empty participant names are dropped before they are used as fallbacks.
     */
    fun mapPublicChannels(
        requestResult: ChannelsRequestResult,
        isJoinEnabled: Boolean
    ): List<UiFoundChannelItem> = requestResult.channels.map { it as FoundPublicChannel }.map { channel ->
        val members = channel.additionalData?.participants?.filter { it.isNotEmpty() }.orEmpty()
        // An empty or missing title falls back to a name built from the members. An empty or
        // missing description falls back to the member list, which is "" when there are no
        // members.
        val name = channel.title?.takeIf { it.isNotEmpty() }
            ?: createChatNameFromParticipantNames(members)
        val description = channel.description?.takeIf { it.isNotEmpty() }
            ?: getMemberList(members)
        UiFoundChannelItem.FoundChannel.Public(
            jid = channel.jid,
            title = requestResult.searchString.highlightMatch(name),
            subTitle = requestResult.searchString.highlightMatch(description),
            avatar = UiFoundChannelItem.FoundChannel.Avatar.ResAvatar(R.drawable.ic_conversations_avatar),
            chatSubType = context.getString(R.string.label_public),
            isJoinEnabled = isJoinEnabled
        )
    }

    /**
     * Maps an SMS chat to a found item, formatting and highlighting its phone number
     * when it can be parsed as a valid number.
     */
    fun mapSmsChat(
        chatWithContact: ChatWithContact,
        contact: Contact?,
        highlight: String,
        currentUserJid: String?,
        isSelected: Boolean
    ): UiFoundChannelItem.FoundChannel.Chat {
        // The list is an ArrayList because getMemberListIfMatched requires one.
        val participants = chatWithContact.participants.collectNonEmptyNames()
        val chat = chatWithContact.chat
        // Null numbers and numbers that fail to parse both count as invalid. The region "US"
        // applies to numbers without a country prefix.
        val isValidPhoneNumber = try {
            chat.numbers?.let { phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(it, "US")) } ?: false
        } catch (e: NumberParseException) {
            false
        }
        // A valid number is shown in international format with the highlight moved onto its
        // digits. Otherwise the raw number is highlighted. With no number the title is null.
        val name: SpannableStringBuilder? = if (isValidPhoneNumber) {
            chat.numbers?.let { highlightPhoneNumber(it, highlight, phoneNumberUtil) }
        } else {
            chat.numbers?.let { highlight.highlightMatch(it) }
        }
        // Only a timestamp is shown: the draft's time when a non-empty draft exists, otherwise the
        // last stanza's time, otherwise null.
        val text = chat.messageDraft?.takeIf { !it.isEmpty() }?.let { draft ->
            val formatted = TimeUtils.formatTimeOrDate(context, draft.timestamp)
            formatted
        } ?: chat.lastStanza?.let { stanza ->
            val formatted = TimeUtils.formatTimeOrDate(context, stanza.timestamp)
            formatted
        }

        // The chat item is only used below to produce the decorated last-message text for the
        // subtitle fallback.
        val chatItem = chatItemsMapper.toChatItem(currentUserJid, chat)
        chatItem?.debugLabel = contact?.displayName

        // For a number that could not be parsed, try a participant's phone number starting with the query
        val phoneSubtitle: SpannableStringBuilder? = if (!isValidPhoneNumber) {
            // Only the first participant whose JID local part looks like a phone number is tried.
            // If that number does not start with the query (case-sensitive), there is no phone
            // subtitle, even if a later participant would match.
            chat.participants
                .map { JidUtils.getLocalPart(it) }
                .find { PhoneUtils.isPhoneNumber(it) }
                ?.takeIf { it.startsWith(highlight, ignoreCase = false) }
                ?.let { highlightPhoneNumber(it, highlight, phoneNumberUtil) }
        } else {
            null
        }
        // The first non-empty value wins: member list with the matching member first, then chat
        // name, then decorated last-message text (flagged when the last message failed to send),
        // then the full member list. Only the phone subtitle skips highlightMatch.
        val subtitle = phoneSubtitle ?: highlight.highlightMatch(
            getMemberListIfMatched(highlight, participants)?.takeIf { it.isNotEmpty() }
                ?: chat.name?.takeIf { it.isNotEmpty() }
                ?: chatItem?.getDecoratedText(
                    context,
                    (chat.lastStanza as? Message)?.status == MessageStatus.SEND_ERROR,
                    null
                )?.takeIf { it.isNotEmpty() }
                ?: getMemberList(participants)
        )
        // The arguments are positional, so they rely on the constructor's parameter order, and a
        // reordered constructor would silently shift these values.
        return UiFoundChannelItem.FoundChannel.Chat(
            chat.jid,
            name,
            subtitle,
            text,
            UiFoundChannelItem.FoundChannel.Avatar.ResAvatar(R.drawable.selector_company_sms_avatar),
            null,
            false,
            isSelected
        )
    }

    fun mapChatWithContact(
        chatWithContact: ChatWithContact,
        highlight: String,
        currentUserJid: String?
    ): UiFoundChannelItem.FoundChannel.Chat {
        val participants = chatWithContact.participants.collectNonEmptyNames()
        val chat = chatWithContact.chat
        val phoneNumber = chat.numbers
        val chatContact = chatWithContact.chatContact
        // A non-empty number takes precedence even for groups. A one-to-one chat with no contact
        // gets a null title.
        val rawName = if (!phoneNumber.isNullOrEmpty()) {
            phoneNumber
        } else if (chat.isGroup) {
            createChatNameFromParticipantNames(participants)
        } else {
            chatContact?.displayName
        }
        val name = rawName?.let { highlight.highlightMatch(it) }
        val text = chat.messageDraft?.takeIf { !it.isEmpty() }?.let { draft ->
            val formatted = TimeUtils.formatTimeOrDate(context, draft.timestamp)
            formatted
        } ?: chat.lastStanza?.let { stanza ->
            val formatted = TimeUtils.formatTimeOrDate(context, stanza.timestamp)
            formatted
        }

        val chatItem = chatItemsMapper.toChatItem(currentUserJid, chat)
        // For groups the subtitle uses the same fallback chain as mapSmsChat, and the return@let
        // calls just pass the value through. SMS chats show the JID local part.
        val subtitle: CharSequence? = when {
            chat.isGroup -> {
                getMemberListIfMatched(highlight, participants)

                    ?.takeIf { it.isNotEmpty() }?.let { return@let it }
                    ?: chat.name?.takeIf { it.isNotEmpty() }?.let { return@let it }
                    ?: chatItem?.getDecoratedText(
                        context,
                        (chat.lastStanza as? Message)?.status == MessageStatus.SEND_ERROR,
                        null
                    )
                        ?.takeIf { it.isNotEmpty() }?.let { return@let it }
                    ?: getMemberList(participants)
            }
            chat.isSms -> JidUtils.getLocalPart(chat.jid)
            else -> chatContact?.run {
                // For one-to-one chats the subtitle is whichever contact name the preparer finds
                // matching the query. It is null when there is no contact.
                contactDetailsPreparer.findMatchingName(this, highlight)
            }
        }?.let { highlight.highlightMatch(it) }
        val label = when (chat.mode) {
            ChatMode.PUBLIC -> context.getString(R.string.label_public)
            ChatMode.SMS -> context.getString(R.string.label_sms)
            else -> null
        }
        val jid = chat.jid
        val avatarUrl = chatContact?.getAvatarUrl()
        // An empty or missing avatar URL falls back to a group or single-person drawable.
        val avatar = if (avatarUrl.isNullOrEmpty()) {
            UiFoundChannelItem.FoundChannel.Avatar.ResAvatar(
                if (chat.isGroup) R.drawable.ic_conversations_avatar
                else R.drawable.ic_main_avatar
            )
        } else {
            UiFoundChannelItem.FoundChannel.Avatar.UriAvatar(avatarUrl)
        }
        // Elvis binds tighter than &&, so SMS chats are never writable. Chats without a contact
        // are writable. Otherwise the contact's active-directory check decides.
        val isWritable = !chat.isSms && chatContact?.isActiveDirectoryWithValidJid() ?: true
        return UiFoundChannelItem.FoundChannel.Chat(
            jid = jid,
            title = name,
            subTitle = subtitle,
            lastMessageTime = text,
            avatar = avatar,
            chatSubType = label,
            // One-to-one chats show the contact's presence.
            hasPresence = !chat.isGroup && !chat.isSms,
            isWritableChat = isWritable
        )
    }

    /**
     * Sorting uses uppercased names, so ["bob", "Alice"] joins as "Alice, bob" with the default ",
     * " separator. An empty collection returns "" rather than the formatted resource.
     */
    fun getMemberList(members: Collection<String>): String {
        return if (members.isNotEmpty()) {
            val membersString =
                members.sortedBy { it.uppercase() }.joinToString()
            context.getString(R.string.found_chat_members_list, membersString)
        } else {
            ""
        }
    }

    /**
     * Returns the sorted member list with the first member whose name starts with [highlight]
     * moved to the front, or null when no member matches.
     */
    fun getMemberListIfMatched(
        highlight: String,
        members: ArrayList<String>
    ): String? {
        // For example, members ["Carl", "ann", "Bea"] and highlight "b" sort to ann, Bea, Carl.
        // The match Bea then moves to the front, giving "Bea, ann, Carl". An empty highlight
        // matches the first member, and no members gives null.
        val sortedMembers = members.sortedBy { it.uppercase() }.toMutableList()
        val matchingName = sortedMembers.find { name -> name.startsWith(highlight, ignoreCase = true) }
        return matchingName?.let { name ->
            sortedMembers.remove(name)
            sortedMembers.add(0, name)
            val membersString = sortedMembers.joinToString()
            context.getString(R.string.found_chat_members_list, membersString)
        }
    }

    companion object {
        /**
         * Blank display names are dropped so that they never appear in names or member lists.
         */
        private fun Collection<Contact>.collectNonEmptyNames(): ArrayList<String> =
            map { it.displayName }.filter { it.isNotEmpty() }.toCollection(arrayListOf())
    }
}
