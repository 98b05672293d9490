/*
 * Keeps per-chat mute statuses, streamed and loaded as maps keyed by chat id. Single-chat and bulk
 * changes are returned as RxJava 1 Completables.
 */
package net.evvotec.sip.domain.repository.messaging

import net.evvotec.sip.domain.model.messaging.MuteStatus
import rx.Completable
import rx.Observable
import rx.Single

interface IChatMuteStatusRepository {
    fun observeMuteStatuses(): Observable<Map<String, MuteStatus>>

    fun loadAllMuteStatuses(): Single<Map<String, MuteStatus>>

    /**
     * The result is nullable, so a chat may have no stored status.
     */
    fun fetchMuteStatus(chatJid: String): Single<MuteStatus?>

    fun fetchMuteStatuses(chatJids: Collection<String?>): Single<Map<String, MuteStatus>>

    fun setMuteStatus(chatJid: String, status: MuteStatus): Completable

    fun muteChat(chatJid: String): Completable

    /**
     * The bulk forms here and below take collections whose elements may be null.
     */
    fun muteAll(chatJids: Collection<String?>): Completable

    fun unmuteAll(chatJids: Collection<String?>): Completable

    fun clearMuteStatus(chatJid: String): Completable

    fun removeMuteStatus(chatJid: String): Completable

    fun isMuted(chatJid: String): Single<Boolean>
}
