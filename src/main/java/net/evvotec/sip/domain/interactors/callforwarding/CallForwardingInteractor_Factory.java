/*
 * Dagger Factory for CallForwardingInteractor, whose only dependency is a refresh-token
 * repository. The constructor keeps that provider, and get() resolves it on each call into a new
 * interactor.
 */
package net.evvotec.sip.domain.interactors.callforwarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallForwardingInteractor_Factory implements Factory<CallForwardingInteractor> {
  public final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

  public CallForwardingInteractor_Factory(
      dagger.internal.Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
  }

  @Override
  public CallForwardingInteractor get() {
    // Repeated get() calls create separate interactors, which share a repository only if the
    // provider returns the same one.
    return new CallForwardingInteractor(refreshTokenRepositoryProvider.get());
  }
}
