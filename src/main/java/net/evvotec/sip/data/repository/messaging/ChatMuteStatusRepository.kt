package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.extensions.toV1Single
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

/**
 * Each chat's mute flag as stored (chat setting 0) and cached after the first load. A change the
 * user makes is stored unsynced (isServerMuted keeps the server's value) until the server's
 * status is set. subject emits chat jid and whether it is muted on each change.
 */
class ChatMuteStatusRepository(private val messages: IDataManagerMessages) : IChatMuteStatusRepository {

    val cache: MutableMap<String, MuteStatus> = HashMap()

    val subject: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()

    @Volatile
    private var loaded = false

    override fun observeMuteStatuses(): Observable<Map<String, MuteStatus>> =
        loadAllMuteStatuses().toObservable().concatWith(subject.map { snapshot() })

    override fun loadAllMuteStatuses(): Single<Map<String, MuteStatus>> =
        messages.getChatSettingStates(DataManagerMessages.MUTE).toV1Single().map { states ->
            @Suppress("UNCHECKED_CAST")
            val statuses = (states as Map<String, Pair<Boolean, Boolean>>).map { (jid, state) ->
                ChatMuteStatus(jid, MuteStatus(state.first, if (state.second) state.first else !state.first))
            }
            MuteStatusUpdateAction(statuses, this).call()
            loaded = true
            snapshot()
        }

    override fun fetchMuteStatus(chatJid: String): Single<MuteStatus?> =
        load().map { MuteStatusCallable(this, chatJid, 0).call() as MuteStatus? }

    override fun fetchMuteStatuses(chatJids: Collection<String?>): Single<Map<String, MuteStatus>> =
        load().map { all -> chatJids.filterNotNull().associateWith { all[it] ?: MuteStatus.DEFAULT } }

    override fun setMuteStatus(chatJid: String, status: MuteStatus): Completable =
        messages.updateChatSetting(chatJid, DataManagerMessages.MUTE, status.isMuted, status.isSynced).toV1Completable()
            .doOnCompleted {
                MuteStatusUpdateAction(listOf(ChatMuteStatus(chatJid, status)), this).call()
                MuteChangeAction(this, chatJid, status.isMuted, 0).call()
            }

    override fun muteChat(chatJid: String): Completable = userChange(chatJid, true)

    override fun muteAll(chatJids: Collection<String?>): Completable =
        Completable.merge(chatJids.filterNotNull().map { userChange(it, true) })

    override fun unmuteAll(chatJids: Collection<String?>): Completable =
        Completable.merge(chatJids.filterNotNull().map { userChange(it, false) })

    /** The chat returns to unmuted, as the server holds it. */
    override fun clearMuteStatus(chatJid: String): Completable = setMuteStatus(chatJid, MuteStatus.DEFAULT)

    /** Forgets the chat's status, once the chat is gone. */
    override fun removeMuteStatus(chatJid: String): Completable =
        Completable.fromAction(MuteStatusUpdateAction(this, listOf(chatJid)))

    override fun isMuted(chatJid: String): Single<Boolean> = load().map { MuteStatusCallable(this, chatJid, 1).call() as Boolean }

    private fun userChange(chatJid: String, isMuted: Boolean): Completable = load().flatMapCompletable {
        setMuteStatus(chatJid, MuteStatus(isMuted, (it[chatJid] ?: MuteStatus.DEFAULT).isServerMuted))
    }

    private fun load(): Single<Map<String, MuteStatus>> = if (loaded) Single.fromCallable { snapshot() } else loadAllMuteStatuses()

    private fun snapshot(): Map<String, MuteStatus> = synchronized(cache) { HashMap(cache) }
}
