package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusProvider
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository
import net.evvotec.sip.utils.time.ITime

/**
 * Pins a chat by storing when it was pinned (0: not pinned); subject emits chat jid and that time,
 * pinStatusSubject chat jid and whether it is pinned.
 */
class ChatPinStatusRepository(private val messages: IDataManagerMessages, private val time: ITime) :
    IChatPinStatusRepository, IChatPinStatusProvider {

    val subject: PublishSubject<Pair<String, Long>> = PublishSubject.create()

    private val pinStatuses: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()

    override fun pinStatusSubject(): PublishSubject<Pair<String, Boolean>> = pinStatuses

    override fun pinChat(chatJid: String): ObservableFlatMapCompletableCompletable<String> = pin(chatJid, true)

    override fun unpinChat(chatJid: String): ObservableFlatMapCompletableCompletable<String> = pin(chatJid, false)

    override fun pinChats(chatJids: Collection<String?>): ObservableFlatMapCompletableCompletable<Set<String>?> = pinAll(chatJids, true)

    override fun unpinChats(chatJids: Collection<String?>): ObservableFlatMapCompletableCompletable<Set<String>?> = pinAll(chatJids, false)

    private fun pin(chatJid: String, pinned: Boolean) = ObservableFlatMapCompletableCompletable(Observable.just(chatJid), Function { jid: String ->
        val pinTime = if (pinned) time.now() else 0L
        messages.updateChatPinTime(jid, pinTime).doOnComplete(PinStatusEmitAction(this, jid, pinTime, 0))
            .doOnComplete { pinStatuses.onNext(jid to pinned) }
    }, false)

    private fun pinAll(chatJids: Collection<String?>, pinned: Boolean) =
        ObservableFlatMapCompletableCompletable(Observable.just<Set<String>?>(chatJids.filterNotNull().toSet()), Function { jids: Set<String>? ->
            Completable.merge(jids.orEmpty().map { pin(it, pinned) })
        }, false)
}
