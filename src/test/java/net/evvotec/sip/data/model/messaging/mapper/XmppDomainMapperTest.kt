package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.domain.model.messaging.ChatMode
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
    @Test
    fun aRecentGroupMmsFromSomeoneElseCarriesItsUnreadCountAndMembers() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val deltaMapper = DeltaMapper(DeltaOpAttributeMapper())
        val mapper = XmppDomainMapper(MimeTypeMapper(), deltaMapper, DbMessageDataMapper(deltaMapper))
        val last = RecentRequestIQResult.LastMessage("ann@x/r", "s1", "hi", 7L, false, "edited", 2)
        val activity = RecentRequestIQResult.Activity("groupchat", "mms", "room@x", 3, true, 5L, 0L, last)
        val channel = RecentRequestIQResult.GroupMmsChannel("room@x", "Team", "", "private", false, listOf("ann@x", "bob@x"))
        val chat = mapper.toRecentChat(activity, channel, "bob@x")
        val message = chat.lastStanza as Message
        assertEquals(listOf(ChatMode.GROUP_MMS, 3, false, 5L, listOf("ann@x", "bob@x"), false, true),
            listOf(chat.mode, chat.unreadCount, chat.isMarkedAsUnread, chat.lastReadTime, chat.participants, message.isOutgoing, message.isEdited))
        assertEquals(0, mapper.toRecentChat(activity, channel, "ann@x").unreadCount)
    }
}
