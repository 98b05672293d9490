/*
 * Checks XmppDomainMapper on a stored message entity and on a recent-activity entry. The first
 * test shows that an SMS extension decides the subtype even though the entity declares ATTACHMENT,
 * and that a removal record marks the message removed. The second shows a group MMS recent chat
 * taking its mode, unread count, read time and members from the activity and the channel. The
 * unread count drops to zero when the viewer sent the last message.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.SmsMessageExtension
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XmppDomainMapperTest {
    /**
     * Builds a fresh mapper for each test, with one DeltaMapper shared by the mapper and by
     * DbMessageDataMapper, after initializing the logger.
     */
    private fun mapper(): XmppDomainMapper {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val deltaMapper = DeltaMapper(DeltaOpAttributeMapper())
        return XmppDomainMapper(MimeTypeMapper(), deltaMapper, DbMessageDataMapper(deltaMapper))
    }

    @Test
    fun anSmsExtensionWinsOverTheDeclaredSubTypeAndTheReplyKeepsItsAttachment() {
        // The reply's attachment is expected back with width -1 and height 4, coming from the null
        // and the 4 given here.
        val file = FileAttachmentMessageExtension("a.png", 10L, "http://h/a.png", null, 4)
        val reply = ReplyMessageExtension(ReplyMessageEntity("m0", "u0", MessageSubTypeEntity.ATTACHMENT, 3L, "ann@x", "", file))
        // The subtype declares ATTACHMENT, but the SMS extension makes the result SMS and leaves
        // the top-level attachment null. The single MessageRemovedEntity makes isRemoved true.
        val entity = MessageEntity("s1", null, "room@x", 9L, ChatSubType.PRIVATE, true, "ann@x", "hi",
            SmsMessageExtension("+1"), reply, listOf(MessageRemovedEntity("room@x", "s0", 1, 2L)), subType = MessageSubTypeEntity.ATTACHMENT)
        val message = mapper().toMessage(entity)
        assertEquals(listOf(MessageSubType.SMS, null, false, true, MessageSubType.ATTACHMENT, "a.png", -1, 4),
            listOf(message.subtype, message.attachment, message.isOutgoing, message.isRemoved,
                message.reply?.subtype, message.reply?.attachment?.fileName, message.reply?.attachment?.width, message.reply?.attachment?.height))
    }

    @Test
    fun aRecentGroupMmsFromSomeoneElseCarriesItsUnreadCountAndMembers() {
        val mapper = mapper()
        // The sender carries a resource, ann@x/r, yet viewer ann@x below still counts as the
        // sender. The "edited" value is what makes isEdited true.
        val last = RecentRequestIQResult.LastMessage("ann@x/r", "s1", "hi", 7L, false, "edited", 2)
        // groupchat together with mms gives GROUP_MMS; the 3 and the 5L come back as the unread
        // count and the last read time.
        val activity = RecentRequestIQResult.Activity("groupchat", "mms", "room@x", 3, true, 5L, 0L, last)
        val channel = RecentRequestIQResult.GroupMmsChannel("room@x", "Team", "", "private", false, listOf("ann@x", "bob@x"))
        val chat = mapper.toRecentChat(activity, channel, "bob@x")
        val message = chat.lastStanza as Message
        assertEquals(listOf(ChatMode.GROUP_MMS, 3, false, 5L, listOf("ann@x", "bob@x"), false, true),
            listOf(chat.mode, chat.unreadCount, chat.isMarkedAsUnread, chat.lastReadTime, chat.participants, message.isOutgoing, message.isEdited))
        // Here the viewer sent the last message, so the unread count is 0 even though the activity
        // reports 3.
        assertEquals(0, mapper.toRecentChat(activity, channel, "ann@x").unreadCount)
    }
}
