/*
 * Supplies an IMainInteractor to the dependency graph. The constructor stores nineteen providers,
 * for storage, remote config, account, contacts, settings, analytics, WorkManager and more, plus
 * the MainModule instance. get() resolves every provider, writes a debug line through the module's
 * logger, and constructs a new MainInteractor, so each call yields a new interactor. The order of
 * arguments passed to MainInteractor differs from the fetch order, so the two lists must be kept
 * in step by type, not by position.
 */
package net.evvotec.sip.di.application.user.main;

import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.domain.analytics.MainAnalyticsHelper;
import net.evvotec.sip.domain.interactors.main.IMainInteractor;
import net.evvotec.sip.domain.interactors.main.MainInteractor;
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository;
import net.evvotec.sip.domain.repository.device.INetworkRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.pendo.IPendoRepository;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository;
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase;
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager;

/**
 * No interactor is cached here. Each get() call constructs and logs a new one, so the debug line
 * appears once per interactor created.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainModule_ProvideMainInteractorFactory implements Factory<IMainInteractor> {

    /**
     * The module is the one dependency used directly rather than through a Provider, because get()
     * reads its logger field. A null module makes get() fail with a NullPointerException only
     * after all providers have already been resolved.
     */
    public final MainModule mainModule;

    /**
     * Providers are only dereferenced in get(); the constructor stores whatever it receives
     * without null checks.
     */
    public final Provider<IConfigurationRepository> configurationRepositoryProvider;

    public final Provider<IGlobalStorage> globalStorageProvider;

    public final Provider<IRemoteConfig> remoteConfigProvider;

    public final Provider<IAccountRepository> accountRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<MobileContactsSyncManager> mobileContactsSyncManagerProvider;

    public final Provider<IAppAdministrationRepository> appAdministrationRepositoryProvider;

    public final Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider;

    public final Provider<IClientInstanceRepository> clientInstanceRepositoryProvider;

    public final Provider<UserSessionManager> userSessionManagerProvider;

    public final Provider<IPendoRepository> pendoRepositoryProvider;

    public final Provider<ICrashlyticsRepository> crashlyticsRepositoryProvider;

    public final Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider;

    public final Provider<MainAnalyticsHelper> mainAnalyticsHelperProvider;

    public final Provider<IAnalytics> analyticsProvider;

    public final Provider<WorkManager> workManagerProvider;

    public final Provider<INetworkRepository> networkRepositoryProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    public final Provider<IThemeRepository> themeRepositoryProvider;

    /**
     * Each dagger.internal.Provider parameter can be assigned to its javax.inject.Provider field
     * because of the subtype relation. Nothing is resolved here, so building the factory never
     * triggers any dependency's creation.
     */
    public MainModule_ProvideMainInteractorFactory(MainModule mainModule,
            dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
            dagger.internal.Provider<IGlobalStorage> globalStorageProvider,
            dagger.internal.Provider<IRemoteConfig> remoteConfigProvider,
            dagger.internal.Provider<IAccountRepository> accountRepositoryProvider,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<MobileContactsSyncManager> mobileContactsSyncManagerProvider,
            dagger.internal.Provider<IAppAdministrationRepository> appAdministrationRepositoryProvider,
            dagger.internal.Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider,
            dagger.internal.Provider<IClientInstanceRepository> clientInstanceRepositoryProvider,
            dagger.internal.Provider<UserSessionManager> userSessionManagerProvider,
            dagger.internal.Provider<IPendoRepository> pendoRepositoryProvider,
            dagger.internal.Provider<ICrashlyticsRepository> crashlyticsRepositoryProvider,
            dagger.internal.Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider,
            dagger.internal.Provider<MainAnalyticsHelper> mainAnalyticsHelperProvider,
            dagger.internal.Provider<IAnalytics> analyticsProvider,
            dagger.internal.Provider<WorkManager> workManagerProvider,
            dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
            dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider,
            dagger.internal.Provider<IThemeRepository> themeRepositoryProvider) {
        this.mainModule = mainModule;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.globalStorageProvider = globalStorageProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.mobileContactsSyncManagerProvider = mobileContactsSyncManagerProvider;
        this.appAdministrationRepositoryProvider = appAdministrationRepositoryProvider;
        this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
        this.clientInstanceRepositoryProvider = clientInstanceRepositoryProvider;
        this.userSessionManagerProvider = userSessionManagerProvider;
        this.pendoRepositoryProvider = pendoRepositoryProvider;
        this.crashlyticsRepositoryProvider = crashlyticsRepositoryProvider;
        this.createSmsJidUseCaseProvider = createSmsJidUseCaseProvider;
        this.mainAnalyticsHelperProvider = mainAnalyticsHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.workManagerProvider = workManagerProvider;
        this.networkRepositoryProvider = networkRepositoryProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
    }

    @Override
    public final IMainInteractor get() {
        // Dependencies are resolved in declaration order. An exception from any provider leaves
        // get() before the log call and before MainInteractor is constructed.
        IConfigurationRepository configurationRepository = configurationRepositoryProvider.get();
        IGlobalStorage globalStorage = globalStorageProvider.get();
        IRemoteConfig remoteConfig = remoteConfigProvider.get();
        IAccountRepository accountRepository = accountRepositoryProvider.get();
        IContactRepository contactRepository = contactRepositoryProvider.get();
        MobileContactsSyncManager mobileContactsSyncManager = mobileContactsSyncManagerProvider.get();
        IAppAdministrationRepository appAdministrationRepository = appAdministrationRepositoryProvider.get();
        ISystemSettingsRepository systemSettingsRepository = systemSettingsRepositoryProvider.get();
        IClientInstanceRepository clientInstanceRepository = clientInstanceRepositoryProvider.get();
        UserSessionManager userSessionManager = userSessionManagerProvider.get();
        IPendoRepository pendoRepository = pendoRepositoryProvider.get();
        ICrashlyticsRepository crashlyticsRepository = crashlyticsRepositoryProvider.get();
        CreateSmsJidUseCase createSmsJidUseCase = createSmsJidUseCaseProvider.get();
        MainAnalyticsHelper mainAnalyticsHelper = mainAnalyticsHelperProvider.get();
        IAnalytics analytics = analyticsProvider.get();
        WorkManager workManager = workManagerProvider.get();
        INetworkRepository networkRepository = networkRepositoryProvider.get();
        IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
        IThemeRepository themeRepository = themeRepositoryProvider.get();
        // Runs only after every dependency has resolved and immediately before construction. The
        // second argument is null here, whereas the contacts-pager factory passes a feature marker
        // in the same position.
        mainModule.logger.debug("[MainModule.provideMainInteractor]", null);
        // Argument order follows the MainInteractor constructor, not the fetch order. For example,
        // workManager is fetched sixteenth but passed first, configurationRepository is fetched
        // first but passed tenth, and mobileContactsSyncManager is fetched sixth but passed last.
        return new MainInteractor(workManager, analytics, remoteConfig, globalStorage, userSessionManager,
                mainAnalyticsHelper, appAdministrationRepository, accountRepository, clientInstanceRepository,
                configurationRepository, contactRepository, crashlyticsRepository, networkRepository,
                featuresRepository, pendoRepository, systemSettingsRepository, themeRepository, createSmsJidUseCase,
                mobileContactsSyncManager);
    }
}
