/*
 * A chat list item for one message. It holds the message text, the sender JID, the reply, mentions
 * and participants, and it turns the text into display form. buildText gives the raw text, or a
 * deleted-message placeholder when updateState is DELETED. decorateContent chooses a decorator
 * from the direction, isMine, updateState and isSent, then applies it to the given content.
 * isRead, ops and reactions are mutable and set after construction, and areContentsTheSame does
 * not compare them.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import net.evvotec.delta.presentation.DeltaUiOp
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils

class ChatMessageItem(
    itemId: String,
    uid: String?,
    chatJid: String,
    timestamp: Long,
    val userJid: String,
    val incoming: Boolean,
    val subType: ChatMessageSubType,
    override val updateState: ChatMessageUpdateState,
    private val chatSubType: ChatSubType,
    val text: String?,
    private val groupChat: Boolean,
    val participants: List<*>?,
    val replyItem: ReplyItem?,
    val mentions: List<*>?,
    val lastMessageSenderName: String?
) : ChatItem(timestamp, itemId, uid, chatJid) {
    override val viewType = 1

    var isRead: Boolean = false

    var ops: List<DeltaUiOp>? = null

    var reactions: List<UiMessageReaction> = emptyList()

    /**
     * Content counts as the same only when the other item is also a ChatMessageItem and its text,
     * participants, mentions, reply and last sender name all match. Changes to updateState,
     * subType, reactions or read state do not make this return false.
     */
    override fun areContentsTheSame(item: ChatItem): Boolean {
        val isContentTheSame = item is ChatMessageItem && text == item.text &&
                participants == item.participants && mentions == item.mentions &&
                replyItem == item.replyItem &&
                lastMessageSenderName == item.lastMessageSenderName
        return isContentTheSame
    }

    /**
     * Incoming messages are handled first, so isMine only matters for outgoing ones. The flag
     * passed to IncomingItemDecorator is true only in COMPANY_NUMBER chats whose sender JID local
     * part is not a phone number.
     */
    override fun decorateContent(context: Context, content: CharSequence, isMine: Boolean) =
        (if (incoming) {
            when (updateState) {
                ChatMessageUpdateState.DELETED -> IncomingDeletedChatListItemDecorator()
                else -> IncomingItemDecorator(
                    chatSubType == ChatSubType.COMPANY_NUMBER &&
                            !PhoneUtils.isPhoneNumber(JidUtils.getLocalPart(userJid)),
                    debugLabel
                )
            }
        } else if (isMine) {
            // Any outgoing item with isMine set gets the error decorator, whatever its
            // updateState.
            OutgoingItemErrorDecorator()
        } else {
            when (updateState) {
                ChatMessageUpdateState.DELETED -> OutgoingDeletedChatListItemDecorator()
                else -> if (isSent == false) OutgoingItemDecorator(true, debugLabel) else OutgoingItemDecorator()
            }
        }).decorate(context, content)

    /**
     * A deleted message shows placeholder text built from an empty content, whatever text it had.
     * Otherwise a null text becomes an empty string.
     */
    override fun buildText(context: Context) = when (updateState) {
        ChatMessageUpdateState.DELETED -> DeletedItemDecorator().decorate(context, "")
        else -> text.orEmpty()
    }

    override fun getChatSubType() = chatSubType

    override fun getMessageSubType(): ChatMessageSubType = subType

    override fun getActorName() = userJid

    override fun isIncoming() = incoming

    override fun toString() = """
            ChatMessageItem{chatItem=${super.toString()},
            text=$text,
            isIncoming=$incoming,
            userJid=$userJid,
            isGroupChat=$groupChat,
            subType=$subType,
            lastMessageSenderName=${lastMessageSenderName}
            }
            """.trimIndent()
}
