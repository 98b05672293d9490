/*
 * Collects the services the main screen's start-up needs and exposes them as public @JvmField
 * fields, so NotificationTaskRunner, which start hands this instance, can reach them directly.
 * start wraps that runner's call in a Completable, so nothing runs until it is subscribed, and
 * each new subscription runs the work again. If call throws, the Completable ends with that error.
 * accountHolder is the one piece of mutable state here: a volatile reference that one thread can
 * set and others can read.
 */
package net.evvotec.sip.domain.interactors.main

import android.accounts.Account
import androidx.work.WorkManager
import io.reactivex.Completable
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.repository.notifications.NotificationTaskRunner
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.MainAnalyticsHelper
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository
import net.evvotec.sip.domain.repository.pendo.IPendoRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * The signed-in user's start-up work behind the main screen: [start] sets up the account's
 * periodic sync (NotificationTaskRunner's task 5).
 */
class MainInteractor(
    @JvmField val workManager: WorkManager,
    @JvmField val analytics: IAnalytics,
    @JvmField val remoteConfig: IRemoteConfig,
    @JvmField val globalStorage: IGlobalStorage,
    @JvmField val userSessionManager: UserSessionManager,
    @JvmField val mainAnalyticsHelper: MainAnalyticsHelper,
    @JvmField val appAdministrationRepository: IAppAdministrationRepository,
    @JvmField val accountRepository: IAccountRepository,
    @JvmField val clientInstanceRepository: IClientInstanceRepository,
    @JvmField val configurationRepository: IConfigurationRepository,
    @JvmField val contactRepository: IContactRepository,
    @JvmField val crashlyticsRepository: ICrashlyticsRepository,
    @JvmField val networkRepository: INetworkRepository,
    @JvmField val featuresRepository: IFeaturesRepository,
    @JvmField val pendoRepository: IPendoRepository,
    @JvmField val systemSettingsRepository: ISystemSettingsRepository,
    @JvmField val themeRepository: IThemeRepository,
    @JvmField val createSmsJidUseCase: CreateSmsJidUseCase,
    @JvmField val mobileContactsSyncManager: MobileContactsSyncManager,
) : IMainInteractor {

    /**
     * This logger is for the domain level and the common feature. It goes to the runner together
     * with this instance, so the runner's messages share this logger's level and feature tags.
     */
    @JvmField
    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.Domain, AppFeature.Common)

    /**
     * fromAction builds and calls a new NotificationTaskRunner on each subscription. There is no
     * subscribeOn here, so the work runs on whatever thread the subscriber uses.
     */
    override fun start(): Completable = Completable.fromAction { NotificationTaskRunner(5, this, logger).call() }

    /** The account whose periodic sync was set up at start. */
    @JvmField
    val accountHolder = AccountHolder()

    /**
     * A mutable box, so the account can change after construction while the accountHolder field
     * itself never changes.
     */
    class AccountHolder {
        // Volatile, so an account set on one thread is seen by reads on another. Each write simply
        // replaces the reference, with no compare-and-set, so the last write wins.
        @Volatile
        private var current: Account? = null

        // Null until setAccount is called, or after it is called with null.
        val account: Account? get() = current

        // Takes null too, which clears the held account.
        fun setAccount(account: Account?) {
            current = account
        }
    }
}
