package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import android.service.chooser.ChooserTarget
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.intermedia.mobile_callscape.R

/** Maps the recent chats to direct share targets. */
class ChatItemsDataMapper {

    /**
     * One target per chat, in the given order and scored down from 1; the chat jid rides in
     * "arg_chat_jid", which RouterActivity sends on to the chat.
     */
    fun toChooserTargets(context: Context, componentName: ComponentName, chats: List<ChatWithContact>): List<ChooserTarget> =
        chats.mapIndexed { index, item ->
            ChooserTarget(
                item.chatContact?.displayName ?: item.chat.name ?: item.chat.jid,
                Icon.createWithResource(context, R.drawable.ic_main_avatar),
                1f - index.toFloat() / chats.size,
                componentName,
                Bundle().apply { putString("arg_chat_jid", item.chat.jid) }
            )
        }
}
