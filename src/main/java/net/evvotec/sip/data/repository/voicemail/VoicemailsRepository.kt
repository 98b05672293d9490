/*
 * Links the voicemail REST API to the local voicemails table. Reads come either from the table or
 * from the server, and what the server returns is written back. Each change goes to the server
 * first and is copied to the table in doOnCompleted or doOnSuccess, so a failed request leaves the
 * table as it was. Rows use the server's record id, which toVoicemail also reuses as the cloud id,
 * so the two converters must stay in step.
 */
package net.evvotec.sip.data.repository.voicemail

import net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoicemailApi
import net.evvotec.sip.data.model.voicemail.ForwardRecordsData
import net.evvotec.sip.data.model.voicemail.Ids
import net.evvotec.sip.data.model.voicemail.IdsReadStatus
import net.evvotec.sip.data.model.voicemail.VoicemailDbEntity
import net.evvotec.sip.data.model.voicemail.VoicemailEntity
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

/**
 * The mailbox on the server, kept in the voicemails table: what is fetched is stored, and what is
 * changed on the server is changed in the table once the server has taken it.
 */
class VoicemailsRepository(
    private val voicemailApi: VoicemailApi,
    private val dataManagerVoicemails: IDataManagerVoicemails
) : IVoicemailsRepository {

    /** The first page from the server replaces the stored voicemails, later pages add to them. */
    override fun getVoicemails(page: Int, limit: Int?, fetchFromWS: Boolean): Single<VoicemailRecords> {
        // This is an offline read: the total is the number of stored rows, not the server's count.
        if (!fetchFromWS) {
            return storedVoicemails().map { VoicemailRecords(it, it.size) }
        }
        val count = limit ?: Int.MAX_VALUE
        // With limit 20, page 2 asks for 20 records from offset 40. With no limit, the whole
        // mailbox comes in one request at offset 0, because page * Int.MAX_VALUE would overflow
        // for any page above 0.
        return voicemailApi.getRecords(count, if (limit == null) 0 else page * count).map { data ->
            val entities = data.mVoicemailEntities.orEmpty().map(::toDbEntity).toTypedArray()
            // The rows are written before the mapped page is emitted, so a subscriber that then
            // reads the table sees them.
            dataManagerVoicemails.saveVoicemails(entities, page == 0)
            // The total comes from the server, so it can be larger than the number of records
            // returned here.
            VoicemailRecords(entities.map(::toVoicemail), data.mTotalCount)
        }
    }

    /**
     * defer reads the table again at each subscription instead of once, when this method is
     * called.
     */
    override fun getVoicemailsDeferred(): Observable<List<Voicemail>> = Observable.defer { storedVoicemails().toObservable() }

    override fun getVoicemailsCount(): Single<Int> = voicemailApi.totalUnread.map { it.mCount }

    override fun getVoicemailUsage(): Single<Int> = voicemailApi.voicemailUsage.map { it.mUsedPercent }

    /** The server's transcription is kept with the stored voicemail. */
    override fun getVoicemailTranscription(cloudId: Long): Single<String> =
        voicemailApi.getRecordTranscript(cloudId).map { it.mTranscription.orEmpty() }
            .doOnSuccess { dataManagerVoicemails.updateTranscription(cloudId.toInt(), it) }

    /**
     * The table changes only after the server completes. An error skips doOnCompleted, so local
     * read flags never get ahead of the server.
     */
    override fun updateRecordsWasRead(ids: IntArray, wasRead: Boolean): Completable =
        voicemailApi.updateRecordsWasRead(IdsReadStatus(ids, wasRead))
            .doOnCompleted { dataManagerVoicemails.updateReadStatus(ids, wasRead) }

    override fun deleteRecords(ids: IntArray): Completable =
        voicemailApi.deleteRecords(Ids(ids)).doOnCompleted { dataManagerVoicemails.deleteVoicemails(ids) }

    override fun deleteAllRecords(): Completable =
        voicemailApi.deleteAllRecords().doOnCompleted { dataManagerVoicemails.deleteAllVoicemails() }

    /**
     * Deletes only the records marked read, both on the server and in the table.
     */
    override fun deleteAllRecordsWithReadStatus(): Completable =
        voicemailApi.deleteRecordsByReadStatus(true).doOnCompleted { dataManagerVoicemails.deleteVoicemailsByReadStatus(true) }

    /**
     * Nothing in the table changes; the forwarded records stay where they are.
     */
    override fun forwardVoicemails(messageIds: IntArray?, addresses: Array<String?>): Completable =
        voicemailApi.sendRecords(ForwardRecordsData(messageIds, addresses))

    /**
     * Fetches one record and stores it without the replace flag, so the other stored voicemails
     * stay.
     */
    override fun syncVoicemail(voicemailId: Int): Completable = voicemailApi.getRecord(voicemailId)
        .doOnSuccess { dataManagerVoicemails.saveVoicemails(arrayOf(toDbEntity(it)), false) }
        .toCompletable()

    private fun storedVoicemails(): Single<List<Voicemail>> =
        dataManagerVoicemails.observeVoicemails().map { it.map(::toVoicemail) }

    /**
     * Server records carry no transcription here; getVoicemailTranscription fills it in
     * separately.
     */
    private fun toDbEntity(entity: VoicemailEntity) = VoicemailDbEntity(
        entity.mVoicemailId, entity.mPhoneNumber, entity.mDisplayName, entity.mIsRead, entity.mDuration, entity.mDate,
        entity.mHasText, null
    )

    /**
     * The stored id serves both as the id and, widened to Long, as the cloud id.
     */
    private fun toVoicemail(entity: VoicemailDbEntity) = Voicemail(
        entity.id, entity.id.toLong(), entity.phoneNumber.orEmpty(), entity.displayName, entity.date, entity.duration,
        entity.hasText, entity.isRead
    ).apply { transcription = entity.transcription }

    override fun cleanUp() = dataManagerVoicemails.deleteAllVoicemails()

    /** The stored voicemails. */
    val voicemailStorage: IDataManagerVoicemails get() = dataManagerVoicemails

    /** Emits each voicemail taken from the server. */
    @JvmField
    val voicemailUpdates: PublishSubject<VoicemailEntity> = PublishSubject.create()
}
