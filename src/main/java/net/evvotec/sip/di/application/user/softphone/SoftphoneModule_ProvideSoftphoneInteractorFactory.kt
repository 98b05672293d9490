/*
 * Assembles a SoftphoneInteractor from sixteen dependencies and returns it as
 * ISoftphoneInteractor. The dependencies range from the app context and global storage, through
 * contact, configuration, account, notification, app-config, app-state and network repositories,
 * to session, network, analytics and WorkManager helpers. The state manager it receives is an
 * ISoftphoneStateManager, the type the state-manager factory in this package produces. The
 * interactor in turn is what the dispatcher factory consumes. Unlike most factories here, this one
 * logs through the module's logger.
 */
package net.evvotec.sip.di.application.user.softphone

import android.content.Context
import androidx.work.WorkManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.interactors.softphone.ISoftphoneInteractor
import net.evvotec.sip.domain.interactors.softphone.ISoftphoneStateManager
import net.evvotec.sip.domain.interactors.softphone.SoftphoneInteractor
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.utils.network.INetworkUtils

/**
 * The provider fields mix javax.inject.Provider and dagger.internal.Provider. Both expose get(),
 * which is all this class calls on them.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideSoftphoneInteractorFactory(
  public val module: SoftphoneModule,
  public val contextProvider: dagger.internal.Provider<Context>,
  public val globalStorageProvider: dagger.internal.Provider<IGlobalStorage>,
  public val contactRepositoryProvider: Provider<IContactRepository>,
  public val configurationRepositoryProvider: Provider<IConfigurationRepository>,
  public val callsDataMapperProvider: Provider<CallsDataMapper>,
  public val accountRepositoryProvider: dagger.internal.Provider<IAccountRepository>,
  public val stateManagerProvider: Provider<ISoftphoneStateManager>,
  public val userSessionManagerProvider: dagger.internal.Provider<UserSessionManager>,
  public val networkUtilsProvider: dagger.internal.Provider<INetworkUtils>,
  public val notificationsRepositoryProvider: Provider<INotificationsRepository>,
  public val appConfigRepositoryProvider: dagger.internal.Provider<IAppConfigRepository>,
  public val sipAnalyticsHelperFactory: SipAnalyticsHelper_Factory,
  public val callAnalyticsHelperProvider: Provider<ICallAnalyticsHelper>,
  public val appStateRepositoryProvider: dagger.internal.Provider<IAppStateRepository>,
  public val workManagerProvider: dagger.internal.Provider<WorkManager>,
  public val networkRepositoryProvider: dagger.internal.Provider<INetworkRepository>
) : Factory<ISoftphoneInteractor> {
  /**
   * Dependencies are fetched one by one in declaration order, and nothing is kept between calls.
   * Each call therefore yields a new SoftphoneInteractor and writes one debug line.
   */
  override fun get(): ISoftphoneInteractor {
    val context: Context = contextProvider.get()
    val globalStorage: IGlobalStorage = globalStorageProvider.get()
    val contactRepository: IContactRepository = contactRepositoryProvider.get()
    val configurationRepository: IConfigurationRepository = configurationRepositoryProvider.get()
    val callsDataMapper: CallsDataMapper = callsDataMapperProvider.get()
    val accountRepository: IAccountRepository = accountRepositoryProvider.get()
    val stateManager: ISoftphoneStateManager = stateManagerProvider.get()
    val userSessionManager: UserSessionManager = userSessionManagerProvider.get()
    val networkUtils: INetworkUtils = networkUtilsProvider.get()
    val notificationsRepository: INotificationsRepository = notificationsRepositoryProvider.get()
    val appConfigRepository: IAppConfigRepository = appConfigRepositoryProvider.get()
    // The analytics helper comes straight from its own SipAnalyticsHelper_Factory rather than
    // through a Provider. The object its get() returns is passed in with no provider wrapper in
    // between.
    val sipAnalyticsHelper: SipAnalyticsHelper = sipAnalyticsHelperFactory.get()
    val callAnalyticsHelper: ICallAnalyticsHelper = callAnalyticsHelperProvider.get()
    val appStateRepository: IAppStateRepository = appStateRepositoryProvider.get()
    val workManager: WorkManager = workManagerProvider.get()
    val networkRepository: INetworkRepository = networkRepositoryProvider.get()
    // This line runs only after all sixteen fetches succeed and just before construction. If a
    // provider throws, nothing is logged and no interactor is built.
    module.logger.debug("[SoftphoneModule.provideSoftphoneInteractor]")
    // Arguments are positional, so their order must match the SoftphoneInteractor constructor
    // exactly. Several are interfaces, so a swapped pair of same-typed arguments would still
    // compile.
    return SoftphoneInteractor(context, globalStorage, contactRepository, configurationRepository,
        callsDataMapper, accountRepository, stateManager, userSessionManager, networkUtils,
        notificationsRepository, appConfigRepository, sipAnalyticsHelper, callAnalyticsHelper,
        appStateRepository, workManager, networkRepository)
  }
}
