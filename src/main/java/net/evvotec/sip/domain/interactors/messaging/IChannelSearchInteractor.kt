package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable

/** Joining public channels found by a search, and the user's channel membership changes. */
interface IChannelSearchInteractor {
    fun observePresence(jid: String): Observable<*>

    fun getCurrentUserJid(): String

    /** Jids of chats the user was added to. */
    fun addedToChatsObservable(): Observable<String>

    fun saveNotJoinedChannel(
        jid: String,
        name: String?,
        description: String?,
        participantJids: Collection<String>
    ): Completable

    /** Jids of chats the user was removed from. */
    fun currentUserRemovedObservable(): Observable<String>

    fun joinChannel(jid: String): Completable
}
