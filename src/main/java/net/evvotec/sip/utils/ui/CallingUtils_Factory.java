/*
 * Dagger factory that keeps one provider for each CallingUtils dependency. On every get it asks
 * each provider for a value and passes the values to the constructor. Whether separate get calls
 * share dependency instances depends on each provider's own scoping, not on this factory.
 */
package net.evvotec.sip.utils.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.analytics.SipAnalyticsHelper;
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory;
import net.evvotec.sip.domain.interactors.call.IConnectionStateService;
import net.evvotec.sip.domain.interactors.call.ISoftphoneController;
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.device.INetworkRepository;
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase;
import net.evvotec.sip.utils.permissions.PermissionsManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CallingUtils_Factory implements Factory<CallingUtils> {
  public final Provider<PermissionsManager> permissionsManagerProvider;

  public final Provider<IConnectionStateService> connectionStateServiceProvider;

  public final Provider<ISoftphoneController> softphoneControllerProvider;

  public final Provider<CallsDataMapper> callsDataMapperProvider;

  public final Provider<UpdatePPNUseCase> updatePpnUseCaseProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<INetworkRepository> networkRepositoryProvider;

  /**
   * Typed as a general provider, although the constructor receives SipAnalyticsHelper_Factory
   * itself.
   */
  public final Provider<SipAnalyticsHelper> analyticsHelperProvider;

  /**
   * Six parameters are dagger.internal.Provider, one is a javax.inject.Provider, and the analytics
   * parameter is SipAnalyticsHelper_Factory. The fields accept all of them because those types can
   * be assigned to javax.inject.Provider.
   */
  public CallingUtils_Factory(
      dagger.internal.Provider<PermissionsManager> permissionsManagerProvider,
      dagger.internal.Provider<IConnectionStateService> connectionStateServiceProvider,
      dagger.internal.Provider<ISoftphoneController> softphoneControllerProvider,
      dagger.internal.Provider<CallsDataMapper> callsDataMapperProvider,
      Provider<UpdatePPNUseCase> updatePpnUseCaseProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
      SipAnalyticsHelper_Factory analyticsHelperProvider) {
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.connectionStateServiceProvider = connectionStateServiceProvider;
    this.softphoneControllerProvider = softphoneControllerProvider;
    this.callsDataMapperProvider = callsDataMapperProvider;
    this.updatePpnUseCaseProvider = updatePpnUseCaseProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public final CallingUtils get() {
    // The argument order must match the CallingUtils constructor parameters. Every get asks all
    // eight providers again, and an exception from any provider stops construction.
    return new CallingUtils(permissionsManagerProvider.get(), connectionStateServiceProvider.get(), softphoneControllerProvider.get(), callsDataMapperProvider.get(), updatePpnUseCaseProvider.get(), appConfigRepositoryProvider.get(), networkRepositoryProvider.get(), analyticsHelperProvider.get());
  }
}
