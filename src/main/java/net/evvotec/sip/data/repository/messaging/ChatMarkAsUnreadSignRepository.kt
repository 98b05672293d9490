package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.domain.model.messaging.ChatMarkedAsUnreadSign
import net.evvotec.sip.domain.model.messaging.MarkAsUnreadSign
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.extensions.toV1Single
import rx.Completable
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Each chat's mark-as-unread sign as stored (chat setting 1) and cached after the first load. The
 * user's marks are stored unsynced until the server's sign is set. subject emits chat jid and
 * whether it is marked on each change.
 */
class ChatMarkAsUnreadSignRepository(private val messages: IDataManagerMessages) : IChatMarkAsUnreadSignRepository {

    val cache: MutableMap<String, MarkAsUnreadSign> = HashMap()

    val subject: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()

    override fun observeUnreadSigns(): Observable<Map<String, MarkAsUnreadSign>> =
        messages.getChatSettingStates(DataManagerMessages.MARKED_UNREAD).toV1Single().map { states ->
            @Suppress("UNCHECKED_CAST")
            val signs = (states as Map<String, Pair<Boolean, Boolean>>).map { (jid, state) ->
                ChatMarkedAsUnreadSign(jid, MarkAsUnreadSign(state.first, state.second))
            }
            MarkAsUnreadSignUpdateAction(signs, this).call()
            snapshot()
        }.toObservable().concatWith(subject.serialize().map { snapshot() })

    override fun markAsRead(chatJid: String): Completable = setUnreadSign(chatJid, MarkAsUnreadSign(false, false))

    override fun markAsUnread(chatJid: String): Completable = setUnreadSign(chatJid, MarkAsUnreadSign(true, false))

    override fun setUnreadSign(chatJid: String, sign: MarkAsUnreadSign): Completable =
        messages.updateChatSetting(chatJid, DataManagerMessages.MARKED_UNREAD, sign.isMarked, sign.isSynced).toV1Completable()
            .doOnCompleted {
                MarkAsUnreadSignUpdateAction(listOf(ChatMarkedAsUnreadSign(chatJid, sign)), this).call()
                subject.onNext(chatJid to sign.isMarked)
            }

    /** Forgets the chat's sign, once the chat is gone. */
    override fun removeUnreadSign(chatJid: String): Completable = Completable.fromAction {
        synchronized(cache) { cache.remove(chatJid) }
    }

    /** The chats are no longer marked, as the server holds it. */
    override fun clearUnreadSigns(chatJids: Collection<String?>): Completable =
        Completable.merge(chatJids.filterNotNull().map { setUnreadSign(it, MarkAsUnreadSign(false, true)) })

    override fun resetUnreadSigns(): Completable = Completable.fromAction { synchronized(cache) { cache.clear() } }

    private fun snapshot(): Map<String, MarkAsUnreadSign> = synchronized(cache) { HashMap(cache) }
}
