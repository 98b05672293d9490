/*
 * Declares reaction operations for chats: observing, sending, setting, counting and fetching
 * reactions, plus initialize and reset. Every member uses RxJava 1 types except
 * observeReactionUpdates, which returns an RxJava 2 Observable.
 */
package net.evvotec.sip.domain.interactors.messaging.reactions

import rx.Completable
import rx.Observable
import rx.Single

interface IReactionsInteractor {

    fun initialize()

    fun observeReactions(receiverJid: String): Observable<*>

    fun sendReaction(messageId: Long, reactionId: Long, reactionText: String): Completable

    fun setReaction(receiverJid: String, reactionId: String, reactionText: String, add: Boolean): Completable

    fun observeReactionCount(receiverJid: String): Observable<*>

    fun observeReactionUpdates(receiverJid: String, reactionId: String): io.reactivex.Observable<*>

    fun fetchReaction(receiverJid: String, reactionText: String): Single<*>

    fun reset()
}
