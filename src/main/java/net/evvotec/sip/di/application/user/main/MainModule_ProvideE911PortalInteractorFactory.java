/*
 * Supplies an IE911PortalInteractor to the dependency graph. It keeps seven providers covering
 * configuration, client-instance storage and repository, refresh tokens, emergency settings,
 * system settings and features. On every get(), it resolves them all and builds a new
 * E911PortalInteractor. Dependencies are fetched and passed in the same order, so the locals
 * mirror the constructor's parameter list.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository;
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage;
import net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository;
import net.evvotec.sip.domain.interactors.e911.E911PortalInteractor;
import net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor;
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;

/**
 * get() keeps no cached instance, so reuse of a single interactor can only come from how the graph
 * wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainModule_ProvideE911PortalInteractorFactory implements Factory<IE911PortalInteractor> {

    public final MainModule mainModule;

    /**
     * Providers are only dereferenced in get(). The constructor accepts null without complaint,
     * and the failure appears as a NullPointerException on the first get().
     */
    public final Provider<IConfigurationRepository> configurationRepositoryProvider;

    public final Provider<IClientInstanceStorage> clientInstanceStorageProvider;

    public final Provider<IClientInstanceRepository> clientInstanceRepositoryProvider;

    public final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

    public final Provider<IEmergencySettingsRepository> emergencySettingsRepositoryProvider;

    public final Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    /**
     * Parameters arrive as dagger.internal.Provider and are stored in javax.inject.Provider
     * fields, which the subtype relation allows; construction resolves nothing.
     */
    public MainModule_ProvideE911PortalInteractorFactory(MainModule mainModule,
            dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
            dagger.internal.Provider<IClientInstanceStorage> clientInstanceStorageProvider,
            dagger.internal.Provider<IClientInstanceRepository> clientInstanceRepositoryProvider,
            dagger.internal.Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider,
            dagger.internal.Provider<IEmergencySettingsRepository> emergencySettingsRepositoryProvider,
            dagger.internal.Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider,
            dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider) {
        this.mainModule = mainModule;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.clientInstanceStorageProvider = clientInstanceStorageProvider;
        this.clientInstanceRepositoryProvider = clientInstanceRepositoryProvider;
        this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
        this.emergencySettingsRepositoryProvider = emergencySettingsRepositoryProvider;
        this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
    }

    @Override
    public final IE911PortalInteractor get() {
        // An exception from any provider aborts get() before E911PortalInteractor is constructed.
        // Callers therefore receive either a fully wired interactor or the exception.
        IConfigurationRepository configurationRepository = configurationRepositoryProvider.get();
        IClientInstanceStorage clientInstanceStorage = clientInstanceStorageProvider.get();
        IClientInstanceRepository clientInstanceRepository = clientInstanceRepositoryProvider.get();
        IRefreshTokenRepository refreshTokenRepository = refreshTokenRepositoryProvider.get();
        IEmergencySettingsRepository emergencySettingsRepository = emergencySettingsRepositoryProvider.get();
        ISystemSettingsRepository systemSettingsRepository = systemSettingsRepositoryProvider.get();
        IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
        // Argument order must follow the E911PortalInteractor constructor. Since it currently
        // equals the fetch order, a new dependency should be added at the same position in both
        // lists.
        return new E911PortalInteractor(configurationRepository, clientInstanceStorage, clientInstanceRepository,
                refreshTokenRepository, emergencySettingsRepository, systemSettingsRepository, featuresRepository);
    }
}
