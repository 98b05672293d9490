/*
 * Maps untyped XMPP results to app models as an RxJava Function, chosen by an operation code. The
 * input must have the type the code expects, or the cast throws ClassCastException. Codes 0, 3 and
 * the default use the chat mapper on single entities, codes 1 and 4 map whole collections into
 * lists, and code 2 maps a single company SMS group. Code 3 and the default run the same toChat
 * mapping.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.functions.Function
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity

class XmppLibMapperFunction(
    private val mapper: XmppLibMessageDataMapper,
    private val operation: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return when (operation) {
            0 -> {
                val groupMmsEntity = t as GroupMmsEntity
                mapper.chatMapper.toPublicChannel(groupMmsEntity)
            }
            1 -> {
                val companySmsGroupEntities = t as Collection<CompanySmsGroupEntity.Group>
                // Each group is mapped in iteration order into a new List.
                companySmsGroupEntities.map { newSmsGroupEntity: CompanySmsGroupEntity.Group ->
                    mapper.toCompanySmsGroup(newSmsGroupEntity)
                }
            }
            2 -> {
                val companySmsGroupEntity = t as CompanySmsGroupEntity.Group
                mapper.toCompanySmsGroup(companySmsGroupEntity)
            }
            3 -> {
                val chatEntity = t as ChatEntity
                mapper.chatMapper.toChat(chatEntity)
            }
            4 -> {
                val chatEntities = t as List<ChatEntity>
                // Each chat entity becomes one chat list item, keeping the list order.
                chatEntities.map { chatEntity: ChatEntity -> mapper.chatMapper.toChatListItem(chatEntity) }
            }
            else -> {
                val channelEntity = t as ChatEntity
                mapper.chatMapper.toChat(channelEntity)
            }
        }
    }
}
