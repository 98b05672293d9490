/*
 * Serves voicemail screens by forwarding calls to the voicemail, blocked-number, contact, settings
 * and notification repositories, converting between RxJava 1 and 2 types with the toV1/toV2
 * extensions. Each change to records (deleting, marking as read) is chained with fetchServiceInfo,
 * so the caller receives fresh unread-count and usage figures once the change completes.
 * fetchServiceInfo zips the count and usage queries and falls back through VoicemailsInfoMapper
 * when they fail. getCachedVoicemailsServiceInfo and getVoicemailsCount read globalStorage instead
 * of querying repositories.
 */
package net.evvotec.sip.domain.interactors.main

import net.evvotec.sip.data.datasource.db.DbResultMapper
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository
import net.evvotec.sip.utils.extensions.toObservableInContext
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.extensions.toV1Single
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import rx.Completable
import rx.Emitter
import rx.Single
import rx.functions.Func1
import rx.functions.Func2

open class VoicemailsInteractor(
    private val globalStorage: IGlobalStorage,
    private val voicemailsRepository: IVoicemailsRepository,
    private val notificationsRepository: INotificationsRepository,
    private val contactRepository: IContactRepository,
    private val blockedNumberRepository: IBlockedNumberRepository,
    private val voicemailSettingsRepository: IVoicemailSettingsRepository,
    private val phoneParser: IPhoneParser
) : IVoicemailsInteractor {

    @JvmField
    val logger = LoggerFactory.createLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Calls.VoiceMail
    )

    init {
        logger.info("[VoicemailsInteractor()]")
    }

    override fun blockNumber(number: BlockedPhoneNumber): Completable =
        blockedNumberRepository.blockPhoneNumber(number).toV1Completable()

    override fun unblockNumber(number: BlockedPhoneNumber): Completable =
        blockedNumberRepository.unblockPhoneNumber(number).toV1Completable()

    override fun deleteAllRecords(): Single<VoicemailsServiceInfo> {
        logger.info("[VoicemailsInteractor.deleteAllRecords]")

        // andThen subscribes to the info fetch only after the deletion completes. If the deletion
        // itself fails, the Single fails with that error, because onErrorReturn covers only the
        // info fetch.
        return voicemailsRepository.deleteAllRecords().andThen(fetchServiceInfo())
    }

    override fun deleteRecords(ids: IntArray): Single<VoicemailsServiceInfo> {
        logger.info("[VoicemailsInteractor.deleteRecords]")

        return voicemailsRepository.deleteRecords(ids)
            .andThen(fetchServiceInfo())
    }

    override fun updateRecordsWasRead(
        ids: IntArray,
        wasRead: Boolean
    ): Single<VoicemailsServiceInfo> {
        logger.info("[VoicemailsInteractor.updateRecordsWasRead]")

        return voicemailsRepository.updateRecordsWasRead(ids, wasRead)
            .andThen(fetchServiceInfo())
    }

    override fun deleteAllRecordsWithReadStatus(): Single<VoicemailsServiceInfo> {
        logger.info("[VoicemailsInteractor.deleteAllRecordsWithReadStatus]")

        return voicemailsRepository.deleteAllRecordsWithReadStatus()
            .andThen(fetchServiceInfo())
    }

    override fun getVoicemailsDeferred() =
        voicemailsRepository.getVoicemailsDeferred().toV2Observable()

    override fun getVoicemails(page: Int, limit: Int?, fetchFromWS: Boolean) = run {
        logger.info("[VoicemailsInteractor.getVoicemails]")
        // A negative limit is treated as no limit. For example, -1 becomes null, while 0 is passed
        // through unchanged.
        val limitValue = if (limit != null && limit >= 0) limit else null
        voicemailsRepository.getVoicemails(page, limitValue, fetchFromWS)
    }

    override fun getVoicemailsServiceInfo(): Single<VoicemailsServiceInfo> {
        logger.info("[VoicemailsInteractor.getVoicemailsServiceInfo]")
        logger.info("[VoicemailsInteractor.getUnreadVoicemailsCount]")

        // The count and usage queries each pass through a StorageMapper built with globalStorage,
        // with a different mode number for each.
        val getVoicemailsCount = voicemailsRepository.getVoicemailsCount()
            .map(StorageMapper(globalStorage, 2))

        logger.info("[VoicemailsInteractor.getVoicemailUsage]")

        val getVoicemailUsage = voicemailsRepository.getVoicemailUsage()
            .map(StorageMapper(globalStorage, 3))

        @Suppress("UNCHECKED_CAST")
        return Single.zip(getVoicemailsCount, getVoicemailUsage, VoicemailsInfoMapper(this) as Func2<Int, Int, VoicemailsServiceInfo>)
    }

    /**
     * After DbResultMapper(14), ResultMapper in mode 1 keeps each entry of excludedNumbers that
     * the mapped blocked list contains. Entries keep their order in excludedNumbers, duplicates
     * included. For example, ["1","2"] with only "2" blocked yields ["2"].
     */
    override fun getBlockedNumbersFiltered(excludedNumbers: List<String>) =
        blockedNumberRepository.getBlockedPhoneNumbers()
            .map(DbResultMapper(14))
            .map(ResultMapper(excludedNumbers, 1))
            .map { @Suppress("UNCHECKED_CAST") (it as List<String>) }
            .toObservableInContext(Emitter.BackpressureMode.BUFFER)

    /**
     * Requests the page with no limit and without fetching from the web service.
     */
    override fun getVoicemailsPage(page: Int) =
        this.getVoicemails(page, null, false)

    override fun clearVoicemailsData() {
        globalStorage.setMissedCallCount(0)
        notificationsRepository.cancelVoicemailNotification()
    }

    override fun getVoicemailsCount() = globalStorage.unreadVoicemailsCount

    override fun searchContactsByNumber(number: String) =
        contactRepository.getContactByPhone(
            PhoneSearchParams.ByNumberOrExtension(number, phoneParser)
        ).toV1Single()

    override fun getVoicemailSettings() =
        voicemailSettingsRepository.updateVoicemailEnabled(false)
            .map(DbResultMapper(13))
            .toV1Single()

    override fun getVoicemailTranscription(voicemail: Voicemail): Single<String> {
        logger.info("[VoicemailsInteractor.getVoicemailTranscription]")
        return voicemailsRepository.getVoicemailTranscription(voicemail.cloudId)
    }

    override fun getCachedVoicemailsServiceInfo(): VoicemailsServiceInfo {
        logger.info("[VoicemailsInteractor.getCachedVoicemailsServiceInfo]")
        return VoicemailsServiceInfo(
            unreadVoicemailsCount = globalStorage.unreadVoicemailsCount,
            usagePercent = globalStorage.voicemailUsagePercent
        )
    }

    /**
     * Fire-and-forget work on the io scheduler; the result is discarded. Query errors are turned
     * into a fallback value by fetchServiceInfo instead of reaching the bare subscribe().
     */
    override fun refresh() {
        fetchServiceInfo().subscribeOn(RxSchedulers.io()).subscribe()
    }

    /**
     * Shared by the record-changing methods and refresh, so they all recover from failures in the
     * same way.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchServiceInfo() = getVoicemailsServiceInfo()
        .onErrorReturn(VoicemailsInfoMapper(this) as Func1<Throwable, VoicemailsServiceInfo>)

}
