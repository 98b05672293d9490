package net.evvotec.sip.domain.repository.voicemail

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import rx.Completable
import rx.Observable
import rx.Single

/** The voicemail box on the server, with the records stored locally. */
interface IVoicemailsRepository {
    /** A page of voicemails; limit null: the whole rest; fetchFromWS: ask the server, not the local store. */
    fun getVoicemails(page: Int, limit: Int?, fetchFromWS: Boolean): Single<VoicemailRecords>

    /** The stored voicemails now and after each change. */
    fun getVoicemailsDeferred(): Observable<List<Voicemail>>

    /** Unread voicemails. */
    fun getVoicemailsCount(): Single<Int>

    /** How full the mailbox is, in percent. */
    fun getVoicemailUsage(): Single<Int>

    fun getVoicemailTranscription(cloudId: Long): Single<String>

    fun updateRecordsWasRead(ids: IntArray, wasRead: Boolean): Completable

    fun deleteRecords(ids: IntArray): Completable

    fun deleteAllRecords(): Completable

    /** Deletes the voicemails that have been read. */
    fun deleteAllRecordsWithReadStatus(): Completable

    /** E-mails the voicemails to the addresses. */
    fun forwardVoicemails(messageIds: IntArray?, addresses: Array<String?>): Completable

    /** Fetches one voicemail (announced by a push) into the local store. */
    fun syncVoicemail(voicemailId: Int): Completable

    /** Drops the locally stored voicemails (on logout). */
    fun cleanUp()
}
