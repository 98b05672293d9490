/*
 * Builds the E911 portal interactor. The constructor stores the profile module and seven providers
 * for configuration, client-instance, token, settings and feature data. Each get() resolves all
 * seven once and passes them to a new E911PortalInteractor, returned as IE911PortalInteractor,
 * with no instance kept between calls.
 */
package net.evvotec.sip.di.application.user.profile;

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
 * The empty metadata annotations record no scope and no qualifiers, so nothing in this factory
 * caches the built interactor.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideE911PortalInteractorFactory implements Factory<IE911PortalInteractor> {
  public final ProfileModule module;

  public final Provider<IConfigurationRepository> configurationRepositoryProvider;

  public final Provider<IClientInstanceStorage> clientInstanceStorageProvider;

  public final Provider<IClientInstanceRepository> clientInstanceRepositoryProvider;

  public final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

  public final Provider<IEmergencySettingsRepository> emergencySettingsRepositoryProvider;

  public final Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider;

  public final Provider<IFeaturesRepository> featuresRepositoryProvider;

  /**
   * Parameter order matches both the field order and the E911PortalInteractor constructor
   * arguments, which keeps the assignments and the call in get() aligned one-to-one.
   */
  public ProfileModule_ProvideE911PortalInteractorFactory(ProfileModule module,
      dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
      dagger.internal.Provider<IClientInstanceStorage> clientInstanceStorageProvider,
      dagger.internal.Provider<IClientInstanceRepository> clientInstanceRepositoryProvider,
      dagger.internal.Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider,
      dagger.internal.Provider<IEmergencySettingsRepository> emergencySettingsRepositoryProvider,
      dagger.internal.Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider,
      dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider) {
    // The providers are only stored here; none is called until get() runs.
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.clientInstanceStorageProvider = clientInstanceStorageProvider;
    this.clientInstanceRepositoryProvider = clientInstanceRepositoryProvider;
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
    this.emergencySettingsRepositoryProvider = emergencySettingsRepositoryProvider;
    this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public IE911PortalInteractor get() {
    // Arguments are evaluated left to right, so each provider is called once per get(), in
    // declaration order. If one throws, the later ones are not called and no interactor is built.
    // All seven types differ, so a reordered E911PortalInteractor constructor fails to compile
    // here.
    return new E911PortalInteractor(configurationRepositoryProvider.get(), clientInstanceStorageProvider.get(), clientInstanceRepositoryProvider.get(), refreshTokenRepositoryProvider.get(), emergencySettingsRepositoryProvider.get(), systemSettingsRepositoryProvider.get(), featuresRepositoryProvider.get());
  }
}
