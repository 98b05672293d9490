/*
 * Sets or clears the unread mark on several chats in one call.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Completable

interface SetMarkAsUnreadSignUseCase {
    fun setMarkAsUnread(chat: Collection<*>, flag: Boolean): Completable
}
