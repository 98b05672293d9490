package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallForwardingPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallForwardingPresenter_MembersInjector implements MembersInjector<CallForwardingPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.callforwarding.ICallForwardingInteractor> callForwardingInteractorProvider;
  private final Provider<net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository> refreshTokenRepositoryProvider;
  private final Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider;

  private CallForwardingPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.callforwarding.ICallForwardingInteractor> callForwardingInteractorProvider, Provider<net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository> refreshTokenRepositoryProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider) {
    this.callForwardingInteractorProvider = callForwardingInteractorProvider;
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<CallForwardingPresenter> create(Provider<net.evvotec.sip.domain.interactors.callforwarding.ICallForwardingInteractor> callForwardingInteractorProvider, Provider<net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository> refreshTokenRepositoryProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider) {
    return new CallForwardingPresenter_MembersInjector(callForwardingInteractorProvider, refreshTokenRepositoryProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(CallForwardingPresenter instance) {
    instance.callForwardingInteractor = callForwardingInteractorProvider.get();
    instance.refreshTokenRepository = refreshTokenRepositoryProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }
}
