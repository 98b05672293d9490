/*
 * Builds the IXmppConnectionFactory that Dagger injects from four parts: global storage, system
 * settings, an XmppAnalyticsHelper and the app configuration repository. Every get() call asks
 * each of the four providers for a value. It then constructs a new XmppConnectionFactory from
 * them, so no factory instance is reused by this class.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionFactory;
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionFactory;
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper;
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper_Factory;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideXmppConnectionFactoryFactory implements Factory<IXmppConnectionFactory> {
  public final MessagingModule module;

  public final Provider<IGlobalStorage> storageProvider;

  public final Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider;

  /**
   * Held under the general Provider type, although the constructor accepts only the concrete
   * XmppAnalyticsHelper_Factory for it.
   */
  public final Provider<XmppAnalyticsHelper> analyticsHelperProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  /**
   * Callers must pass an XmppAnalyticsHelper_Factory for the analytics helper. The other three
   * dependencies may be any dagger.internal.Provider of the matching type.
   */
  public MessagingModule_ProvideXmppConnectionFactoryFactory(MessagingModule module,
      dagger.internal.Provider<IGlobalStorage> storageProvider,
      dagger.internal.Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider,
      XmppAnalyticsHelper_Factory analyticsHelperProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public IXmppConnectionFactory get() {
    // Dependencies are fetched in field order, starting with storage.
    IGlobalStorage storage = storageProvider.get();
    ISystemSettingsRepository systemSettingsRepository = systemSettingsRepositoryProvider.get();
    XmppAnalyticsHelper analyticsHelper = analyticsHelperProvider.get();
    IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
    // Argument order differs from fetch order. systemSettingsRepository is fetched second but
    // passed last, after analyticsHelper and appConfigRepository. Keep this call in step with the
    // XmppConnectionFactory constructor whenever either one changes.
    return new XmppConnectionFactory(storage, analyticsHelper, appConfigRepository, systemSettingsRepository);
  }
}
