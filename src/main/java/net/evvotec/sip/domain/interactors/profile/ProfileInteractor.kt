/*
 * Serves profile-level reads (the call-through number, feature checks, silent mode, device id) and
 * tears down the user session on logout. The call-through check chains a remote feature flag into
 * a lookup of the user's DID number, and stores that number as a side effect. Logout first asks
 * the app to log out and clears Glide's memory cache on the calling thread. It then queues one
 * task on the RxJava 2 IO scheduler, which wipes the session's repositories, storages, caches and
 * background work in a fixed order.
 */
package net.evvotec.sip.domain.interactors.profile

import android.content.Context
import com.bumptech.glide.Glide
import io.reactivex.Single
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.data.datasource.storages.DialogsToShowStorage
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.SipSettingsStorage
import net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs
import net.evvotec.sip.data.repository.messaging.LocalFilesRepository
import net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository
import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository
import net.evvotec.sip.di.application.user.profile.ProfileScope
import net.evvotec.sip.domain.analytics.LogoutAnalyticsHelper
import net.evvotec.sip.domain.interactors.features.FeatureCheckerInteractor
import net.evvotec.sip.domain.model.logout.LogoutReason
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.repository.agreement.IAgreementRepository
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository
import net.evvotec.sip.domain.repository.logger.ILoggerRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sip.domain.repository.pendo.IPendoRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentRepository
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository
import net.evvotec.sip.utils.cache.ImageLoaderDiskCache
import net.evvotec.sip.utils.extensions.subscribeSafely
import net.evvotec.sip.utils.extensions.toV1Single
import net.evvotec.sip.utils.extensions.toV2Single
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.workers.AgentKeepAliveWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createSessionLogger

@ProfileScope
class ProfileInteractor(
    private val context: Context,
    private val mContactRepository: IContactRepository,
    private val contactRepository: IContactRepository,
    private val callHistoryRepository: ICallHistoryRepository,
    private val voicemailRepository: IVoicemailsRepository,
    private val agreementRepository: IAgreementRepository,
    private val emergencySettingsRepository: IEmergencySettingsRepository,
    private val presenceRepository: IPresenceRepository,
    private val globalStorage: IGlobalStorage,
    private val pendoRepository: IPendoRepository,
    private val crashlyticsRepository: ICrashlyticsRepository,
    private val sipSettingsStorage: SipSettingsStorage,
    private val sipCallStatisticsRepository: SipCallStatisticsRepository,
    private val localFilesRepository: LocalFilesRepository,
    private val analytics: IAnalytics,
    private val glide: Glide,
    private val imageLoaderDiskCache: ImageLoaderDiskCache,
    private val dialogsToShowStorage: DialogsToShowStorage,
    private val configurationRepository: IConfigurationRepository,
    private val blockedNumberRepository: IBlockedNumberRepository,
    private val logoutAnalyticsHelper: LogoutAnalyticsHelper,
    private val silentModeRepository: ISilentModeRepository,
    private val loginPrefs: ILoginPrefs,
    private val featureCheckerInteractor: FeatureCheckerInteractor,
    private val callingNetworkStorage: ICallingNetworkStorage,
    private val teleAgentRepository: ITeleAgentRepository,
    private val contactCenterRepository: IContactCenterRepository,
    private val loggerRepository: ILoggerRepository
) : IProfileInteractor {

    val sessionLogger by createSessionLogger(AppSoftwareLevel.Repository, AppFeature.User.Session)

    override fun getUserDidNumber(): String = callingNetworkStorage.getCallThroughNumber()

    // Declared by no interface. A composite of no filters lets every contact through.
    fun loadContacts() =
        mContactRepository.observeContacts(CompositeContactsFilter(emptyList())).firstOrError().toV1Single()

    // The flag arrives as an RxJava 1 Single and is converted to RxJava 2 so it can be chained. If
    // the flag is false, the result is false and storage is left untouched, so any number saved
    // earlier stays in place. If it is true, the DID number is fetched and stored, and the result
    // is true only when that number is non-empty.
    override fun isCallThroughAvailable(): Single<Boolean> =
        featureCheckerInteractor.featuresRepository
            .fetchFeatureFlag("features.voice.callThroughForAndroid")
            .toV2Single()
            .flatMap {
                if (it) {
                    mContactRepository.getUserDIDPhoneNumber()
                        .map { userDIDNumber ->
                            callingNetworkStorage.saveUserDidNumber(userDIDNumber)
                            // The number is saved before this check runs, so an empty number is
                            // stored too. For example, a flag of true with a number of "" saves ""
                            // and emits false.
                            userDIDNumber.isNotEmpty()
                        }
                } else {
                    Single.just(false)
                }
            }

    override fun isRalvoTorEmbedded(): Single<Boolean> = featureCheckerInteractor.isRalvoTorEmbedded()

    override fun isSilentModeEnabled(): Boolean = silentModeRepository.isSilentModeEnabled()
    // "Scheduled" here is answered by the repository's active check, not by its enabled check on
    // the line above.
    override fun isSilentModeScheduled(): Boolean = silentModeRepository.isSilentModeActive()

    override fun getDeviceId(): String {
        return globalStorage.getDeviceId()
    }

    override fun logout() {
        // The logout request is sent before any data is cleared. Everything below runs later, on
        // another thread, so this method returns before the cleanup has finished.
        CallScapeApp.requestLogout(true)

        // Glide requires clearMemory to run on the main thread. Its disk cache, by contrast, must
        // be cleared off the main thread, which is why that step sits inside the IO task.
        glide.clearMemory()

        // Clears all data of the user session off the main thread
        Rx2Schedulers.io().scheduleDirect {
            // Logout analytics are logged and the logged-in flag is cleared only while the user is
            // still marked as logged in. A repeated logout skips both of these but still runs
            // every clearing step below.
            if (loginPrefs.isLoggedIn()) {
                logoutAnalyticsHelper.logLogout(LogoutReason.InitiatedByUser)
                loginPrefs.clearLoggedIn()
            }
            agreementRepository.clearAgreementInfo()
            // Glide's clearDiskCache blocks and must not run on the main thread, so it belongs
            // inside this IO task.
            glide.clearDiskCache()
            imageLoaderDiskCache.clearCache()
            localFilesRepository.clearAllAttachments()
            mContactRepository.cleanUp()
            callHistoryRepository.cleanUp()
            voicemailRepository.cleanUp()
            emergencySettingsRepository.reset()
            presenceRepository.clearPresences()
            globalStorage.reset()
            globalStorage.clearSipSettings()
            globalStorage.clearSession()
            globalStorage.resetSyncStatus()
            globalStorage.saveCredentials(null, null, false)
            // blockingAwait holds the IO thread until each cache clear completes, so the later
            // steps run after both caches are empty. If either Completable fails, its error is
            // rethrown here and the remaining steps in this task do not run.
            globalStorage.clearFeaturesCache().blockingAwait()
            globalStorage.clearLicenseCache().blockingAwait()
            pendoRepository.endSession()
            globalStorage.setShowNotifications(false)
            analytics.clearUser()
            // Crash reporting is switched back on once the user is gone.
            crashlyticsRepository.enableCrashReporting()
            sipSettingsStorage.clearSipSettings()
            sipCallStatisticsRepository.clear()
            dialogsToShowStorage.clear()
            configurationRepository.clearUserAccountConfiguration()
            blockedNumberRepository.clearAll()
            // Unregistering is asynchronous and is not awaited. Its result is only subscribed to,
            // so the steps below run without waiting for it to finish.
            teleAgentRepository.unregisterTeleAgent()
                .subscribeSafely()
            contactCenterRepository.clear()
            // Cancels the work scheduled by AgentKeepAliveWorker, using the application context
            // supplied to this class.
            AgentKeepAliveWorker.cancel(context = context)
            loggerRepository.clearLogs()
        }
    }
}
