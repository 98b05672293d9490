/*
 * Packs several unrelated computations into one Callable chosen by `selector`, with `target`,
 * `first`, `query` and `second` cast per branch. The branches delete a message once its status row
 * is gone, build an authorize URL, check a conference bridge, and map chats or contact search
 * results into found-channel items. The four-argument constructor fixes selector 4 and puts the
 * owner jid in `query` and the chat collection in `second`, matching the last branch. The work
 * runs on whichever thread calls `call()`, and type mismatches surface there as
 * `ClassCastException`.
 */
package net.evvotec.sip.data.datasource.db

import android.net.Uri
import java.util.concurrent.Callable
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.repository.auth.AuthRepository
import net.evvotec.sip.domain.content.ContactsRequestResult
import net.evvotec.sip.domain.extensions.ContactExtensions
import net.evvotec.sip.domain.interactors.contactedit.ConferenceBridgeEditInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.ui.mvp.model.chat.mapper.ContactDetailsPreparer
import net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils
import okhttp3.HttpUrl
import okhttp3.internal.Util

// Computes one of several results chosen by [selector] from the captured target and arguments
class MessagingDbCallable private constructor(
    val selector: Int,
    val target: Any?,
    val first: Any?,
    val query: String?,
    val second: Any?
) : Callable<Any?> {

    /**
     * Reorders its arguments into the private constructor. `second` is typed String here, which
     * fits the branches that read it as a jid or a culture.
     */
    constructor(target: Any?, first: Any?, query: String?, second: String?, selector: Int) : this(selector, target, first, query, second)

    /**
     * Builds the found-channels branch: the mapper as `target`, the search result as `first`, the
     * owner jid as `query` and the recent chats as `second`.
     */
    constructor(mapper: FoundChannelsMapper, result: ContactsRequestResult, collection: Collection<*>, query: String) : this(4, mapper, result, query, collection)

    override fun call(): Any? {
        when(this.selector) {
            0 -> {
                val target = this.target as DataManagerMessages
                val first = this.first as MessageStatus
                val second = this.second as String
                // `query` is the server message id here, and the status is matched by its enum
                // ordinal.
                val statusArgs = DbUtils.toSelectionArgs(first.ordinal, query)
                val rowsDeleted = target.contentResolver.delete(SoftphoneContract.MessageStatus.contentUri, "message_status=? AND server_message_id=?", statusArgs)
                // The message row is deleted only when a status row with this status and id was
                // deleted. For example, removing one status row returns the count from the
                // messages delete, while removing no row returns 0.
                val result = if (rowsDeleted > 0) {
                    target.contentResolver.delete(SoftphoneContract.Messages.contentUri, "server_message_id=?", arrayOf(query))
                } else rowsDeleted
                // The chat identified by `second` has its last message recalculated in both cases,
                // even when nothing was deleted.
                target.markChatLastMessage(second)
                return result
            }
            1 -> {
                val target = this.target as AuthRepository
                val first = this.first as HttpUrl
                val second = this.second as String
                val builder = first.newBuilder().apply {
                    // Append the "connect/authorize" path segments one by one (17 is the path length)
                    var offset = 0
                    do {
                        val segmentEnd = Util.e(offset, 17, "connect/authorize", "/\\")
                        e("connect/authorize", offset, segmentEnd, segmentEnd < 17, false)
                        offset = segmentEnd + 1
                    } while (offset <= 17)
                    // The parameters take the repository's `oauthState`, the login hint passed as
                    // `query` and the culture passed as `second`.
                    a("response_type", "code")
                    a("client_id", "<CLIENT_ID>")
                    a("redirect_uri", "exampleapp://ststoken")
                    a("state", target.oauthState)
                    a("scope", "auth-svc openid client-instance-registration offline_access api.user.voice.call-blocking api.user.voice.hunt-groups api.user.voice.calling-devices")
                    a("login_hint", query)
                    a("culture", second)
                }.build()
                return builder.i
            }
            2 -> {
                val target = this.target as ConferenceBridgeEditInteractor
                val first = this.first as Uri
                val conferenceBridgeAllItem = this.second as String
                // Delegates to the interactor's static check, passing the URI and the two strings.
                return ConferenceBridgeEditInteractor.checkIfConferenceBridgeWillNotBeOverwritten(target, first, query, conferenceBridgeAllItem)
            }
            3 -> {
                val target = this.target as Collection<ChatWithContact>
                val foundChannelsMapper = this.first as FoundChannelsMapper
                val currentUserJid = this.second as String
                // Only SMS-mode chats are kept, and each is mapped with the search query and the
                // current user's jid. The result is a List.
                val filteredContacts = target.filter { it.chat.mode == ChatMode.SMS }
                return filteredContacts.map { foundChannelsMapper.mapChatWithContact(it, query, currentUserJid) }
            }
            else -> {
                val target = this.target as FoundChannelsMapper
                val result = this.first as ContactsRequestResult
                val chatList = this.second as Collection<ChatWithContact>
                val ownerJid = query as String
                // Only regular chats whose jid is a group-chat jid are indexed by jid. If two
                // chats share a jid, `associateBy` keeps the last one.
                val regularChats = chatList.filter { it.chat.mode == ChatMode.REGULAR }
                val groupChats = regularChats.filter { JidUtils.isGroupChatJid(it.chat.jid) }
                val groupChatMap = groupChats.associateBy { it.chat.jid }
                val searchString = result.searchString
                val foundChannels = (result.contacts as Iterable<Contact>).map { contact ->
                    val phoneNumber = if (contact.getPhoneNumber().isNotEmpty()) searchString.highlightMatch(contact.getPhoneNumber()) else null
                    val nameMatchSubstring = ContactDetailsPreparer.findMatchingName(contact, searchString) ?: ""
                    val name = highlightMatches(searchString, nameMatchSubstring)

                    // A null or empty avatar URL falls back to the default avatar drawable.
                    val avatar = ContactExtensions.getAvatarUrl(contact).let { url ->
                        if (url.isNullOrEmpty()) UiFoundChannelItem.FoundChannel.Avatar.ResAvatar(R.drawable.ic_main_avatar) else UiFoundChannelItem.FoundChannel.Avatar.UriAvatar(url)
                    }

                    UiFoundChannelItem.FoundChannel.Contact(
                        ContactExtensions.getTitle(contact),
                        contact.getJid(),
                        phoneNumber,
                        name,
                        avatar,
                        contact.isActiveDirectoryWithValidJid()
                    )
                }.map { contact ->
                    // Contacts that have a group chat among the recent chats are shown as that chat
                    if (JidUtils.isGroupChatJid(contact.jid)) {
                        // A group-chat contact that has a matching recent chat becomes a Chat
                        // item. It takes jid, avatar, member count, title and unread count from
                        // the mapped chat but keeps the contact's highlighted phone and name.
                        // Without a match, the contact item stays as it is.
                        groupChatMap[contact.jid]?.let {
                            val chat = target.mapChatWithContact(it, searchString, ownerJid)
                            UiFoundChannelItem.FoundChannel.Chat(
                                chat.jid,
                                chat.avatar,
                                chat.memberCount,
                                chat.title,
                                contact.phone,
                                contact.name,
                                chat.unreadCount
                            )
                        } ?: contact
                    } else {
                        contact
                    }
                }
                return foundChannels
            }
        }
    }
}
