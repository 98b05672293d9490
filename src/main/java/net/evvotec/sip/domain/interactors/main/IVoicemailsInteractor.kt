package net.evvotec.sip.domain.interactors.main

import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import rx.Completable
import rx.Observable
import rx.Single

/** The voicemail box: pages of records, deletes and read marks, blocking of callers. */
interface IVoicemailsInteractor {
    fun blockNumber(number: BlockedPhoneNumber): Completable

    fun unblockNumber(number: BlockedPhoneNumber): Completable

    fun deleteAllRecords(): Single<VoicemailsServiceInfo>

    fun deleteRecords(ids: IntArray): Single<VoicemailsServiceInfo>

    fun updateRecordsWasRead(ids: IntArray, wasRead: Boolean): Single<VoicemailsServiceInfo>

    fun deleteAllRecordsWithReadStatus(): Single<VoicemailsServiceInfo>

    fun getVoicemailsDeferred(): io.reactivex.Observable<List<Voicemail>>

    /** A negative [limit] means no limit. */
    fun getVoicemails(page: Int, limit: Int?, fetchFromWS: Boolean): Single<VoicemailRecords>

    fun getVoicemailsServiceInfo(): Single<VoicemailsServiceInfo>

    /** The entries of [excludedNumbers] that are blocked. */
    fun getBlockedNumbersFiltered(excludedNumbers: List<String>): Observable<List<String>>

    fun getVoicemailsPage(page: Int): Single<VoicemailRecords>

    fun clearVoicemailsData()

    /** The stored unread count. */
    fun getVoicemailsCount(): Int

    fun searchContactsByNumber(number: String): Single<*>

    fun getVoicemailSettings(): Single<*>

    fun getVoicemailTranscription(voicemail: Voicemail): Single<String>

    fun getCachedVoicemailsServiceInfo(): VoicemailsServiceInfo

    /** Fetches the stored unread count and mailbox usage again, in the background. */
    fun refresh()

    /** What the voicemail list shows: the records, or the message of the error that stopped them. */
    class VoicemailsState private constructor(val voicemails: List<Voicemail>, val errorMessage: String?) {
        companion object {
            @JvmStatic
            fun success(voicemails: List<Voicemail>) = VoicemailsState(voicemails, null)

            @JvmStatic
            fun error(message: String?) = VoicemailsState(emptyList(), message)
        }
    }
}
