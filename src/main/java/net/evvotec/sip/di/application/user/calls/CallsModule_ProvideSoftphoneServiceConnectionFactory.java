/*
 * Creates SoftphoneServiceConnection objects from the network utilities and the softphone service.
 * Each get call builds a new connection from whatever those two providers currently return.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.ISoftphoneService;
import net.evvotec.sip.service.call.SoftphoneServiceConnection;
import net.evvotec.sip.utils.network.INetworkUtils;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideSoftphoneServiceConnectionFactory implements Factory<SoftphoneServiceConnection> {
  public final CallsModule module;

  public final Provider<INetworkUtils> networkUtilsProvider;

  // The service is requested on every get call, not once at construction, so successive
  // connections receive whatever the provider returns at that moment.
  public final Provider<ISoftphoneService> softphoneServiceProvider;

  public CallsModule_ProvideSoftphoneServiceConnectionFactory(CallsModule module,
      dagger.internal.Provider<INetworkUtils> networkUtilsProvider,
      dagger.internal.Provider<ISoftphoneService> softphoneServiceProvider) {
    this.module = module;
    this.networkUtilsProvider = networkUtilsProvider;
    this.softphoneServiceProvider = softphoneServiceProvider;
  }

  @Override
  public SoftphoneServiceConnection get() {
    INetworkUtils networkUtils = networkUtilsProvider.get();
    ISoftphoneService softphoneService = softphoneServiceProvider.get();
    return new SoftphoneServiceConnection(networkUtils, softphoneService);
  }
}
