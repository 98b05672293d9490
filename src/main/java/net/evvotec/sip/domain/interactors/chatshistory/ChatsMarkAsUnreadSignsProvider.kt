/*
 * Holds the user-scoped repository of chat mark-as-unread signs for use in chat history handling.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository

@UserScope
class ChatsMarkAsUnreadSignsProvider(
    private val chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository,
) {
}
